/*
 * Gathers device and environment facts. These are a secure setting, the sanitized manufacturer and
 * model, the device id, the network type and availability, a root check, the real screen size, and
 * a digest of the signing certificate. The system service names and setting keys are decoded at
 * runtime rather than written as literals. getDefaultSecureSetting and getSignatureHash take their
 * context from AppContext, so AppContext.init must run first. Otherwise they fall back or return
 * "".
 */
package core;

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

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

class DeviceUtils {


    /**
     * A null or empty setting, or any exception while reading it, gives the decoded fallback
     * instead.
     */
    public static String getSecureSetting(final Context context) {
        try {
            String value = Settings.Secure.getString(
                    context.getContentResolver(),
                    codec.StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(value) ? codec.StringDecoder.decode(new byte[]{}, "") : value;
        } catch (Exception e) {
            return codec.StringDecoder.decode(new byte[]{}, "");
        }
    }


    public static String getManufacturer() {
        return CommonUtils.sanitize(Build.MANUFACTURER);
    }


    public static String getModel() {
        return CommonUtils.sanitize(Build.MODEL);
    }


    public static String getDeviceId(Context context) {
        return CommonUtils.getDeviceId(context);
    }


    /**
     * Returns -1 when the service or the active network is missing. Otherwise it returns the
     * ConnectivityManager type constant of the active network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return -1;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        return networkInfo.getType();
    }


    // Checks build tags, known file paths and the output of a command.
    public static boolean isRooted() {
        // The three checks run in order, and the first hit returns true. An exception while
        // probing the file paths is caught, and the check then moves on to the command.
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains(codec.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
        };
        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any output line from the command counts as a hit. A null result, where the process could
        // not start, is treated the same as no output.
        ArrayList<String> list = execCommand(new String[]{codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, "")});
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    // Returns the command's output lines, or null if it could not be started.
    private static ArrayList<String> execCommand(String[] command) {
        ArrayList<String> arrayList = new ArrayList<>();
        Process localProcess;
        try {
            localProcess = Runtime.getRuntime().exec(command);
        } catch (Exception localException) {
            return null;
        }
        new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            String line = null;
            while ((line = localBufferedReader.readLine()) != null) {
                arrayList.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        localProcess.destroy();
        return arrayList;
    }


    @TargetApi(21)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        if (!networkInfo.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            NetworkInfo networkInfo2;
            for (Network network : networks) {
                networkInfo2 = cm.getNetworkInfo(network);
                if (networkInfo2 == null) {
                    continue;
                }
                if (networkInfo2.getType() == ConnectivityManager.TYPE_VPN) {
                    continue;
                }
                if (networkInfo2.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (networkInfos == null) {
                return false;
            }
            for (NetworkInfo networkInfo2 : networkInfos) {
                if (networkInfo2.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * getRealMetrics gives the full display size, including system decoration areas. The result
     * joins width, the decoded separator and height. For example, 1080 by 2340 gives "1080", the
     * separator, then "2340".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        manager.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width + codec.StringDecoder.decode(new byte[]{}, "") + height;
    }

    /**
     * Uses the context stored in AppContext. If that context is null, the resulting exception is
     * caught and the decoded fallback is returned.
     */
    public static String getDefaultSecureSetting() {
        try {
            String value = Settings.Secure.getString(
                    AppContext.getContext().getContentResolver(),
                    codec.StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(value) ? codec.StringDecoder.decode(new byte[]{}, "") : value;
        } catch (Exception e) {
            return codec.StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Debuggable builds and a missing context both return "" before any certificate work.
     */
    public static String getSignatureHash() {
        if (AppContext.getContext() != null && AppUtils.isDebug(AppContext.getContext())) {
            return "";
        }
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return "";
            }
            PackageManager mPackageManager = context.getPackageManager();
            String pkName = context.getPackageName();
            String signatureHash = null;
            PackageInfo mPackageInfo = null;
            try {
                mPackageInfo = mPackageManager.getPackageInfo(pkName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Only the first signature is used. If the lookup above failed, mPackageInfo is null
            // and the exception here goes to the outer catch, which returns "".
            byte[] rawCert = mPackageInfo.signatures[0].toByteArray();
            ByteArrayInputStream certStream = new ByteArrayInputStream(rawCert);
            CertificateFactory certFactory = null;
            try {
                certFactory = CertificateFactory.getInstance(codec.StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate x509Certificate = null;
            try {
                x509Certificate = (X509Certificate) certFactory.generateCertificate(certStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            try {
                // The digest covers the whole encoded certificate, not only its key. Base64 with
                // NO_WRAP keeps the result on one line. If the algorithm or the encoding fails,
                // signatureHash stays null and null is returned.
                MessageDigest md = MessageDigest.getInstance(codec.StringDecoder.decode(new byte[]{}, ""));
                byte[] publicKey = md.digest(x509Certificate.getEncoded());
                signatureHash = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return signatureHash;
        } catch (Exception e) {
            return "";
        }
    }
}
