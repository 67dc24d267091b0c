/*
 * Reads facts about the installed app and the OS: the zip comment of the APK, the OS release and
 * language, the version name and code, and the debuggable flag. The version helpers all go through
 * getPackageInfo.
 */
package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AppUtils {

    /**
     * Opens the installed APK at the package code path as a zip and returns its archive comment.
     * This happens only on KitKat and later. On older versions, or on an IOException, it returns
     * the decoded fallback instead. The finally block closes the zip even after the early return.
     */
    public static String getApkComment(Context context) {

        File apk = new File(context.getPackageCodePath());
        ZipFile zipfile = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                zipfile = new ZipFile(apk);
                return zipfile.getComment();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException ignored) {
                }
            }
        }

        return codec.StringDecoder.decode(new byte[]{}, "");
    }


    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }


    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }


    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionName;
    }


    /**
     * On P and later, the long version code is turned into an int by way of its string. A value
     * above the int range, such as 4294967301, makes parseInt throw, and the catch then leaves the
     * result at 0.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
            } else {
                versionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
            }
            return versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    public static String getPackageName(Context context) {
        return context.getPackageName();
    }


    /**
     * Returns null when the package manager cannot find this package's own name.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * Tests a single bit of the application flags.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
