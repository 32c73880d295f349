// Stand-in for the licence activation server (LicenseInfo's apiActiveLicense), which cannot be had here: it listens
// on the loopback address and refuses every activation with error code 481 and a JSON message. It grants nothing.
package com.abc.security.license;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServerStandIn {
    /** The system property MainActivity.activateLicense reads for the activation URL. */
    public static final String URL_PROPERTY = "license.activate.url";
    public static final int REFUSED = 481;
    private static HttpServer server;

    private LicenseServerStandIn() {
    }

    /** Starts the server once and points URL_PROPERTY at it; returns that URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api/activate", exchange -> {
                exchange.getRequestBody().readAllBytes();
                byte[] body = "{\"message\":\"There is no license in the system and it is wrong.\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(REFUSED, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/activate";
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(URL_PROPERTY);
        }
    }
}
