/*
 * Downloads a URL's body over HTTP and parses it as one JSON object. Every failure collapses to
 * null, so callers must treat null as "no data".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonFetcher {

    /**
     * Returns the JSON object that a plain GET of the url answers, or null on any I/O or parse
     * failure.
     */
    public JSONObject fetch(String url) {
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it also ends in
            // null.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // For HTTP error statuses getInputStream throws an IOException, so those responses
            // also give null rather than an error body.
            try (InputStream in = connection.getInputStream()) {
                // The whole body is buffered before decoding, so a multi-byte UTF-8 character
                // split across two 4096-byte reads is still decoded whole.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                // A body that isn't a JSON object, such as a top-level array, throws JSONException
                // and gives null.
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                // Runs after the stream is closed and on the return path as well as on failure, so
                // the connection is always released.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
