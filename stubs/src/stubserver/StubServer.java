// Stand-in for the app's backend (HTTP API), which can't be had: StubServer.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.routes.BackpackRoutes;
import stubserver.routes.GiftListRoutes;
import stubserver.routes.MineRoutes;
import stubserver.routes.RoomRoutes;
import stubserver.routes.PkRoutes;
import stubserver.routes.RoomActivityRoutes;
import stubserver.routes.PayRoutes;
import stubserver.routes.ProfileRoutes;
import stubserver.routes.UserRoutes;

/**
 * Stands in for the app's backend (its HTTP API), which can't be had. A small server on 127.0.0.1: its state
 * is loaded from one data file, stubs/backend-data.json (or System property ybb.stubData), at each start and
 * changed by the requests. A request is a POST of {"common": {...}, "options": {...}} (or a request entity with
 * its fields beside "common") to a path; the answer is the envelope {"code","msg","data"}. Paths under "h5/"
 * answer a tiny HTML page naming the page. Each feature registers its paths in stubserver.routes.XxxRoutes.
 */
public class StubServer {

    /** One path: returns the envelope's data, or throws ApiError for a server error */
    public interface Route {
        Object handle(JSONObject options, JSONObject common);
    }

    /** A server error: answered as {"code": code, "msg": msg} */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final JSONObject state;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, JSONObject state) {
        this.http = http;
        this.state = state;
    }

    /** Each feature's routes, one line per feature */
    private void registerRoutes() {
        UserRoutes.register(this);
        MineRoutes.register(this);
        RoomRoutes.register(this);
        BackpackRoutes.register(this);
        PkRoutes.register(this);
        GiftListRoutes.register(this);
        PayRoutes.register(this);
        RoomActivityRoutes.register(this);
        ProfileRoutes.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data file's state */
    public static StubServer start(int port) {
        try {
            String file = System.getProperty("ybb.stubData", "stubs/backend-data.json");
            JSONObject state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            StubServer server = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), state);
            server.registerRoutes();
            server.http.createContext("/", server::serve);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** The live state; routes change it, tests read it */
    public JSONObject state() {
        return state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("h5/")) {
            String page = path.substring(3);
            reply(ex, "text/html", "<html><head><title>" + page + "</title></head><body><h1>" + page + "</h1></body></html>");
            return;
        }
        JSONObject envelope = new JSONObject();
        try {
            JSONObject body = JSON.parseObject(readText(ex.getRequestBody()));
            if (body == null) body = new JSONObject();
            JSONObject common = body.getJSONObject("common");
            body.remove("common");
            JSONObject options = body.size() == 1 && body.get("options") instanceof JSONObject ? body.getJSONObject("options") : body;
            Route route = routes.get(path);
            if (route == null) throw new ApiError(404, "no such path: " + path);
            Object data;
            synchronized (state) {
                data = route.handle(options, common != null ? common : new JSONObject());
            }
            envelope.put("code", 0);
            envelope.put("msg", "ok");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("code", 500);
            envelope.put("msg", String.valueOf(e));
        }
        reply(ex, "application/json", JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue));
    }

    private static void reply(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
        return buf.toString("UTF-8");
    }

    /** Starts the server for the app: java stubserver.StubServer [port], default 8089 */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server at " + server.baseUrl());
    }
}
