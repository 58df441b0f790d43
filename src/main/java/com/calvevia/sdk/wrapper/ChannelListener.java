/*
 * Receives a result code, a message and optional data from the SDK.
 */
package com.calvevia.sdk.wrapper;

public interface ChannelListener {
    void onResult(int code, String msg, Object data);
}
