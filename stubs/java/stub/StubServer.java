/*
 * Stand-in for the app's backend: the hosts named in the code (api.backend.example, app.example, ...) are
 * placeholders, so one local server answers all of them as one API. A JDK HttpServer on 127.0.0.1 keeps an
 * in-memory store (a Gson tree seeded from stubs/data/seed.json) and computes each answer from the request
 * and the store: what one call changes, the next one sees. NetRedirect points the app's requests here.
 *
 * An endpoint is found by the last segment of the request path, whatever the host and folders before it
 * ("https://api.backend.example/apiDriver/checkUpdate" -> "checkUpdate", case-insensitive). To add some:
 * write a class like StartApi with a static register(StubServer) that calls on(name, call -> answer), and
 * call it in the constructor below. An answer that is a String is sent as it is, a byte[] as raw bytes, anything
 * else as JSON.
 *
 * Run alone: java -cp target/test-classes:target/classes:<gson.jar> stub.StubServer [port]
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer implements AutoCloseable {

    /** Computes the answer to one call from its parameters and the store. */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** One request: query, form, JSON and multipart fields all land in params (names case-insensitive). */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, byte[]> files = new HashMap<>();
        public final JsonObject store;
        public final HttpExchange exchange;
        /** HTTP status of the answer; an endpoint may change it. */
        public int status = 200;

        Call(HttpExchange exchange, JsonObject store) {
            this.exchange = exchange;
            this.store = store;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The app's usual answer: {"Status": 200, "Response": response}. */
    static JsonObject ok(JsonElement response) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", 200);
        out.add("Response", response);
        return out;
    }

    public final JsonObject store;
    /** Every call received, oldest first; safe to iterate or stream while the server thread adds to it. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Endpoint> endpoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        String seed = System.getProperty("stub.seed", "stubs/data/seed.json");
        store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        StartApi.register(this);
        RegisterApi.register(this);
        SalonApi.register(this);
        ToolsApi.register(this);
        HomeApi.register(this);
        FreeGoodsApi.register(this);
        BiddingApi.register(this);
        TurnsApi.register(this);
        MiscApi.register(this);
        RequestsApi.register(this);
        TurnPanelApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        Call call = new Call(exchange, store);
        try {
            readParams(call, exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            calls.add(call);
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            Endpoint endpoint = endpoints.get(name);
            Object answer;
            if (endpoint == null) {
                System.err.println("stub: no endpoint for " + call.method + " " + exchange.getRequestURI());
                call.status = 404;
                answer = "no endpoint " + name;
            } else {
                synchronized (store) {
                    answer = endpoint.answer(call);
                }
            }
            if (answer instanceof byte[]) {
                // A file (a picture, a download): the endpoint sets its Content-Type.
                out = (byte[]) answer;
            } else {
                boolean text = answer instanceof String;
                out = (text ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            call.status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(call.status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static void readParams(Call call, String query, String type, byte[] body) {
        readForm(call.params, query);
        String contentType = type == null ? "" : type.toLowerCase();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            readForm(call.params, new String(body, StandardCharsets.UTF_8));
        } else if (contentType.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    call.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (contentType.startsWith("multipart/form-data")) {
            // Parts are split on the boundary in ISO-8859-1, which keeps every byte as one char.
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int at = part.indexOf("name=\"");
                if (split < 0 || at < 0 || at > split) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.substring(at + 6, head.indexOf('"', at + 6));
                byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                int file = head.indexOf("filename=\"");
                if (file >= 0) {
                    call.files.put(name, data);
                    call.params.put(name, head.substring(file + 10, head.indexOf('"', file + 10)));
                } else {
                    call.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void readForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on http://127.0.0.1:" + server.port());
    }
}
