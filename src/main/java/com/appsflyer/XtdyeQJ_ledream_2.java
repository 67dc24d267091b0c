/*
 * Holds an id and an expireTime, each field tagged with the Key annotation.
 */
package com.appsflyer;

import com.appsflyer.serialization.Key;

public class XtdyeQJ_ledream_2 {
    @Key("")
    public String id;
    @Key("")
    public long expireTime;
}
