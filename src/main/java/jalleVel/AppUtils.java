/*
 * Static helpers: a lazily opened SharedPreferences store with typed put/get overloads, plus
 * network checks, app launching, manifest metadata lookup and a blocking HTTP POST. Every
 * preference call goes through getPreferences, so the first non-null Context passed decides the
 * store used for the rest of the process. A null Context makes each put a no-op and each get
 * return its default. String constants throughout come from
 * KT3otBG_ledream.KT3otBG_ledream_2.talnoTor instead of literals. postRequest does blocking
 * network I/O, and Android throws NetworkOnMainThreadException if that runs on the main thread.
 */
package jalleVel;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

@SuppressLint("ApplySharedPref")
public class AppUtils {

    /**
     * Cache shared by every put/get overload; it is set once and never cleared.
     */
    private static SharedPreferences preferences;

    /**
     * Synchronized so that threads racing on the first call open and cache a single instance. The
     * file name is the package name plus a talnoTor suffix, and mode 0 is MODE_PRIVATE.
     */
    private static synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName() + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), 0);
        }
        return preferences;
    }


    public static void putAndCommitKey(Context context, String key, int value) {
        if (context == null) return;
        // commit() writes synchronously and blocks the caller until the disk write ends, which the
        // class-level ApplySharedPref suppression covers. Its success flag is dropped.
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, float value) {
        if (context == null) return;
        getPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, long value) {
        if (context == null) return;
        getPreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * SharedPreferences.Editor treats a null value for putString as remove(key).
     */
    public static void putAndCommitKey(Context context, String key, String value) {
        if (context == null) return;
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        if (context == null) return;
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, for example a
     * key written through the long overload and read through this int one.
     */
    public static int getByKey(Context context, String key, int dft) {
        if (context == null) return dft;
        return getPreferences(context).getInt(key, dft);
    }

    public static float getByKey(Context context, String key, float dft) {
        if (context == null) return dft;
        return getPreferences(context).getFloat(key, dft);
    }

    public static long getByKey(Context context, String key, long dft) {
        if (context == null) return dft;
        return getPreferences(context).getLong(key, dft);
    }

    public static String getByKey(Context context, String key, String dft) {
        if (context == null) return dft;
        return getPreferences(context).getString(key, dft);
    }

    /**
     * Once context is non-null, dft must be non-null, because it is unboxed to the primitive that
     * getBoolean takes.
     */
    public static Boolean getByKey(Context context, String key, Boolean dft) {
        if (context == null) return dft;
        return getPreferences(context).getBoolean(key, dft);
    }

    public static int dpToPx(Context context, int dp) {
        // Multiplies by screen density and rounds to the nearest pixel: 16 dp at density 2.75 is
        // 44 px.
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    public static String trimSpaces(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Every match of the talnoTor pattern becomes one space before the ends are trimmed. Null
        // or empty input returns "" and never reaches the pattern.
        return str.replaceAll(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), " ").trim();
    }


    public static String getNetworkName(Context context) {
        if (context == null)
            return "";
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        if (cm == null)
            return "";

        // getActiveNetworkInfo is null when no network is active, and that case falls to the final
        // else.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // On mobile the trimmed extra info becomes the name. A null value, or one that is
                // empty after trimming, falls back to a fixed talnoTor value.
                String netName = info.getExtraInfo();
                netName = netName != null ? trimSpaces(netName) : null;
                if (TextUtils.isEmpty(netName)) {
                    netName = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
                }
                return netName;
            } else {
                return KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
            }
        } else {
            return KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        }
    }

    public static boolean isProxy() {
        Properties prop = System.getProperties();
        String proxyHost = prop.getProperty(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        String proxyPort = prop.getProperty(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        String socksProxyHost = prop.getProperty(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        String ftpProxyHost = prop.getProperty(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // True as soon as any one of the four system properties is set, even to an empty value.
        // Only all four unset gives false.
        return proxyHost != null || proxyPort != null || socksProxyHost != null || ftpProxyHost != null;
    }

    public static boolean hasVirtualInterface() {
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            while (nets.hasMoreElements()) {
                NetworkInterface netint = nets.nextElement();
                String name = netint.getName();
                name = name != null ? name : "";
                // Two of the tests are substring matches and one is an exact match. The first
                // interface that passes any of them ends the scan with true.
                if (name.contains(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))
                        || name.equals(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))
                        || name.contains(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            // A SocketException stops the scan, is logged, and the method then reports false.
            Log.e(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        }
        return false;
    }

    /**
     * Two independent reflection steps, each in its own try, so a failure in the first does not
     * skip the second. Every exception is printed and swallowed.
     */
    @SuppressLint("PrivateApi")
    public static void applyReflectionHacks() {
        // Opens up a constructor and sets a flag on a singleton instance via reflection
        try {
            Class.forName(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the instance by invoking a no-argument static method (null receiver). It then
            // sets a declared boolean field on that instance to true. The class, method and field
            // names all come from talnoTor.
            Class<?> targetClass = Class.forName(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            Method instanceMethod = targetClass.getDeclaredMethod(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            instanceMethod.setAccessible(true);
            Object instance = instanceMethod.invoke(null);
            Field flagField = targetClass.getDeclaredField(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the package's launcher intent. For one specific package, the component is replaced by a
     * fixed class. A missing intent or any exception shows a short toast instead of propagating.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (packageName.equals(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                    intent.setComponent(new ComponentName(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},
                            ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},
                            "")));
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},
                        ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},
                    ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * "Installed" here means the package exposes a launch intent, so an installed package with no
     * launcher activity reports false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            return intent != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads a string from this app's manifest meta-data. It returns "" on any exception, including
     * a missing meta-data bundle (the null dereference is caught). It returns null when the bundle
     * lacks the key.
     */
    public static String getMetaData(Context context, String key) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Integer division truncates the milliseconds. The int cast holds until the seconds value
     * passes Integer.MAX_VALUE (2147483647), after which it wraps negative.
     */
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Sends param as the raw request body, with 5000 ms connect and read timeouts. It returns the
     * response body, or null on a non-200 status or an IOException.
     */
    public static String postRequest(String path, String param) {
        try {
            URL url = new URL(path);
            //得到connection对象。
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            //设置请求方式
            connection.setRequestMethod("POST");
            //读取服务器输入流超时时间
            connection.setReadTimeout(5000);
            //连接服务器超时时间
            connection.setConnectTimeout(5000);
            //设置连接服务器是否可用于输入，如果设置为true,那么可以使用connection获得一个输入流。
            connection.setDoInput(true);
            //设置连接服务器是否可用于输出，如果设置为true，那么可以使用connection获得一个输出流。
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            //获得connection的输出流。
            OutputStream os = connection.getOutputStream();
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            os.write(param.getBytes());
            os.flush();
            os.close();
            // getResponseCode completes the exchange and blocks until a response arrives or a
            // timeout fires.
            int responseCode = connection.getResponseCode();
            DebugLog.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + responseCode);
            //当responseCode为200时，意味着连接成功
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //连接成功，使用BufferedReader读取返回的数据
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String temp = null;
                StringBuilder sb = new StringBuilder();
                // readLine strips line terminators, so lines are joined with no separator: "a\nb"
                // comes back as "ab".
                while ((temp = bufferedReader.readLine()) != null) {
                    sb.append(temp);
                }
                bufferedReader.close();
                return sb.toString();
            } else {
                // Non-200 codes are only logged, and control falls through to the final return
                // null.
                DebugLog.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + responseCode + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
