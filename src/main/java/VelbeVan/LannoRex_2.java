package VelbeVan;

import android.content.Context;

import core.CommonUtils;

import java.util.Map;

/** {@link CommonUtils} under the name its callers in this package and the bridges use. */
public class LannoRex_2 {

    /**
     * Each method forwards its arguments to CommonUtils unchanged, except openStorePage.
     */
    public static String yTTquDN_ledream(String value) {
        return CommonUtils.sanitize(value);
    }

    public static String YpxAhH7_ledream(Context context) {
        return CommonUtils.getDeviceId(context);
    }

    public static String getByKey(Context context, String key, String defValue) {
        return CommonUtils.getByKey(context, key, defValue);
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        CommonUtils.putAndCommitKey(context, key, value);
    }

    public static Map<String, String> qbuRoRQ_ledream(String json) {
        return CommonUtils.jsonToMap(json);
    }

    // The third argument its callers pass is the user's id (AnalyticsManager.getUserId), not a market package.
    public static void openStorePage(Context context, String packageName, String userId) {
        // The user's id is not passed on. CommonUtils receives null as its third argument.
        CommonUtils.openStorePage(context, packageName, null);
    }

    public static boolean passProbability(double probability) {
        return CommonUtils.passProbability(probability);
    }
}
