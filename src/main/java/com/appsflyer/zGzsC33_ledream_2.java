/*
 * Holds one Gson instance, built at class load and shared by every caller.
 */
package com.appsflyer;

import com.google.gson.Gson;

public class zGzsC33_ledream_2 {

    private static final Gson GSON = new Gson();

    public static Gson KRk3rzq_ledream() {
        return GSON;
    }
}
