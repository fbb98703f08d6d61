/*
 * Sends requests in two ways. get and post hand off to the shared async ApiClient.httpClient,
 * while the overloads taking maps and lists build a multipart/form-data body by hand over
 * HttpURLConnection and block until the reply is read. Each synchronous path runs open, then
 * writes the field and file parts, then calls finish. finish writes the closing boundary and
 * returns the reply decoded as UTF-8, including error bodies.
 */
package com.meldarex.meijia.utils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.meldarex.meijia.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * HTTP 请求：get/post 为异步(共用 ApiClient.httpClient)；带文件或表单列表的 post 为同步，
 * 须在后台线程调用，返回应答正文
 */
public class HttpUtil {

    /**
     * This one boundary is used in the request header and before every part, so no field or file
     * content may contain it.
     */
    private static final String BOUNDARY = "----MeijiaFormBoundary7MA4YWxkTrZu0gW";
    /**
     * CRLF line endings, as the multipart format requires.
     */
    private static final String LINE_END = "\r\n";

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        ApiClient.httpClient.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        ApiClient.httpClient.post(url, params, handler);
    }

    /**
     * 表单字段加多个文件(字段名 file0、file1 …)
     */
    public static String post(String url, Map<String, String> params, List<File> files) throws IOException {
        // No texts are passed, so the varargs texts array is empty.
        return postMultipart(url, params, files);
    }

    /**
     * 表单字段加图片 id 和描述的列表(字段名 picID[]、desc[])
     */
    public static String post(String url, Map<String, String> params, List<String> picIds,
                              List<String> descriptions) throws IOException {
        return postForm(url, params, picIds, descriptions);
    }

    public static String postForm(String url, Map<String, String> params, List<String> picIds,
                                  List<String> descriptions) throws IOException {
        // The body uses the same multipart encoding as postMultipart, set up in open.
        HttpURLConnection conn = open(url);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        writeFields(out, params);
        // Each ID and each description becomes its own repeated part: all IDs first, then all
        // descriptions, each in list order.
        for (String id : picIds) {
            writeField(out, "picID[]", id);
        }
        for (String desc : descriptions) {
            writeField(out, "desc[]", desc);
        }
        return finish(conn, out);
    }

    /**
     * 表单字段、多个文件(字段名 file0、file1 …)，texts 为需按 UTF-8 原样提交的文字(字段名 text0、text1 …)
     */
    public static String postMultipart(String url, Map<String, String> params, List<File> files,
                                       String... texts) throws IOException {
        HttpURLConnection conn = open(url);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        writeFields(out, params);
        // Text parts are written before the file parts, named text0, text1 and so on.
        for (int i = 0; i < texts.length; i++) {
            writeField(out, "text" + i, texts[i]);
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // The disposition line is encoded as UTF-8 because writeBytes keeps only the low byte
            // of each char, which would corrupt non-ASCII file names. writeBytes is used only for
            // ASCII lines.
            out.writeBytes("--" + BOUNDARY + LINE_END);
            out.write(("Content-Disposition: form-data; name=\"file" + i + "\"; filename=\""
                    + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
            // Streams the file in 8 KB chunks and closes it in finally, even if a write fails.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The CRLF ends the file data before the next boundary.
            out.writeBytes(LINE_END);
        }
        return finish(conn, out);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        // Allows 15 seconds to connect and 60 seconds to read the reply.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        // The header must carry the same boundary string that the body parts use.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        return conn;
    }

    private static void writeFields(DataOutputStream out, Map<String, String> params) throws IOException {
        // A null map adds no fields.
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            writeField(out, entry.getKey(), entry.getValue());
        }
    }

    private static void writeField(DataOutputStream out, String name, String value) throws IOException {
        out.writeBytes("--" + BOUNDARY + LINE_END);
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END).getBytes("UTF-8"));
        // A null value is sent as an empty field.
        out.write((value == null ? "" : value).getBytes("UTF-8"));
        out.writeBytes(LINE_END);
    }

    private static String finish(HttpURLConnection conn, DataOutputStream out) throws IOException {
        // The closing boundary ends with "--" and must come after every part. Closing the stream
        // completes the request body before the status is read.
        out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
        out.flush();
        out.close();
        // A status below 400 reads the normal stream, otherwise the error stream. If the error
        // stream is null, the empty string is returned.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        return body.toString("UTF-8");
    }
}
