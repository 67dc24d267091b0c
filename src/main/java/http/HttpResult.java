package http;

/**
 * The reply of an HTTP call: the path it was sent to and the body that came back (null when none came back).
 */
public class HttpResult {
    public String path;

    public String body;

    public HttpResult(String path, String body) {
        this.path = path;
        this.body = body;
    }
}
