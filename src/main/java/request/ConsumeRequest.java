package request;

/**
 * Tells the game server that the game delivered an order. The socket message carries the order token in
 * {@code data}; the legacy HTTP order API takes the order's numeric {@link #id} (left out when null).
 */
public class ConsumeRequest extends protocol.Message<ConsumeRequest.Data> {

    public Long id;

    public ConsumeRequest() {
        super.type = "c2sConsumeIapItem";
        super.data = new Data();
    }

    public static class Data {
        public String purchaseToken;
    }
}
