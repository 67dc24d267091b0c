/*
 * Owns the single WebSocket connection to the server. connect builds a candidate URL list once and
 * rebuilds it after setOverrideUrl. It then cancels any current socket and passes the list to
 * SourceManager, whose successful ServerConnection becomes currentSocket with this object as its
 * listener. Every socket callback except onFailure ignores sockets other than currentSocket and
 * turns open, message, close and failure into EventDispatcher events. sendMessage lets handshake
 * and login requests through at any time, and other messages only once SocketManager reports a
 * connection.
 */
package valviTro;

import norvaRel.ServerConnection;

import request.LoginRequest;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.appsflyer.DebugLog;
import com.appsflyer.VXUt3F9_ledream_2;
import core.AppContext;

import core.UidCache;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketConnector extends WebSocketListener {
    private static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    private String url = "";
    /**
     * Set by setOverrideUrl to force the URL list to be rebuilt on the next connect. It is cleared
     * after a successful connection.
     */
    private boolean reconnectPending = false;
    String[] urls;
    /**
     * The only socket whose callbacks are honoured; null when none is open.
     */
    private ServerConnection currentSocket;
    private String overrideUrl = null;

    public String getUrl() {
        return url;
    }

    private static SocketConnector instance;

    public static SocketConnector getInstance() {
        if (instance == null)
            instance = new SocketConnector();
        return instance;
    }


    /**
     * Priority order: the address parsed from the cached uid when that uid is non-empty, else
     * overrideUrl, else the cached hash suffix. A non-empty uid that fails parsing yields an empty
     * address and does not fall through to the override.
     */
    private String resolveAddress() {
        String addr = UidCache.getUid();
        if (!TextUtils.isEmpty(addr)) {
            addr = parseAddress(addr);
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + addr);
        } else if (overrideUrl != null) {
            addr = overrideUrl;
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + addr);
        } else {
            addr = VelbeVan.DeviceUtils.getCachedHashSuffix();
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + addr);
        }

        return addr;
    }

    /**
     * Returns the last piece of a split only when the split yields at least two pieces and that
     * piece passes isValidHexSuffix; otherwise it returns an empty string.
     */
    private String parseAddress(String text) {
        String addr = "";
        if (TextUtils.isEmpty(text))
            return addr;
        String[] lines = null;
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                lines = text.split(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            }

            if (lines != null && lines.length > 1) {
                String tmp = lines[lines.length - 1];
                if (VelbeVan.DeviceUtils.isValidHexSuffix(tmp)) {
                    addr = tmp;
                }
            }
        }

        return addr;
    }


    public void connect() {
        // Dropping the cached list makes the new override address take effect in the rebuilt URLs.
        if (reconnectPending) {
            urls = null;
        }

        if (urls == null) {
            // One URL per base entry, each given the debug or release suffix.
            urls = new String[VXUt3F9_ledream_2.k8sQEKe_ledream.length];
            String suffix;
            if (core.AppUtils.isDebug(AppContext.getContext()))
                suffix = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
            else
                suffix = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

            for (int i = 0; i < urls.length; ++i) {
                urls[i] = VXUt3F9_ledream_2.k8sQEKe_ledream[i] + suffix;
                // resolveAddress is evaluated once per URL, so every entry receives the address
                // current at build time.
                if (zGzsC33_ledream.Account.getInstance().hasRoutingSuffix()) {
                    urls[i] += KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + resolveAddress();
                }

                if (zGzsC33_ledream.Account.getInstance().hasExtraParam()) {
                    // The joining text for the extra parameter depends on whether a routing
                    // segment has already been appended.
                    if (zGzsC33_ledream.Account.getInstance().hasRoutingSuffix()) {
                        urls[i] += KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
                    } else {
                        urls[i] += KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
                    }
                }
            }

        }


        WebSocket old_c = currentSocket;
        // Cleared before cancel, so callbacks from the old socket fail the identity check and
        // raise no close or failure events.
        currentSocket = null;
        if (old_c != null) {
            old_c.cancel();
        }

        sdk.AnalyticsManager.getInstance().recordResume();
        norvaRel.SourceManager.getInstance().load(urls, new norvaRel.SourceManager.Listener() {
            @Override
            public void onSuccess(ServerConnection c, Response resp) {
                Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                sdk.AnalyticsManager.getInstance().reportPageDuration();

                reconnectPending = false;
                overrideUrl = null;

                url = c.getUrl();
                // Must be set before calling onOpen, whose identity check would otherwise drop the
                // event.
                currentSocket = c;
                c.setListener(SocketConnector.this);

                SocketConnector.this.onOpen(c, resp);
            }

            @Override
            public void onFailure() {
                // currentSocket is still null here, so passing null passes the identity check and
                // CONNECTION_CLOSED is dispatched.
                onClosed(null, 0, "");
            }

        });

    }


    /**
     * Returns false when no socket is open; otherwise it returns the socket's own send result.
     */
    boolean send(String rawMessage) {
        WebSocket c = currentSocket;
        if (c == null)
            return false;

        boolean ret = c.send(rawMessage);
        return ret;
    }


    public boolean sendMessage(protocol.Message msg) {
        boolean canSend;
        if (msg instanceof request.HandshakeRequest || msg instanceof LoginRequest || socket.SocketManager.getInstance().isConnected()) {
            canSend = true;
        } else {
            canSend = false;
        }

        if (!canSend) {
            return false;
        }

        String msgBody = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().toJson(msg);

        return send(msgBody);
    }

    @Override
    public void onOpen(WebSocket c, Response response) {
        if (currentSocket != c)
            return;

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.SOCKET_OPENED, null);
    }

    @Override
    public void onMessage(WebSocket c, final String text) {
        if (currentSocket != c)
            return;

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        protocol.SocketResponse resp = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(text, protocol.SocketResponse.class);
        // Keeps the raw text so handlers can read fields that the parsed model does not map.
        resp.extra = text;

        miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.REQUEST_RESULT, resp);
    }

    @Override
    public void onClosing(WebSocket c, int code, String reason) {
        if (currentSocket != c)
            return;

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
    }

    @Override
    public void onClosed(WebSocket c, int code, String reason) {
        if (currentSocket != c)
            return;

        // Clears the socket before dispatching, so listeners see no open connection.
        onClosed();

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.CONNECTION_CLOSED, null);
    }

    private void onClosed() {
        currentSocket = null;
    }

    @Override
    public void onFailure(WebSocket c, Throwable t, @Nullable Response response) {
        if (currentSocket != c)
            return;

        onClosed();
        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.CONNECTION_FAILED, null);
    }

    public void init() {

    }

    public void setOverrideUrl(String overrideUrl) {
        // Takes effect only on the next connect, which rebuilds the URL list.
        reconnectPending = true;
        this.overrideUrl = overrideUrl;
    }
}
