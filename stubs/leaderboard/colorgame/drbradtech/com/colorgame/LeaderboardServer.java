// Stand-in for the game's leaderboard server (no such server here): accounts kept in memory, served on 127.0.0.1.
package colorgame.drbradtech.com.colorgame;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardServer {
    /** The score keys in the order Leaderboard.saveScore writes them. */
    public static final String[] KEYS = {"EasyOriginal", "MedOriginal", "HardOriginal", "EasyShapes", "MedShapes", "HardShapes",
            "EasySizer", "MedSizer", "HardSizer", "MemoryRegular", "MemoryReverse", "AdvRotator", "AdvShades", "AdvWords", "add", "share", "oschool"};
    /** name -> password, and name -> board (the 17 Key:value lines) */
    public static final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> boards = new ConcurrentHashMap<String, String>();
    private static HttpServer server;

    /** Starts the server once and routes the JVM's HTTP (http://leaderboard.example/...) to it through the proxy settings. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    answer(ex);
                }
            });
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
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
