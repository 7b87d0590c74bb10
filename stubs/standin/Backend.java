// Stand-in for the app's member backend: sign-in and token refresh, member services, points,
// chat reports, upload tokens for cloud storage, voice shares, the daily active log and the web
// store page. It answers in the app's envelope {code, message, data}
// (ltd.finelink.chat.base.ServerRespone) from its own in-memory store. Points are only spent
// here, never made up; accounts, points and paid services are seeded by test code alone (the
// start command, LaunchApp, adds one account with no service and 0 points).
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Backend extends LoopbackServer {

    /** A token lives two hours, as the in-app browser assumes when it refreshes it. */
    static final long TOKEN_LIFE = 7_200_000L;
    /** Points a voice built on the points screen costs (the screen asks for at least 10). */
    static final long SPEAKER_COST = 10;

    static final class Account {
        long id;
        String userName;
        String email;
        String verify;
        long points;
        Map<String, Object> service;
    }

    static final class Share {
        long id;
        long ownerId;
        String name;
        JsonObject speaker;
        boolean enabled;
    }

    private final QiniuUpload uploads;
    /** The download stand-in whose files the web store page lists. */
    FileServer files;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<Long, Share> shares = new LinkedHashMap<>();
    private final Map<String, Integer> actives = new HashMap<>();

    public Backend(QiniuUpload uploads, int port) {
        super(port);
        this.uploads = uploads;
    }

    // ---- for test code only ----

    /** Adds an account that signs in with its user name or e-mail and the md5 of the password. */
    public synchronized long addAccount(String userName, String email, String password) {
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.userName = userName;
        account.email = email;
        account.verify = md5(password);
        accounts.add(account);
        return account.id;
    }

    public synchronized void seedPoints(long userId, long points) {
        accounts.get((int) userId - 1).points = points;
    }

    public synchronized void seedService(long userId, int type, long startTime, long endTime) {
        accounts.get((int) userId - 1).service = map("userId", userId, "type", type, "startTime", startTime, "endTime", endTime);
    }

    /** The daily "active" requests received so far, counted by app version. */
    public synchronized Map<String, Integer> actives() {
        return new HashMap<>(actives);
    }

    /** The chat reports received so far, each with the reporting user's id. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    // ---- the API ----

    @Override
    public synchronized Response serve(IHTTPSession session) {
        if (session.getUri().equals("/store")) {
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", storePage());
        }
        try {
            return json(Response.Status.OK, route(session));
        } catch (IOException | ResponseException | RuntimeException e) {
            return json(Response.Status.OK, reply(400, e.toString(), null));
        }
    }

    private Map<String, Object> route(IHTTPSession session) throws IOException, ResponseException {
        String path = session.getUri().substring(1);
        // the login dialogs post to the base address itself, the others to auth/login
        if (path.isEmpty() || path.equals("auth/login")) {
            return login(session);
        }
        if (path.equals("app/active")) {
            String version = session.getParms().get("version");
            actives.merge(version, 1, Integer::sum);
            return reply(200, "ok", map("version", version, "count", actives.get(version)));
        }
        if (path.equals("tts/voice/share/check")) {
            Share share = shareNamed(session.getParms().get("name"));
            return share == null ? reply(404, "name is free", null) : reply(200, "name is taken", map("id", share.id));
        }
        Account account = signedIn(session.getHeaders().get("authorization"));
        if (account == null) {
            return reply(401, "not signed in or token expired", null);
        }
        switch (path) {
            case "member/service":
                return reply(200, "ok", account.service);
            case "point/balance":
                return session.getMethod() == Method.POST ? spend(account, jsonBody(session)) : balance(account);
            case "app/reportChat": {
                Map<String, Object> report = GSON.fromJson(body(session), Map.class);
                report.put("userId", account.id);
                reports.add(report);
                return reply(200, "ok", map("id", reports.size()));
            }
            case "auth/qiniuToken": {
                JsonObject request = jsonBody(session);
                String key = request.get("mineType").getAsString() + "/" + account.id + "/" + request.get("fileName").getAsString();
                return reply(200, "ok", map("token", uploads.token(key), "key", key));
            }
            case "tts/voice/share/save":
                return saveShare(account, jsonBody(session));
        }
        if (path.startsWith("tts/voice/share/enable/")) {
            Share share = shares.get(Long.parseLong(path.substring("tts/voice/share/enable/".length())));
            if (share == null || share.ownerId != account.id) {
                return reply(404, "no such share of yours", null);
            }
            share.enabled = true;
            return reply(200, "ok", map("id", share.id));
        }
        return reply(404, "no such path: " + path, null);
    }

    /**
     * The web store page: a link to each file the download stand-in serves (the browser's
     * downloads), each image among them shown (a long press saves it), and each shared voice as a
     * share code that a click hands to the page's bridge as a text blob.
     */
    private String storePage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Store</title>"
                + "<script>function code(a, text) { a.href = URL.createObjectURL(new Blob([text], {type: 'text/plain'})); }</script>"
                + "</head><body>");
        String[] names = files.dir.list();
        for (String name : names == null ? new String[0] : names) {
            String url = files.url() + name;
            html.append(name.matches(".*\\.(png|jpg|jpeg|webp|gif)") ? "<p><img src=\"" + url + "\" alt=\"" + name + "\"></p>"
                    : "<p><a href=\"" + url + "\" download>" + name + "</a></p>");
        }
        for (Share share : shares.values()) {
            html.append("<p><a href=\"#\" download=\"share.ird\" onclick='code(this, ")
                    .append(GSON.toJson("IRV:[" + share.speaker + "]").replace("&", "&amp;").replace("'", "&#39;"))
                    .append(")'>").append(share.name.replace("&", "&amp;").replace("<", "&lt;")).append("</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    private Map<String, Object> login(IHTTPSession session) throws IOException, ResponseException {
        Map<String, String> fields = new HashMap<>();
        String type = session.getHeaders().getOrDefault("content-type", "");
        if (type.startsWith("application/json")) {
            jsonBody(session).entrySet().forEach(e -> fields.put(e.getKey(), e.getValue().getAsString()));
        } else {
            session.parseBody(new HashMap<>());
            fields.putAll(session.getParms());
        }
        String login = fields.get("login");
        for (Account account : accounts) {
            if ((login != null && (login.equals(account.userName) || login.equals(account.email)))
                    && account.verify.equalsIgnoreCase(fields.getOrDefault("verify", ""))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, new Object[]{account, System.currentTimeMillis() + TOKEN_LIFE});
                Map<String, Object> user = map("id", account.id, "userName", account.userName, "email", account.email,
                        "nickName", account.userName, "point", account.points);
                return reply(200, "ok", map("user", user, "token", token));
            }
        }
        return reply(401, "wrong account or password", null);
    }

    private Account signedIn(String token) {
        Object[] entry = token == null ? null : tokens.get(token);
        return entry == null || (long) entry[1] < System.currentTimeMillis() ? null : (Account) entry[0];
    }

    private Map<String, Object> balance(Account account) {
        return reply(200, "ok", map("userId", account.id, "totalPoints", account.points));
    }

    private Map<String, Object> spend(Account account, JsonObject request) {
        if (!request.has("userId") || request.get("userId").getAsLong() != account.id) {
            return reply(403, "userId doesn't match the signed-in user", null);
        }
        if (account.points < SPEAKER_COST) {
            return reply(402, "not enough points: " + account.points + " held, " + SPEAKER_COST + " needed", null);
        }
        account.points -= SPEAKER_COST;
        return balance(account);
    }

    private Map<String, Object> saveShare(Account account, JsonObject speaker) {
        String name = speaker.has("name") ? speaker.get("name").getAsString() : "";
        if (name.isEmpty() || shareNamed(name) != null) {
            return reply(409, "a voice named '" + name + "' is already shared", null);
        }
        Share share = new Share();
        share.id = shares.size() + 1;
        share.ownerId = account.id;
        share.name = name;
        share.speaker = speaker;
        shares.put(share.id, share);
        return reply(200, "ok", map("id", share.id));
    }

    private Share shareNamed(String name) {
        for (Share share : shares.values()) {
            if (share.name.equals(name)) return share;
        }
        return null;
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
