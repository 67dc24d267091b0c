/*
 * Static helpers that send HTTP requests through OkHttp. The two blocking calls (GET and POST)
 * return the body text or null. The two enqueuing calls hand the result to the supplied Callback
 * on OkHttp's background thread. Each call builds its own OkHttpClient, and the class keeps no
 * state between calls.
 */
package LormeTix;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public class RequestHelper {
    // Blocking GET; returns the response body, or null on failure.
    public static String get(String url) {
        // A fresh client per call means nothing, such as a connection pool or dispatcher, is
        // shared between helper calls.
        OkHttpClient client = new OkHttpClient();
        String resString = null;
        Request request = new Request.Builder()
                .url(url)
                .build();

        // try-with-resources closes the response once the body is read; any exception from
        // execute() or string() is printed and leaves resString null.
        try (Response response = client.newCall(request).execute()) {
            resString = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resString;
    }

    // Asynchronous GET delivered to the given callback.
    public static void enqueue(String url, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Returns at once; success or failure arrives later through callback.onResponse or
        // onFailure on OkHttp's worker thread.
        client.newCall(request).enqueue(callback);
    }

    // Blocking POST of the given body; returns the response body, or null on failure.
    public static String postWithKey(String url, String key1) {
        OkHttpClient client = new OkHttpClient();
        // The media type text comes from talnoTor; MediaType.parse returns null for text it cannot
        // parse, and key1 is then sent as UTF-8 with no Content-Type.
        String key2 = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        MediaType key = MediaType.parse(key2);
        RequestBody requestBody = RequestBody.create(key, key1);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            // A non-2xx status closes the response and raises an IOException, so it lands in the
            // same catch and the method returns null.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + response);
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Asynchronous POST with an empty multipart body.
    public static void send(String url, Callback callback) {
        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

        OkHttpClient client = new OkHttpClient();

        MediaType.parse(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        // The multipart body holds a single zero-byte part and uses the builder's default
        // multipart type.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addPart(RequestBody.create(new byte[0])).build();

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        // Only exceptions thrown while enqueuing are caught here; network errors reach
        // callback.onFailure instead.
        try {
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
