// Replacement for the servers the app calls, which can't be had here: cricapi.com over http on
// 127.0.0.1:80 and raw.githubusercontent.com over https on 127.0.0.1:443 (stubs/hosts points the
// names here; stubs/keystore.p12 holds the certificate). Serves the files of a data folder by
// request path; a unique_id query value picks the file of that name below the path; 404 otherwise.
package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements AutoCloseable {
    private final HttpServer http;
    private final HttpsServer https;

    public StubServer(Path root) throws Exception {
        HttpHandler files = exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                // Only unique_id changes which file is served, and every other parameter is
                // ignored. substring(10) drops the 10 characters of "unique_id=", so
                // "unique_id=1001" serves the file 1001 inside the requested path.
                if (pair.startsWith("unique_id=")) file = file.resolve(pair.substring(10));
            }
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        };
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", files);
        https.createContext("/", files);
        http.start();
        https.start();
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
    }
}
