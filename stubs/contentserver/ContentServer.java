// Stand-in for the app's own content servers (content lists, server time, images), which can't be
// had: a small HTTP server on loopback that answers the app's API calls from the data files in
// stubs/data and the request's parameters. Tests and the start command start it; it points the
// app's base URL setting (config.AppConfig.baseUrl(), system property app.base.url) at itself.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class ContentServer {

    /** One request: method, path, query parameters, body, and the groups its route matched. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final Matcher match;

        Request(String method, String path, Map<String, String> query, String body, Matcher match) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.match = match;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** One answer: status, content type and bytes. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(JsonElement json) {
            return new Response(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private static ContentServer running;

    private final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    private final File dataDir;
    private HttpServer server;
    private HttpsServer secure;
    private final List<String> requests = new ArrayList<>();

    private ContentServer(File dataDir) {
        this.dataDir = dataDir;
        Routes.install(this);
    }

    /** Starts the server on a free loopback port (once per process) and points the app at it. */
    public static synchronized ContentServer start() {
        if (running == null) {
            ContentServer s = new ContentServer(new File(System.getProperty("content.data", "stubs/data")));
            s.listen();
            running = s;
        }
        System.setProperty("app.base.url", running.baseUrl());
        return running;
    }

    public void route(String regex, Handler handler) {
        routes.put(Pattern.compile(regex), handler);
    }

    /** Answers paths matching regex ahead of the standing routes (a test's special answer) until unroute. */
    public synchronized void routeFirst(String regex, Handler handler) {
        Map<Pattern, Handler> rest = new LinkedHashMap<>(routes);
        routes.clear();
        route(regex, handler);
        routes.putAll(rest);
    }

    /** Drops the answer routeFirst put ahead: the first route with regex; a standing route with the same regex stays. */
    public synchronized void unroute(String regex) {
        routes.keySet().stream().filter(p -> p.pattern().equals(regex)).findFirst().ifPresent(routes::remove);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The same answers over TLS, for addresses the app takes only when they are https ("{sbase}" in a data file). */
    public String secureBaseUrl() {
        return "https://127.0.0.1:" + secure.getAddress().getPort() + "/";
    }

    /** The paths asked for so far, newest last. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A data file under stubs/data as JSON, or null when there is none. */
    public JsonElement data(String name) throws IOException {
        File f = new File(dataDir, name);
        if (!f.isFile()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    public byte[] bytes(String name) throws IOException {
        File f = new File(dataDir, name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** The names of the data files in a folder under stubs/data (none when it is missing). */
    public String[] list(String dir) {
        String[] names = new File(dataDir, dir).list();
        return names == null ? new String[0] : names;
    }

    /** The part [offset, offset + size) of a list. */
    public static JsonArray slice(JsonArray all, int offset, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && i < offset + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The app's usual envelope: {"errorCode":0,"errorMsg":"ok","data":...}. */
    public static JsonObject result(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        o.addProperty("errorMsg", "ok");
        o.add("data", data);
        return o;
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        try {
            // A self-signed certificate for 127.0.0.1 (stubs/data/tls), trusted by this process's https connections.
            char[] pass = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(new File(dataDir, "tls/loopback.p12"))) {
                keys.load(in, pass);
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, pass);
            // Trusts exactly this certificate (under Robolectric the TLS provider is Conscrypt, with which the
            // JDK's own trust managers can't run).
            X509Certificate own = (X509Certificate) keys.getCertificate("loopback");
            TrustManager trust = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain.length == 0 || !chain[0].equals(own)) {
                        throw new CertificateException("not the content server's certificate");
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), new TrustManager[]{trust}, null);
            secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            secure.createContext("/", this::serve);
            secure.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            requests.add(path);
        }
        Response response = Response.notFound();
        for (Map.Entry<Pattern, Handler> e : routes.entrySet()) {
            Matcher m = e.getKey().matcher(path);
            if (m.matches()) {
                Response r = e.getValue().handle(new Request(exchange.getRequestMethod(), path, query, body, m));
                if (r != null) {
                    response = r;
                    break;
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
