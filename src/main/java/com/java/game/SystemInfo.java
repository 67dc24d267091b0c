/*
 * Static readers of device, network and account facts: OS version and SDK level, locale, maker and
 * model, network type, screen size, presence of su, time zone, IMSI, proxy, Android ID and uid.
 * Each call reads its value fresh; nothing is cached and no state is shared. Readers that can fail
 * or find no value fall back to an empty string, "NONE" or 0.
 */
package com.java.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.TimeZone;

import core.UidCache;

class SystemInfo {

    static String SystemVersion() {
        return Build.VERSION.RELEASE;
    }

    static int SystemSDK() {
        return Build.VERSION.SDK_INT;
    }

    static String SystemLanguge(Context context) {
        // getLocales needs API 24 or later. The first locale is the user's top preference, given
        // as a BCP 47 tag such as "en-US".
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    static String SystemFrom() {
        return Build.MANUFACTURER;
    }

    static String SystemModel() {
        return Build.MODEL;
    }

    // WIFI, MOBILE, OTHER or NONE
    static String getNetWorkStates(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the service is missing or nothing is connected, the result is "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
    }

    static String getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The size is in pixels for the current orientation, for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    static int isRoot() {
        // Returns 1 as soon as any one of these paths exists, and 0 when none does.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) return 1;
        }
        return 0;
    }

    static String SystemTimeZone() {
        return TimeZone.getDefault().getID();
    }

    // Empty when the app may not read it (no READ_PHONE_STATE, or Android 10 and later).
    static String getIMSI(Context context) {
        try {
            // If READ_PHONE_STATE is missing, the SecurityException falls into the catch and gives
            // "".
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    // The HTTP proxy set on the device (host:port), or empty.
    static String NetConfig() {
        String host = System.getProperty("http.proxyHost");
        // Reads the JVM's proxy system properties; when no host is set, the result is "".
        return host == null ? "" : host + ":" + System.getProperty("http.proxyPort");
    }

    static String AndtioID() {
        // Reads through the content resolver of Global.getActivity(), not through a Context passed
        // in.
        String id = Settings.Secure.getString(Global.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // The game account's uid.
    static String UID() {
        return UidCache.getUid();
    }
}
