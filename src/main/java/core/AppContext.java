package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import brasaRex.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppContext {


    private static Context context;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Boolean newDay;
    private static Map<String, String> eventTokens = new HashMap<>();

    /** The app is in the foreground (set by the activity's resume and pause). */
    public static boolean foreground;


    public static Context getContext() {
        return context;
    }


    public static Handler getHandler() {
        return HANDLER;
    }


    public static void init(Context c) {
        context = c;
        newDay = null;
    }


    /** True for the whole run when it is the first run on this calendar day. */
    public static synchronized boolean getIsNewDay() {
        if (newDay == null) {
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            newDay = !today.equals(SpUtils.getByKey(context, "last_run_day", ""));
            SpUtils.putAndCommitKey(context, "last_run_day", today);
        }
        return newDay;
    }


    /** Adjust event tokens by event name (empty until they are set). */
    public static Map<String, String> getEventTokens() {
        return eventTokens;
    }


    public static void setEventTokens(Map<String, String> tokens) {
        eventTokens = tokens == null ? new HashMap<String, String>() : tokens;
    }
}
