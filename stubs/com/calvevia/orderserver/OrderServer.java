// Stand-in for the order server: /order answers the form and a new order_id as "data" (without
// product_id and amount a code and msg only); other paths 404.
package com.calvevia.orderserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18996), 0);
        server.createContext("/", exchange -> {
            boolean order = exchange.getRequestURI().getPath().equals("/order");
            JSONObject answer = new JSONObject();
            if (order) {
                Map<String, Object> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    form.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                }
                if (form.containsKey("product_id") && form.containsKey("amount")) {
                    form.put("order_id", String.valueOf(System.nanoTime()));
                    answer = new JSONObject(Map.of("code", 0, "data", form));
                } else {
                    answer = new JSONObject(Map.of("code", 1, "msg", "no product_id or amount"));
                }
            }
            byte[] body = answer.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(order ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
