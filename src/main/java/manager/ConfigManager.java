/*
 * Registers on the event bus for game-server replies and keeps the base config from the latest
 * info message for callers of getBaseConfig. Until init has run and the first such message has
 * arrived, getBaseConfig returns null.
 */
package manager;

import com.google.gson.reflect.TypeToken;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;
import model.AppConfig;
import protocol.Message;
import protocol.SocketResponse;

/**
 * Keeps the server's base config, taken from the game server's {@link #MSG_INFO} message (its data is the
 * {@link AppConfig.BaseConfig}). The server sends it before the login reply.
 */
public class ConfigManager implements Listener {
    public static final String MSG_INFO = "s2cInfo";

    private static ConfigManager instance;

    /**
     * Replaced as a whole reference on each accepted message; volatile so readers on other threads
     * see the newest one.
     */
    private volatile AppConfig.BaseConfig baseConfig;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }

    public void init() {
        EventDispatcher.getInstance().addListener(this, EventType.REQUEST_RESULT);
    }

    public AppConfig.BaseConfig getBaseConfig() {
        return baseConfig;
    }

    @Override
    public void onEvent(EventType type, Object data) {
        // The cast holds because this listener registers only for REQUEST_RESULT, whose data is a
        // SocketResponse.
        SocketResponse response = (SocketResponse) data;
        if (!MSG_INFO.equals(response.msgName)) {
            return;
        }
        Message<AppConfig.BaseConfig> message = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(response.extra,
                new TypeToken<Message<AppConfig.BaseConfig>>() {
                }.getType());
        // A null message, or one without data, keeps the earlier config.
        if (message != null && message.data != null) {
            baseConfig = message.data;
        }
    }
}
