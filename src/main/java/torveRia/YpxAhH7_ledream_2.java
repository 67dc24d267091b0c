/*
 * Keeps one shared record of the attached Activity and relays activity lifecycle events. attach
 * wires a JsCallback into JsCallbackDispatcher, stores the activity and sets gyGAkHD_ledream,
 * which the dispatcher's resendPending checks before replaying. The lifecycle methods track
 * foreground state in AppContext and pass each event to sdk.AnalyticsManager. On the first resume
 * they also show the splash cover over the activity's content view.
 */
package torveRia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.AppContext;

/**
 * 管理当前活动的Activity
 */
public class YpxAhH7_ledream_2 {
    private static YpxAhH7_ledream_2 instance = new YpxAhH7_ledream_2();
    private YpxAhH7_ledream_2() {}
    public static YpxAhH7_ledream_2 pq34o0f_ledream() {
        return instance;
    }

    public Activity activity = null;
    public interface KT3otBG_ledream_2 {
        void ciSFuzI_ledream(String tag, String text);
    }

    public boolean gyGAkHD_ledream = false;
    public Activity getActivity() {
        return activity;
    }
    /**
     * On one thread, the delegate is set before the flag, so a resendPending that sees the flag as
     * true also reaches the new bridge; the LannoRex singleton then receives the activity and the
     * background view.
     */
    public void attach(Activity context, JsCallback bridge, ViewGroup pdBackground) {
        JsCallbackDispatcher.getInstance().setDelegate(bridge);
        this.activity = context;
        this.gyGAkHD_ledream = true;
        LannoRex.LannoRex_2.VKo1zEj_ledream()
                .KT3otBG_ledream(context,pdBackground);
    }

    /**
     * Guards the one-time splash on the first onActivityResumed and is never reset in this class.
     */
    private boolean configured = false;

    public boolean bXyd4Hw_ledream = false;

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // 通知 DalteDor 模块 onActivityCreated
        sdk.AnalyticsManager.getInstance().onActivityCreated(activity, savedInstanceState);
    }


    public void onActivityResumed(@NonNull Activity activity) {
        // onActivityPaused clears this flag, so it reflects whether the latest of these two events
        // was a resume.
        AppContext.foreground = true;

        Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")+activity.getClass().getSimpleName());
        // 只在第一次 onResume 时初始化
        if(!configured) {
            // Any exception from showing the splash is printed and swallowed, so the resume still
            // reaches AnalyticsManager.
            try {
                VelbeVan.SplashCover.getInstance().show(activity,
                        (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is set even when showing failed, so the splash is attempted only once for the
            // life of this instance.
            configured = true;
        }

        // 通知 DalteDor 模块 onActivityResumed
        sdk.AnalyticsManager.getInstance().onActivityResumed(activity);
    }

    public void onActivityStarted(@NonNull Activity activity) {

    }

    public void onActivityPaused(@NonNull Activity activity) {
        // Cleared before AnalyticsManager hears of the pause, mirroring the order in
        // onActivityResumed.
        AppContext.foreground = false;
        // 通知 DalteDor 模块 onActivityPaused
        sdk.AnalyticsManager.getInstance().onActivityPaused(activity);
    }

    public void onActivityStopped(@NonNull Activity activity) {

    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        sdk.AnalyticsManager.getInstance().onActivityDestroyed(activity);
    }

    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
