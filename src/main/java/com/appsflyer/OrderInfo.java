/*
 * Carries two string fields of an order, each marked with the serialization package's Key
 * annotation.
 */
package com.appsflyer;

import com.appsflyer.serialization.Key;

public class OrderInfo {
    @Key("")
    public String id;
    @Key("")
    public String orderId;
}
