/*
 * Switchable wrapper over android.util.Log: each method writes only while the static flag, on by
 * default until setDebug changes it, is true.
 */
package billing;

import android.util.Log;

class DebugLog {

    /**
     * Shared by all callers; Billing.init sets it.
     */
    private static boolean DEBUG = true;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void logDebug(String tag, String msg) {
        if (!DEBUG) {
            return;
        }

        Log.d(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (!DEBUG) {
            return;
        }

        Log.v(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (!DEBUG) {
            return;
        }

        Log.e(tag, msg);
    }
}
