package com.stub.server;

import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server (agreements, update config, feedback) and the speed test's
 * download: a small HTTP server on 127.0.0.1 at a free port, serving the data files under
 * stubs/server/. start() sets the system property app.server.url to its base URL.
 * Routes: GET api/agreement, POST api/update, POST api/feedback, GET pages/NAME.html,
 * GET speed/download (8 MB), GET speed/ping.
 */
public class StubServer {
    private static final int DOWNLOAD_BYTES = 8 * 1024 * 1024;
    private static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    private static String baseUrl;

    /** Starts the server once and returns its base URL, "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the server's own thread is a daemon too and
            // never keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.server.url", baseUrl);
        return baseUrl;
    }

    /** The bodies (FeedbackRequest JSON) posted to api/feedback, oldest first. */
    public static List<String> feedback() {
        synchronized (FEEDBACK) {
            return new ArrayList<>(FEEDBACK);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        try {
            if (path.equals("/api/agreement")) {
                send(exchange, 200, "application/json", data("agreement.json").replace("{base}", baseUrl));
            } else if (path.equals("/api/update")) {
                String version = new JsonPrimitive(data("version.json").replace("{base}", baseUrl)).toString();
                send(exchange, 200, "application/json", "{\"code\":200,\"data\":{\"configValue\":" + version + ",\"status\":1}}");
            } else if (path.equals("/api/feedback")) {
                FEEDBACK.add(body);
                send(exchange, 200, "application/json", "{\"code\":200}");
            } else if (path.startsWith("/pages/") && !path.contains("..")) {
                send(exchange, 200, "text/html; charset=utf-8", data(path.substring(1)));
            } else if (path.equals("/speed/ping")) {
                send(exchange, 200, "text/plain", "ok");
            } else if (path.equals("/speed/download")) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, DOWNLOAD_BYTES);
                try (OutputStream out = exchange.getResponseBody()) {
                    byte[] chunk = new byte[64 * 1024];
                    for (int sent = 0; sent < DOWNLOAD_BYTES; sent += chunk.length) {
                        out.write(chunk);
                    }
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (IOException e) {
            // The client went away, or a data file is missing.
            exchange.close();
        }
    }

    /** A data file under stubs/server/, found from the working directory upwards, else on the classpath. */
    private static String data(String name) throws IOException {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/server/" + name);
            if (file.isFile()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        InputStream in = StubServer.class.getResourceAsStream("/server/" + name);
        if (in == null) {
            throw new IOException("No data file " + name);
        }
        return read(in);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
