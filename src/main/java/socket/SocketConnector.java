/*
 * Owns the single active WebSocket to the server and relays its lifecycle to SocketManager.
 * connect builds the candidate URL list once, cancels any previous socket, and asks SourceManager
 * to open one. On success, the returned ServerConnection becomes the current connection, with this
 * object as its listener. Every overridden callback ignores sockets other than the current
 * connection, so events from a cancelled socket are dropped. Send methods write to the current
 * connection and return false when there is none. Closing or failure clears the connection,
 * notifies SocketManager and dispatches an EventDispatcher event.
 */
package socket;

import okio.ByteString;

import request.HandshakeRequest;
import request.LoginRequest;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.appsflyer.DebugLog;
import com.appsflyer.VXUt3F9_ledream_2;
import core.AppContext;
import com.appsflyer.zGzsC33_ledream_2;

import core.UidCache;

import norvaRel.ServerConnection;
import norvaRel.SourceManager;

import miviNor.EventDispatcher;
import miviNor.EventType;

import protocol.Message;

import sdk.AnalyticsManager;

import strings.StringCipher;

import core.AppUtils;
import VelbeVan.DeviceUtils;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Socket connector
 */
public class SocketConnector extends WebSocketListener {
    private static SocketConnector instance;
    /**
     * Candidate URLs, built on the first connect and reused afterwards.
     */
    String[] urls;
    private ServerConnection connection;
    /**
     * URL of the last connection that opened successfully; empty until one does.
     */
    private String url = "";
    private boolean hasErrorMessage = false;
    /**
     * Set by setError and cleared on a successful open. It is resolveUrl's second choice.
     */
    private String errorMessage = null;
    private static String TAG = StringCipher.decrypt(new byte[]{}, "");

    public String getUrl() {
        return url;
    }

    /**
     * Singleton
     */
    public static SocketConnector getInstance() {
        if (instance == null) {
            instance = new SocketConnector();
        }

        return instance;
    }

    public void init() {
        SocketManager.getInstance().init();
    }

    /**
     * 解析出最终的 server：先用配置的 server，其次 errorMessage，最后用默认地址
     */
    private String resolveUrl() {
        // A non-empty cached value that fails extractUrl yields an empty string; it does not fall
        // through to errorMessage or the default.
        String server = UidCache.getUid();

        String url = "";
        if (!TextUtils.isEmpty(server)) {
            String extracted = extractUrl(server);

            Log.v(TAG, StringCipher.decrypt(new byte[]{}, "") + extracted);
            url = extracted;

        } else if (errorMessage != null) {
            url = errorMessage;

            Log.v(TAG, StringCipher.decrypt(new byte[]{}, "") + url);
        } else {
            url = DeviceUtils.getCachedHashSuffix();
            Log.v(TAG, StringCipher.decrypt(new byte[]{}, "") + url);
        }

        return url;
    }

    /**
     * If it's not valid, then return empty String.
     */
    private String extractUrl(String urlInput) {
        // Returns empty for empty input, input without the separator, a single part, or a last
        // part that fails isValidHexSuffix. String.split treats the separator as a regular
        // expression and drops trailing empty parts, so a trailing separator makes the previous
        // part the last one.
        String urlTemp = "";
        String urlIlegal = "";
        if (TextUtils.isEmpty(urlInput)) {
            return urlIlegal;
        }

        //多条url时，选择最后一个url
        if (!TextUtils.isEmpty(urlInput) && urlInput.contains(StringCipher.decrypt(new byte[]{}, ""))) {
            String[] urlList = urlInput.split(StringCipher.decrypt(new byte[]{}, ""));
            if (urlList.length > 1) {
                urlTemp = urlList[urlList.length - 1];
                if (DeviceUtils.isValidHexSuffix(urlTemp)) {
                    return urlTemp;
                }
            }
        }

        return urlIlegal;
    }

