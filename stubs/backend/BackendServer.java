// Stand-in for the shop's server (the maker's backend, not to be had): a small HTTP server on this
// machine. It takes the app's form POSTs (method=<name> plus the call's arguments), serves each
// method from the shop's data in seed.json and answers
// {"Code":"000","Message":"...","Result":"<JSON text or plain value>","total":n}; "001" refuses a call
// with a Message, "500" reports a fault of the stand-in itself.
// Start: BackendServer.start(port) / stop(), or `main` (README). Handlers live in one class per area.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    /** Every method the stand-in serves, by name. */
    static final Map<String, Req.Call> TABLE = new HashMap<>();

    static {
        LoginCalls.register(TABLE);
        HomeCalls.register(TABLE);
        CustomerCalls.register(TABLE);
        CustomerDevelopCalls.register(TABLE);
        CommissionCalls.register(TABLE);
        ChatCalls.register(TABLE);
        LiveCalls.register(TABLE);
        ShopCalls.register(TABLE);
    }

    private static HttpServer server;
    private static Db db;

    public static synchronized void start(int port) throws Exception {
        if (server != null) {
            return;
        }
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The port the server listens on (the one asked for, or the one the system chose for 0). */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Throws away every change: the data is the seed's again. */
    public static synchronized void reset() throws Exception {
        db = Db.load();
    }

    /** The data the calls work on (for the server's own checks). */
    public static synchronized Db db() {
        return db;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/api");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/s/")) { // a short link (getShortUrl) leads on to its long one
            JsonObject row;
            synchronized (BackendServer.class) {
                row = db.find("shortUrls", "code", path.substring(3));
            }
            exchange.getResponseHeaders().set("Location", row == null ? "/" : Db.text(row, "url"));
            exchange.sendResponseHeaders(row == null ? 404 : 302, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        byte[] body = answer(params).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs one call and builds its answer. */
    static JsonObject answer(Map<String, String> params) {
        Req req = new Req(params.get("method"), params);
        JsonObject out = new JsonObject();
        Req.Call call = TABLE.get(req.method);
        try {
            if (call == null) {
                throw new Req.Refused("未知的接口: " + req.method);
            }
            Object result;
            synchronized (BackendServer.class) {
                result = call.handle(req, db);
            }
            out.addProperty("Code", "000");
            out.addProperty("Message", req.message);
            out.addProperty("Result", resultText(result));
            if (req.total != null) {
                out.addProperty("total", req.total);
            }
        } catch (Req.Refused e) {
            out.addProperty("Code", "001");
            out.addProperty("Message", e.getMessage());
            out.addProperty("Result", "");
        } catch (RuntimeException e) {
            out.addProperty("Code", "500");
            out.addProperty("Message", "服务器错误: " + e);
            out.addProperty("Result", "");
        }
        return out;
    }

    /** A call with nothing to answer (a write) answers "{}": the app's handlers take an empty Result as "no data". */
    private static String resultText(Object result) {
        if (result == null) {
            return "{}";
        }
        if (result instanceof JsonElement) {
            JsonElement e = (JsonElement) result;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return String.valueOf(result);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
