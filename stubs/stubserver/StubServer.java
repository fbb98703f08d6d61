/*
 * Stand-in for the app's own server (v5.owner.homebuild.example, api.example, v5.api.example,
 * web-api.homebuild.example and the loopj hosts of widget/HttpApi), which can't be had, and for
 * WeChat's sign-in host api.weixin.qq.com (WeChatRoutes). A small JDK HttpServer/HttpsServer on
 * 127.0.0.1:80/443 (80 behind a small front, see startFront); the JVM's jdk.net.hosts.file
 * (stubs/hosts) points the host names at it and javax.net.ssl.trustStore trusts its certificate.
 * Answers are computed from the request and the in-memory data of StubData (seeded from data.json).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /**
     * The system property under which the running servers find the handler they pass requests
     * to. Robolectric loads these classes once per sandbox (a test class with another graphics
     * mode gets its own), and the ports can be bound once per JVM: the servers answer from the
     * data of the sandbox whose start() ran last.
     */
    private static final String HANDLER = "stubserver.handler";

    private static StubData data;
    private static HttpHandler handler;

    /**
     * Starts the http (80) and https (443) servers once per JVM and has them answer from this
     * sandbox's data. Their threads are daemons, so they don't keep the JVM alive.
     */
    public static synchronized void start() {
        if (handler == null) {
            handler = new Handler(new Routes(data()));
        }
        if (System.getProperties().put(HANDLER, handler) != null) {
            return;
        }
        final Exception[] failure = new Exception[1];
        // Servers started from a daemon thread get daemon dispatcher threads.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    startServers();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stubserver: could not start", failure[0]);
        }
    }

    /**
     * The server's data and state, for tests (e.g. the last SMS code, a newer app version).
     */
    public static synchronized StubData data() {
        if (data == null) {
            data = StubData.load();
            ChatRoutes.addImAccounts(data);
        }
        return data;
    }

    private static void startServers() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        HttpHandler current = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ((HttpHandler) System.getProperties().get(HANDLER)).handle(exchange);
            }
        };

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", current);
        http.setExecutor(executor);
        http.start();
        startFront(new ServerSocket(80, 50, loopback), http.getAddress(), executor);

        String keystore = System.getProperty("stubserver.keystore", "target/stubserver.jks");
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore);
        try {
            ks.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", current);
        https.setExecutor(executor);
        https.start();
    }

    /**
     * The front on port 80: it reads each request line itself, percent-encodes the characters that
     * a URI may not hold raw (OkHttp sends a @QueryMap's JSON value with its braces as they are,
     * which HttpServer alone answers with 400) and passes the connection on to the HttpServer, one
     * request per connection ("Connection: close" both ways).
     */
    private static void startFront(final ServerSocket front, final InetSocketAddress server, final ExecutorService executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket client = front.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                pass(client, server, executor);
                            }
                        });
                    } catch (IOException e) {
                        System.err.println("stubserver: front: " + e);
                    }
                }
            }
        });
    }

    private static void pass(final Socket client, InetSocketAddress server, ExecutorService executor) {
        try {
            final InputStream in = new java.io.BufferedInputStream(client.getInputStream());
            String[] head = readHead(in).split("\r\n");
            if (head[0].isEmpty()) {
                return;
            }
            String[] line = head[0].split(" ");
            StringBuilder target = new StringBuilder();
            for (char c : line[1].toCharArray()) {
                if (c <= ' ' || c >= 0x7f || "{}|\\^`\"<>".indexOf(c) >= 0) {
                    target.append(String.format("%%%02X", (int) c));
                } else {
                    target.append(c);
                }
            }
            final Socket backend = new Socket(server.getAddress(), server.getPort());
            final OutputStream toServer = backend.getOutputStream();
            toServer.write(withClose(line[0] + " " + target + " " + line[2], head));
            toServer.flush();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            toServer.write(buf, 0, n);
                            toServer.flush();
                        }
                    } catch (IOException e) {
                        // the answer is sent and both sockets closed
                    }
                }
            });
            InputStream fromServer = new java.io.BufferedInputStream(backend.getInputStream());
            OutputStream out = client.getOutputStream();
            String[] answer = readHead(fromServer).split("\r\n");
            out.write(withClose(answer[0], answer));
            byte[] buf = new byte[4096];
            int n;
            while ((n = fromServer.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
            backend.close();
        } catch (IOException e) {
            System.err.println("stubserver: front: " + e);
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /**
     * The head of a request or an answer, up to the empty line, in ISO-8859-1.
     */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                return new String(b, 0, n - 4, StandardCharsets.ISO_8859_1);
            }
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * The head with this first line and "Connection: close" in place of any Connection header.
     */
    private static byte[] withClose(String first, String[] head) {
        StringBuilder b = new StringBuilder(first).append("\r\n");
        for (int i = 1; i < head.length; i++) {
            if (!head[i].toLowerCase().startsWith("connection:")) {
                b.append(head[i]).append("\r\n");
            }
        }
        b.append("Connection: close\r\n\r\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * One request as the routes see it: path without leading slash, params from the query string
     * and the form body (url-encoded or multipart), cookies.
     */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, String> cookies = new LinkedHashMap<String, String>();
        public byte[] body;

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.length() == 0 ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /**
     * An answer: HTTP status, content type and body.
     */
    public static class Response {
        final int code;
        final String type;
        final byte[] body;

        public Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Handler implements HttpHandler {
        private final Routes routes;

        Handler(Routes routes) {
            this.routes = routes;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Response response;
            Request request = null;
            try {
                request = read(exchange);
                response = routes.answer(request);
                if (response == null) {
                    System.err.println("stubserver: no route for " + request.method + " "
                            + request.host + "/" + request.path);
                    response = new Response(404, "text/plain; charset=utf-8",
                            ("no route: " + request.path).getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                System.err.println("stubserver: error answering " + (request == null ? exchange.getRequestURI() : request.path) + ": " + e);
                e.printStackTrace();
                response = new Response(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", response.type);
            exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(response.body);
            out.close();
        }
    }

    static Request read(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        r.host = host == null ? "" : host.toLowerCase();
        String path = exchange.getRequestURI().getPath();
        path = path.replaceAll("/+", "/").trim();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        r.path = path.trim();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), r.params);

        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    r.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }

        r.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && r.body.length > 0) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(r.body, StandardCharsets.UTF_8), r.params);
            } else if (lower.startsWith("multipart/form-data")) {
                parseMultipart(r.body, type, r.params);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    /**
     * Some loopj calls go out with URL encoding turned off; a value that isn't valid percent
     * encoding is taken as it is.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Text parts of a multipart/form-data body (loopj RequestParams); file parts are skipped.
     */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.indexOf('"', 1));
        }
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        // ISO-8859-1 keeps one char per byte, so offsets match the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String lowerHeaders = headers.toLowerCase();
            int nameAt = lowerHeaders.indexOf("name=\"");
            if (nameAt < 0 || lowerHeaders.contains("filename=")) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
