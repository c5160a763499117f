// Stand-in for the app's server (www.appserver.example and its picture hosts): a small HTTP JSON server, state in memory,
// on port 80 and, with the key that scripts/stub-tls.sh makes, https on port 443.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs a loopback HTTP JSON server whose routing and state live in an Api object, which start
 * replaces on every call, while the sockets are bound only by the first call or after stop. A
 * com.sun HttpServer listens on a free loopback port, and ports 80 and 443 (TLS keyed from the
 * bundled tls.p12) accept connections, each on its own daemon thread. A relay thread then
 * collapses repeated slashes in the request path, forces "Connection: close", and pipes bytes both
 * ways to that server. handle parses each exchange into a Req (query, urlencoded or multipart
 * fields, uploaded files, X-User headers) and calls Api under the class lock, answering 500 with a
 * JSON body when it throws. The static hooks for tests (clock, review, row, set, markOrderPaid,
 * lastSmsCode) share that lock, and all but lastSmsCode and clock need an Api in place, created by
 * start or by clock with reseed set.
 */
public final class StubServer {

    private static HttpServer http;
    private static ServerSocket front, secure;
    private static Api api;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("StubServer listening on http://127.0.0.1:80/ and https://127.0.0.1:443/");
        Thread.currentThread().join();
    }

    /** Starts the server once; every call resets the state from data.json. */
    public static synchronized void start() {
        Api.clock = Clock.systemDefaultZone();
        api = new Api();
        if (http != null) return;
        try {
            InetAddress lo = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            http.createContext("/", StubServer::handle);
            http.start();
            front = new ServerSocket();
            front.setReuseAddress(true);
            front.bind(new InetSocketAddress(lo, 80));
            secure = tls().getServerSocketFactory().createServerSocket();
            secure.setReuseAddress(true);
            secure.bind(new InetSocketAddress(lo, 443));
            for (ServerSocket s : new ServerSocket[]{front, secure}) {
                Thread t = new Thread(() -> accept(s), "stub-front");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            stop();
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        try {
            if (front != null) front.close();
            if (secure != null) secure.close();
        } catch (IOException ignored) {
        }
        http = null;
        front = null;
        secure = null;
    }

    /** The key of the https front; tests use it to stand another host in the server's place. */
    public static SSLContext tls() throws IOException {
        char[] pass = "stubserver".toCharArray();
        try (InputStream in = StubServer.class.getResourceAsStream("tls.p12")) {
            if (in == null) throw new IOException("no tls.p12: run scripts/stub-tls.sh");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Tests of the hourly flash deals: the server's clock reads t from now on; reseed starts the state over from data.json at t. */
    public static synchronized void clock(LocalDateTime t, boolean reseed) {
        Api.clock = Clock.fixed(t.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        if (reseed) api = new Api();
    }

    /** The last SMS code the gateway stand-in sent to this mobile, or null. */
    public static synchronized String lastSmsCode(String mobile) {
        return api == null ? null : api.sms.get(mobile);
    }

    /** Staff review (not called by the app): table is ad_lists, convenient_lives, chat_beans, interest_brushes or user_checks. */
    public static synchronized void review(String table, int id) {
        api.review(table, id);
    }

    /** For tests: a stored row as JSON (a user row holds its gold and silver accounts), or null. */
    public static synchronized String row(String table, int id) {
        return api.rowJson(table, id);
    }

    /** For tests: sets one field of a stored row, as staff would edit it. */
    public static synchronized void set(String table, int id, String field, Object value) {
        api.set(table, id, field, value);
    }

    /** Marks an order paid, as the payment provider would report it; only tests call this. */
    public static synchronized void markOrderPaid(int orderId) {
        api.markPaid(orderId);
    }

    // The front sockets fold "//" in the request path into "/" (HttpServer finds no context for "//x.json"),
    // then hands the request to HttpServer on a private port, one request per connection.
    private static void accept(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket c = s.accept();
                Thread t = new Thread(() -> relay(c), "stub-relay");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void relay(Socket c) {
        HttpServer h = http;
        if (h == null) return;
        try (c; Socket b = new Socket(InetAddress.getLoopbackAddress(), h.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int x, nl = 0;
            while (nl < 2 && (x = in.read()) != -1) {
                head.write(x);
                nl = x == '\n' ? nl + 1 : x == '\r' ? nl : 0;
            }
            String hd = head.toString(ISO_8859_1);
            int a = hd.indexOf(' '), z = hd.indexOf(' ', a + 1);
            if (a < 0 || z < 0) return;
            String target = hd.substring(a + 1, z);
            int q = target.indexOf('?');
            String p = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            hd = hd.substring(0, a + 1) + p + (q < 0 ? "" : target.substring(q)) + hd.substring(z);
            hd = hd.replaceAll("(?im)^connection:.*\r\n", "").replaceFirst("\r\n\r\n$", "\r\nConnection: close\r\n\r\n");
            OutputStream bo = b.getOutputStream();
            bo.write(hd.getBytes(ISO_8859_1));
            bo.flush();
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(bo);
                } catch (IOException ignored) {
                }
            });
            up.setDaemon(true);
            up.start();
            b.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Api.Res res;
        try {
            Req r = new Req(ex);
            synchronized (StubServer.class) {
                res = api.handle(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = new Api.Res(500, "application/json; charset=utf-8", "{\"response\":\"服务器错误\"}".getBytes(UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", res.type());
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(res.code(), res.body().length == 0 ? -1 : res.body().length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(res.body());
        }
    }

    /** One request: verb, path without leading "/", query and form/multipart fields, uploaded files, user headers. */
    static final class Req {
        final String verb, path, way, token;
        final Map<String, List<String>> p = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();

        record Part(String name, byte[] data) {
        }

        Req(HttpExchange ex) throws IOException {
            verb = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            path = raw == null ? "" : raw.replaceAll("/{2,}", "/").replaceFirst("^/", "");
            way = ex.getRequestHeaders().getFirst("X-User-Way");
            token = ex.getRequestHeaders().getFirst("X-User-Token");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (ct.startsWith("multipart/") && m.find()) multipart(body, m.group(1));
            else if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, ISO_8859_1));
        }

        String s(String k) {
            List<String> l = p.get(k);
            return l == null || l.isEmpty() ? "" : l.get(0);
        }

        List<String> all(String k) {
            return p.getOrDefault(k, List.of());
        }

        List<Part> files(String k) {
            return files.getOrDefault(k, List.of());
        }

        private void add(String k, String v) {
            p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        private void form(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                add(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
            }
        }

        // Percent-decoding that keeps a stray "%" and reads raw bytes (request lines arrive as ISO-8859-1) as UTF-8.
        static String dec(String s) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '+') o.write(' ');
                else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                    o.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                } else if (c < 0x100) o.write(c);
                else o.writeBytes(String.valueOf(c).getBytes(UTF_8));
            }
            return o.toString(UTF_8);
        }

        private void multipart(byte[] b, String boundary) {
            byte[] d = ("--" + boundary).getBytes(ISO_8859_1), sep = "\r\n\r\n".getBytes(ISO_8859_1);
            int i = find(b, d, 0);
            while (i >= 0) {
                int s = i + d.length;
                if (s + 1 >= b.length || b[s] == '-' && b[s + 1] == '-') return;
                int he = find(b, sep, s), n = he < 0 ? -1 : find(b, d, he + 4);
                if (n < 0) return;
                String hs = new String(b, s, he - s, UTF_8);
                byte[] body = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, n - 2));
                String name = attr(hs, "name"), fn = attr(hs, "filename");
                if (name != null) {
                    if (fn != null) files.computeIfAbsent(name, x -> new ArrayList<>()).add(new Part(fn, body));
                    else add(name, new String(body, UTF_8));
                }
                i = n;
            }
        }

        private static String attr(String h, String k) {
            Matcher m = Pattern.compile("[; ]" + k + "=\"([^\"]*)\"").matcher(h);
            return m.find() ? m.group(1) : null;
        }

        private static int find(byte[] b, byte[] d, int from) {
            outer:
            for (int i = from; i <= b.length - d.length; i++) {
                for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
