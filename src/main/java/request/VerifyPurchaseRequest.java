package request;

/**
 * Asks the game server to verify an in-app purchase: the store's purchase data, its signature and the app's package.
 */
public class VerifyPurchaseRequest extends protocol.Message<VerifyPurchaseRequest.Data> {

    public VerifyPurchaseRequest() {
        super.type = "c2sIapVerifyToken";
        super.data = new Data();
    }

    public static class Data {
        public String purchaseData;

        public String extraData;

        public String packageName;
    }
}
