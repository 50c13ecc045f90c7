/*
 * Performs one blocking HTTP request with HttpURLConnection and returns the whole response body as
 * a UTF-8 string. execute sets the verb from the HttpMethod name and writes the form entity for
 * POST and PUT. It then reads the input stream to its end in 4096-byte chunks and always
 * disconnects in finally.
 */
package balloon.bird.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Sends a form to a URL with the given verb and returns the reply body.
 */
public class RestClient {

    private static RestClient instance;

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * The form goes out as the body of POST and PUT; GET and DELETE send none.
     */
    public String execute(String url, UrlEncodedFormEntity entity, HttpMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                connection.setDoOutput(true);
                // entity must be non-null for POST and PUT. For GET and DELETE it is never read
                // and may be null.
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            // getInputStream throws an IOException for error statuses such as 404 or 500, so
            // execute returns only the bodies of successful responses.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
