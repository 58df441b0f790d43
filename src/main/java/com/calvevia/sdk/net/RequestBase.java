/*
 * Carries all the settings for one request; HttpClient reads the package-private fields directly.
 * Every setter should be called first: method, URL and clientInfo stay null if unset, and a
 * timeOut of 0 means HttpURLConnection waits forever.
 */
package com.calvevia.sdk.net;

public class RequestBase<T> {
    T params;
    String method;
    String dataType;
    String urlString;
    String clientInfo;
    int timeOut;

    public void setParams(T params) {
        this.params = params;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }
}
