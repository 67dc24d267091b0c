package request;

import java.util.List;

/**
 * Body of the legacy order API's product-list call: the product types asked for.
 */
public class ProductListRequest {
    /**
     * Serialized to JSON as the whole request body.
     */
    public List<String> types;
}
