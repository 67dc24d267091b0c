package net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import brasaRex.SpUtils;
import callback.ResponseCallback;
import core.AppContext;
import http.HttpResult;
import miviNor.EventDispatcher;
import miviNor.EventType;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the legacy order API: posts a body as JSON to the base URL + path, off the main thread. The reply
 * reaches the callback and then the event bus ({@link EventType#HTTP_RESPONSE}), on the main thread.
 * The base URL is the preference {@link #KEY_BASE_URL} (none by default: then nothing is sent).
 */
public class ApiClient {
    public static final String KEY_BASE_URL = "legacy_order_api_url";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static ApiClient instance;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Created lazily without a lock, so the first call should not race another thread.
     */
    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    /**
     * @return false when the request could not be sent (no base URL set, or not a valid URL)
     */
    public boolean post(final String path, Object body, final ResponseCallback callback) {
        // Read on every post, so a changed preference applies to the next request.
        String baseUrl = SpUtils.getByKey(AppContext.getContext(), KEY_BASE_URL, "");
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Request request;
        // A malformed URL makes the OkHttp builder throw IllegalArgumentException; it is reported
        // as not sent instead of reaching the caller.
        try {
            String json = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().toJson(body);
            request = new Request.Builder().url(baseUrl + path).post(RequestBody.create(json, JSON)).build();
        } catch (IllegalArgumentException e) {
            return false;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure reaches the callback like an empty answer: a result with a
                // null body.
                deliver(path, null, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String text = null;
                try {
                    // A non-success status also counts as no answer; the body is read only on
                    // success.
                    text = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    // the body broke off: delivered as no answer
                }
                // Closed on every path, including a failed read, so the connection is released.
                response.close();
                deliver(path, text, callback);
            }
        });
        return true;
    }

    private void deliver(final String path, final String body, final ResponseCallback callback) {
        // OkHttp calls back on its own threads; posting here runs the callback and the event on
        // the main thread, callback first.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                HttpResult result = new HttpResult(path, body);
                if (callback != null) {
                    callback.onResponse(result);
                }
                // Only real answers reach the event bus; failures go to the callback alone.
                if (body != null) {
                    EventDispatcher.getInstance().dispatch(EventType.HTTP_RESPONSE, result);
                }
            }
        });
    }
}
