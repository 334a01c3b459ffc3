/*
 * Stand-in, not part of the app: one local HTTP server on 127.0.0.1 that takes the place of the
 * outside hosts the app calls (the diary SOAP server, the weather web service). It sets the JVM's
 * http.proxyHost/http.proxyPort, so every plain-HTTP request the app makes, whatever host its code
 * names, goes to this server and never to the real host; each request is handed to the handler
 * registered for the host that the request names.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInHttp {

    private static final Map<String, HttpHandler> HOSTS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StandInHttp() {
    }

    /** Serves the requests for {@code host} (the host name or address the app's code names). */
    public static synchronized void register(String host, HttpHandler handler) throws IOException {
        start();
        HOSTS.put(host, handler);
    }

    /** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInHttp::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
        }
        HttpHandler handler = host == null ? null : HOSTS.get(host);
        if (handler == null) {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        handler.handle(exchange);
    }
}
