/*
 * Gathers device, app and store helpers behind static methods, all built on the single context
 * that getActivity fetches from AppActivity. getSystemInfo and getVerInfo turn a map into a JSON
 * string. getSystemInfo combines readings from SystemInfo, the signing-certificate hash, and the
 * advertising id that getIDFA stores in the shared IDFA field from a background thread. Clipboard
 * work runs on short-lived threads that prepare their own Looper. Intent helpers build a view,
 * send or launch intent and start it from that context, while analytics events go to Umeng once
 * initUmeng has configured it with the key from Config.
 */
package com.java.game;

import com.appsflyer.DebugLog;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Global {
    /**
     * Stays empty until the background task started by getIDFA finishes; getSystemInfo reports
     * whatever value is here at the moment it runs.
     */
    static String IDFA = "";

    /**
     * Passes text from copy to its worker thread, which reads this field when it runs rather than
     * the original argument.
     */
    static String copuStr = "";

    static String toastStr = "";

    static String AppflyerData;

    static String myAID = "";

    public static Context getActivity() {
        return com.appsflyer.plugin.cocos.v242 .AppActivity.getContext();
    }

    /**
     * The same version pair is hard-coded again in getSystemInfo, so both places must change
     * together.
     */
    public static String getVerInfo(){
        Map<String, Object> data = new HashMap<>();
        data.put("ver", "1.0.2");
        data.put("ver_code", 102);
        return new JSONObject(data).toString();
    }

    /**
     * Every reading is taken fresh on each call. The key order of the resulting JSON is not fixed
     * because it is built from a HashMap, and idfa is empty unless getIDFA has already completed.
     */
    public static String getSystemInfo(){
        Map<String, Object> data = new HashMap<>();
        String os_ver = SystemInfo.SystemVersion();
        int sdk_ver = SystemInfo.SystemSDK();
        String lang = SystemInfo.SystemLanguge(Global.getActivity());
        String mrf = SystemInfo.SystemFrom();
        String model = SystemInfo.SystemModel();
        String network = SystemInfo.getNetWorkStates(Global.getActivity());
        String resolution = SystemInfo.getScreenInfo(Global.getActivity());
        int root = SystemInfo.isRoot();
        String tz = SystemInfo.SystemTimeZone();
        String imsi = SystemInfo.getIMSI(Global.getActivity());
        String network_config = SystemInfo.NetConfig();
        String aid = SystemInfo.AndtioID();
        String uid = SystemInfo.UID();

        data.put("sdk_ver", sdk_ver);
        data.put("os_ver", os_ver);
        data.put("lang", lang);
        data.put("mrf", mrf);
        data.put("model", model);
        data.put("network", network);
        data.put("resolution", resolution);
        data.put("root", root);
        data.put("tz", tz);
        data.put("imsi", imsi);
        data.put("network_config", network_config);
        data.put("aid", aid);
        data.put("uid", uid);
        data.put("ver", "1.0.2");
        data.put("ver_code", 102);
        data.put("pg_hash",sHA1());
        data.put("idfa",IDFA);
        data.put("isLog",Config.IS_LOG);
        data.put("cheack",true);

        return new JSONObject(data).toString();
    }

    /**
     * Hashes the first signing certificate with SHA-1 and returns it as upper-case hex, two digits
     * per byte, so a 20-byte digest gives 40 characters. If the package or algorithm is missing,
     * it prints the error and returns an empty string.
     */
    public static String sHA1() {
        try {
            PackageInfo packageInfo = Global.getActivity().getPackageManager().
                    getPackageInfo(Global.getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] publicKey = messageDigest.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // toHexString drops leading zeros, so byte 0x0A gives "A", which is padded to "0A"
                // to keep every byte two characters wide.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
            }
            String temp = hexString.toString();
            String res = temp;
            DebugLog.d("获取SHA1", res);
            return res;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike sHA1 this does no hashing: it returns the whole first certificate as lower-case hex
     * with the same zero padding, or an empty string if the package lookup fails.
     */
    public static String getHex() {
        PackageManager pm;
        String Fchar = "";

        try {
            pm = Global.getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(Global.getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];

            // hex of the raw signing certificate bytes
            byte[] cert = sign.toByteArray();
            StringBuilder hexString = new StringBuilder();
            for (byte b : cert) {
                // Masking maps a negative byte into 0 to 255, so -1 becomes 255 and prints as "ff"
                // instead of a sign-extended int.
                int appendString = b & 0xff;
                if (appendString < 16) {
                    hexString.append('0');
                }
                hexString.append(Integer.toHexString(appendString));
            }
            Fchar = hexString.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Fchar;
    }

    /**
     * Returns at once, and the clipboard is written later on a new thread.
     */
    static void copy(String thisCompy) {
        copuStr = thisCompy;

        Thread thread = new Thread() {
            public void run() {
                // Gives the worker thread its own Looper before the clipboard service is fetched.
                Looper.prepare();
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", copuStr));
                Looper.myLooper().quitSafely(); // nothing waits on this thread: it ends
                Looper.loop();
            }
        };
        thread.start();
    }

    static void openShare(String text){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,text);
        Intent mIntent = Intent.createChooser(shareIntent, "Invite");
        Global.getActivity().startActivity(mIntent);
    }

    /**
     * Reads the first item of the primary clip, coerced to text, and passes it to showToast; if
     * the clipboard holds no clip, the thread returns before reading anything.
     */
    static void paste() {
        Thread thread = new Thread() {
            public void run() {
                Looper.prepare();
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (!(clipboard.hasPrimaryClip())) {
                    return;
                }
                ClipData clipData = clipboard.getPrimaryClip();
                ClipDescription description = clipboard.getPrimaryClipDescription();

                String label = String.valueOf(description.getLabel());
                showToast(clipData.getItemAt(0).coerceToText(getActivity()).toString());
                Looper.loop();
            }
        };
        thread.start();
    }

    static void showToast(String text) {

    }

    /**
     * Opens the store details page for appPkg. When marketPkg is non-empty, the intent is limited
     * to that store app; otherwise the system picks the handler. An empty appPkg returns early,
     * and any exception, including a missing matching activity, is caught and printed.
     */
    static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every installed package as its name followed by a slash, so packages a.b and c.d give
     * "a.b/c.d/"; when the list is null, the result is an empty string.
     */
    public static String getAvilible() {
        PackageManager packageManager = Global.getActivity().getPackageManager();
        String apk = "";
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                apk += pn + "/";
            }
        }
        return apk;
    }

    /**
     * Returns 1 only if an installed package name exactly equals packageName and 0 otherwise, so a
     * null packageName always gives 0.
     */
    public static int isAvilible(String packageName) {
        PackageManager packageManager = Global.getActivity().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if(pn.equals(packageName))
                    return 1;
            }
        }
        return 0;
    }

    /**
     * If no app can handle the mailto intent, the ActivityNotFoundException is printed and nothing
     * else happens.
     */
    public static void sendEmail(String person, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + person)); // 收件人
        intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, text); // 正文
        try {
            Global.getActivity().startActivity(intent); // 发送
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * path is a package name, and when that package has no launch intent, for example because it
     * is not installed, the call does nothing.
     */
    public static void openApp(String path) {
        Intent intent = Global.getActivity().getPackageManager()
                .getLaunchIntentForPackage(path);
        if (intent == null) {
            return;
        }
        Global.getActivity().startActivity(intent);
    }

    //android.intent.action.VIEW
    public static void openUrl(String url) {
        // Nothing is caught here, so a URL that no app can view makes startActivity throw to the
        // caller.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Global.getActivity().startActivity(intent);
    }

    /**
     * Must run before UmengOnEvent so events are sent under Config.UMENG_KEY; it also switches
     * page collection to automatic.
     */
    public static void initUmeng(Context context,String channel) {
        UMConfigure.init(context, Config.UMENG_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * An empty value sends the event without a value, while a null value is not equal to "" and so
     * goes to the three-argument form as null.
     */
    public static void UmengOnEvent(String eventType, String value) {
        if (!"".equals(value)) {
            MobclickAgent.onEvent(Global.getActivity(), eventType, value);
        }else {
            MobclickAgent.onEvent(Global.getActivity(), eventType);
        }
    }

    /**
     * Runs the advertising id lookup off the calling thread. shutdown lets the single queued task
     * finish and then ends the executor's thread. On failure the error is printed and IDFA keeps
     * its previous value.
     */
    static void getIDFA(){
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    IDFA = AdvertisingIdClient.getGoogleAdId((Context)getActivity().getApplicationContext());
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executorService.shutdown();
    }

    static int isLoadInters() {

        return 0;
    }

    /**
     * Joins the device id and MAC address with six underscores; a null context or any exception
     * gives an empty string.
     */
    static String getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
                return deviceInfo[0] + "______" + deviceInfo[1];
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Maps a network id to a short code; any id not listed, such as 3, gives an empty string.
     */
    static String getADFrom(int adNetworkId) {

        String ad_from = "";
        switch (adNetworkId) {
            case 1:
                ad_from = "fb";
                break;
            case 2:
                ad_from = "adm";
                break;
            case 5:
                ad_from = "al";
                break;
            case 6:
                ad_from = "mig";
                break;
            case 10:
                ad_from = "tp";
                break;
            case 11:
                ad_from = "is";
                break;
            case 12:
                ad_from = "un";
                break;
            case 15:
                ad_from = "csj";
                break;
        }
        return ad_from;
    }


    static void initMax() {

    }




}
