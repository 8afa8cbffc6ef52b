// Stand-in for the app's content server (catalogue, version file, PGN packs, purchase verification) on the loopback.
package com.dorvinex.server;

import com.dorvinex.common.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Serves the files of stubs/com/dorvinex/server/data on GET and refuses every POST (purchase
 * verification) with 403. It listens on the port of ServerConfig.SERVER_URL.
 */
public final class ContentServer implements HttpHandler {
    private static final File DATA = new File("stubs/com/dorvinex/server/data");
    private static HttpServer server;

    /**
     * Returns once the server listens; later calls do nothing. A port already bound counts as
     * started: another class loader of this JVM (another Robolectric sandbox) serves it.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(new String(ServerConfig.SERVER_URL));
        try {
            server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", new ContentServer());
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        File file = new File(DATA, exchange.getRequestURI().getPath());
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(403, -1);
        } else if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
