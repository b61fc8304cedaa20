// Stand-in for the app's server: a small HTTP server that reads the JSON files in a data folder
// (config.json, groups.json, quotes.json, articles.json, history.json, images/) and computes the
// answers of the app's API from them. "{server}" in article and history data becomes url().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class StubServer {
    private final HttpServer server;
    private final Path dataDir;

    private StubServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static StubServer start(int port, Path dataDir) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            StubServer stub = new StubServer(http, dataDir);
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs/data");
        System.out.println(start(port, dataDir).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            Path file = dataDir.resolve("images").resolve(path.substring("/images/".length()));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, null, null);
            }
            return;
        }
        JsonObject config = read("config.json").getAsJsonObject();
        if (path.equals("/api/config")) {
            sendJson(exchange, config);
            return;
        }
        if (!path.startsWith("/api/")) {
            send(exchange, 404, null, null);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("authToken");
        if (token == null || !token.equals(config.get("auth_token").getAsString())) {
            send(exchange, 401, null, null);
            return;
        }
        switch (path) {
            case "/api/content":
                sendJson(exchange, content(params.get("group")));
                break;
            case "/api/quotes":
                sendJson(exchange, quotes(resolve(params.get("group")), Set.of()));
                break;
            case "/api/history5d":
                sendJson(exchange, history(resolve(params.get("ticker"))));
                break;
            case "/api/search":
                sendJson(exchange, search(params.getOrDefault("query", ""), "true".equals(params.get("crypto"))));
                break;
            default:
                send(exchange, 404, null, null);
        }
    }

    private JsonObject content(String group) throws IOException {
        JsonArray articles = read("articles.json").getAsJsonArray();
        JsonObject result = new JsonObject();
        if (group == null) {
            result.add("data", articles);
            result.add("quotes", quotes(Set.of(), null));
            return result;
        }
        Set<String> resolved = resolve(group);
        JsonArray selected = new JsonArray();
        Set<String> articleTickers = new LinkedHashSet<>();
        for (JsonElement article : articles) {
            boolean match = false;
            for (JsonElement ticker : article.getAsJsonObject().getAsJsonArray("tickers")) {
                match |= resolved.contains(ticker.getAsString());
            }
            if (match) {
                selected.add(article);
                for (JsonElement ticker : article.getAsJsonObject().getAsJsonArray("tickers")) {
                    articleTickers.add(ticker.getAsString());
                }
            }
        }
        result.add("data", selected);
        result.add("quotes", quotes(resolved, articleTickers));
        return result;
    }

    // Quotes of the group tickers (groupTicker true) and of the extra tickers (false), in that
    // order; extra == null means all quotes, groupTicker false.
    private JsonArray quotes(Set<String> group, Set<String> extra) throws IOException {
        Map<String, JsonObject> byTicker = new HashMap<>();
        JsonArray all = read("quotes.json").getAsJsonArray();
        for (JsonElement quote : all) {
            JsonObject q = quote.getAsJsonObject();
            q.addProperty("groupTicker", group.contains(q.get("ticker").getAsString()));
            byTicker.put(q.get("ticker").getAsString(), q);
        }
        if (extra == null) {
            return all;
        }
        Set<String> tickers = new LinkedHashSet<>(group);
        tickers.addAll(extra);
        JsonArray result = new JsonArray();
        for (String ticker : tickers) {
            if (byTicker.containsKey(ticker)) {
                result.add(byTicker.get(ticker));
            }
        }
        return result;
    }

    private JsonArray history(Set<String> tickers) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement history : read("history.json").getAsJsonArray()) {
            if (tickers.contains(history.getAsJsonObject().get("ticker").getAsString())) {
                result.add(history);
            }
        }
        return result;
    }

    private JsonArray search(String query, boolean crypto) throws IOException {
        String q = query.toLowerCase();
        JsonArray result = new JsonArray();
        for (JsonElement quote : quotes(Set.of(), null)) {
            JsonObject o = quote.getAsJsonObject();
            boolean match = o.get("ticker").getAsString().toLowerCase().contains(q)
                    || o.get("name").getAsString().toLowerCase().contains(q);
            if (match && (!crypto || "CCC".equals(o.get("exchange").getAsString()))) {
                result.add(o);
            }
        }
        return result;
    }

    // Each comma-separated name is a group of groups.json (its tickers) or else a ticker itself.
    private Set<String> resolve(String names) throws IOException {
        Set<String> tickers = new LinkedHashSet<>();
        if (names == null) {
            return tickers;
        }
        JsonObject groups = read("groups.json").getAsJsonObject();
        for (String name : names.split(",")) {
            name = name.trim();
            if (groups.has(name)) {
                for (JsonElement ticker : groups.getAsJsonArray(name)) {
                    tickers.add(ticker.getAsString());
                }
            } else if (!name.isEmpty()) {
                tickers.add(name);
            }
        }
        return tickers;
    }

    private JsonElement read(String name) throws IOException {
        String text = Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{server}", url()));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
