package VelbeVan;

import org.json.JSONObject;

/**
 * Reads a value of a JSON object, with a default when the key is missing.
 */
public class YpxAhH7_ledream_2 {

    public static boolean talnoTor(JSONObject json, String key, boolean defValue) {
        return json.optBoolean(key, defValue);
    }

    public static String getString(JSONObject json, String key, String defValue) {
        return json.optString(key, defValue);
    }
}
