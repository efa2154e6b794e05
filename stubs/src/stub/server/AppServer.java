/*
 * Stand-in for the app's HTTP server, on localhost: answers the revenge request with JSON made
 * from its room_id and is_agree, and an error answer when either is missing.
 * Alone: java stubs/src/stub/server/AppServer.java PORT
 */
package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    private static final Pattern REQUEST = Pattern.compile("act=request_pk_fc&room_id=(\\d+)&is_agree=([01])");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Matcher request = REQUEST.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            String body = !request.find() ? "{\"status\":0,\"error\":\"room_id or is_agree missing\"}"
                    : "{\"status\":1,\"error\":\"room " + request.group(1) + ": revenge "
                    + (request.group(2).equals("1") ? "accepted" : "declined") + "\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
