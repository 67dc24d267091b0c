package manager;

import com.google.gson.reflect.TypeToken;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;
import protocol.Message;
import protocol.SocketResponse;

/**
 * Keeps the server's settings (the store's public key for the purchase signatures), taken from the game
 * server's {@link ConfigManager#MSG_INFO} message.
 */
public class SettingsManager implements Listener {

    public static class Settings {
        /** base64 X.509 RSA public key of the app in the store */
        public String billingKey;
    }

    private static SettingsManager instance;

    /**
     * Starts as an empty Settings, so getSettings never returns null; billingKey stays null until
     * the first info message.
     */
    private volatile Settings settings = new Settings();

    public static synchronized SettingsManager getInstance() {
        if (instance == null) instance = new SettingsManager();
        return instance;
    }

    public void init() {
        EventDispatcher.getInstance().addListener(this, EventType.REQUEST_RESULT);
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    public void onEvent(EventType type, Object data) {
        SocketResponse response = (SocketResponse) data;
        // The same info message also feeds ConfigManager; here its data is read as Settings.
        if (!ConfigManager.MSG_INFO.equals(response.msgName)) {
            return;
        }
        Message<Settings> message = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(response.extra,
                new TypeToken<Message<Settings>>() {
                }.getType());
        // A reply without data keeps the previous settings.
        if (message != null && message.data != null) {
            settings = message.data;
        }
    }
}
