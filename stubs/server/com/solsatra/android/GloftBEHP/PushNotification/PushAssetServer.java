// Stand-in for the servers RemoteImageManager talks to: the config server (datacenters, their urls), the locate
// service and the asset server (background setting name, images). HTTPS on loopback, ephemeral port, with the
// build's self-signed localhost key (system property test.keystore, PKCS12, password changeit). It answers only
// what a test gives it; anything else is 404.
package com.solsatra.android.GloftBEHP.PushNotification;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PushAssetServer implements AutoCloseable {
    private final String clientId;
    private final HttpsServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();

    public PushAssetServer(String clientId) throws Exception {
        this.clientId = clientId;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("test.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::answer);
        server.start();
    }

    /** "localhost:port": the config host setting, a locate answer or a stored asset host. */
    public String host() {
        return "localhost:" + server.getAddress().getPort();
    }

    /** The datacenter list (JSON object or array). */
    public void datacenters(String json) {
        put("/config/" + clientId + "/datacenters", bytes(json), null);
    }

    /** The urls of one datacenter (JSON object or array, holding "pandora"). */
    public void urls(String datacenter, String json) {
        put("/config/" + clientId + "/datacenters/" + datacenter + "/urls", bytes(json), null);
    }

    /** Answer of {pandora}/locate?service=asset when pandora is "https://" + host(). */
    public void locate(String assetHost) {
        put("/locate?service=asset", bytes(assetHost), null);
    }

    /** The background setting name; etag null sends no ETag header. */
    public void setting(String name, String etag) {
        put("/assets/" + clientId + "/custom_pn_setting", bytes(name), etag);
    }

    /** An image by name; etag null sends no ETag header. */
    public void image(String name, byte[] body, String etag) {
        put("/assets/" + clientId + "/" + name, body, etag);
    }

    public void image(String name, Path file, String etag) throws IOException {
        image(name, Files.readAllBytes(file), etag);
    }

    private void put(String pathAndQuery, byte[] body, String etag) {
        answers.put(pathAndQuery, new Object[] { body, etag });
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Object[] found = answers.get(exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        byte[] body = found == null ? new byte[0] : (byte[]) found[0];
        if (found != null && found[1] != null) {
            exchange.getResponseHeaders().set("ETag", (String) found[1]);
        }
        exchange.sendResponseHeaders(found == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
