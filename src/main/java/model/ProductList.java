/*
 * Holds one page of products: ProductPage carries a status, the products themselves and a
 * nextToken string. Each Product combines price fields (rate, currency, amount, symbol) with
 * identity and display fields.
 */
package model;

import java.util.List;

import api.ApiResponse;
import serialization.FieldKey;

public class ProductList extends ApiResponse<ProductList.ProductPage> {

    public static class ProductPage {
        @FieldKey("")
        public int status;
        @FieldKey("")
        public List<Product> products;
        /**
         * Kept as a plain string; nothing in these models reads or builds it.
         */
        @FieldKey("")
        public String nextToken;
    }

    /**
     * Static and non-final, so ProductWrapper.Item can extend it and inherit every annotated
     * field.
     */
    public static class Product {
        @FieldKey("")
        public float rate;
        @FieldKey("")
        public String currency;
        @FieldKey("")
        public float amount;
        @FieldKey("")
        public String symbol;
        @FieldKey("")
        public String sku;
        @FieldKey("")
        public String desc;
        @FieldKey("")
        public int id;
        @FieldKey("")
        public int quantity;
        @FieldKey("")
        public String title;
        @FieldKey("")
        public String type;
    }
}
