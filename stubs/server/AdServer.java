/*
 * Stand-in for the app's own start-up server (the "base_url" setting, AppPreferences.setBaseUrl): a plain HTTP server
 * on 127.0.0.1 that answers each endpoint (apikey, vmapiad, apicad, vmapiuv, vmapiinstr) with the JSON of
 * stubs/server/<endpoint>.json, and 404 otherwise. Run from the project root: java stubs/server/AdServer.java [port]
 * (0 = any free port); it prints its base URL, to be set as base_url.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8321), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/server", exchange.getRequestURI().getPath().substring(1) + ".json");
            exchange.getRequestBody().readAllBytes();
            System.err.println("AdServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
