// Stand-in for the config server that GetBackendConfigClient calls (it can't be had here): serves
// GET /apps/{app_number} with the JSON of {app_number}.json in its data folder, and 404 for an app
// number that has no file there.
// Run: java stubs/config-server/ConfigServer.java PORT [DATA_FOLDER, default stubs/config-server/apps]
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    private static final String APPS_PATH = "/apps/";

    public static HttpServer start(int port, Path dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(APPS_PATH, exchange -> {
            String appNumber = exchange.getRequestURI().getPath().substring(APPS_PATH.length());
            Path configFile = dataFolder.resolve(appNumber + ".json");
            boolean found = exchange.getRequestMethod().equals("GET") && appNumber.matches("[A-Za-z0-9_-]+")
                    && Files.isRegularFile(configFile);
            byte[] body = found ? Files.readAllBytes(configFile)
                    : ("{\"error\":\"no config for app " + appNumber + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path dataFolder = Paths.get(args.length > 1 ? args[1] : "stubs/config-server/apps");
        start(Integer.parseInt(args[0]), dataFolder);
        System.out.println("Config server on http://127.0.0.1:" + args[0] + "/ serving " + dataFolder.toAbsolutePath());
    }
}
