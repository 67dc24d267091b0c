// Stand-in for Umeng common SDK (com.umeng.commonsdk.UMConfigure): only the members this project calls.
package com.umeng.commonsdk;

import android.content.Context;

/** Keeps what it is given in public static fields a test can read; {@link #reset()} clears them. */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static volatile boolean initialized;
    public static volatile String appKey;
    public static volatile String channel;
    public static volatile int deviceType;
    public static volatile String pushSecret;
    public static volatile boolean encryptEnabled;
    public static volatile boolean logEnabled;

    private UMConfigure() {
    }

    /**
     * Only records the arguments, unlike Umeng's init, which also starts the SDK.
     */
    public static synchronized void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        initialized = true;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void reset() {
        initialized = false;
        appKey = null;
        channel = null;
        deviceType = 0;
        pushSecret = null;
        encryptEnabled = false;
        logEnabled = false;
    }
}
