/*
 * Reads a string id, a numeric id and a token through CommonUtils, using AppContext's context.
 * Each unset value returns its given default, which is -1 for the numeric one.
 */
package core;

public class UidCache {

    public static String getUid() {
        return CommonUtils.getByKey(AppContext.getContext(),
                "uid", "");
    }


    public static long getUidLong() {
        return CommonUtils.getByKey(AppContext.getContext(),
                "uidLong", -1L);
    }


    public static String getUidToken() {
        return CommonUtils.getByKey(AppContext.getContext(),
                "jwtToken", "");
    }
}
