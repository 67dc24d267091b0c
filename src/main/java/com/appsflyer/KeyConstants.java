/*
 * Holds one string constant, computed once at class load by StringDecoder.decode.
 */
package com.appsflyer;

import com.appsflyer.decoder.StringDecoder;

public class KeyConstants {
    public static final String VALUE;
    static {
        VALUE = StringDecoder.decode(new byte[]{}, "");
    }
}
