/*
 * Stand-in for the app server's account API (see Routes): the file upload that the profile's new
 * avatar goes through, and the avatar files it keeps for api/user/edit's avatar_id. Answers are
 * computed from the request and the server's in-memory state, in the app's
 * {"status","message","data"} shape.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Request;

final class AccountRoutes {

    /** Uploaded files: id -> the url the server keeps the file under. */
    private static final Map<String, String> FILES = new LinkedHashMap<String, String>();

    /** The uploaded bytes: the file's name under static/ -> the bytes as the part carried them. */
    private static final Map<String, byte[]> BYTES = new LinkedHashMap<String, byte[]>();

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private AccountRoutes() {
    }

    /**
     * The answer for an account path, or null when the path is not one of them.
     */
    static Object api(StubData data, Request r) {
        String p = r.path;
        if (p.equals("file")) return upload(data, r);
        return null;
    }

    /**
     * The url of the uploaded file with this id, or null when there is none.
     */
    static String fileUrl(String id) {
        synchronized (FILES) {
            return id == null ? null : FILES.get(id);
        }
    }

    /**
     * The uploaded bytes of static/NAME, or null when no upload is kept under it. The app asks for
     * a picture's size by adding "&width=..&height=.." to its url, which this name drops.
     */
    static byte[] fileBytes(String name) {
        synchronized (FILES) {
            return BYTES.get(name.split("&")[0]);
        }
    }

    /**
     * NBeanUserFile for a multipart upload (the part named "file"): a new id, the part's file
     * name and the url the file is kept under.
     */
    private static Object upload(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return MineRoutes.result(401, "登录超时，请重新登录", new JSONObject());
        }
        String body = r.body == null ? "" : new String(r.body, StandardCharsets.ISO_8859_1);
        Matcher m = FILENAME.matcher(body);
        if (!"POST".equals(r.method) || !body.contains("name=\"file\"") || !m.find()) {
            return MineRoutes.result(402, "没有上传文件", new JSONObject());
        }
        String filename = m.group(1);
        String format = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1) : "";
        JSONObject f = new JSONObject(true);
        synchronized (FILES) {
            String id = String.valueOf(9000 + FILES.size() + 1);
            String url = "http://v5.owner.homebuild.example/static/file_" + id + "." + format;
            FILES.put(id, url);
            // The part's bytes run from the end of its headers to the next boundary (the body's
            // first line).
            int start = body.indexOf("\r\n\r\n", m.end()) + 4;
            int end = body.indexOf("\r\n" + body.substring(0, body.indexOf("\r\n")), start);
            BYTES.put(url.substring(url.lastIndexOf('/') + 1), java.util.Arrays.copyOfRange(r.body, start, end));
            f.put("id", id);
            f.put("filename", filename);
            f.put("url", url);
        }
        JSONObject storage = new JSONObject(true);
        storage.put("format", format);
        f.put("storage", storage);
        return MineRoutes.result(200, "ok", f);
    }
}
