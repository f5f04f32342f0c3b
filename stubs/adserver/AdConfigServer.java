package adserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the ad config and report server (the code's placeholder hosts
 * api.adservice.example and api.example). A plain HTTP server on 127.0.0.1 that answers each path
 * the app calls from a JSON file (see answers.json beside this file):
 * <pre>
 * {"apps": {"&lt;conf id&gt;": {"ml": {ad space config}, "nature": {...}, "authStatus": {...},
 *                            "collectionGameSwitch": [{"pacName": ..., "status": 0 or 1}]}},
 *  "organic": {"&lt;package&gt;": 0 or 1}}
 * </pre>
 * An id the file does not hold is answered with code {@link #UNKNOWN_ID}. Every report, and the
 * path of every request, is kept.
 * Start it alone with: {@code java adserver.AdConfigServer [answers.json] [port]}.
 */
public final class AdConfigServer {
    public static final int UNKNOWN_ID = 10001;
    static final String APP = "/motion/v1/app_pkg/";

    /** One report as received: its path and body. */
    public static final class Report {
        public final String path;
        public final JsonObject body;

        Report(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private final JsonObject answers;
    private final HttpServer server;
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Port 0 picks a free one. */
    public AdConfigServer(File answersFile, int port) throws IOException {
        answers = JsonParser.parseString(new String(Files.readAllBytes(answersFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the app's server setting should be, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Report> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The path of every request received, in order. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject answer;
        if (path.equals(APP + "get_ad_space_config")) {
            answer = appPart(str(body, "id"), "ml");
        } else if (path.equals(APP + "get_nature_ad_space_config")) {
            answer = appPart(str(body, "id"), "nature");
        } else if (path.startsWith(APP + "auth_status/")) {
            answer = appPart(path.substring((APP + "auth_status/").length()), "authStatus");
        } else if (path.startsWith(APP + "collection_game_switch/")) {
            answer = appPart(path.substring((APP + "collection_game_switch/").length()), "collectionGameSwitch");
        } else if (path.equals("/monitor/v1/common/organic")) {
            JsonObject organic = answers.getAsJsonObject("organic");
            String pkg = str(body, "pkg");
            answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("organic", organic != null && organic.has(pkg) ? organic.get(pkg).getAsInt() : 0);
        } else if (path.startsWith(APP + "report_")) {
            reports.add(new Report(path, body));
            answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.addProperty("data", "");
            answer.addProperty("request_id", String.valueOf(reports.size()));
        } else {
            send(exchange, 404, "{}");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    /** {"code":0,"data":part} for a known id, else the unknown-id code. */
    private JsonObject appPart(String id, String part) {
        JsonObject apps = answers.getAsJsonObject("apps");
        JsonObject answer = new JsonObject();
        JsonElement app = apps == null || id == null ? null : apps.get(id);
        if (app == null || !app.getAsJsonObject().has(part)) {
            answer.addProperty("code", UNKNOWN_ID);
            answer.addProperty("msg", "unknown id " + id);
            return answer;
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", app.getAsJsonObject().get(part));
        return answer;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 0 ? args[0] : "stubs/adserver/answers.json");
        AdConfigServer s = new AdConfigServer(file, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        s.start();
        System.out.println("ad config server on " + s.url() + ", answers from " + file);
    }
}
