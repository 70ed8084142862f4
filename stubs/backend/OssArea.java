/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had) and for the Aliyun
 * OSS bucket that its upload info (oss/upload/getUploadInfo, in ImArea) names: what UploadManager's
 * OSS SDK (com.aliyun.dpa:oss-android-sdk 2.9.5) sends, answered from memory.
 *   GET oss/sts          -> STS credentials as OSSAuthCredentialsProvider reads them:
 *                           {StatusCode: 200, AccessKeyId, AccessKeySecret, SecurityToken, Expiration}
 *   PUT upload/<path>    -> stores the bytes under the object key "upload/<path>" when the request carries
 *                           a SecurityToken given out by oss/sts (403 and an OSS error otherwise). With
 *                           the x-oss-callback header the answer is, as with OSS, the callback server's
 *                           answer to the filled-in callback body: UploadResponseModel {id, url, width,
 *                           height, md5, extension, duration}, url being where the object is served.
 *   GET upload/<path>    -> the stored bytes, with the Content-Type they were put with
 * The endpoint handed out is this server's base URL (http://localhost:<port>). The 2.9.5 SDK builds
 * the object URL from it in RequestMessage.buildCanonicalURL: for an OSS host (*.aliyuncs.com)
 * <bucket>.<host>/<object key>; for an IP address (OSSUtils.isValidateIP, which under Robolectric
 * says yes to "localhost" too) <endpoint>//<object key>, with the Host header taken from the client
 * configuration's ipWithHeader (UploadManager sets the endpoint's host:port); for any other host,
 * taken for a CNAME of the bucket, <endpoint>/<object key>. The last two carry no bucket, so objects
 * are kept by object key alone. The upload dir starts with "upload/", so the PUT lands here
 * (BackendServer reads a "//" path as a path) and the object is served back at <base><object key>.
 * This server plays the callback server too: the callback body is filled in and answered here
 * instead of being posted to its callbackUrl. The request signature is not checked.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class OssArea implements Area {

    /**
     * The folder of the uploaded objects: ImArea's upload dirs start with it.
     */
    public static final String FOLDER = "upload/";

    /**
     * The STS credentials stay good for an hour.
     */
    private static final long STS_MILLIS = 60 * 60 * 1000;
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)}");

    private final Gson gson = new Gson();
    private final Set<String> securityTokens = new HashSet<>();
    private final Map<String, StoredObject> objects = new HashMap<>();
    private long nextFileId = 1;
    private BackendServer server;
    private Store store;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        this.store = server.getStore();
        server.files("oss/sts", "application/json; charset=utf-8", name -> sts());
        server.raw(FOLDER, this::object);
    }

    private byte[] sts() {
        String token = store.randomHex(32);
        securityTokens.add(token);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject credentials = new JsonObject();
        credentials.addProperty("StatusCode", 200);
        credentials.addProperty("AccessKeyId", "STS." + store.randomHex(8));
        credentials.addProperty("AccessKeySecret", store.randomHex(16));
        credentials.addProperty("SecurityToken", token);
        credentials.addProperty("Expiration", format.format(new Date(System.currentTimeMillis() + STS_MILLIS)));
        return credentials.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void object(String name, HttpExchange exchange) throws IOException {
        String key = FOLDER + name;
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method)) {
            put(key, exchange);
        } else if ("GET".equals(method) && objects.containsKey(key)) {
            StoredObject object = objects.get(key);
            BackendServer.send(exchange, 200, object.contentType, object.bytes);
        } else if ("GET".equals(method)) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
        } else {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private void put(String key, HttpExchange exchange) throws IOException {
        // Once sts() has handed out a token, this stub accepts it for as long as the server runs,
        // because the Expiration it returns is never checked. OSS does check it: it refuses a
        // request that carries STS credentials past their expiry.
        if (!securityTokens.contains(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            error(exchange, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
            return;
        }
        byte[] bytes = BackendServer.readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        StoredObject object = new StoredObject(bytes, contentType == null ? "application/octet-stream" : contentType);
        objects.put(key, object);

        exchange.getResponseHeaders().set("ETag", "\"" + object.etag + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", store.randomHex(12));
        String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
        byte[] answer = new byte[0];
        if (callback != null) {
            JsonObject body = callbackBody(key, object, decode(callback),
                    decode(exchange.getRequestHeaders().getFirst("x-oss-callback-var")));
            answer = callbackAnswer(key, body).toString().getBytes(StandardCharsets.UTF_8);
        }
        BackendServer.send(exchange, 200, "application/json; charset=utf-8", answer);
    }

    /**
     * The callback body template with OSS's variables (${object}, ${size}, ${mimeType}, ${etag},
     * ${imageInfo.width}, ${imageInfo.height}) and the request's own (${x:...}) filled in as JSON
     * values; a variable without a value becomes null.
     */
    private JsonObject callbackBody(String key, StoredObject object, JsonObject callback, JsonObject vars) {
        Map<String, JsonElement> values = new HashMap<>();
        values.put("object", new JsonPrimitive(key));
        values.put("size", new JsonPrimitive(object.bytes.length));
        values.put("mimeType", new JsonPrimitive(object.contentType));
        values.put("etag", new JsonPrimitive(object.etag));
        BufferedImage image = image(object.bytes);
        if (image != null) {
            values.put("imageInfo.width", new JsonPrimitive(image.getWidth()));
            values.put("imageInfo.height", new JsonPrimitive(image.getHeight()));
        }
        for (Map.Entry<String, JsonElement> var : vars.entrySet()) {
            values.put(var.getKey(), var.getValue());
        }
        String template = callback.has("callbackBody") ? callback.get("callbackBody").getAsString() : "{}";
        Matcher matcher = VARIABLE.matcher(template);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            JsonElement value = values.getOrDefault(matcher.group(1), JsonNull.INSTANCE);
            matcher.appendReplacement(filled, Matcher.quoteReplacement(gson.toJson(value)));
        }
        matcher.appendTail(filled);
        return JsonParser.parseString(filled.toString()).getAsJsonObject();
    }

    /**
     * The callback server's answer: the stored file with its address, and the image size, md5,
     * extension and duration ("time") that the body carries.
     */
    private JsonObject callbackAnswer(String key, JsonObject body) {
        JsonObject model = new JsonObject();
        model.addProperty("id", nextFileId++);
        model.addProperty("url", server.getBaseUrl() + key);
        model.addProperty("width", number(body, "imageInfo.width"));
        model.addProperty("height", number(body, "imageInfo.height"));
        for (String field : new String[]{"md5", "extension"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                model.addProperty(field, body.get(field).getAsString());
            }
        }
        model.addProperty("duration", number(body, "time"));
        return model;
    }

    private static long number(JsonObject body, String field) {
        JsonElement value = body.get(field);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A header the SDK sends as Base64 of a JSON object; {} when it is missing.
     */
    private static JsonObject decode(String header) {
        if (header == null) {
            return new JsonObject();
        }
        String json = new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static BufferedImage image(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * An error in OSS's XML form, which the SDK turns into a ServiceException.
     */
    private void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + store.randomHex(12) + "</RequestId></Error>";
        BackendServer.send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static class StoredObject {
        final byte[] bytes;
        final String contentType;
        /**
         * OSS's ETag of a simple upload: the MD5 of the bytes in upper-case hex.
         */
        final String etag;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                    hex.append(String.format("%02X", b));
                }
                etag = hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
