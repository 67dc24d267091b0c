package response;

/**
 * Reply of the legacy order API's create-order call; code 0 and an order in data is success.
 */
public class CreateOrderResponse extends api.ApiResponse<Object> {
}
