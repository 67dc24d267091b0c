/*
 * Measures app sessions and per-activity stay times and reports them to a SessionListener, driven
 * by the application's activity lifecycle callbacks, a screen on/off broadcast receiver and a
 * repeating page timer on the AppContext handler. init must run once before anything else: it
 * resets the clock, registers the receiver and callbacks, starts the first session and arms the
 * timer. Each resume compares the current time with a pause timestamp stored through SpUtils to
 * decide whether a new session id is minted. Stops and screen-off end the session, and a later
 * resume restarts it. Fields such as active, newSession, pageStartTime and the start-time map are
 * shared by the callbacks, the receiver and the timer.
 */
package ZalraNo;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.EventReporter;
import brasaRex.SpUtils;
import core.AppContext;

/**
 * Tracks the lifecycle of an app, from entering the foreground to entering the
 * background.
 * 
 * <p>
 * A session is defined as the duration between when an apps enters (starts)
 * until it completely exits (is backgrounded). This differs subtly from
 * {@link Activity} lifecycles, as apps themselves contain {@link Activity}s and
 * typically many {@link Activity}s need to be started before the app is
 * completely exited.
 * 
 * <p>
 * 会话（Session）是App从启动到退出的一段时间 <br>
 * 页面（Page）是Activity从启动到结束的一段时间
 */
public class SessionTracker {

    private final String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    private boolean DEBUG = false;
    /**
     * True from initSession until endSession; endSession, the timer and reportActivityStay check
     * it, so a session ends only once and stay reports after the end are dropped.
     */
    private boolean active = true;
    /**
     * Read by initSession: when true, a fresh sessionId and sessionBeginTime are minted; when
     * false, a restarted session keeps the previous id and begin time.
     */
    private boolean newSession = true;
    private boolean reportPending = false;
    private boolean reportEnabled = false;
    /**
     * Reset on every initSession and used by endSession for the duration, unlike sessionBeginTime,
     * which only moves when a new id is minted.
     */
    private long sessionStartTime = 0;
    /**
     * Together with wallBaseTime, this is the base for now(); for example, wall base 1,000,000 and
     * elapsed base 5,000, read at elapsed 8,000, gives 1,003,000 even if the wall clock was
     * changed in between.
     */
    private long elapsedBaseRealtime = SystemClock.elapsedRealtime();
    private long wallBaseTime = System.currentTimeMillis();
    private List<Activity> activityStack = null;
    /**
     * Incremented on each start and decremented on each stop; reaching exactly zero ends the
     * session.
     */
    private int startedActivityCount = 0;
    private String sessionId = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    private long sessionBeginTime = 0;
    private Activity currentActivity;
    private final Random random = new Random();
    private ScreenReceiver screenReceiver;
    /**
     * Start of the current page-time slice; reportPage reports now minus this value and then moves
     * it to now, so successive reports never overlap.
     */
    private long pageStartTime = 0;
    /**
     * Used both as the timer period (30,000 ms) and, plus a 10 s margin, as the stale-page
     * threshold in checkSessionTimeout.
     */
    private long sessionTimeoutSeconds = 30;
    /**
     * Keyed by class name, so two live instances of one activity share a single entry and the
     * latest resume overwrites the earlier start time.
     */
    private final Map<String, Long> activityStartTimes = new LinkedHashMap<String, Long>();
    /**
     * Static, so a second tracker instance's init also refuses to run.
     */
    private static boolean initialized;
    private SessionListener listener;

    /**
     * 页面时间
     */
    private final Runnable pageTimer = new Runnable() {
        @Override
        public void run() {
            // An inactive tick returns without calling scheduleReport, so the timer stays idle
            // until initSession or reportPage posts it again.
            if (!active)
                return;
            reportPage();
        }
    };

