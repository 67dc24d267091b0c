package com.appsflyer;

import com.appsflyer.serialization.Key;

/**
 * A store product sent to the game: its sku, the price text, the price in micros and the sku type.
 */
public class ProductInfo {
    @Key("")
    public String id;

    /** the store's price text */
    @Key("")
    public String zbLNJqj_ledream;

    /** the price in micros */
    @Key("")
    public long Bf57v2l_ledream;

    @Key("")
    public String type;
}
