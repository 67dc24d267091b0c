package request;

/**
 * Body of the legacy order API's verify call: the store's purchase and its product.
 */
public class VerifyRequest {
    public PurchaseData purchase;

    public String productId;

    public static class PurchaseData {
        /**
         * Sent unchanged, because the signature covers this exact text.
         */
        public String originalJson;

        public String signature;

        public String packageName;
    }
}
