package request;

/**
 * Body of the legacy order API's create-order call: the server's id of the product.
 */
public class CreateOrderRequest {
    public long itemId;
}
