// Stand-in for Qiniu cloud storage, which app/config/UploadHelper reaches through the Qiniu SDK:
// the upload host takes the SDK's form upload (multipart: token, key, file, crc32) and stores the
// bytes under the key; GET serves the stored files, as the bucket's download domain does. Upload
// tokens have Qiniu's form "accessKey:sign:policy"; this stand-in signs them with its own key pair
// (for the backend stand-in's auth/qiniuToken) and checks them on upload.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class QiniuUpload extends FileServer {

    static final String BUCKET = "standin";

    private final String accessKey = UUID.randomUUID().toString();
    private final byte[] secretKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    public QiniuUpload(File dir, int port) {
        super(dir, port);
    }

    /** An upload token for one key, valid for an hour. */
    public String token(String key) {
        String policy = encode(GSON.toJson(map("scope", BUCKET + ":" + key, "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
        return accessKey + ":" + sign(policy) + ":" + policy;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getMethod() != Method.POST) {
            return super.serve(session);
        }
        Response response;
        try {
            response = upload(session);
        } catch (IOException | ResponseException | RuntimeException e) {
            response = json(Response.Status.BAD_REQUEST, map("error", e.toString()));
        }
        response.addHeader("X-Reqid", UUID.randomUUID().toString());
        return response;
    }

    private Response upload(IHTTPSession session) throws IOException, ResponseException {
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        Map<String, String> fields = session.getParms();
        String[] token = fields.getOrDefault("token", "").split(":");
        if (token.length != 3 || !token[0].equals(accessKey) || !token[1].equals(sign(token[2]))) {
            return json(Response.Status.UNAUTHORIZED, map("error", "bad token"));
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return json(Response.Status.UNAUTHORIZED, map("error", "expired token"));
        }
        String scope = policy.get("scope").getAsString();
        String key = fields.getOrDefault("key", scope.substring(BUCKET.length() + 1));
        if (!scope.equals(BUCKET + ":" + key)) {
            return json(Response.Status.FORBIDDEN, map("error", "key doesn't match token"));
        }
        if (files.get("file") == null) {
            return json(Response.Status.BAD_REQUEST, map("error", "file is missing"));
        }
        byte[] bytes = Files.readAllBytes(Paths.get(files.get("file")));
        CRC32 crc = new CRC32();
        crc.update(bytes);
        if (fields.containsKey("crc32") && Long.parseLong(fields.get("crc32")) != crc.getValue()) {
            return json(Response.Status.NOT_ACCEPTABLE, map("error", "crc32 doesn't match"));
        }
        File target = new File(dir, key);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), bytes);
        try {
            // The returned hash is the plain URL-safe Base64 of the file's SHA-1 in this stub.
            // Qiniu's real etag puts a prefix byte before the digest (0x16 for files up to 4 MB),
            // and for larger files it hashes per-block digests, so the values differ.
            return json(Response.Status.OK, map("hash", encode(MessageDigest.getInstance("SHA-1").digest(bytes)), "key", key));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return encode(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
