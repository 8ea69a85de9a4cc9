// Stand-in for the game's leaderboard server (no such server here): accounts kept in memory, served over HTTPS on 127.0.0.1.
package colorgame.drbradtech.com.colorgame;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class LeaderboardServer {
    /** The score keys in the order Leaderboard.saveScore writes them. */
    public static final String[] KEYS = {"EasyOriginal", "MedOriginal", "HardOriginal", "EasyShapes", "MedShapes", "HardShapes",
            "EasySizer", "MedSizer", "HardSizer", "MemoryRegular", "MemoryReverse", "AdvRotator", "AdvShades", "AdvWords", "add", "share", "oschool"};
    /** name -> password, and name -> board (the 17 Key:value lines) */
    public static final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> boards = new ConcurrentHashMap<String, String>();
    private static HttpsServer server;
    private static ServerSocket tunnel;
    private static SSLContext trust;

    /**
     * Starts the server once, with a certificate for leaderboard.example that keytool makes for this run, and routes
     * the JVM's HTTPS (https://leaderboard.example/...) to it: through the proxy settings to a CONNECT tunnel, trusting
     * only that certificate.
     */
    public static synchronized void start() throws Exception {
        if (server == null) {
            char[] pass = "leaderboard".toCharArray();
            File store = File.createTempFile("leaderboard", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "leaderboard", "-alias", "leaderboard",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=leaderboard.example",
                    "-ext", "SAN=dns:leaderboard.example").redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the certificate");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            KeyStore certs = KeyStore.getInstance("PKCS12");
            certs.load(null, null);
            certs.setCertificateEntry("leaderboard", keys.getCertificate("leaderboard"));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(certs);
            trust = SSLContext.getInstance("TLS");
            trust.init(null, tmf.getTrustManagers(), null);

            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    answer(ex);
                }
            });
            server.start();
            tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            daemon(new Runnable() {
                public void run() {
                    try {
                        while (true) {
                            final Socket client = tunnel.accept();
                            daemon(new Runnable() {
                                public void run() {
                                    connect(client);
                                }
                            });
                        }
                    } catch (IOException e) {
                    }
                }
            });
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(trust.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    // A proxy's CONNECT: the request's head (up to its empty line) is answered 200, then bytes flow both ways
    private static void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            int last = 0;
            for (int b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                last = last << 8 | b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            Socket https = new Socket("127.0.0.1", server.getAddress().getPort());
            pipe(https.getInputStream(), client.getOutputStream(), client);
            pipe(in, https.getOutputStream(), https);
        } catch (IOException e) {
        }
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket toSocket) {
        daemon(new Runnable() {
            public void run() {
                try {
                    from.transferTo(to);
                    toSocket.shutdownOutput();
                } catch (IOException e) {
                }
            }
        });
    }

    /** The board of the given scores, one Key:value line each, in KEYS order. */
    public static String board(int... scores) {
        String s = "";
        for (int i = 0; i < KEYS.length; i++) {
            s += (i > 0 ? "\n" : "") + KEYS[i] + ":" + scores[i];
        }
        return s;
    }

    private static void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String name = path.replaceAll("^/CG/(setter|board)/(.*)\\.(php|txt)$", "$2");
        int code = 200;
        String body = "";
        if (method.equals("HEAD") && path.startsWith("/CG/setter/")) {
            code = passwords.containsKey(name) ? 200 : 404;
        } else if (method.equals("POST") && path.equals("/CG/create.php")) {
            Map<String, String> form = form(ex.getRequestBody());
            String uname = form.get("uname");
            if (uname != null && form.get("pass") != null && !passwords.containsKey(uname)) {
                passwords.put(uname, form.get("pass"));
                boards.put(uname, board(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
                body = "true";
            } else {
                body = "false";
            }
        } else if (method.equals("POST") && path.startsWith("/CG/setter/")) {
            Map<String, String> form = form(ex.getRequestBody());
            String data = form.get("data");
            body = "false";
            if (passwords.containsKey(name) && passwords.get(name).equals(form.get("pass")) && data != null) {
                if (!data.equals("LOGIN")) {
                    boards.put(name, data);
                }
                body = "true";
            }
        } else if (method.equals("GET") && path.startsWith("/CG/board/") && boards.containsKey(name)) {
            body = boards.get(name);
        } else {
            code = 404;
        }
        byte[] out = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, method.equals("HEAD") || out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    // The form body: name=value pairs joined by &; data carries its lines raw, as the app sends it
    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(in.readAllBytes(), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
