/*
 * Makes one blocking HTTP call with HttpURLConnection and posts the outcome through the given
 * Handler, so the Response callbacks run on that handler's thread. RequestManager calls it on a
 * worker thread with a main-looper Handler.
 */
package com.calvevia.sdk.net;

import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class HttpClient {
    // Sends one request and posts its result to the handler.
    public void execute(RequestBase<?> request, Response response, Handler handler) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.urlString).openConnection();
            connection.setRequestMethod(request.method);
            connection.setRequestProperty("Content-Type", request.dataType);
            connection.setConnectTimeout(request.timeOut);
            connection.setReadTimeout(request.timeOut);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The body is params.toString() followed by a URL-encoded client_info field, so
                // params must already be a form string such as "a=1&b=2".
                out.write((request.params + "&client_info=" + URLEncoder.encode(request.clientInfo, "UTF-8")).getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            // Any status other than 200, including 201 or 204, goes to onFailure with the status
            // line, and the body is never read.
            if (code != HttpURLConnection.HTTP_OK) {
                handler.post(() -> response.onFailure(code, message));
                return;
            }
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                // An empty body yields no token, so an empty string is passed on instead of
                // letting next throw.
                String body = scanner.hasNext() ? scanner.next() : "";
                handler.post(() -> response.onSuccess(code, message, body));
            }
        } catch (IOException e) {
            // -1 marks an I/O failure, such as a bad URL, a refused connection or a timeout, as
            // opposed to an HTTP status.
            handler.post(() -> response.onFailure(-1, e.getMessage()));
        }
    }
}
