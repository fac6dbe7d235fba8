// Stand-in for the app's JSON host (23243883.json, our_apps.json): serves the files of a folder,
// with "{host}" in them replaced by its own address, and the pictures they name under /img/.
package com.app.social.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DbHostStub {

    private final HttpServer server;
    private final File dir;

    private DbHostStub(File dir) throws IOException {
        this.dir = dir;
        // Port 0 lets the system pick a free port, unlike a real host at a fixed address, so
        // callers must read it back through baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::file);
        server.createContext("/img/", VkApiStub::sendFile);
        server.start();
    }

    public static DbHostStub start(File dir) throws IOException {
        return new DbHostStub(dir);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void close() {
        server.stop(0);
    }

    private void file(HttpExchange ex) throws IOException {
        File f = new File(dir, ex.getRequestURI().getPath().replaceAll(".*/", ""));
        if (f.isFile()) {
            String body = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            VkApiStub.send(ex, 200, "application/json",
                    body.replace("{host}", VkApiStub.host(ex)).getBytes(StandardCharsets.UTF_8));
        } else {
            VkApiStub.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
