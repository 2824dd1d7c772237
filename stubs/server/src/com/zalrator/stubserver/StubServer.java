/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * A small HTTP server on 127.0.0.1. With the app's setting "municipium.server" pointing at it,
 * every URL "https://HOST/rest" that the app builds arrives here as "/HOST/rest"; the routes in
 * apis() answer on host, method and path from the data in stubs/server/data.json.
 */
package com.zalrator.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    /** System property naming the data file; without it, DEFAULT_DATA under the working directory. */
    public static final String DATA_PROPERTY = "stubserver.data";
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final List<Api> apis;

    /**
     * Every group of routes, asked in this order for each call; the first that answers it wins.
     * A new group of routes is added here.
     */
    private static List<Api> apis(Store store) {
        return List.of(
                new FileApi(),
                new MainApi(store),
                new CivilDefenceApi(store),
                new WasteApi(store),
                new IssuesApi(store),
                new SurveysApi(store),
                new ServicesCatalogueApi(store),
                new BookingsApi(store),
                new AccountsApi(store),
                new FinesApi(store),
                new EcoattiviApi(store),
                new MmcApi(store),
                new MetricsApi(store));
    }

    private StubServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.apis = apis(store);
    }

    /**
     * Starts a server on 127.0.0.1 at the port (0 for any free one) with its data loaded.
     */
    public static StubServer start(int port) {
        HttpServer server = null;
        ExecutorService executor = null;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            executor = Executors.newFixedThreadPool(8);
            server.setExecutor(executor);
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            Path data = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)).toAbsolutePath();
            StubServer stub = new StubServer(server, executor, Store.load(data, url));
            server.createContext("/", stub::handle);
            server.start();
            return stub;
        } catch (IOException e) {
            if (server != null) {
                server.stop(0);
            }
            if (executor != null) {
                executor.shutdownNow();
            }
            throw new UncheckedIOException(e);
        }
    }

    /**
     * "http://127.0.0.1:PORT", the value for the app's "municipium.server" setting.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The in-memory data, for tests that want to look at what the app wrote.
     */
    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange exchange) {
        try {
            Call call = new Call(exchange);
            // One call at a time reaches the routes, so they share the data without locks of
            // their own.
            synchronized (store) {
                for (Api api : apis) {
                    if (api.serve(call)) {
                        break;
                    }
                }
            }
            if (!call.answered()) {
                call.error(404, "No route for " + call.method() + " /" + call.host() + call.path());
            }
        } catch (Exception e) {
            try {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                byte[] body = ("{\"status\":500,\"error\":\"" + String.valueOf(e).replace("\\", "\\\\")
                        .replace("\"", "'") + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
            } catch (IOException | RuntimeException ignored) {
                // The answer was already begun or the client has gone.
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Starts the server on the port given (default 8089), prints its URL and runs until the
     * process is ended.
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.url());
        Thread.currentThread().join();
    }
}
