package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.solmerio.hotel.ApiConfig;

/**
 * Stand-in for the hotel backend (the PHP endpoints under ApiConfig), which cannot be had here. It
 * serves getUpData, getIndex, getHome, getChannelList and getAppList from data.json in its folder,
 * and under /files/ the files of its files/ folder that the data names. "{base}" in the data stands
 * for this server's address. A box is registered when its MAC is a key of "boxes".
 */
public class BackendServer {
    /** The folder of this stand-in, from the project's root. */
    public static final File FOLDER = new File("stubs/backend");

    private static final int OK = 200;
    private static final int UNREGISTERED = 403;
    private static final int NOT_FOUND = 404;

    private final HttpServer server;
    private final File files;
    private final JsonObject data;

    /**
     * Starts serving folder's data on 127.0.0.1 at port, or at a free port for 0.
     */
    public BackendServer(File folder, int port) throws IOException {
        files = new File(folder, "files");
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(folder, "data.json")), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The data served, read at the start; a change shows in the next answer.
     */
    public JsonObject getData() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            if (uri.getPath().startsWith("/files/")) {
                sendFile(exchange, uri.getPath().substring("/files/".length()));
                return;
            }
            Map<String, String> query = parseQuery(uri.getRawQuery());
            boolean registered = data.getAsJsonObject("boxes").has(query.getOrDefault("mac", ""));
            JsonElement answer;
            switch (uri.getPath()) {
                case ApiConfig.getUpData:
                    sendResult(exchange, OK, upData(query.getOrDefault("mac", "")));
                    return;
                case ApiConfig.getIndex:
                    answer = data.get("index");
                    break;
                case ApiConfig.getHome:
                    answer = data.get("home");
                    break;
                case ApiConfig.getChannelList:
                    answer = data.getAsJsonObject("channelgroups").get(query.get("id"));
                    break;
                case ApiConfig.getAppList:
                    answer = data.getAsJsonObject("appgroups").get(query.get("id"));
                    break;
                default:
                    send(exchange, NOT_FOUND, new byte[0]);
                    return;
            }
            if (!registered) {
                sendResult(exchange, UNREGISTERED, null);
            } else if (answer == null) {
                sendResult(exchange, NOT_FOUND, null);
            } else {
                sendResult(exchange, OK, answer);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The box's registration, client name and data version, and the update on offer. A MAC that the
     * data does not list is not registered.
     */
    private JsonObject upData(String mac) {
        JsonObject box = data.getAsJsonObject("boxes").getAsJsonObject(mac);
        JsonObject main = new JsonObject();
        main.addProperty("register", String.valueOf(box != null));
        if (box != null) {
            main.add("clientname", box.get("clientname"));
        }
        main.add("dataversion", data.get("dataversion"));
        main.add("updata", data.get("updata"));
        return main;
    }

    /**
     * Answers {code, msg, data}: msg is the data version on success.
     */
    private void sendResult(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", code == OK ? data.get("dataversion").getAsString() : "error " + code);
        result.add("data", answer);
        String json = result.toString().replace("{base}", getBaseUrl());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, OK, json.getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(files, name);
        if (!file.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, NOT_FOUND, new byte[0]);
            return;
        }
        send(exchange, OK, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
