// Stand-in for the app's API server: its data, kept in memory and seeded from stubs/server/data.json,
// and its endpoints, one small method each, registered by path in routes.
package server;

import com.sun.net.httpserver.Headers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

class Api {

    /** One endpoint: takes the request, returns the reply's body. */
    interface Handler {
        JsonNode handle(Req r) throws ApiError;
    }

    /** A request as the endpoints see it; head and body are empty objects when the request had none. */
    static class Req {
        final String method;
        final String path;
        final JsonNode head;
        final JsonNode body;
        final Map<String, String> query;
        final Headers headers;
        final String remote;
        /** The body as sent: a multipart upload is kept here only, as it is no JSON. */
        byte[] raw = new byte[0];

        Req(String method, String path, JsonNode head, JsonNode body, Map<String, String> query, Headers headers, String remote) {
            this.method = method;
            this.path = path;
            this.head = head;
            this.body = body;
            this.query = query;
            this.headers = headers;
            this.remote = remote;
        }

        String token() {
            return head.path("token").asText();
        }
    }

    /** A known error: status goes into head.status ("E002", or "302" for a token no longer valid), message into head.exception. */
    static class ApiError extends Exception {
        final String status;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final ObjectMapper JSON = new ObjectMapper();

    final Map<String, Handler> routes = new HashMap<String, Handler>();
    /** Images and uploads, served by path on both ports. */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Paths answered with the bare body, without the envelope (uploads by xUtils, the OSS file name). */
    final Set<String> plain = new HashSet<String>();

    private final ObjectNode data;
    private final Map<String, ObjectNode> users = new LinkedHashMap<String, ObjectNode>(); // by phone
    private final Map<String, String> tokens = new HashMap<String, String>();              // token -> phone
    private final Map<String, String> codes = new HashMap<String, String>();               // phone -> last code sent
    private final ArrayNode visitors = JSON.createArrayNode();
    private final Map<String, JsonNode> published = new HashMap<String, JsonNode>();            // os -> version a tester published
    private final Random random = new Random();

