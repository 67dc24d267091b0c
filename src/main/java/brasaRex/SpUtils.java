/*
 * Provides the same typed SharedPreferences store and package lookups as SharedPrefsHelper, with
 * its own static cache of the preferences, plus three helpers: a debug flag read through the
 * context held by AppContext, a device id taken from CommonUtils, and a JSON put that swallows
 * errors. Every put and get goes through getPrefs, and the first non-null Context fixes the
 * preferences used for the rest of the process. A null Context drops writes silently and makes
 * reads return the default.
 */
package brasaRex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import core.AppContext;
import core.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ApplySharedPref"})
public class SpUtils {

    private static SharedPreferences prefs;

    // Synchronized so concurrent first calls share one instance; later calls ignore the Context
    // they pass, because the cached field is returned.
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},""), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putAndCommitKey(Context context, String key, int value) {
        if (context == null) return;
        // Commit writes synchronously, so calling this on the main thread waits for disk I/O.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, float value) {
        if (context == null) return;
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, long value) {
        if (context == null) return;
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        if (context == null) return;
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        if (context == null) return;
        getPrefs(context).edit().putBoolean(key, value).commit();
    }


    public static int getByKey(Context context, String key, int defValue) {
        // No Context means the file is not read and defValue is returned as given.
        if (context == null) return defValue;
        return getPrefs(context).getInt(key, defValue);
    }

    public static float getByKey(Context context, String key, float defValue) {
        if (context == null) return defValue;
        return getPrefs(context).getFloat(key, defValue);
    }

    public static long getByKey(Context context, String key, long defValue) {
        if (context == null) return defValue;
        return getPrefs(context).getLong(key, defValue);
    }

    public static String getByKey(Context context, String key, String defValue) {
        if (context == null) return defValue;
        return getPrefs(context).getString(key, defValue);
    }

    public static Boolean getByKey(Context context, String key, Boolean defValue) {
        if (context == null) return defValue;
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static boolean isDebug(Context context) {
        // Only the bit with value 2 in the application flags is checked; it is set or not, giving
        // true or false.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static int getVersionCode(Context paramContext) {
        // From API 28 the long version code is used, otherwise the int field; each is turned into
        // a string and parsed back to int.
        return Build.VERSION.SDK_INT >= 28 ? Integer.parseInt(String.valueOf(getPackageInfo(paramContext).getLongVersionCode())) : Integer.parseInt(String.valueOf(getPackageInfo(paramContext).versionCode));
    }

    public static PackageInfo getPackageInfo(Context paramContext) {
        PackageManager localPackageManager = paramContext.getPackageManager();
        // Remains null when the package is not found; the exception is printed and not passed on.
        PackageInfo localPackageInfo=null;
        try {
            localPackageInfo = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localPackageInfo;
    }

    public static String getMetaData(Context context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws, and the catch turns that into an empty string; a
            // missing key in an existing bundle returns null.
            return applicationInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 1 when the app is a debug build, else 0: the upload queues stamp it on every event and batch. */
    public static int getFlag() {
        // Takes its context from AppContext, not from a parameter, so before that holder has a
        // context the result is 0 instead of an exception.
        Context context = AppContext.getContext();
        return context != null && isDebug(context) ? 1 : 0;
    }

    public static String getDeviceId(Context context) {
        // Delegates entirely to CommonUtils; nothing is cached in this class.
        return CommonUtils.getDeviceId(context);
    }

    /** Puts a value into a JSON object; a value JSON refuses is left out. */
    public static void put(JSONObject json, String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a NaN or infinite number. For example,
            // put(json, "x", Double.NaN) leaves json as it was and only prints the stack trace.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
