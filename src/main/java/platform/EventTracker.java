package platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Numbers;
import protocol.Message;
import protocol.ServerEvents;
import valviTro.SocketConnector;

/**
 * The game's web-payment requests (pMax config, orders, order history and state), sent to the game server.
 */
public class EventTracker {
    private static EventTracker instance;

    /**
     * Created lazily without a lock, so the first call should not race another thread.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    // the pMax config of these products
    public void pMaxGetConfig(List<Integer> productIds) {
        Numbers message = new Numbers();
        message.type = ServerEvents.c2sGetPMaxConfig;
        message.data.ids = productIds;
        SocketConnector.getInstance().sendMessage(message);
    }

    // a pMax order of the product
    public void trackEvent(int key, Map<String, String> params) {
        // Copies params, so the caller's map never gets the added key. A params entry named "key"
        // is overwritten, and null params would throw.
        Map<String, Object> data = new HashMap<String, Object>(params);
        data.put("key", key);
        send(ServerEvents.c2sCreateOrder, data);
    }

    // an order of the product under the merchant's order id
    public void stuffCreate(int key, String value) {
        Map<String, Object> data = new HashMap<>();
        data.put("key", key);
        data.put("value", value);
        send(ServerEvents.c2sCreateOrder, data);
    }

    // refresh the orders
    public void refreshPurchases() {
        // Sends the same c2sGetOrder request as orderHistory, but with no data.
        send(ServerEvents.c2sGetOrder, null);
    }

    // the order history
    public void orderHistory(String data) {
        send(ServerEvents.c2sGetOrder, data);
    }

    // update an order's state
    public void updateOrderState(String data) {
        send(ServerEvents.s2cUpdateOrderState, data);
    }

    /**
     * Every request goes out as a Message with the event type and its data. The data may be null.
     */
    private void send(String type, Object data) {
        Message<Object> message = new Message<>();
        message.type = type;
        message.data = data;
        SocketConnector.getInstance().sendMessage(message);
    }
}