    public void init(Context context, SessionListener listener) {
        if (initialized) {
            Log.e(TAG,
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }

        // Resets the clock base first, so the sessionStartTime taken by startSession below comes
        // from the fresh base.
        resetClock();

        // 注册广播
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // 上下文广播
        context.getApplicationContext().registerReceiver(screenReceiver, filter);

        Application application = (Application) context.getApplicationContext();

        // 是否是调试模式
        DEBUG = isDebug(context);

        // Drops any stack from an earlier init before a new empty one replaces it.
        if (activityStack != null) {
            activityStack.clear();
        }
        activityStack = new LinkedList<Activity>();

        this.listener = listener;
        // Runs while newSession is still true, so the first session gets a freshly minted id
        // before any resume arrives.
        startSession();
        registerLifecycle(application);

        // 开启页面时间刷新
        AppContext.getHandler().postDelayed(pageTimer, sessionTimeoutSeconds * 1000);

        // Set last, so if any step above throws, a later init call is still allowed.
        initialized = true;
    }

    /**
     * 注册Android生命周期
     * 
     * @param application
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            /**
             * Activity进行创建时调用
             */
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + activity.getComponentName().getClassName());
            }

            /**
             * Activity进行开始时调用
             */
            @Override
            public void onActivityStarted(Activity activity) {
                log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + activity.getComponentName().getClassName());
                startedActivityCount++;
            }

            /**
             * Activity进行数据完成加载时调用
             */
            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    if (listener != null) {
                        listener.onActivityResumed(activity);
                    }

                    // 时间判断逻辑
                    Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

                    // A missing key yields 0, so the first resume sees a huge interval and counts
                    // as a new session.
                    long lastTime = SpUtils.getByKey(AppContext.getContext(),
                            "app_pause_time", 0L);
                    long interval = System.currentTimeMillis() - lastTime;

                    Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + interval);

                    newSession = false;
                    // For example, a pause at 100,000 and a resume at 135,000 give 35,000 >
                    // 30,000, so a new session starts; a resume at 120,000 gives 20,000, and the
                    // current id is kept.
                    if (interval > 30000) {
                        // 手动打点
                        EventReporter.logEvent(
                                "new_session", null, true, false);
                        // 记录时间
                        SpUtils.putAndCommitKey(AppContext.getContext(),
                                "app_pause_time",
                                System.currentTimeMillis());
                        try {
                            // 记录打点
                            MobclickAgent.onEvent(AppContext.getContext(),
                                    "new_session");
                            Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        newSession = true; // 判定为新的session
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                String className = activity.getComponentName().getClassName();
                log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + className);

                // Read back and removed by onActivityLeft to compute how long this page stayed.
                activityStartTimes.put(className, now());

                // A session ended by stop or screen-off restarts here, reusing or minting an id
                // according to the newSession value decided above.
                if (!active)
                    startSession();

                // Checked even while active, so a page slice older than 40 s also forces a new id.
                checkSessionTimeout();

                // Activities started before the callbacks were registered are never counted, so
                // their stops can push the count below zero; this clamps it back.
                if (startedActivityCount < 0)
                    startedActivityCount = 0;
            }

            /**
             * Activity进行进入后台暂停和长时间交互后暂停时调用
             */
            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    if (listener != null) {
                        listener.onActivityPaused(activity);
                    }

                    // 时间判断逻辑
                    Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

                    // 记录时间
                    SpUtils.putAndCommitKey(AppContext.getContext(),
                            "app_pause_time",
                            System.currentTimeMillis());
                }
                catch (Exception e) {
                }

                String className = activity.getComponentName().getClassName();
                log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + className);
                // Reports this page's stay and flushes the open page-time slice before the
                // listener's onAfterPause runs.
                onActivityLeft(className);

                if (listener != null)
                    listener.onAfterPause();
            }

            /**
             * Activity进行完全不可见和完全左切换时调用
             */
            @Override
            public void onActivityStopped(Activity activity) {
                log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + activity.getComponentName().getClassName());
                startedActivityCount--;

                // Only an exact zero ends the session; a count already below zero skips this until
                // a resume clamps it.
                if (startedActivityCount == 0) {
                    endSession(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                }
            }

            /**
             * Activity进行销毁时调用
             */
            @Override
            public void onActivityDestroyed(Activity activity) {

                log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
            }

            /**
             * 保存Activity状态时调用
             */
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

        });
    }

    private void onApplicationAttached(Application application) {
    }

    private void onCleanup() {
    }

    /**
     * 监听手机屏幕
     */
    private class ScreenReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) // 开屏
            {
                Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            }
            else if (Intent.ACTION_SCREEN_OFF
                    .equals(action)) // 锁屏
            {
                Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

                // Flushes page time only while active, so a second screen-off does not report a
                // slice again.
                if (active)
                    reportPage();

                // Ends the session even while an activity is still visible; the next resume sees
                // active false and restarts it.
                endSession(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            }
            else if (Intent.ACTION_USER_PRESENT.equals(action)) // 解锁
            {
            }
        }
    }

    /**
     * 判断是否是调试模式
     * 
     * @param context
     * @return
     */
    private boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void log(String msg) {
        if (!DEBUG)
            return;
        Log.v(TAG, msg);
    }

    // UTILITY METHODS

    /**
     * 获取栈顶Activity
     * 
     * @return
     */
    private Activity topActivity() {
        if (activityStack == null || activityStack.size() <= 0)
            return null;
        // The last list element is treated as the top of the stack; an empty or null list yields
        // null.
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 删除栈中的Activity
     * 
     * @param activity
     * @return
     */
    private boolean removeActivity(Activity activity) {
        if (activityStack == null || activityStack.size() <= 0)
            return false;
        return activityStack.remove(activity);
    }

    // Get a system time value that's immune to time corrections caused by
    // NTP
    // and user changes.
    private void resetClock() {
        elapsedBaseRealtime = SystemClock.elapsedRealtime();
        wallBaseTime = System.currentTimeMillis();
    }

    /* Ensure clock times never go backwards. */
    private long now() {
        // Wall time at the base plus monotonic elapsed time since then, so values never go
        // backwards after resetClock.
        return wallBaseTime + (SystemClock.elapsedRealtime() - elapsedBaseRealtime);
    }

    /**
     * Starts session.
     * 
     * <p>
     * This will re-schedule the page timer.
     * </p>
     */
    private void startSession() {
        log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + sessionStartTime);

        // Notify
        if (listener != null) {
            // The listener is notified before initSession, so at that moment sessionId and
            // sessionStartTime still hold the previous session's values.
            listener.onSessionStart();
        }

        initSession();
    }

    private void initSession() {
        sessionStartTime = now();

        // init random
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());

        // new session
        if (newSession) {
            // The id is the start time with a number from 0 to 999 appended and no zero padding;
            // for example, 1234567890123 and 42 give "123456789012342", and 7 gives
            // "12345678901237".
            sessionId = sessionStartTime + "" + random.nextInt(1000);
            sessionBeginTime = sessionStartTime;
        }

        // 更新时间
        pageStartTime = sessionStartTime;

        active = true;

        scheduleReport();
    }

    private void checkSessionTimeout() {
        boolean restart = false;

        long now = now();
        // The threshold is (30 + 10) × 1000 = 40,000 ms; since each timer tick and each pause
        // refresh pageStartTime, a larger gap means no report happened for that long.
        if ((now - pageStartTime) > (sessionTimeoutSeconds + 10) * 1000) { // 页面显示超时（考虑到误差）, 判定新的session
            newSession = true; // 以达到记录准确的sessionId
            restart = true;
        }

        if (restart) {
            initSession();
        }
    }

    /**
     * Ends session.
     * 
     * @param finished
     */
    private void endSession(String finished) {
        if (!active)
            return;

        final long now = now();

        if (listener != null) {
            // Measured from the latest initSession, while sessionBeginTime is reported as the
            // start; a session restarted without a new id reports its original begin time with
            // only the latest stretch as the duration.
            final long sessionDuration = (now - sessionStartTime);
            // 最后的日志
            log(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                    + finished + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + sessionDuration);

            // Notify
            listener.onSessionEnd(sessionId, sessionBeginTime, sessionDuration);
        }

        active = false;
    }

    /**
     * 页面离开
     * 
     * @param pageName
     */
    private void onActivityLeft(String pageName) {
        try {
            if (!TextUtils.isEmpty(pageName)) {
                // With no recorded start for this name, the unboxing throws and the catch skips
                // the stay report; the page flush below still runs.
                long pageStartTime = activityStartTimes.remove(pageName);
                long plen = (now() - pageStartTime);

                // Notify
                if (listener != null) {
                    reportActivityStay(sessionId, sessionBeginTime, pageName, pageStartTime, plen); // 活动停留时长
                }
            }
        }
        catch (Exception e) {
        }

        // 页面离开时间
        reportPage();
    }

    private void reportActivityStay(String sessionId, long sessionStartTime, String pageName, long pageStartTime, long pageStayTime) {
        // Stays are dropped while inactive, for example when a pause follows a screen-off.
        if (!active)
            return;
        listener.onActivityStay(sessionId, sessionStartTime, pageName, pageStartTime, pageStayTime);
    }

    /**
     * Report time spent on activity
     */
    private void reportPage() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        try {
            long now = now();

            // Notify
            if (listener != null) {
                long pageStayTime = (now - pageStartTime);

                // Sends the time since the last flush, then moves pageStartTime to now so that the
                // next report starts from this point.
                listener.onPageTime(sessionId, sessionBeginTime, pageStartTime, pageStayTime);

                pageStartTime = now;

                Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + pageStayTime);
            }
        }
        catch (Exception e) {
            Log.e(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            e.printStackTrace();
        }

        // Re-arms the timer, so the next tick falls a full period after this report, even when it
        // came from a pause.
        scheduleReport();
    }

    private void scheduleReport() {
        try {
            // Removing first ensures this path leaves only one pending timer run instead of
            // stacking another.
            AppContext.getHandler().removeCallbacks(pageTimer);
        }
        catch (Exception e) {
        }

        try {
            AppContext.getHandler().postDelayed(pageTimer, sessionTimeoutSeconds * 1000);
        }
        catch (Exception e) {
        }
    }
}
