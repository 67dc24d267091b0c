package manager;

import com.google.gson.reflect.TypeToken;

import miviNor.EventDispatcher;
import miviNor.Listener;
import miviNor.EventType;
import model.FanInfo;
import protocol.Message;
import protocol.SocketResponse;

/**
 * Keeps the user's orders and subscriptions that the game server pushes in its {@link #MSG_ORDER_STATE}
 * message (its data is the {@link FanInfo}), and posts {@link EventType#ENTRIES_UPDATED} when they change.
 */
public class FanManager implements Listener {
    public static final String MSG_ORDER_STATE = "s2cUpdateOrderState";

    private static FanManager instance;

    public volatile FanInfo fanInfo;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized FanManager getInstance() {
        if (instance == null) instance = new FanManager();
        return instance;
    }

    public void init() {
        EventDispatcher.getInstance().addListener(this, EventType.REQUEST_RESULT);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        // Every REQUEST_RESULT is treated as a SocketResponse; other data on this event would
        // throw here.
        SocketResponse response = (SocketResponse) data;
        if (!MSG_ORDER_STATE.equals(response.msgName)) {
            return;
        }
        Message<FanInfo> message = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(response.extra,
                new TypeToken<Message<FanInfo>>() {
                }.getType());
        // An empty message changes nothing and posts nothing, so ENTRIES_UPDATED always means a
        // new FanInfo is in place. The field is volatile, so readers on other threads see the new
        // reference.
        if (message != null && message.data != null) {
            fanInfo = message.data;
            EventDispatcher.getInstance().dispatch(EventType.ENTRIES_UPDATED, null);
        }
    }
}
