/*
 * Keeps the latest config from the server's info reply and answers typed lookups on it. init
 * registers for REQUEST_RESULT events. onEvent turns an s2cInfo payload, through a Gson JSON tree,
 * into a ConfigBundle.Config that replaces the previous one, and passes its slots to the ad
 * manager as the SDK priority. Before any reply, or for a missing key, every getter returns its
 * default.
 */
package config;

import android.text.TextUtils;

import com.appsflyer.zGzsC33_ledream_2;
import com.google.gson.Gson;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;
import model.ConfigBundle;
import protocol.ServerEvents;
import protocol.SocketResponse;

/**
 * The remote settings: the config the game server sends in its info reply (ratio, extra values, ad slots).
 */
public class RemoteSettings implements Listener {
    private static RemoteSettings instance;
    private ConfigBundle.Config config;

    public static RemoteSettings getInstance() {
        if (instance == null) {
            instance = new RemoteSettings();
        }
        return instance;
    }

    public void init() {
        EventDispatcher.getInstance().addListener(this, EventType.REQUEST_RESULT);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        // The cast assumes every REQUEST_RESULT event carries a SocketResponse.
        SocketResponse response = (SocketResponse) data;
        if (TextUtils.equals(response.msgName, ServerEvents.s2cInfo) && response.data != null) {
            Gson gson = zGzsC33_ledream_2.KRk3rzq_ledream();
            // Going through toJsonTree lets a payload of any shape, such as a map, be bound onto
            // the Config fields.
            config = gson.fromJson(gson.toJsonTree(response.data), ConfigBundle.Config.class);
            if (config.slots != null) {
                LannoRex.LannoRex_2.VKo1zEj_ledream().setSdkPriority(config.slots);
            }
        }
    }

    public float getRatio() {
        return config != null && config.ratio != null ? config.ratio.value : 0.0f;
    }

    public boolean getEnableFunc(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        Object value = getValue(key);
        // Type-checked: an extras value of "true" stored as a string is not a Boolean, so the
        // default is returned.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public float getNumberValue(String key, float defaultValue) {
        Object value = getValue(key);
        // Any Number is accepted and narrowed to float; other types give the default.
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    public String getStringValue(String key, String defaultValue) {
        Object value = getValue(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    private Object getValue(String key) {
        return config != null && config.extras != null ? config.extras.get(key) : null;
    }
}
