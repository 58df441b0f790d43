/*
 * Runs each request on a new thread so the blocking HttpClient call never runs on the caller's
 * thread, while the main-looper Handler brings the Response callbacks back to the main thread.
 */
package com.calvevia.sdk.net;

import android.os.Handler;
import android.os.Looper;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void excute(final HttpClient client, final RequestBase<?> request, final Response response) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> client.execute(request, response, main)).start();
    }
}
