// Stand-in for the status servers that infoserver asks (none can be reached here): on 127.0.0.1:8888
// it answers GET /server/online with the count in the file named after the first label of the
// request's Host, read anew at each request; no such file gives 404. Each answer comes after the
// given delay, as over a network, and the answers run side by side.
// Run it by itself with: java stubs/statusserver/StatusServer.java FOLDER
package statusserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class StatusServer {

    public static HttpServer start(Path folder, long delayMillis) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
        server.createContext("/server/online", exchange -> {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Path file = folder.resolve(host == null ? "" : host.split("[.:]")[0]);
            byte[] body = null;
            if (exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().equals("/server/online")
                    && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args[0]), 0);
    }
}
