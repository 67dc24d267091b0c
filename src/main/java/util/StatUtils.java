package util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {

    // Reports a duration event to Umeng, the duration capped at maxDuration.
    public static void onEventDuration(Context context, String eventId, Map<String, String> map, int duration, int maxDuration) {
        MobclickAgent.onEventValue(context, eventId, map == null ? new HashMap<String, String>() : map, Math.min(duration, maxDuration));
    }
}
