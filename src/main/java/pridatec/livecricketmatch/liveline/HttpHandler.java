/*
 * Fetches a URL with a GET request and returns the body decoded as UTF-8; DetailActivity's
 * background task uses it. Any exception, including the IOException that getInputStream throws for
 * an error status such as 404, is logged and turned into null.
 */
package pridatec.livecricketmatch.liveline;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * GETs the URL and returns the whole body as text, or null on any failure.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads chunks of up to 4096 bytes until read returns -1.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The whole body is decoded at once, so a multi-byte character split across two
                // chunks still decodes correctly.
                return out.toString("UTF-8");
            } finally {
                // Runs even when reading fails, so the connection is released before the outer
                // catch returns null.
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }
}
