// Stand-in for the Pomelo WebSocket client (ol3Kd6h_ledream.LannoRex_2), written from its callers on Java-WebSocket; the server url is the app's preference "push_url".
package ol3Kd6h_ledream;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import btKGkXi_ledream.Qs5430F_ledream_2;
import ccDNjfr_ledream.KT3otBG_ledream_2.KT3otBG_ledream_3;

import static ccDNjfr_ledream.KT3otBG_ledream_2.*;

/**
 * Connects to the Pomelo server, shakes hands (then acknowledges and sends heartbeats at the server's interval),
 * delivers pushes to the handlers of their route and responses to the handler of their request, and reports kicks
 * and errors. Handlers run on the main thread.
 */
public class LannoRex_2 {
    /** The preference that holds the push server's url. */
    public static final String KEY_PUSH_URL = "push_url";
    private static final String TAG = "Pomelo";
    private static final String HANDSHAKE = "{\"sys\":{\"type\":\"java-websocket\",\"version\":\"0.0.1\"},\"user\":{}}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<btKGkXi_ledream.LannoRex_2>> routes = new HashMap<>();
    private final Map<Integer, btKGkXi_ledream.LannoRex_2> requests = new HashMap<>();
    private KT3otBG_ledream_2 onHandshake;
    private Qs5430F_ledream_2 onError;
    private WebSocketClient socket;
    private volatile boolean ready;
    private boolean verbose;
    private long heartbeatMs;
    private int nextId = 1;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // This stub only sends heartbeats and never checks that the server's heartbeats keep
            // arriving, whereas Pomelo clients treat a missing server heartbeat as a timeout and
            // disconnect.
            if (ready && socket.isOpen()) {
                socket.send(encodePackage(PKG_HEARTBEAT, (byte[]) null));
                handler.postDelayed(this, heartbeatMs);
            }
        }
    };

    public void setVerboseLogging(boolean verbose) {
        this.verbose = verbose;
    }

    /** The handshake handler. */
    public void KT3otBG_ledream(KT3otBG_ledream_2 onHandshake) {
        this.onHandshake = onHandshake;
    }

    /** The kick and error handler. */
    public void KT3otBG_ledream(Qs5430F_ledream_2 onError) {
        this.onError = onError;
    }

    /** Adds a handler of the pushes on a route. */
    public synchronized void KT3otBG_ledream(String route, btKGkXi_ledream.LannoRex_2 onPush) {
        List<btKGkXi_ledream.LannoRex_2> list = routes.get(route);
        if (list == null) {
            list = new ArrayList<>();
            routes.put(route, list);
        }
        list.add(onPush);
    }

    /** Connects to the url of the preference {@link #KEY_PUSH_URL}. */
    public void N5HVyqf_ledream() {
        String url = brasaRex.SpUtils.getByKey(core.AppContext.getContext(), KEY_PUSH_URL, "");
        try {
            socket = new WebSocketClient(new URI(url)) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    log("open " + url);
                    send(encodePackage(PKG_HANDSHAKE, HANDSHAKE));
                }

                @Override
                public void onMessage(String message) {
                }

                @Override
                public void onMessage(ByteBuffer bytes) {
                    byte[] frame = new byte[bytes.remaining()];
                    bytes.get(frame);
                    for (Frame p : decodePackages(frame)) {
                        onPackage(p);
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    log("closed " + code + " " + reason);
                    ready = false;
                }

                @Override
                public void onError(Exception ex) {
                    error(String.valueOf(ex));
                }
            };
            socket.connect();
        } catch (Exception e) {
            error(String.valueOf(e));
        }
    }

    /** Sends a request; the response reaches the handler. False when the channel is not ready. */
    public synchronized boolean talnoTor(String route, String json, btKGkXi_ledream.LannoRex_2 onResponse) {
        if (!ready || !socket.isOpen()) {
            return false;
        }
        int id = nextId++;
        requests.put(id, onResponse);
        socket.send(encodePackage(PKG_DATA, encodeMessage(id, MSG_REQUEST, route, json)));
        return true;
    }

    /** Sends raw bytes. */
    public void talnoTor(ByteBuffer bytes) {
        if (socket != null && socket.isOpen()) {
            socket.send(bytes);
        }
    }

    /** Sends a text frame. */
    public void pM2nHqh_ledream(String text) {
        if (socket != null && socket.isOpen()) {
            socket.send(text);
        }
    }

    /** Closes the connection with a code and a reason. */
    public void CzFeVC8_ledream(int code, String reason) {
        if (socket != null) {
            socket.close(code, reason);
        }
    }

    /** Closes the connection and forgets every handler. */
    public synchronized void recycle() {
        ready = false;
        handler.removeCallbacks(heartbeat);
        routes.clear();
        requests.clear();
        onHandshake = null;
        onError = null;
        if (socket != null) {
            socket.close();
        }
    }

    private void onPackage(Frame p) {
        String body = new String(p.body, java.nio.charset.StandardCharsets.UTF_8);
        log("package " + p.type + " " + body);
        switch (p.type) {
            case PKG_HANDSHAKE:
                onHandshakeAnswer(body);
                break;
            case PKG_DATA:
                onData(decodeMessage(p.body));
                break;
            case PKG_KICK:
                error(body);
                break;
            default:
                break;
        }
    }

    private void onHandshakeAnswer(String body) {
        final JSONObject answer;
        try {
            answer = new JSONObject(body);
        } catch (JSONException e) {
            error(body);
            return;
        }
        if (answer.optInt("code") != 200) {
            error(body);
            return;
        }
        socket.send(encodePackage(PKG_HANDSHAKE_ACK, (byte[]) null));
        // Only the heartbeat interval is read from the answer: this stub ignores the route
        // dictionary and protobuf definitions that a Pomelo handshake answer can carry, so it
        // handles only uncompressed routes and plain JSON bodies.
        JSONObject sys = answer.optJSONObject("sys");
        heartbeatMs = 1000L * (sys == null ? 0 : sys.optInt("heartbeat"));
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (heartbeatMs > 0) {
                    handler.postDelayed(heartbeat, heartbeatMs);
                }
                if (onHandshake != null) {
                    onHandshake.KT3otBG_ledream(LannoRex_2.this, answer);
                }
            }
        });
    }

    private synchronized void onData(final KT3otBG_ledream_3 m) {
        final List<btKGkXi_ledream.LannoRex_2> targets = new ArrayList<>();
        if (m.type == MSG_RESPONSE) {
            btKGkXi_ledream.LannoRex_2 h = requests.remove(m.id);
            if (h != null) {
                targets.add(h);
            }
        } else if (routes.containsKey(m.route)) {
            targets.addAll(routes.get(m.route));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (btKGkXi_ledream.LannoRex_2 h : targets) {
                    h.KT3otBG_ledream(m);
                }
            }
        });
    }

    private void error(final String message) {
        log("error " + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onError != null) {
                    onError.mHb1tVk_ledream(message);
                }
            }
        });
    }

    private void log(String text) {
        if (verbose) {
            Log.v(TAG, text);
        }
    }
}
