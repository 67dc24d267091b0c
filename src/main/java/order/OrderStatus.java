package order;

import com.google.gson.JsonObject;

/**
 * An order as the legacy order API reports it: status 1 is paid (deliver it), 3 is closed.
 */
public class OrderStatus {
    public int status;

    public long id;

    public Detail detail;

    public static class Detail {
        public String productId;

        public Purchase purchase;
    }

    public static class Purchase {
        /** the store's purchase JSON, as an object */
        public JsonObject originalJson;
    }
}
