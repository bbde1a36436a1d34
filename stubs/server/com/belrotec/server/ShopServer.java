/*
 * Stand-in of the shop's server (the real API is not available here): a small HTTP server on
 * loopback that tests and the start command run in the same JVM. It reads requests the way the app
 * sends them (JSON or form bodies, DES-encrypted forms, query strings), checks their sign the way
 * the app makes it (TOKEN2 headers of FinalHttpClient/AccessServer, the DES-MD5 "sign" field), and
 * hands each "<server>/service/invoke/<Api>/<Method>" call, and each old-style address, to ShopState,
 * which answers from the catalogue (catalogue.json beside this file) and the state that the app
 * writes. It also serves the files that the app uploads, the app file and placeholder pictures.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

public class ShopServer {

    public static final String PROPERTY = "belrotec.server";

    private final HttpServer http;
    public final ShopState state;
    /** API accounts (user -> pwd) and the link string, read from the app's strings.xml. */
    private final Map<String, String> accounts = new HashMap<>();
    private final Set<String> apiNames = new HashSet<>();
    private String link = "";
    /** The app key of old-style signs: the manifest's APPKEY meta-data. */
    private String appKey = "";
    /** Accounts that join the signed fields with a link of their own. */
    private final Map<String, String> clientLinks = new HashMap<>();
    /** For tests of a slow server: how long (ms) the answer of an "Api/Method" is held back once it is made. */
    public final Map<String, Long> delays = new ConcurrentHashMap<>();

    /**
     * Starts on 127.0.0.1 at port (0 = any free port) and points the app at it by setting the
     * system property belrotec.server.
     */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        System.setProperty(PROPERTY, url());
        File root = projectRoot();
        state = new ShopState(JsonParser.parseString(new String(Files.readAllBytes(
                new File(root, "stubs/server/com/belrotec/server/catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject(), this);
        readStrings(new File(root, "src/main/res/values/strings.xml"));
        Matcher key = Pattern.compile("android:name=\"APPKEY\"\\s+android:value=\"([^\"]*)\"")
                .matcher(new String(Files.readAllBytes(new File(root, "src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8));
        if (key.find()) appKey = key.group(1);
        readUrls();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The checkout's root: the working directory or the nearest parent holding stubs/server. */
    static File projectRoot() {
        File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File f = d; f != null; f = f.getParentFile()) {
            if (new File(f, "stubs/server").isDirectory()) return f;
        }
        return d;
    }

    private void readStrings(File strings) throws IOException {
        Map<String, String> values = new HashMap<>();
        Matcher m = Pattern.compile("<string name=\"([^\"]+)\"[^>]*>([^<]*)</string>")
                .matcher(new String(Files.readAllBytes(strings.toPath()), StandardCharsets.UTF_8));
        while (m.find()) values.put(m.group(1), m.group(2).trim());
        link = values.getOrDefault("linkstring", "");
        for (Map.Entry<String, String> e : values.entrySet()) {
            String name = e.getKey();
            if (name.endsWith("user") && values.containsKey(name.substring(0, name.length() - 4) + "pwd")) {
                accounts.put(e.getValue(), values.get(name.substring(0, name.length() - 4) + "pwd"));
            }
            if (name.endsWith("apikey")) apiNames.add(e.getValue());
        }
        // the account and link that the okhttp client of the API interface signs with (com.belrotec.net.HttpClient)
        accounts.put("YOUR_APP_USER", "YOUR_APP_SECRET");
        clientLinks.put("YOUR_APP_USER", "YOUR_SIGN_SALT");
    }

    /** API names that the app signs with: those named in Urls (as names and inside addresses). */
    private void readUrls() {
        try {
            for (Field f : Class.forName("com.welnetra.net.Urls").getFields()) {
                if (f.getType() != String.class) continue;
                String v = (String) f.get(null);
                int i = v == null ? -1 : v.toLowerCase().indexOf("/service/invoke/");
                if (i >= 0) {
                    String rest = v.substring(i + 16);
                    if (rest.contains("/")) apiNames.add(rest.substring(0, rest.indexOf('/')));
                } else if (v != null && v.endsWith("Api")) {
                    apiNames.add(v);
                }
            }
        } catch (Exception ignored) {
            // Urls not on the class path: the address's own API name is still checked.
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        String type = "application/json;charset=utf-8";
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            String lower = path.toLowerCase();
            if (lower.startsWith("/service/invoke/")) {
                String[] parts = path.substring(16).split("/");
                String api = parts[0];
                String method = parts.length > 1 ? parts[1] : "";
                JsonObject params = new JsonObject();
                addForm(params, uri.getRawQuery());
                JsonObject json = readBody(params, body, raw, ex.getRequestHeaders().getFirst("Content-Type"));
                if (!signOk(ex, api, method, json)) {
                    status = 401;
                    answer = ShopState.error("401", "签名错误").toString();
                } else {
                    JsonObject result = state.call(api, method, params);
                    if (result == null) {
                        status = 404;
                        answer = ShopState.error("404", "未知接口 " + api + "/" + method).toString();
                    } else {
                        answer = result.toString();
                        Thread.sleep(delays.getOrDefault(api + "/" + method, 0L));
                    }
                }
            } else if (state.files.containsKey(path) || lower.startsWith("/img/")) {
                byte[] file = state.files.containsKey(path) ? state.files.get(path) : placeholder(path);
                ex.getResponseHeaders().set("Content-Type", lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : lower.endsWith(".mp4") ? "video/mp4" : "image/png");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            } else if (state.page(path, query(uri)) != null) {
                answer = state.page(path, query(uri));
                type = "text/html;charset=utf-8";
            } else {
                // Old-style and other addresses: "/<Name>.json/<method>", "/v2/v2/POPBAApi.<Method>",
                // "/searchapi?method=<method>", else the last two parts of the path as API and method
                // ("/Request/OrderWebPay2.aspx").
                String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
                String last = parts[parts.length - 1];
                String api = parts.length > 1 ? parts[parts.length - 2] : "";
                String method = last;
                if (last.matches("\\w+Api\\.\\w+")) {
                    api = last.substring(0, last.indexOf('.'));
                    method = last.substring(last.indexOf('.') + 1);
                }
                JsonObject params = new JsonObject();
                addForm(params, uri.getRawQuery());
                readBody(params, body, raw, ex.getRequestHeaders().getFirst("Content-Type"));
                // the member: AccessServer's userid and useriddes headers, a web page's cookies
                for (String h : new String[]{"userid", "useriddes"}) {
                    if (ex.getRequestHeaders().getFirst(h) != null) params.addProperty(h, ex.getRequestHeaders().getFirst(h));
                }
                String cookies = ex.getRequestHeaders().getFirst("Cookie");
                for (String c : cookies == null ? new String[0] : cookies.split(";\\s*")) {
                    if (c.indexOf('=') > 0) params.addProperty(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1));
                }
                if (parts.length == 1 && params.has("method")) {
                    // the search engine: "/searchapi?...&method=<method>", answered with no charset
                    // (its readers take the bytes as ISO-8859-1 and decode the names from UTF-8)
                    api = last;
                    method = params.get("method").getAsString();
                    type = "text/plain";
                }
                boolean signed = legacySignOk(ex, params);
                JsonObject result = signed ? state.call(api, method, params) : null;
                if (!signed) {
                    status = 401;
                    answer = ShopState.error("401", "签名错误").toString();
                } else if (result == null) {
                    status = 404;
                    answer = ShopState.error("404", "未知接口 " + api + "/" + method).toString();
                } else if (result.has("__html")) {
                    answer = result.get("__html").getAsString();
                    type = "text/html;charset=utf-8";
                } else {
                    answer = result.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = ShopState.error("500", String.valueOf(e)).toString();
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Puts the body's parameters into params; returns the JSON body as sent (for its sign), or
     * null when the body was no JSON object.
     */
    private JsonObject readBody(JsonObject params, String body, byte[] raw, String contentType) throws Exception {
        if (body.isEmpty()) return null;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            readMultipart(params, raw, contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
            return null;
        }
        if (body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) params.add(e.getKey(), e.getValue());
            return json;
        }
        if (!body.contains("=") || body.endsWith("=") && !body.contains("&")) {
            // A whole form DES-encrypted by DESTools.encryptMap.
            body = desDecrypt(body);
            addForm(params, body, false);
            return null;
        }
        addForm(params, body);
        // FinalHttpClient.testPostWithOutParams sends "guid=...&data=<json>".
        if (params.has("data") && params.get("data").getAsString().trim().startsWith("{")) {
            JsonObject data = JsonParser.parseString(params.get("data").getAsString()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) params.add(e.getKey(), e.getValue());
        }
        return null;
    }

    /**
     * A multipart/form-data body: its fields go into params; each file is kept in the state's
     * files under /upload/ and its address added to the array params["__files"].
     */
    private void readMultipart(JsonObject params, byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        JsonArray files = new JsonArray();
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                String path = "/upload/" + (state.files.size() + 1) + "-" + file.group(1).replaceAll("[^\\w.-]", "_");
                state.files.put(path, bytes);
                files.add(url() + path);
            } else {
                params.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        params.add("__files", files);
    }

    /** A plain placeholder picture for a catalogue picture's address: one solid colour from its name. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, 8, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The parameters of the address's query string. */
    private static JsonObject query(URI uri) throws Exception {
        JsonObject params = new JsonObject();
        addForm(params, uri.getRawQuery());
        return params;
    }

    private static void addForm(JsonObject params, String form) throws Exception {
        addForm(params, form, true);
    }

    private static void addForm(JsonObject params, String form, boolean decode) throws Exception {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.addProperty(decode ? URLDecoder.decode(k, "UTF-8") : k, decode ? URLDecoder.decode(v, "UTF-8") : v);
        }
    }

    /**
     * TOKEN2 requests: the "sign" header must decrypt (AES, key = the molauser's pwd) to the MD5
     * of user, pwd, api, method, timestamp and guid joined by the link string, for the address's
     * method and an API name the app signs with. JSON bodies with a "sign" field
     * (postJsonParamsAndDesEncrypt): it must be the DES-MD5 of the other parameters. Requests that
     * the app sends unsigned pass.
     */
    private boolean signOk(HttpExchange ex, String api, String method, JsonObject json) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("authtype");
        if ("TOKEN2".equalsIgnoreCase(auth)) {
            String user = ex.getRequestHeaders().getFirst("molauser");
            String pwd = accounts.get(user);
            String sign = ex.getRequestHeaders().getFirst("sign");
            if (pwd == null || sign == null) return false;
            String hash = aesDecrypt(sign, pwd);
            if (hash == null) return false;
            String ts = ex.getRequestHeaders().getFirst("timestamp");
            String guid = ex.getRequestHeaders().getFirst("guid");
            Set<String> apis = new HashSet<>(apiNames);
            apis.add(api);
            for (String a : apis) {
                if (hash.equals(md5Hex(String.join(clientLinks.getOrDefault(user, link), user, pwd, a, method, ts, guid)))) return true;
            }
            return false;
        }
        if (json != null && json.has("sign") && json.has("guid")) {
            TreeMap<String, String> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getKey().equals("sign") || e.getKey().equals("guid")) continue;
                JsonElement v = e.getValue();
                sorted.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "null" : v.toString());
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            return json.get("sign").getAsString().equals(md5Hex(sb + desKey()));
        }
        return true;
    }

    /**
     * Old-style requests (AccessServer's get and post forms) carry a "sign" header: the MD5 of a
     * key (the manifest's APPKEY meta-data, none here; one form a fixed key), the device id, the
     * method, what the form adds (the member's session, or the mobile asked about) and the time.
     */
    private boolean legacySignOk(HttpExchange ex, JsonObject params) throws Exception {
        String sign = ex.getRequestHeaders().getFirst("sign");
        String method = ex.getRequestHeaders().getFirst("method");
        if (sign == null || method == null) return true;
        String udid = ex.getRequestHeaders().getFirst("udid"), t = ex.getRequestHeaders().getFirst("t");
        String session = ex.getRequestHeaders().getFirst("useriddes");
        for (String key : new String[]{appKey, "123456789"}) {
            for (String extra : new String[]{"", session == null ? "" : session, ShopState.param(params, "mobile")}) {
                if (sign.equals(md5Hex(key + udid + method + extra + t))) return true;
            }
        }
        return false;
    }

    private static String desKey() throws Exception {
        Field f = Class.forName("com.belrotec.utils.DESTools").getDeclaredField("KEY");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static String desDecrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(md5(desKey()), 8), "DES"));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String aesDecrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] md5(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(s)) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
