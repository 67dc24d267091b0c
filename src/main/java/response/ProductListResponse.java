package response;

import java.util.List;

/**
 * Reply of the legacy order API's product-list call: the in-app and subscription products.
 */
public class ProductListResponse extends api.ApiResponse<ProductListResponse.ProductList> {

    public static class ProductList {
        public List<Product> inAppProducts;

        public List<Product> subscriptionProducts;
    }

    public static class Product {
        /** the server's id of the product */
        public long id;

        public Sku sku;
    }

    public static class Sku {
        /** the store's product id */
        public String productId;
    }
}
