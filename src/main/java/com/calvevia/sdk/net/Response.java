/*
 * Receives an HttpClient result; onFailure gets either an HTTP status or -1 for an I/O error.
 */
package com.calvevia.sdk.net;

public interface Response {
    void onSuccess(int code, String msg, String body);

    void onFailure(int code, String msg);
}
