/*
 * Forwards log calls to android.util.Log only while one static flag is on, so call sites can stay
 * in place and all output is switched on or off together. The flag starts false, so nothing is
 * logged until setIsDebug(true) is called.
 */
package com.appsflyer;

import android.util.Log;

/**
 * This class is used to swallow all Log entries when needed.
 */
public class DebugLog {

    private static boolean debugEnabled = false;

    public static void setIsDebug(boolean isEnabled) {
        debugEnabled = isEnabled;
    }

    public static boolean getDebug() {
        return debugEnabled;
    }


    public static void d(String tag, String string) {
        // When the flag is false the call returns without reaching Log, though the caller has
        // already built the message string.
        if (debugEnabled) Log.d(tag, string);
    }

    public static void d(String tag, String string, Throwable t) {
        if (debugEnabled) Log.d(tag, string, t);
    }

    public static void e(String tag, String string) {
        if (debugEnabled) Log.e(tag, string);
    }

    public static void e(String tag, String string, Throwable t) {
        if (debugEnabled) Log.e(tag, string, t);
    }

    public static void i(String tag, String string) {
        if (debugEnabled) Log.i(tag, string);
    }

    public static void i(String tag, String string, Throwable t) {
        if (debugEnabled) Log.i(tag, string, t);
    }

    public static void v(String tag, String string) {
        if (debugEnabled) Log.v(tag, string);
    }

    public static void v(String tag, String string, Throwable t) {
        if (debugEnabled) Log.v(tag, string, t);
    }

    public static void w(String tag, String string) {
        if (debugEnabled) Log.w(tag, string);
    }

    /**
     * This overload logs only the throwable, with no message text.
     */
    public static void w(String tag, Throwable t) {
        if (debugEnabled) Log.w(tag, t);
    }

    public static void w(String tag, String string, Throwable t) {
        if (debugEnabled) Log.w(tag, string, t);
    }

}
