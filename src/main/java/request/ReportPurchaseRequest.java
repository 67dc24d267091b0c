package request;

/**
 * Body of the legacy order API's call that reports an owned subscription: the purchase JSON.
 */
public class ReportPurchaseRequest {
    /**
     * Sent as a JSON string inside the body, not as a nested object.
     */
    public String purchaseJson;
}
