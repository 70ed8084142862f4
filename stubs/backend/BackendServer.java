/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): a small HTTP
 * server on localhost with its state in memory. It answers the POST paths of the app's API
 * interfaces in the envelope norrator.hello.library.http.model.BaseResponseBody
 * {"code": 0, "message": ..., "data": ...}, code 0 being success. Paths other than the login ones
 * need the token issued at login, sent as RetrofitManagement sends it (Authorization: Bearer
 * <token>); without a valid one they answer code 9999 (token invalid) or 9998 (logged in
 * elsewhere). Each area of the API registers its paths from its own class (see Area).
 *
 * Start it in-process with new BackendServer().start(port) (0 = a free port), which returns the
 * base URL, and stop it with stop(); or run main(), which takes the port as its argument.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, FileRoute> files = new HashMap<>();
    private final Map<String, RawHandler> raws = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String baseUrl;

    public BackendServer() {
        FriendArea friendArea = new FriendArea();
        SquareArea squareArea = new SquareArea();
        squareArea.setFriendLookup(friendArea::isFriend);
        RoomArea roomArea = new RoomArea();
        roomArea.setFriendLookup(friendArea::isFriend);
        GroupArea groupArea = new GroupArea();
        roomArea.setGroupLookup(groupArea::brief);
        squareArea.setGroupLookup(groupArea::brief);
        UserArea userArea = new UserArea();
        userArea.setRelationLookup(friendArea::relationFields);
        ExpandArea expandArea = new ExpandArea(squareArea);
        userArea.setExpandLookup(expandArea::card);
        userArea.setNoteLookup(roomArea::balance);
        userArea.setPostCountLookup(squareArea::squarePostCount);
        friendArea.setGroupLookup(id -> groupArea.teamInfo(store, id));
        for (Area area : Arrays.asList(new AccountArea(), userArea, new ConfigArea(), new ImArea(), new OssArea(), new ShareArea(squareArea, groupArea), expandArea, squareArea, friendArea, groupArea, roomArea)) {
            area.register(this);
        }
    }

    /**
     * Answers POST path (no leading slash, e.g. "user/updateInfo"); with needLogin the call must
     * carry a valid token and the endpoint gets its user.
     */
    public void post(String path, boolean needLogin, Endpoint endpoint) {
        routes.put(path, new Route(needLogin, endpoint));
    }

    /**
     * Answers GET requests under the folder (e.g. "res/avatar/") with the bytes the source makes
     * for the rest of the path, or 404 when it gives none.
     */
    public void files(String folder, String contentType, FileSource source) {
        files.put(folder, new FileRoute(contentType, source));
    }

    /**
     * Hands every request under the folder (e.g. "oss/"), whatever its method, to the handler, which
     * answers it itself: for services that don't speak the API's envelope.
     */
    public void raw(String folder, RawHandler handler) {
        raws.put(folder, handler);
    }

    public Store getStore() {
        return store;
    }

    /**
     * Starts on the port (0 = a free one) of the loopback interface and returns the base URL, e.g.
     * "http://localhost:41234/".
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // read from the raw target: one starting with "//" (the OSS SDK's object URL for an IP
            // endpoint) would otherwise be taken for an authority
            String target = exchange.getRequestURI().toString().replaceFirst("^/+", "/");
            String path = URI.create(target).getPath().replaceFirst("^/+", "");
            for (Map.Entry<String, RawHandler> entry : raws.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    synchronized (store) {
                        entry.getValue().handle(path.substring(entry.getKey().length()), exchange);
                    }
                    return;
                }
            }
            if ("GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, path);
                return;
            }
            JsonObject envelope;
            synchronized (store) {
                envelope = answer(path, exchange);
            }
            int status = envelope.get("code").getAsInt() == 404 ? 404 : 200;
            send(exchange, status, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, HttpExchange exchange) throws IOException {
        Route route = routes.get(path);
        if (route == null || !"POST".equals(exchange.getRequestMethod())) {
            return envelope(404, "接口不存在: " + path, null);
        }
        try {
            JsonObject body = parseBody(exchange.getRequestBody());
            User user = null;
            if (route.needLogin) {
                user = store.userByToken(bearerToken(exchange));
            }
            Object data = route.endpoint.answer(new Call(body, user, baseUrl));
            JsonElement json = data == null ? new JsonObject() : gson.toJsonTree(data);
            return envelope(0, "成功", json);
        } catch (ApiException e) {
            return envelope(e.getCode(), e.getMessage(), null);
        }
    }

    private JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (data != null) {
            envelope.add("data", data);
        }
        return envelope;
    }

    private static String bearerToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return header.substring("Bearer ".length()).trim();
    }

    /**
     * An empty body counts as {}; anything but a JSON object is refused.
     */
    private static JsonObject parseBody(InputStream in) throws IOException {
        String text = new String(readAll(in), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiException(Store.CODE_FAIL, "请求格式错误");
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        for (Map.Entry<String, FileRoute> entry : files.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                byte[] bytes = entry.getValue().source.read(path.substring(entry.getKey().length()));
                if (bytes != null) {
                    send(exchange, 200, entry.getValue().contentType, bytes);
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Bytes for a file under a folder registered with files(); null when there is none.
     */
    public interface FileSource {
        byte[] read(String name);
    }

    /**
     * Answers a request under a folder registered with raw(), given the rest of the path.
     */
    public interface RawHandler {
        void handle(String name, HttpExchange exchange) throws IOException;
    }

    private static class Route {
        final boolean needLogin;
        final Endpoint endpoint;

        Route(boolean needLogin, Endpoint endpoint) {
            this.needLogin = needLogin;
            this.endpoint = endpoint;
        }
    }

    private static class FileRoute {
        final String contentType;
        final FileSource source;

        FileRoute(String contentType, FileSource source) {
            this.contentType = contentType;
            this.source = source;
        }
    }

    /**
     * Runs the server until the process ends: java backend.BackendServer [port] (default: a free
     * port). Prints the base URL; SMS codes are printed as they are "sent".
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer backend = new BackendServer();
        String url = backend.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("[backend] " + url);
    }
}