    /**
     * connect to server
     */
    public void connect() {
        // 判断是否为debug包，选择对应的地址后缀
        if (urls == null) {
            // Each entry is the matching base string, plus a debug or release suffix, plus a fixed
            // tail.
            urls = new String[VXUt3F9_ledream_2.k8sQEKe_ledream.length];
            String suffix = AppUtils.isDebug(AppContext.getContext())
                    ? StringCipher.decrypt(new byte[]{}, "")
                    : StringCipher.decrypt(new byte[]{}, "");
            for (int i = 0; i < urls.length; i++) {
                urls[i] = VXUt3F9_ledream_2.k8sQEKe_ledream[i] + suffix
                        + StringCipher.decrypt(new byte[]{}, "");
                DebugLog.d(TAG, urls[i]);
            }
        }
        // 主要是为了断开连接
        WebSocket connection2close = connection;
        // The field is nulled before cancel, so callbacks from the cancelled socket fail the
        // connection != ws check.
        connection = null;
        if (connection2close != null) {
            connection2close.cancel();
        }
        // 创建链接

        AnalyticsManager.getInstance().recordResume();

        SourceManager.getInstance().load(urls, new SourceManager.Listener() {

            @Override
            public void onSuccess(ServerConnection ws, Response response) {
                Log.v(StringCipher.decrypt(new byte[]{}, ""),
                        StringCipher.decrypt(new byte[]{}, ""));
                AnalyticsManager.getInstance().reportPageDuration();
                hasErrorMessage = false;
                errorMessage = null;
                url = ws.getUrl();
                connection = ws;
                ws.setListener(SocketConnector.this);
                // onOpen is called directly; it passes its identity check because connection was
                // just set to ws.
                onOpen(ws, response);
            }

            @Override
            public void onFailure() {
                // A null socket passes the identity check only while connection is still null,
                // which connect set above. SocketManager then sees code 0 with an empty reason,
                // and CONNECTION_CLOSED is dispatched.
                SocketConnector.this.onClosed(null, 0, "");
            }
        });
    }

    /**
     * Sends a text message if there is a connection.
     */
    boolean send(String text) {
        if (connection == null) {
            return false;
        }

        return connection.send(text);
    }

    /**
     * Sends a message as JSON; other messages than handshake and login requests
     * are only sent while connected.
     */
    public boolean sendMessage(Message message) {
        // Handshake and login requests are sent whatever the connected state; anything else is
        // dropped with false until SocketManager reports a connection.
        if (message instanceof HandshakeRequest || message instanceof LoginRequest || SocketManager.getInstance().isConnected()) {
            String text = zGzsC33_ledream_2.KRk3rzq_ledream().toJson(message);
            return send(text);
        }

        return false;
    }

    /**
     * send binary data
     */
    public boolean sendBinary(byte[] data) {
        // Any exception while wrapping or sending is swallowed and reported as false.
        try {
            if (connection == null) {
                return false;
            }

            ByteString bytes = ByteString.of(data);
            if (connection.send(bytes)) {
                return true;
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Server state become connected.
     */
    @Override
    public void onOpen(WebSocket ws, Response response) {
        if (connection != ws) {
            return;
        }

        DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, ""));

		SocketManager.getInstance().onConnected();
    }

    /**
     * message from server
     */
    @Override
    public void onMessage(WebSocket ws, ByteString msg) {
        if (connection != ws) {
            return;
        }

		// Only binary frames arrive here; they are forwarded unchanged.
		SocketManager.getInstance().onMessage(msg);
    }

    /**
     * server close the message flow
     */
    @Override
    public void onClosing(WebSocket ws, int _code, String _reason) {
        if (connection != ws) {
            return;
        }

        // Only logs; the connection stays set until onClosed or onFailure runs.
        DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
    }

    /**
     * Server state become none connected.
     */
    @Override
    public void onClosed(WebSocket ws, int _code, String _reason) {
        if (connection != ws) {
            return;
        }
		// The connection is cleared before notifying, so any send made by listeners returns false.
		onClosed();

        DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, ""));

		SocketManager.getInstance().onDisconnected(_code, _reason);

		EventDispatcher.getInstance().dispatch(EventType.CONNECTION_CLOSED, null);
    }

    private void onClosed() {
        connection = null;
    }

    /**
     * connect failed with issue
     */
    @Override
    public void onFailure(WebSocket ws, Throwable t, @Nullable Response response) {
        if (connection != ws) {
            return;
        }

        onClosed();

        DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
		// SocketManager receives a fixed reason string rather than the Throwable's message.
		// CONNECTION_FAILED is dispatched instead of CONNECTION_CLOSED.
		SocketManager.getInstance().onConnectFailed(StringCipher.decrypt(new byte[]{}, ""));
		EventDispatcher.getInstance().dispatch(EventType.CONNECTION_FAILED, null);
    }

    public void setError(String errorMessage) {
        // The stored value becomes resolveUrl's fallback until the next successful open clears it.
        hasErrorMessage = true;
        this.errorMessage = errorMessage;
    }

}
