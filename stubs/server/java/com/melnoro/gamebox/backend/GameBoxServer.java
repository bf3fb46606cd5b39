/*
 * Stand-in for the GameBox app's backend (www.gamebox.example and channel.gamebox.example), which
 * cannot be had. It keeps accounts, sessions and all user state in memory over the seed catalogue
 * stubs/server/seed.json and computes every answer from that state and the request. Payments are a
 * billing stand-in: orders stay unpaid unless a test calls markPaid.
 * The app is pointed at it by -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>; requests then
 * arrive with absolute request lines and are routed by their path. The app's https addresses come
 * through -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<tunnel port>: a CONNECT tunnel to the same
 * routes served over TLS, with a certificate for both hosts made by the JDK's keytool into
 * target/gamebox-stand-in.p12, which the client trusts as its javax.net.ssl.trustStore (the tests'
 * application sets it before the app makes its HTTP clients).
 */
package com.melnoro.gamebox.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GameBoxServer {

    /** One endpoint: returns a Map/List (sent as JSON), a String (sent as text), Html or Bin. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Html {
        final String text;

        Html(String title, String body) {
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + body + "</body></html>";
        }
    }

    static final class Bin {
        final byte[] bytes;
        final String type;

        Bin(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final String WWW = "https://www.gamebox.example/";
    static final String MODE = WWW + "Cdcloudv2/";
    static final String APK = "application/vnd.android.package-archive";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    /** The certificate and key of the TLS side; its password is KEYSTORE_PASSWORD. */
    public static final File KEYSTORE = new File("target/gamebox-stand-in.p12");
    public static final String KEYSTORE_PASSWORD = "gamebox-stand-in";
    private static HttpServer server;
    private static HttpsServer tls;
    private static ServerSocket tunnel;
    private static ExecutorService threads;
    private static volatile boolean held;
    static Store store;

    private GameBoxServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with fresh state; returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return port();
        }
        String dir = System.getProperty("gamebox.server.dir", "stubs/server");
        store = new Store(new File(dir));
        if (ROUTES.isEmpty()) {
            Catalogue.routes(ROUTES);
            Accounts.routes(ROUTES);
            Trade.routes(ROUTES);
            Mall.routes(ROUTES);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameBoxServer::serve);
        // Requests are served side by side (answers are computed under the store's lock), so a
        // download in progress does not hold up the others.
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gamebox-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(threads);
        server.start();
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tls.createContext("/", GameBoxServer::serve);
        tls.setExecutor(threads);
        tls.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket front = tunnel;
        final int target = tls.getAddress().getPort();
        threads.execute(() -> tunnel(front, target));
        return port();
    }

    /** The port the app's https goes through (https.proxyPort). */
    public static synchronized int tunnelPort() {
        return tunnel == null ? -1 : tunnel.getLocalPort();
    }

    /** The TLS side's key and certificate for both of the app's hosts, made by keytool when missing. */
    public static synchronized File keystore() throws IOException {
        if (!KEYSTORE.exists()) {
            KEYSTORE.getParentFile().mkdirs();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "gamebox", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=www.gamebox.example",
                    "-ext", "SAN=dns:www.gamebox.example,dns:channel.gamebox.example", "-storetype", "PKCS12",
                    "-keystore", KEYSTORE.getPath(), "-storepass", KEYSTORE_PASSWORD).inheritIO().start();
            try {
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return KEYSTORE;
    }

    private static SSLContext tlsContext() throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore())) {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers each CONNECT with 200 and then pipes the connection to the TLS side, both ways. */
    private static void tunnel(ServerSocket front, int target) {
        while (!front.isClosed()) {
            try {
                Socket app = front.accept();
                threads.execute(() -> {
                    try (Socket client = app; Socket back = new Socket("127.0.0.1", target)) {
                        InputStream in = client.getInputStream();
                        // The CONNECT request's head ends with an empty line.
                        for (int c, end = 0; end < 4 && (c = in.read()) >= 0; ) {
                            end = c == (end % 2 == 0 ? '\r' : '\n') ? end + 1 : c == '\r' ? 1 : 0;
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                                .getBytes(StandardCharsets.US_ASCII));
                        threads.execute(() -> pipe(back, client));
                        pipe(client, back);
                    } catch (IOException ignored) {
                        // The app or the TLS side closed the connection.
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Copies from one socket to the other until either closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // The connection ended.
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static synchronized void stop() {
        held = false;
        if (server != null) {
            server.stop(0);
            server = null;
            tls.stop(0);
            try {
                tunnel.close();
            } catch (IOException ignored) {
                // Closed already.
            }
        }
    }

    /** Test hook: while held, APK downloads stop after their first 8 KB (a slow download) until released. */
    public static void holdDownloads(boolean hold) {
        held = hold;
    }

    /** Test hook: the last SMS code issued to this phone (or to the phone bound to this user name). */
    public static String smsCode(String phoneOrUser) {
        synchronized (store) {
            return store.smsCode(phoneOrUser);
        }
    }

    /** Test hook, the only way an order gets paid: applies the top-up, VIP time or purchase. */
    public static boolean markPaid(String orderId) {
        synchronized (store) {
            return Accounts.pay(store.orders.get(orderId));
        }
    }

    /** Test hook: ids of the orders made by this user name, oldest first. */
    public static List<String> orders(String username) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Store.Order o : store.orders.values()) {
                if (o.user.username.equals(username)) {
                    ids.add(o.id);
                }
            }
            return ids;
        }
    }

    /** Test hook: the app version the update check reports (the app updates when this is higher). */
    public static void setAppVersion(int version) {
        synchronized (store) {
            store.appVersion = version;
        }
    }

    /** Test hook: the rows in one page of every paged list (10 unless set). */
    public static void setPageSize(int rows) {
        synchronized (store) {
            store.pageSize = rows;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("gamebox.server.port", 0));
        System.out.println("GameBox backend stand-in on 127.0.0.1:" + port
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + tunnelPort()
                + " -Djavax.net.ssl.trustStore=" + KEYSTORE.getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + KEYSTORE_PASSWORD);
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex);
            Handler h = ROUTES.get(r.key);
            if (h == null) {
                int slash = r.key.indexOf('/');
                h = ROUTES.get(slash < 0 ? r.key : r.key.substring(0, slash) + "/*");
            }
            if (h == null) {
                status = 404;
                out = abc("0", "没有这个接口：" + r.key, null);
            } else {
                synchronized (store) {
                    out = h.handle(r);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = abc("0", "服务器错误：" + e, null);
        }
        byte[] body;
        String type;
        if (out instanceof Bin) {
            body = ((Bin) out).bytes;
            type = ((Bin) out).type;
        } else if (out instanceof Html) {
            body = ((Html) out).text.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            // While downloads are held, an APK stops after its first 8 KB until they are released.
            boolean apk = type.equals(APK);
            for (int i = 0; i < body.length; i += 8192) {
                while (apk && i > 0 && held) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                os.write(body, i, Math.min(8192, body.length - i));
            }
        }
    }

    // ---- reply helpers shared by the endpoint classes ----

    /** A map from alternating keys and values. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The app's usual {a, b, c} reply; a null c is left out. */
    static Map<String, Object> abc(Object a, String b, Object c) {
        Map<String, Object> m = map("a", a, "b", b);
        if (c != null) {
            m.put("c", c);
        }
        return m;
    }

    /** One page (1-based, store.pageSize rows) of a list, with now_page and total_page as the app reads them. */
    static Map<String, Object> page(List<?> all, int pagecode) {
        int size = store.pageSize;
        int total = Math.max(1, (all.size() + size - 1) / size);
        int now = Math.max(1, pagecode);
        int from = Math.min(all.size(), (now - 1) * size);
        return map("now_page", now, "total_page", total,
                "lists", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static String pic(String name) {
        return WWW + "pic/" + name + ".png";
    }
}
