/*
 * Two helpers, post and get, return a response body as a string or null. post hands its work to
 * AppUtils.postRequest. get opens a connection without caching and with 5-second connect and read
 * timeouts. It reads the body of a 200 reply line by line. It returns null for any other status or
 * for an IOException. The connection is closed on every path.
 */
package network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import jalleVel.AppUtils;

/** Plain HTTP calls of the upload queues: the body of a 200 answer, or null. */
public class HttpHelper {

    public static String post(String url, String body) {
        return AppUtils.postRequest(url, body);
    }

    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setUseCaches(false);
            // Any status other than 200 gives null, even other 2xx codes, and the body is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // No charset is given, so the platform default decodes the body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line breaks, so the lines of a multi-line body are joined with
            // nothing between them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
