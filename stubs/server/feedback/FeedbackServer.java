// Stands in for the program's feedback server (outside code): a small local HTTP server that
// stores the "content" of each feedback form it receives and answers {"state":true}.
package server.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackServer {
    public static final String PATH = "/feedback";

    private final HttpServer server;
    private final String storeFile;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Binds to the loopback address; port 0 takes a free port. Each feedback received is kept in
     * memory and, when storeFile is given, appended to that file as one line.
     */
    public FeedbackServer(int port, String storeFile) throws IOException {
        this.storeFile = storeFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public FeedbackServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address the program's server-address setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String content = formField(read(exchange.getRequestBody()), "content");
        boolean stored = "POST".equals(exchange.getRequestMethod()) && !content.isEmpty();
        if (stored) {
            received.add(content);
            if (storeFile != null) {
                try (OutputStream out = new FileOutputStream(storeFile, true)) {
                    out.write((content.replace('\n', ' ') + "\n").getBytes("UTF-8"));
                }
            }
        }
        byte[] answer = (stored ? "{\"state\":true}" : "{\"state\":false,\"error\":\"empty feedback\"}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(stored ? 200 : 400, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim();
            }
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** Runs the server on its own: FeedbackServer [port [store file]]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        FeedbackServer server = new FeedbackServer(port, args.length > 1 ? args[1] : null).start();
        System.out.println("Feedback server at " + server.baseUrl());
    }
}
