// Stand-in for the VK API: answers wall.get, wall.search and wall.getById by computing them from a
// data file of posts (VK JSON shape, newest first), and serves the images the data names.
package com.app.social.stubs;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class VkApiStub {

    private final HttpServer server;
    private final JsonArray posts;

    private VkApiStub(File dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            posts = new JsonParser().parse(r).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/method/", this::method);
        server.createContext("/img/", VkApiStub::sendFile);
        server.createContext("/gif/", VkApiStub::sendFile);
        server.start();
    }

    public static VkApiStub start(File dataFile) throws IOException {
        return new VkApiStub(dataFile);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/method/";
    }

    public void close() {
        server.stop(0);
    }

    /**
     * Every parameter but posts, owner_id, query, offset and count is ignored, access_token, v and
     * extended included, so no authorization error 5 comes back and extended=1 adds no profiles or
     * groups. Error objects here also lack the request_params list that VK puts in them.
     */
    private void method(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String name = ex.getRequestURI().getPath().substring("/method/".length());
        JsonObject r = new JsonObject();
        if (name.equals("wall.getById")) {
            JsonArray found = new JsonArray();
            for (String id : q.getOrDefault("posts", "").split(",")) {
                for (JsonElement p : posts) {
                    JsonObject o = p.getAsJsonObject();
                    if (id.equals(o.get("owner_id").getAsString() + "_" + o.get("id").getAsString())) {
                        found.add(o);
                    }
                }
            }
            r.add("response", found);
        } else if (name.equals("wall.get") || name.equals("wall.search")) {
            // A missing owner_id matches the posts of every owner, where VK reads the wall of the
            // user the access token belongs to.
            String owner = q.get("owner_id");
            String word = name.equals("wall.search") ? q.getOrDefault("query", "").toLowerCase(Locale.ROOT) : "";
            JsonArray all = new JsonArray();
            for (JsonElement p : posts) {
                JsonObject o = p.getAsJsonObject();
                if ((owner == null || owner.equals(o.get("owner_id").getAsString()))
                        && o.get("text").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    all.add(o);
                }
            }
            // Unlike VK, count has no cap of 100, and an offset or count that is not an integer
            // throws NumberFormatException here instead of giving error 100.
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int count = Integer.parseInt(q.getOrDefault("count", "20"));
            JsonArray page = new JsonArray();
            for (int i = Math.max(offset, 0); i < Math.min(offset + count, all.size()); i++) {
                page.add(all.get(i));
            }
            JsonObject response = new JsonObject();
            response.addProperty("count", all.size());
            response.add("items", page);
            r.add("response", response);
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 3);
            error.addProperty("error_msg", "Unknown method passed");
            r.add("error", error);
        }
        send(ex, 200, "application/json", json(r, host(ex)));
    }

    static String host(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    static byte[] json(JsonElement e, String host) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(e).replace("{host}", host).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * /img/NAME.png|jpg|gif: a small picture in a colour taken from NAME; anything else: some bytes.
     */
    static void sendFile(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().replaceAll(".*/", "");
        String ext = file.replaceAll(".*\\.", "");
        if (ext.equals("png") || ext.equals("jpg") || ext.equals("gif")) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(file.hashCode() | 0x404040));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, ext.equals("jpg") ? "jpeg" : ext, out);
            send(ex, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), out.toByteArray());
        } else {
            send(ex, 200, "video/mp4", ("stand-in video " + file).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("application") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}
