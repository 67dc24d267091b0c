/*
 * Receives the HttpResult of an HTTP call once the call finishes.
 */
package callback;

import http.HttpResult;

public interface ResponseCallback {
    void onResponse(HttpResult result);
}
