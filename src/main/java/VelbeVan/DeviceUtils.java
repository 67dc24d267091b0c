/*
 * Gathers identifying facts about the device and app: Android ID, build manufacturer and model,
 * network state, screen size, a root check, advertising IDs and a hash of the signing certificate.
 * All methods are static and share no mutable state, and those without a Context parameter get it
 * from AppContext. Some lookups read or write stored values through LannoRex_2. Text hashing runs
 * hashString, then hashBytes, digest and toHex, and both toHex and isValidHexSuffix depend on the
 * HEX_DIGITS table. Many lookups catch failures and return a fallback such as an empty string, -1,
 * false or null instead of throwing.
 */
package VelbeVan;

import core.AppUtils;

import static KT3otBG_ledream.KT3otBG_ledream_2.talnoTor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import core.AppContext;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A class that contains various utilities that can identify a device.
 */
public class DeviceUtils {

    /**
     * Lowercase hex digits, where a character's index equals its nibble value; toHex relies on
     * this order, and isValidHexSuffix accepts only these characters, so uppercase hex is
     * rejected.
     */
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Retrieves the Android Id
     *
     * @param context A context to use.
     * @return The Android Id.
     */
    public static String getAndroidId(Context context) {
        try {
            // The settings key comes from talnoTor, not a Settings constant, unlike
            // getAndroidIdDefault, which reads Settings.Secure.ANDROID_ID through AppContext.
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    talnoTor(new byte[] {},
                            ""));
            // A null or empty setting is replaced by the talnoTor value, so callers get that value
            // instead of an empty ID.
            if (TextUtils.isEmpty(androidId)) {
                androidId = talnoTor(new byte[] {},
                        "");
            }
            return androidId;
        } catch (Exception e) {
            // Any failure, including a null context, returns the same fallback used for an empty
            // ID.
            return talnoTor(new byte[] {},
                    "");
        }
    }


    public static String getManufacturer() {
        return LannoRex_2.yTTquDN_ledream(Build.MANUFACTURER);
    }

    public static String getModel() {
        return LannoRex_2.yTTquDN_ledream(Build.MODEL);
    }

    /**
     * 获取设备标识
     *
     * @param context 上下文
     * @return 设备标识
     */
    public static String getDeviceId(Context context) {
        return LannoRex_2.YpxAhH7_ledream(context);
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        // -1 means either no ConnectivityManager or no active network; callers cannot tell these
        // two cases apart.
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        // Returns the platform connection type constant of the active network as it is.
        netType = networkInfo.getType();
        return netType;
    }

    /**
     * 判断android设备是否Root
     *
     * @return true/false
     */
    public static boolean isDeviceRooted() {
        String buildTags = Build.TAGS;
        // The first check looks at Build.TAGS; a null TAGS skips it without an exception.
        if (buildTags != null && buildTags.contains(talnoTor(new byte[] {},
                ""))) {
            return true;
        }
        String[] paths = {talnoTor(new byte[] {},
                ""),
                talnoTor(new byte[] {},
                        ""),
                talnoTor(new byte[] {},
                        ""),
                talnoTor(new byte[] {},
                        ""),
                talnoTor(new byte[] {}, ""),
                talnoTor(new byte[] {},
                        ""),
                talnoTor(new byte[] {},
                        ""),
                talnoTor(new byte[] {},
                        ""),
                talnoTor(new byte[] {},
                        ""),
                talnoTor(new byte[] {},
                        "")};
        try {
            for (String path : paths) {
                // Each path is checked in turn, and the first one that exists ends the search with
                // true.
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The last check runs a command; any line of standard output counts as rooted, while a
        // failed launch (null) or no output falls through to false.
        ArrayList<String> execResult = execCommand(new String[] {
                talnoTor(new byte[] {},
                        ""), talnoTor(new byte[] {},
                        "")});
        if (execResult != null && execResult.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 执行命令
     *
     * @param command 命令
     * @return 结果列表
     */
    private static ArrayList<String> execCommand(String[] command) {
        Process process;
        ArrayList<String> result = new ArrayList<>();
        try {
            // If the process cannot start, the method returns null rather than an empty list, so
            // callers must handle both.
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(
                process.getOutputStream()));
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                process.getInputStream()));
        try {
            String line;
            // Reads standard output until the stream ends; a read error keeps the lines gathered
            // so far.
            while ((line = bufferedReader.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The process is destroyed only after its output has been read to the end or a read error
        // was caught.
        process.destroy();
        return result;
    }

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return true/false
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null) {
            return false;
        }
        // The active network must report itself available before the per-network scan starts.
        if (!networkinfo.isAvailable()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Network[] networks = manager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo info = manager.getNetworkInfo(network);
                if (info != null) {
                    int type = info.getType();
                    // Networks of type 17 are skipped, so a connection of only that type leaves
                    // the result false.
                    if (type == 17) {
                        continue;
                    }
                    NetworkInfo.State state = info.getState();
                    // The first other network in the CONNECTED state makes the result true.
                    if (state.equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        } else {
            // This branch handles versions below 21 and uses the older per-type query, which may
            // return null.
            NetworkInfo[] networkinfos = manager.getAllNetworkInfo();
            if (networkinfos == null) {
                return false;
            }
            for (NetworkInfo anInfo : networkinfos) {
                if (anInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context 上下文
     * @return 屏幕宽高
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The service name comes from talnoTor and is cast to WindowManager; a null result here
        // throws, because this method catches nothing.
        WindowManager wm = (WindowManager) context.getSystemService(talnoTor(
                new byte[] {}, ""));
        // getRealMetrics gives the full display size, so the values are not reduced by system
        // bars.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int num1 = dm.widthPixels;
        int num2 = dm.heightPixels;
        // Joins width and height with a talnoTor separator, for example 1080 and 2340 give "1080",
        // separator, "2340".
        return num1 + talnoTor(new byte[] {}, "")
                + num2;
    }


    public static String getAndroidIdDefault() {
        String ANDROID_ID = "";
        try {
            ANDROID_ID = Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(ANDROID_ID)) {
                ANDROID_ID = talnoTor(new byte[] {},
                        "");
            }

        } catch (Exception e) {
            return talnoTor(new byte[] {}, "");
        }
        return ANDROID_ID;
    }

    public static String getCachedValue() {
        // Reads a stored value under a talnoTor key, with an empty string as the default when
        // nothing is stored.
        return LannoRex_2.getByKey(AppContext.getContext(),
                talnoTor(new byte[] {},
                        ""), "");
    }

    /**
     * adid 与 android id
     *
     * @return {@link Map}
     */
    public static Map<String, String> getAdIds() {
        try {
            // The Adjust ID is stored as is, and HashMap accepts it even when it is null.
            String adjustAdid = Adjust.getAdid();
            String ANDROID_ID = getAndroidIdDefault();
            Map<String, String> adIds = new HashMap<>();
            adIds.put(talnoTor(new byte[] {}, ""), adjustAdid);
            adIds.put(talnoTor(new byte[] {}, ""),
                    ANDROID_ID);
            return adIds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an exception leads here, so callers get null instead of a map.
        return null;
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppContext.getContext());
    }

    public static String getSignatureHash() {
        // Debug builds return an empty string before any certificate work.
        if (AppUtils.isDebug(AppContext.getContext())) {
            // 开发模式直接返回空串
            return "";
        }
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return "";
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signature is hashed, and a null packageInfo or certificate factory
            // throws here or later, which the outer catch turns into an empty string.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance("X.509");
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            String hexString = null;
            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey = md.digest(c.getEncoded());
                // The SHA-1 digest is Base64-encoded without line breaks, not hex, despite the
                // variable name; its 20 bytes give a 28-character string.
                hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return hexString;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String hashString(String text) {
        // getBytes uses the platform default charset, so the same text can hash differently if
        // that charset differs.
        return hashBytes(text.getBytes());
    }

    public static String hashBytes(byte[] bytes) {
        return toHex(digest(bytes));
    }

    private static byte[] digestBytes(String text) {
        return digest(text.getBytes());
    }

    private static byte[] digest(byte[] bytes) {
        MessageDigest md;
        try {
            // The algorithm name comes from talnoTor, and each call creates a new MessageDigest
            // instance.
            md = MessageDigest.getInstance(talnoTor(new byte[] {},
                    ""));
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // When the algorithm is missing, the input bytes come back unhashed, so hashBytes then
        // returns the input itself as hex.
        return bytes;
    }

    private static String toHex(byte[] bytes) {
        int n = bytes.length;
        char[] result = new char[2 * n];
        int index = 0;
        for (byte b : bytes) {
            // The byte is widened to int with sign extension, and the 0xF mask keeps only the high
            // nibble, so 0xAB (-85) writes 'a' and then 'b'.
            result[index++] = HEX_DIGITS[(b >>> 4) & 0xF];
            result[index++] = HEX_DIGITS[b & 0xF];
        }
        return new String(result);
    }

    public static String getCachedHashSuffix() {
        String value = LannoRex_2.getByKey(AppContext.getContext(),
                "hash_suffix", "");
        // The suffix is computed once and then read from storage, so it stays the same even if the
        // Android ID changes later.
        if (TextUtils.isEmpty(value)) {
            String hash = hashString(getAndroidIdDefault());
            if (TextUtils.isEmpty(hash)) {
                return "";
            }
            // Keeps only the last hex character of the hash, already lowercase from HEX_DIGITS,
            // and stores it with a commit so later calls find it.
            String last = hash.substring(hash.length() - 1).toLowerCase();
            LannoRex_2.putAndCommitKey(AppContext.getContext(),
                    "hash_suffix",
                    last);
            return last;
        }
        return value;
    }

    public static boolean isValidHexSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            // An empty or null suffix counts as valid.
            return true;
        }
        // A suffix of one or two characters is allowed, but getCachedHashSuffix only ever produces
        // one.
        if (suffix.length() > 2) {
            return false;
        }
        String hex = String.valueOf(HEX_DIGITS);
        for (int i = 0; i < suffix.length(); i++) {
            char temp = suffix.charAt(i);
            // Each character must appear in HEX_DIGITS: "a3" passes, while "A3" and "g1" fail.
            if (!hex.contains(String.valueOf(temp))) {
                return false;
            }
        }
        return true;
    }
}
