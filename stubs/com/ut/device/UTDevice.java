// Stand-in for Alibaba UTDID (com.ut.device.UTDevice): only the member this project calls.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id made once per app install and kept in the app's SharedPreferences. */
public final class UTDevice {
    private static final String PREFS = "ut_device";
    private static final String KEY = "utdid";

    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
