/*
 * Carries four string fields of a tracked item, each marked with the serialization package's Key
 * annotation.
 */
package com.appsflyer;

import com.appsflyer.serialization.Key;

public class TrackingData {
    @Key("")
    public String id;

    @Key("")
    public String trackingToken;

    @Key("")
    public String name;

    @Key("")
    public String type;
}
