/*
 * Wraps an OkHttp WebSocket that the constructor opens at once, forwards every WebSocket call to
 * it, and re-posts each inner callback onto the main looper. Each posted callback passes this
 * wrapper, not the inner socket, to the current listener, so a listener can compare the socket
 * argument with the connection it created. The state is written only inside those posted
 * runnables, so it changes on the main thread in event order. setListener redirects every callback
 * that has not yet run, including ones already queued.
 */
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
public class ServerConnection implements WebSocket {

    /**
     * Starts as CtabwA0_ledream. onOpen sets OPEN, onClosed sets mzUojVj_ledream and onFailure
     * sets NMNNKHr_ledream; onClosing leaves the state unchanged.
     */
    public enum State {
        /** connecting */
        CtabwA0_ledream,
        /** open */
        OPEN,
        /** closed */
        mzUojVj_ledream,
        /** failed */
        NMNNKHr_ledream
    }

    /**
     * Static, so all connections share one OkHttp client with its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Moves every listener call onto the main thread, whichever OkHttp thread delivered the event.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final WebSocket socket;
    /**
     * Volatile because setListener may run on a different thread from the posted runnables that
     * read this field.
     */
    private volatile WebSocketListener listener;
    private volatile State state = State.CtabwA0_ledream;

    public ServerConnection(String url, WebSocketListener listener) {
        this.url = url;
        this.listener = listener;
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, final Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = State.OPEN;
                        // The state is set before the listener runs, so getState already reports
                        // OPEN inside onOpen.
                        ServerConnection.this.listener.onOpen(ServerConnection.this, response);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ServerConnection.this.listener.onMessage(ServerConnection.this, text);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final ByteString bytes) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ServerConnection.this.listener.onMessage(ServerConnection.this, bytes);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, final int code, final String reason) {
                // Answers the peer's close frame at once with code 1000 on the OkHttp thread, so
                // the closing handshake can finish and onClosed can follow.
                webSocket.close(1000, null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ServerConnection.this.listener.onClosing(ServerConnection.this, code, reason);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, final int code, final String reason) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The state is set before the listener call, so the listener sees the
                        // final state through getState.
                        state = State.mzUojVj_ledream;
                        ServerConnection.this.listener.onClosed(ServerConnection.this, code, reason);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure can arrive after onOpen, and then the state moves from OPEN to
                        // NMNNKHr_ledream.
                        state = State.NMNNKHr_ledream;
                        ServerConnection.this.listener.onFailure(ServerConnection.this, t, response);
                    }
                });
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public State getState() {
        return state;
    }

    /** Hands the connection's later events to another listener. */
    public void setListener(WebSocketListener listener) {
        // Takes effect for callbacks already posted but not yet run, because each runnable reads
        // this field only when it executes.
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
        // Neither close nor cancel changes the state directly; the state changes only when the
        // resulting onClosed or onFailure runnable runs on the main thread.
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        socket.cancel();
    }
}
