/*
 * STAND-IN, not the real service: a small working replacement for the app's web service
 * (WSMember.asmx and webserviceimages.asmx/SaveImage), which can't be had. It answers every
 * method the app calls from an in-memory Store loaded from one data file
 * (stubs/server/data.txt), and serves the images it hands out.
 *
 * Run alone:  java standin.WSMemberServer [port (8085)] [data file (stubs/server/data.txt)]
 * Core: HTTP, the service's XML reply envelope and the registry of method name -> handler.
 * Body parsing is in Request, reply helpers in Reply, the handlers in *Handlers by area.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSMemberServer {

    /** Computes a reply's payload (JSON text or a bare string) from the store and the request. */
    public interface Handler {
        String handle(Request q) throws Exception;
    }

    /** Method name -> handler, with the names of its parameters (needed to split raw bodies). */
    public static final class Registry {
        final Map<String, Entry> entries = new HashMap<>();

        /** A WSMember method whose values the app sends raw. */
        public void add(String method, Handler handler, String... params) {
            put("WSMember.asmx/" + method, false, handler, params);
        }

        /** A WSMember method whose values the app URL-encodes. */
        public void addEncoded(String method, Handler handler, String... params) {
            put("WSMember.asmx/" + method, true, handler, params);
        }

        /** A method of another service whose values the app URL-encodes, e.g. "webserviceimages.asmx/SaveImage". */
        public void addAt(String serviceAndMethod, Handler handler, String... params) {
            put(serviceAndMethod, true, handler, params);
        }

        private void put(String key, boolean encoded, Handler handler, String... params) {
            entries.put(key, new Entry(encoded, handler, Arrays.asList(params)));
        }
    }

    static final class Entry {
        final boolean encoded;
        final Handler handler;
        final List<String> params;

        Entry(boolean encoded, Handler handler, List<String> params) {
            this.encoded = encoded;
            this.handler = handler;
            this.params = params;
        }
    }

    private final Registry registry = new Registry();
    private final HttpServer http;
    private final Path dataFile;
    private volatile Store store;

    public WSMemberServer(String host, int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.store = Store.load(dataFile);
        AccountHandlers.register(registry);
        HomeHandlers.register(registry);
        RechargeHandlers.register(registry);
        TreeHandlers.register(registry);
        ReportHandlers.register(registry);
        RankHandlers.register(registry);
        ShopHandlers.register(registry);
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(null); // one dispatcher thread: requests are handled one at a time
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Drops every change and loads the store fresh from the data file. */
    public synchronized void reload() throws IOException {
        store = Store.load(dataFile);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if ("POST".equals(ex.getRequestMethod())) {
                answerPost(ex, path);
            } else {
                answerGet(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** POST .../<Service>.asmx/<Method>: the payload wrapped in the service's XML envelope. */
    private void answerPost(HttpExchange ex, String path) throws Exception {
        String[] parts = path.split("/");
        String key = parts.length < 2 ? path : parts[parts.length - 2] + "/" + parts[parts.length - 1];
        Entry entry = registry.entries.get(key);
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (entry == null) {
            send(ex, 500, "text/plain; charset=utf-8", ("Unknown web method " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String payload;
        synchronized (this) {
            try {
                payload = entry.handler.handle(new Request(store, key, body, entry.params, entry.encoded));
            } catch (Reply.NoData e) {
                payload = Reply.NODATA;
            }
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                + escapeXml(payload) + "</string>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** GET .../Uploads/x.png (and any other image path handed out): the stored image. */
    private void answerGet(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] image;
        synchronized (this) {
            image = store.image(name);
        }
        if (image == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", image);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The payload is XML-escaped exactly once, as the service does. */
    static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt");
        WSMemberServer server = new WSMemberServer("127.0.0.1", port, data);
        System.out.println("WSMember stand-in at http://127.0.0.1:" + server.port() + "/ (data: " + data + ")");
    }
}
