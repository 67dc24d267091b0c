package norvaRel;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * One WebSocket connection to a server url, opened on creation. Its events reach the listener on the main thread,
 * with this object as the socket, so the loaders can tell their connections apart and hand the winner on.
 */
public class CzFeVC8_ledream_2 implements WebSocket {

    public enum KT3otBG_ledream_2 {
        /** connecting */
        CtabwA0_ledream,
        /** open */
        OPEN,
        /** closed */
        mzUojVj_ledream,
        /** failed */
        NMNNKHr_ledream
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final WebSocket socket;
    private volatile WebSocketListener listener;
    private volatile KT3otBG_ledream_2 state = KT3otBG_ledream_2.CtabwA0_ledream;

    public CzFeVC8_ledream_2(String url, WebSocketListener listener) {
        this.url = url;
        this.listener = listener;
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, final Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = KT3otBG_ledream_2.OPEN;
                        CzFeVC8_ledream_2.this.listener.onOpen(CzFeVC8_ledream_2.this, response);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CzFeVC8_ledream_2.this.listener.onMessage(CzFeVC8_ledream_2.this, text);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final ByteString bytes) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CzFeVC8_ledream_2.this.listener.onMessage(CzFeVC8_ledream_2.this, bytes);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, final int code, final String reason) {
                webSocket.close(1000, null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CzFeVC8_ledream_2.this.listener.onClosing(CzFeVC8_ledream_2.this, code, reason);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, final int code, final String reason) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = KT3otBG_ledream_2.mzUojVj_ledream;
                        CzFeVC8_ledream_2.this.listener.onClosed(CzFeVC8_ledream_2.this, code, reason);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = KT3otBG_ledream_2.NMNNKHr_ledream;
                        CzFeVC8_ledream_2.this.listener.onFailure(CzFeVC8_ledream_2.this, t, response);
                    }
                });
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public KT3otBG_ledream_2 aOrYcbR_ledream() {
        return state;
    }

    /** Hands the connection's later events to another listener. */
    public void KT3otBG_ledream(WebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket.queueSize();
    }

    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        socket.cancel();
    }
}
