// Stand-in for the app's API server: HTTPS and plain HTTP on localhost speaking the app's JSON
// envelope {"head":{...},"body":{...}}; the plain HTTP port is also the HTTP proxy of the JVMs that run
// the app: it serves absolute-form requests by path, and answers CONNECT by ending TLS itself with its
// own certificate (start.sh names the app's https hosts in it), so it tunnels nowhere.
// Started by stubs/server/start.sh from the repo root.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class StubServer {

    public static void main(String[] args) throws Exception {
        int httpsPort = Integer.parseInt(env("STUB_HTTPS_PORT", "8443"));
        int httpPort = Integer.parseInt(env("STUB_HTTP_PORT", "8080"));
        final Api api = new Api(new File("stubs/server/data.json"));
        ContentApi content = new ContentApi(api);
        new AccountApi(api, content).register(api.routes);
        content.register(api.routes);
        new ChatApi(api).register(api.routes);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(api, ex);
            }
        };
        ExecutorService pool = Executors.newCachedThreadPool();
        InetAddress loopback = InetAddress.getLoopbackAddress();

        KeyStore keys = keystore(new File("target/stub-server/keystore.p12"), "changeit".toCharArray());
        SSLContext tls = ssl(keys, "changeit".toCharArray());
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", handler);
        https.setExecutor(pool);
        https.start();

        // Plain HTTP: a front socket that hands every request, or what CONNECT's TLS carries, to this inner server.
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", handler);
        http.setExecutor(pool);
        http.start();
        ServerSocket front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(loopback, httpPort));
        accept(front, http.getAddress().getPort(), pool, tls, certificateHosts(keys));

        System.out.println("https://localhost:" + httpsPort + " and http://localhost:" + httpPort + " (also the HTTP proxy)");
        System.out.println("stub server ready");
        System.out.flush();
        if (Arrays.asList(args).contains("--exit-on-eof")) {
            while (System.in.read() != -1) {
                // the caller keeps stdin open while it lives
            }
            System.exit(0);
        }
    }

    private static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static KeyStore keystore(File keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        return ks;
    }

    private static SSLContext ssl(KeyStore ks, char[] password) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The host names in the certificate's subject alternative names. */
    private static Set<String> certificateHosts(KeyStore ks) throws Exception {
        Set<String> hosts = new HashSet<String>();
        for (List<?> name : ((X509Certificate) ks.getCertificate("stub")).getSubjectAlternativeNames()) {
            hosts.add(String.valueOf(name.get(1)));
        }
        return hosts;
    }

    // ---- the app's envelope ------------------------------------------------------------------

    /** Answers one request on either port: a registered path, else a file by path, else 404. */
    static void serve(Api api, HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        // absolute-form requests (through the proxy) are served by path like any other; an origin-form
        // path that starts with "//" (through TLS ended here) parses as an authority, which is part of the path
        URI uri = ex.getRequestURI();
        String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                + uri.getPath()).replaceAll("/{2,}", "/");
        boolean plain = path.startsWith("/stub/") || api.plain.contains(path);
        int code;
        try {
            Api.Handler handler = api.routes.get(path);
            byte[] file = api.files.get(path);
            if (handler != null) {
                JsonNode body;
                try {
                    Api.Req req = request(ex, path);
                    synchronized (api) {
                        body = handler.handle(req);
                    }
                    code = 200;
                    send(ex, code, plain || body.isTextual() ? body : envelope("200", null, body));
                } catch (Api.ApiError e) {
                    code = httpCode(e.status);
                    send(ex, code, plain ? plainError(e.getMessage()) : envelope(e.status, e.getMessage(), null));
                }
            } else if (file != null && ("GET".equals(method) || "HEAD".equals(method))) {
                code = 200;
                String type = URLConnection.guessContentTypeFromName(path);
                ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                if ("HEAD".equals(method)) {
                    ex.sendResponseHeaders(code, -1);
                } else {
                    ex.sendResponseHeaders(code, file.length);
                    ex.getResponseBody().write(file);
                }
            } else {
                code = 404;
                send(ex, code, envelope("404", "no such path: " + path, null));
            }
        } catch (Exception e) {
            code = 500;
            e.printStackTrace();
            send(ex, code, envelope("500", String.valueOf(e), null));
        } finally {
            ex.close();
        }
        System.out.println(method + " " + ex.getRequestURI() + " -> " + code);
    }

    /** A numeric error status of 400 and up is also the HTTP status; E002, 302 and the like travel in HTTP 200. */
    private static int httpCode(String status) {
        return status.matches("[45]\\d\\d") ? Integer.parseInt(status) : 200;
    }

    private static Api.Req request(HttpExchange ex, String path) throws IOException, Api.ApiError {
        byte[] bytes = readAll(ex.getRequestBody());
        JsonNode json = Api.JSON.createObjectNode();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (bytes.length > 0 && (type == null || !type.startsWith("multipart/"))) {
            try {
                json = Api.JSON.readTree(bytes);
            } catch (IOException e) {
                throw new Api.ApiError("400", "bad JSON: " + e.getMessage());
            }
        }
        JsonNode head = json.path("head").isObject() ? json.get("head") : Api.JSON.createObjectNode();
        JsonNode body = json.path("body").isObject() ? json.get("body") : Api.JSON.createObjectNode();
        // a field the app leaves unset is sent as null: the endpoints read it as absent
        for (Iterator<JsonNode> values = body.getElements(); values.hasNext(); ) {
            if (values.next().isNull()) {
                values.remove();
            }
        }
        Api.Req req = new Api.Req(ex.getRequestMethod(), path, head, body, query(ex.getRequestURI().getRawQuery()),
                ex.getRequestHeaders(), ex.getRemoteAddress().getAddress().getHostAddress());
        req.raw = bytes;
        return req;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static JsonNode plainError(String exception) {
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("exception", exception);
        return out;
    }

    private static JsonNode envelope(String status, String exception, JsonNode body) {
        ObjectNode out = Api.JSON.createObjectNode();
        ObjectNode head = out.putObject("head");
        head.put("status", status);
        if (exception != null) {
            head.put("exception", exception);
        }
        if (body != null) {
            out.put("body", body);
        }
        return out;
    }

    /** A reply; a handler's text reply is a web page. */
    private static void send(HttpExchange ex, int code, JsonNode json) throws IOException {
        byte[] bytes = json.isTextual() ? json.getTextValue().getBytes("UTF-8") : Api.JSON.writeValueAsBytes(json);
        ex.getResponseHeaders().set("Content-Type", json.isTextual() ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the plain HTTP port: proxy front ----------------------------------------------------

    private static void accept(final ServerSocket front, final int innerPort, final ExecutorService pool, final SSLContext tls,
            final Set<String> hosts) {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket client = front.accept();
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                relay(client, innerPort, tls, hosts);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "http-front");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Answers CONNECT to a host that the stub's certificate names by ending TLS here, then serves
     * what the TLS carries; refuses CONNECT to any other host with 403; passes any other connection
     * to the inner server unchanged.
     */
    private static void relay(Socket client, int innerPort, SSLContext tls, Set<String> hosts) {
        try (Socket plain = client) {
            Socket c = plain;
            InputStream in = c.getInputStream();
            byte[] first = readLine(in);
            String requestLine = new String(first, StandardCharsets.ISO_8859_1).trim();
            // The method name is matched without regard to case, although HTTP method names are
            // case-sensitive, so a lower-case "connect" is also treated as CONNECT here, where a
            // standard proxy would not take it as a tunnel request.
            if (requestLine.regionMatches(true, 0, "CONNECT ", 0, 8)) {
                while (readLine(in).length > 2) {
                    // skip the request headers
                }
                // Only the host part of the CONNECT target is checked, so any port on a named host
                // gets TLS ended here; a standard HTTP proxy would open a tunnel to that host and
                // port instead.
                if (!hosts.contains(requestLine.split("[ :]")[1])) {
                    byte[] text = ("CONNECT refused: the stub server tunnels nowhere (" + requestLine + ")\n").getBytes(StandardCharsets.UTF_8);
                    OutputStream out = c.getOutputStream();
                    out.write(("HTTP/1.1 403 Forbidden\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: "
                            + text.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(text);
                    out.flush();
                    System.out.println(requestLine + " -> 403");
                    return;
                }
                // A standard proxy sends this reply only after it has reached the target; here no
                // target is contacted, so the reply follows the header check at once, and the
                // client's TLS handshake is then answered with the stub's own certificate rather
                // than the real host's.
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
                secure.setUseClientMode(false);
                c = secure;
                in = c.getInputStream();
                first = readLine(in);
                System.out.println(requestLine + " -> TLS here");
            }
            if (first.length == 0) {
                return;
            }
            final Socket served = c;
            try (final Socket inner = new Socket(InetAddress.getLoopbackAddress(), innerPort)) {
                inner.getOutputStream().write(first);
                Thread up = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        pump(served, inner);
                    }
                }, "http-front-up");
                up.setDaemon(true);
                up.start();
                pump(inner, served);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            // the peer went away
        }
    }

    /** Copies from one socket to the other until the end, then ends the other's output. */
    private static void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) { // a TLS socket has no half close
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** One line of the request head, with its line end; empty at the end of the stream. */
    private static byte[] readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; line.size() < 16384 && (b = in.read()) != -1; ) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        return line.toByteArray();
    }
}