    Api(File dataFile) throws IOException {
        data = (ObjectNode) JSON.readTree(dataFile);
        for (JsonNode user : data.path("users")) {
            users.put(user.path("phone").asText(), (ObjectNode) user);
        }
        Iterator<Map.Entry<String, JsonNode>> images = data.path("images").getFields();
        while (images.hasNext()) {
            Map.Entry<String, JsonNode> image = images.next();
            files.put(image.getKey(), solidPng(Color.decode(image.getValue().asText())));
        }

        routes.put("/interface/common/checkDataUpdate.do", this::checkDataUpdate);
        routes.put("/interface/common/checkUpdate.do", this::checkUpdate);
        routes.put("/interface/common/insertVisitor.do", this::insertVisitor);
        // for testers, plain JSON (no envelope)
        routes.put("/stub/codes", this::lastCode);
        routes.put("/stub/visitors", this::visitorList);
        routes.put("/stub/publishUpdate", this::publishUpdate);
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** Labels, classifies and districts: the full list of each one whose server version is newer than the client's. */
    private JsonNode checkDataUpdate(Req r) {
        ObjectNode out = JSON.createObjectNode();
        out.put("label", dataPart("label", r.body.path("label")));
        out.put("classify", dataPart("classify", r.body.path("calssify")));
        out.put("classifyNew", dataPart("classifyNew", r.body.path("calssifyNew")));
        out.put("district", dataPart("district", r.body.path("district")));
        out.put("videoUrl", data.path("videoUrl").asText());
        return out;
    }

    private ArrayNode dataPart(String name, JsonNode client) {
        int version = data.path("versions").path(name).asInt();
        boolean newer = version > client.path("version").asInt(0);
        ArrayNode parts = JSON.createArrayNode();
        ObjectNode part = parts.addObject();
        part.put("version", version);
        part.put("hasNewVersion", newer);
        part.put("list", newer ? data.path(name) : JSON.createArrayNode());
        return parts;
    }

    /**
     * The current app version for the client's system (os "0" is Android): the published one, else
     * the seed's; whether the client is behind it, and forced when behind its minimum. A client that
     * sends no version has the release the seed lists.
     */
    private JsonNode checkUpdate(Req r) throws ApiError {
        String os = r.body.path("os").asText();
        JsonNode seed = data.path("app").path(os);
        if (seed.isMissingNode()) {
            throw new ApiError("E002", "不支持的系统类型：" + os);
        }
        JsonNode app = published.containsKey(os) ? published.get(os) : seed;
        JsonNode info = app.path("versionInfo");
        Integer sent = clientVersion(r);
        int client = sent != null ? sent : seed.path("versionInfo").path("cAppversioncode").asInt();
        boolean newer = client < info.path("cAppversioncode").asInt();
        ObjectNode out = JSON.createObjectNode();
        out.put("hasNewVersion", newer);
        out.put("force", newer && client < app.path("minVersioncode").asInt());
        out.put("versionInfo", info);
        return out;
    }

    /**
     * GET /stub/publishUpdate?code=N&desc=TEXT&size=BYTES&file=NAME&force=1 (os=0 by default):
     * publishes a newer version, forced or not, and serves its package of that size where the app
     * downloads it (/common-file/upload/NAME). With withdraw=1 the seed's version is current again.
     */
    private JsonNode publishUpdate(Req r) throws ApiError {
        String os = r.query.containsKey("os") ? r.query.get("os") : "0";
        if ("1".equals(r.query.get("withdraw"))) {
            published.remove(os);
            return JSON.createObjectNode();
        }
        JsonNode seed = data.path("app").path(os);
        String file = r.query.get("file");
        if (seed.isMissingNode() || file == null || file.isEmpty()) {
            throw new ApiError("400", "a known os and a file are needed");
        }
        int code;
        int size;
        try {
            code = Integer.parseInt(r.query.get("code"));
            size = Integer.parseInt(r.query.get("size"));
        } catch (NumberFormatException e) {
            throw new ApiError("400", "code and size are numbers");
        }
        if (code <= seed.path("versionInfo").path("cAppversioncode").asInt() || size < 0) {
            throw new ApiError("400", "the code must be newer than the seed's and the size not negative");
        }
        ObjectNode app = JSON.createObjectNode();
        app.put("minVersioncode", "1".equals(r.query.get("force")) ? code : seed.path("minVersioncode").asInt());
        ObjectNode info = app.putObject("versionInfo");
        info.put("cAppversioncode", code);
        info.put("cDownurl", file);
        info.put("cAppversiondesc", r.query.containsKey("desc") ? r.query.get("desc") : "");
        info.put("cAppsize", String.valueOf(size));
        byte[] apk = new byte[size];
        random.nextBytes(apk);
        files.put("/common-file/upload/" + file, apk);
        published.put(os, app);
        return app;
    }

    /**
     * The client's version code: body field versionCode, else request header versionCode (the
     * request data class holds only os). Null when the client sends neither: then it is not behind.
     */
    private static Integer clientVersion(Req r) {
        String v = r.body.has("versionCode") ? r.body.get("versionCode").asText() : r.headers.getFirst("versionCode");
        try {
            return v == null ? null : Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Records one visit (who, when, what the client sent) and counts it. */
    private JsonNode insertVisitor(Req r) {
        ObjectNode visit = JSON.createObjectNode();
        visit.put("number", visitors.size() + 1);
        visit.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        visit.put("c_id", r.head.path("c_id").asText());
        visit.put("phone", tokens.get(r.token()));
        visit.put("from", r.remote);
        visit.put("data", r.body);
        visitors.add(visit);
        System.out.println("visitor #" + visitors.size());
        return JSON.createObjectNode(); // VisitorResponseData has no fields
    }

    /** GET /stub/codes?phone=...: the last verification code sent to the phone. */
    private JsonNode lastCode(Req r) throws ApiError {
        String phone = r.query.get("phone");
        String code = codes.get(phone);
        if (code == null) {
            throw new ApiError("404", "no code sent to " + phone);
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("phone", phone);
        out.put("code", code);
        return out;
    }

    /** GET /stub/visitors: the visits recorded so far. */
    private JsonNode visitorList(Req r) {
        ObjectNode out = JSON.createObjectNode();
        out.put("count", visitors.size());
        out.put("visitors", visitors);
        return out;
    }

    // ---- users, tokens, codes (for the sign-in endpoints) -----------------------------------

    /** The signed-in user of the request; "302" when the token is unknown or was replaced by a login elsewhere. */
    ObjectNode user(Req r) throws ApiError {
        String phone = tokens.get(r.token());
        if (phone == null || !users.containsKey(phone)) {
            throw new ApiError("302", "该账号在其他手机上登录");
        }
        return users.get(phone);
    }

    /** Signs the user in with a new token; the tokens of earlier logins stop working. */
    String login(String phone) {
        tokens.values().removeIf(phone::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** Makes the six-digit code an SMS to the phone would carry, and keeps it as the phone's last code. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("code " + code + " sent to " + phone);
        return code;
    }

    /** A part of the seed data (data.json) by name; a missing node when it has none. */
    JsonNode seed(String name) {
        return data.path(name);
    }

    /** The user whose login phone this is, or null. */
    ObjectNode userByPhone(String phone) {
        return users.get(phone);
    }

    Collection<ObjectNode> users() {
        return users.values();
    }

    /** Adds a new user, or files a user under a new login phone; its sign-ins stay valid. */
    void putUser(String oldPhone, ObjectNode user) {
        String phone = user.path("phone").asText();
        if (oldPhone != null && !oldPhone.equals(phone)) {
            users.remove(oldPhone);
            for (Map.Entry<String, String> token : tokens.entrySet()) {
                if (token.getValue().equals(oldPhone)) {
                    token.setValue(phone);
                }
            }
        }
        users.put(phone, user);
    }

    /** Whether code is the last code sent to the phone; a code that matches is used up. */
    boolean useCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** Ends the sign-in of this token. */
    void logout(String token) {
        tokens.remove(token);
    }

    /** A small PNG of one solid colour: the placeholder picture behind an image path of the seed data. */
    static byte[] solidPng(Color color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
