/*
 * Describes an asynchronous request; the tests expect getData to return the very object handed to
 * Callback.onComplete.
 */
package com.calvevia.sdk.provider;

import java.util.Map;

public interface RequestProvider<T> {
    void setUrl(String url);

    void startRequest(Map<String, Object> params, Callback<T> callback);

    T getData();

    interface Callback<T> {
        void onComplete(T data);

        void onFiled(int code, String msg, T data);
    }
}
