package socket;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;

import okio.ByteString;

import protocol.ClientEvents;
import protocol.Message;
import protocol.ServerEvents;
import protocol.SocketResponse;

import request.HandshakeRequest;
import request.LoginRequest;

import valviTro.ReconnectManager;
import valviTro.ResponseCodes;
import valviTro.SocketConnector;

/**
 * The game-server session. It connects through {@link SocketConnector} (the fastest of the hosts), sends the
 * handshake and then the login on the new socket, sends a heartbeat while logged in, sets the server clock from
 * the replies that carry the server time, and leaves the reconnects to {@link ReconnectManager}, delaying the next
 * one when the server answers the login with {@link ResponseCodes#RELOGIN_DELAY}. Every state change is dispatched
 * as SOCKET_STATE_CHANGED with the new {@link State}.
 */
public class SocketManager implements Listener {

    public enum State {
        /** logged in: ready */
        CONNECTED,
        DISCONNECTED,
        /** looking for a host */
        CONNECTING,
        /** socket open, handshake and login sent */
        LOGGING_IN
    }

    /** The server's answer to the handshake. */
    static final String HANDSHAKE_REPLY = "s2cHandshake";
    /** The fields of a reply's data: the server time (ms) and, with RELOGIN_DELAY, the delay (s). */
    static final String FIELD_TIME = "time";
    static final String FIELD_DELAY = "delay";
    /**
     * Time between heartbeats; the first one goes 30 s after login.
     */
    static final long HEARTBEAT_MS = 30 * 1000;

    private static SocketManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Changed only through setState, so every change is dispatched exactly once.
     */
    private State state = State.DISCONNECTED;

    /**
     * Created lazily without a lock, so the first call should not race another thread.
     */
    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * Starts the session: listens to the socket, starts the reconnect manager and connects.
     */
    public void init() {
        // The listeners are registered before connect, so the first connect's SOCKET_OPENED is
        // heard.
        EventDispatcher.getInstance().addListener(this, EventType.SOCKET_OPENED);
        EventDispatcher.getInstance().addListener(this, EventType.REQUEST_RESULT);
        EventDispatcher.getInstance().addListener(this, EventType.CONNECTION_CLOSED);
        EventDispatcher.getInstance().addListener(this, EventType.CONNECTION_FAILED);
        EventDispatcher.getInstance().addListener(this, EventType.APP_RESUMED);

        // The connector and the reconnect manager are set up before the first connect uses them.
        SocketConnector.getInstance().init();
        ReconnectManager.getInstance().init();
        connect();
    }

    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    public State getState() {
        return state;
    }

    /** Neither connected nor on the way. */
    public boolean shouldReconnect() {
        // CONNECTING and LOGGING_IN count as on the way, so a resume does not start a second
        // connect.
        return state == State.DISCONNECTED;
    }

    public void connect() {
        setState(State.CONNECTING);
        SocketConnector.getInstance().connect();
    }

    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case SOCKET_OPENED:
                onConnected();
                break;
            case REQUEST_RESULT:
                onResult((SocketResponse) data);
                break;
            case CONNECTION_CLOSED:
                // Close and failure both stop the heartbeat and end in DISCONNECTED.
                onDisconnected(0, null);
                break;
            case CONNECTION_FAILED:
                onConnectFailed(null);
                break;
            case APP_RESUMED:
                if (shouldReconnect()) {
                    ReconnectManager.getInstance().onResume();
                }
                break;
            default:
                break;
        }
    }

    /** The socket is open: log in. */
    public void onConnected() {
        setState(State.LOGGING_IN);
        // Only the handshake goes now. The login waits for HANDSHAKE_REPLY in onResult.
        SocketConnector.getInstance().sendMessage(new HandshakeRequest());
    }

    /** A binary frame carries the same JSON reply as a text frame. */
    public void onMessage(ByteString bytes) {
        String text = bytes.utf8();
        SocketResponse resp = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(text, SocketResponse.class);
        // Keeps the raw text, so listeners can parse the data into their own types.
        resp.extra = text;
        EventDispatcher.getInstance().dispatch(EventType.REQUEST_RESULT, resp);
    }

    public void onDisconnected(int code, String reason) {
        mHandler.removeCallbacks(heartbeat);
        setState(State.DISCONNECTED);
    }

    public void onConnectFailed(String reason) {
        onDisconnected(0, reason);
    }

    private void onResult(SocketResponse resp) {
        // Any reply whose data map has a numeric time sets the server clock, before the reply
        // itself is handled.
        Object time = field(resp.data, FIELD_TIME);
        if (time instanceof Number) {
            platform.TimeManager.getInstance().update(((Number) time).longValue());
        }

        if (HANDSHAKE_REPLY.equals(resp.msgName)) {
            SocketConnector.getInstance().sendMessage(new LoginRequest());
        } else if (ServerEvents.s2cRegLogin.equals(resp.msgName)) {
            if (ResponseCodes.RELOGIN_DELAY.equals(resp.type)) {
                Object delay = field(resp.data, FIELD_DELAY);
                // A missing or non-numeric delay is passed as 0.
                ReconnectManager.getInstance().delayConnect(delay instanceof Number ? ((Number) delay).intValue() : 0);
                // The delay is set before the state change is dispatched.
                onDisconnected(0, resp.type);
            } else {
                // Every login reply other than RELOGIN_DELAY counts as logged in.
                zGzsC33_ledream.Account.getInstance().setLoggedIn(true);
                setState(State.CONNECTED);
                // Removed first, so a repeated login reply does not start a second heartbeat
                // chain.
                mHandler.removeCallbacks(heartbeat);
                mHandler.postDelayed(heartbeat, HEARTBEAT_MS);
            }
        }
    }

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            Message<Object> echo = new Message<>();
            echo.type = ClientEvents.c2sEcho;
            // The chain stops when a send fails. The next login starts it again.
            if (SocketConnector.getInstance().sendMessage(echo)) {
                mHandler.postDelayed(this, HEARTBEAT_MS);
            }
        }
    };

    private static Object field(Object data, String name) {
        // Only map data holds fields. Anything else, including null, gives null.
        return data instanceof Map ? ((Map<?, ?>) data).get(name) : null;
    }

    private void setState(State newState) {
        // A repeated state is not dispatched again.
        if (state == newState) {
            return;
        }
        state = newState;
        EventDispatcher.getInstance().dispatch(EventType.SOCKET_STATE_CHANGED, newState);
    }
}
