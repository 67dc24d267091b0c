/*
 * Reply carrying a single product, using all of ProductList.Product's fields unchanged.
 */
package model;

import api.ApiResponse;

public class ProductWrapper extends ApiResponse<ProductWrapper.Item> {

    public static class Item extends ProductList.Product {
    }
}
