package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's two web services, on 127.0.0.1 only, with nothing but the JDK:
 * <ul>
 * <li>the online frames API: {@code GET /api/frame/flower/?limit=&offset=} needs an HTTP Basic
 * Authorization header (401 without one) and answers {@code {"results":[{image_url,
 * image_thumbnail_url, number_frame}]}}, paged by limit and offset over the frame PNGs of a
 * folder (by default stubs/frames), which it serves itself under {@code /frames/}. A file name
 * starts with its number of photo windows ("2-blue.png" has two);</li>
 * <li>the feedback form: {@code POST <form>/formResponse} with form-encoded fields is recorded
 * and answered 200; {@link #getSubmissions()} returns what came in.</li>
 * </ul>
 * The app reaches it through the settings R.string.frames_api_url and R.string.feedback_form_url,
 * which name {@link #DEFAULT_PORT}.
 */
public class StandInServer {
    /** The port the app's URL settings name. */
    public static final int DEFAULT_PORT = 18917;

    private final HttpServer server;
    private final File framesDir;
    private final List<Submission> submissions = Collections.synchronizedList(new ArrayList<Submission>());

    /** One received form: the request path and its fields in the order sent. */
    public static class Submission {
        public final String path;
        public final Map<String, String> fields;

        Submission(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }
    }

    public StandInServer(int port, File framesDir) throws IOException {
        this.framesDir = framesDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/frame/flower/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveFramePage(exchange);
            }
        });
        server.createContext("/frames/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveFrameImage(exchange);
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receiveForm(exchange);
            }
        });
    }

    /** Starts on the port the app's settings name, serving stubs/frames of the working folder. */
    public static StandInServer startDefault() throws IOException {
        StandInServer standIn = new StandInServer(DEFAULT_PORT, new File("stubs/frames"));
        standIn.start();
        return standIn;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Submission> getSubmissions() {
        synchronized (submissions) {
            return new ArrayList<>(submissions);
        }
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private File[] frameFiles() {
        File[] files = framesDir.listFiles();
        List<File> pngs = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    pngs.add(file);
                }
            }
        }
        File[] sorted = pngs.toArray(new File[0]);
        Arrays.sort(sorted);
        return sorted;
    }

    private void serveFramePage(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"frames\"");
            send(exchange, 401, "application/json", "{\"detail\":\"Authentication credentials were not provided.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File[] frames = frameFiles();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : frames.length;
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = offset; i < Math.min(frames.length, offset + limit); i++) {
            String name = frames[i].getName();
            String url = baseUrl() + "frames/" + name;
            if (i > offset) {
                json.append(',');
            }
            json.append("{\"image_url\":\"").append(url)
                    .append("\",\"image_thumbnail_url\":\"").append(url)
                    .append("\",\"number_frame\":").append(name.substring(0, name.indexOf('-')))
                    .append('}');
        }
        json.append("]}");
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFrameImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/frames/".length());
        File file = new File(framesDir, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private void receiveForm(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith("/formResponse")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        submissions.add(new Submission(path, parseForm(body)));
        send(exchange, 200, "text/html; charset=utf-8", "<p>Your response has been recorded.</p>".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Runs the stand-in until the process ends. Arguments (both optional): the port, the folder of
     * frame PNGs.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File frames = new File(args.length > 1 ? args[1] : "stubs/frames");
        new StandInServer(port, frames).start();
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (frames from " + frames.getAbsolutePath() + ")");
    }
}
