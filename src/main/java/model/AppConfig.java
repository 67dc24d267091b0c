package model;

import java.util.List;

/**
 * The server's base config. Its pay config lists the store products the game sells.
 */
public class AppConfig {

    public static class BaseConfig {
        public PayConfig payConfig;
    }

    public static class PayConfig {
        public ProductConfig productConfig;
    }

    public static class ProductConfig {
        public List<ProductList.Product> inAppProducts;

        public List<ProductList.Product> subscriptionProducts;
    }
}
