/*
 * Decodes bytes with a key by passing them to KT3otBG_ledream_2.talnoTor.
 */
package com.appsflyer;

public class Strings {

    public static String decode(byte[] data, String key) {
        return KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(data, key);
    }
}
