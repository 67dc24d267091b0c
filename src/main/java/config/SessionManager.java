/*
 * Holds the session info from the server's info reply and answers session queries. init registers
 * for REQUEST_RESULT, and onEvent replaces info when an s2cInfo reply carries data. isReady
 * reflects only whether the socket is connected, and flushEvents hands straight to EventReporter.
 */
package config;

import android.text.TextUtils;

import com.appsflyer.zGzsC33_ledream_2;
import com.google.gson.Gson;

import analytics.EventReporter;
import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;
import model.Config;
import protocol.ServerEvents;
import protocol.SocketResponse;
import socket.SocketManager;

/**
 * The game-server session: its state, and the session info of the server's info reply
 * (the region the server places this client's IP in, the interval in seconds it asks for).
 */
public class SessionManager implements Listener {
    private static SessionManager instance;
    /**
     * Starts as an empty Data so the getters work before any reply. getIpCountryCode returns ""
     * while region is null.
     */
    private Config.Data info = new Config.Data();

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void init() {
        EventDispatcher.getInstance().addListener(this, EventType.REQUEST_RESULT);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        SocketResponse response = (SocketResponse) data;
        if (TextUtils.equals(response.msgName, ServerEvents.s2cInfo) && response.data != null) {
            Gson gson = zGzsC33_ledream_2.KRk3rzq_ledream();
            // The whole object is replaced, so a field absent from a later reply is not kept from
            // the earlier one.
            info = gson.fromJson(gson.toJsonTree(response.data), Config.Data.class);
        }
    }

    public void flushEvents() {
        EventReporter.flush();
    }

    public boolean isReady() {
        return SocketManager.getInstance().isConnected();
    }

    public String getIpCountryCode() {
        return info.region != null ? info.region : "";
    }

    public float getTimeout() {
        return info.timeout;
    }
}
