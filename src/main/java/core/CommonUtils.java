package core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import brasaRex.SpUtils;

import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Small helpers of the reporting layer: device strings, preferences, JSON maps, the store page and the show gate.
 */
public class CommonUtils {

    private static final Random RANDOM = new Random();

    /** Trims a device string (maker, model) and folds its runs of white space into one space. */
    public static String sanitize(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // For example "  Model   X  " becomes "Model X"; null or empty gives "".
        return value.trim().replaceAll("\\s+", " ");
    }

    /** The device's ANDROID_ID, or the install's UTDID when the device gives none. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = null;
        try {
            // A failed read is logged and treated like an empty id, which falls back to the UTDID.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(androidId) ? UTDevice.getUtdid(context) : androidId;
    }

    public static String getByKey(Context context, String key, String defValue) {
        return SpUtils.getByKey(context, key, defValue);
    }

    public static long getByKey(Context context, String key, long defValue) {
        return SpUtils.getByKey(context, key, defValue);
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        SpUtils.putAndCommitKey(context, key, value);
    }

    /** The members of a JSON object as strings, or null when the text is not a JSON object. */
    public static Map<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives every value in string form, nested objects and numbers included.
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Opens the store page of a package, in the given market app when one is named. */
    public static void openStorePage(Context context, String packageName, String marketPackage) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            // With no market package named, any app that handles the market scheme may open it. If
            // none does, the start throws and is logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Lets a show through with the given probability (0 never, 1 or more always). */
    public static boolean passProbability(double probability) {
        // nextDouble is in [0, 1), so 0 or less never passes and 1 or more always does; 0.25
        // passes about one call in four.
        return RANDOM.nextDouble() < probability;
    }
}
