/*
 * Declares a response type whose payload, Item, is a nested class without fields.
 */
package alriRen;

public class CategoryConfig extends api.ApiResponse<CategoryConfig.Item> {
    public class Item {
    }
}
