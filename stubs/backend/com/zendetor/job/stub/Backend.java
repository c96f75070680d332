// Stand-in for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 answering
// {code, msg, data}; it serves config.json and img/, records login logs and invitations, keeps the address book.
package com.zendetor.job.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    private static final Path DIR = Path.of("stubs/backend");
    public final List<String> loginLogs = new ArrayList<>();
    public final List<String> invitations = new ArrayList<>();
    public final Map<Integer, Map<String, Object>> addresses = new LinkedHashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private int nextId = 1;

    public Backend() throws IOException {
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized Map<String, Object> addAddress(String name, double lng, double lat) {
        Map<String, Object> address = Map.<String, Object>of("id", nextId, "name", name, "location", List.of(lng, lat));
        addresses.put(nextId++, address);
        return address;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
        }
        Object data = null;
        String error = null;
        switch (path) {
            case "/api/config":
                data = new Gson().fromJson(Files.readString(DIR.resolve("config.json")).replace("{base}/", url()), Object.class);
                break;
            case "/api/login_log":
                loginLogs.add(form.get("token"));
                break;
            case "/api/resume/invite_complete":
                String keys = form.getOrDefault("keys", ""), resumeId = form.getOrDefault("resume_id", "0");
                if (keys.isEmpty() || Integer.parseInt(resumeId) <= 0) error = "邀请参数有误";
                else invitations.add(resumeId + ":" + keys);
                break;
            case "/api/company/address":
                data = addresses.values();
                break;
            case "/api/company/address/add":
                data = addAddress(form.get("name"), Double.parseDouble(form.get("lng")), Double.parseDouble(form.get("lat")));
                break;
            case "/api/company/address/delete":
                data = addresses.remove(Integer.parseInt(form.get("id")));
                if (data == null) error = "地址不存在";
                break;
            default:
                send(exchange, Files.readAllBytes(DIR.resolve(path.substring(1))));
                return;
        }
        Map<String, Object> body = new HashMap<>(Map.of("code", error == null ? "200" : "400", "msg", error == null ? "" : error));
        body.put("data", data);
        send(exchange, new Gson().toJson(body).getBytes(UTF_8));
    }

    private void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
