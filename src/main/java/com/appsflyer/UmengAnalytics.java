/*
 * init must run first: it stores the Application in AppContext, which reportError later reads for
 * its context, and resets the stored error hash to 0. Umeng itself is configured only when an app
 * key is given, but EventReporter is initialized and a startup event with two properties is logged
 * either way. onResume and onPause hand activity lifecycle points straight to MobclickAgent.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import analytics.EventReporter;
import com.appsflyer.decoder.StringDecoder;
import core.AppContext;
import brasaRex.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * Wraps Umeng initialization, error reporting and page session tracking.
 */
public class UmengAnalytics {
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    public static void init(Application application, String appKey) {
        // Read first so Umeng's own logging follows the stored debug setting.
        boolean isDebug = SpUtils.isDebug(application);
        AppContext.init(application);
        if (appKey != null) {
            String language;
            // Each step of the chain is checked; a null anywhere, or an empty locale string, ends
            // with null being passed to UMConfigure as the channel.
            if (application.getResources() != null && application.getResources().getConfiguration() != null
                    && application.getResources().getConfiguration().locale != null) {
                language = application.getResources().getConfiguration().locale.toString();
            } else {
                language = null;
            }
            // 第一个参数是上下文，第二个参数是应用申请的Umeng Appkey，
            // 第三个参数是渠道，这里使用系统语言
            UMConfigure.init(application, appKey, TextUtils.isEmpty(language) ? null : language, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(isDebug);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
        EventReporter.init(application);
        // Resetting to 0 means the first error after each start is compared against 0, so it is
        // reported unless its combined hash is also 0.
        SpUtils.putAndCommitKey(application, "report_error", 0);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        HashMap<String, Object> properties = new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        };
        EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), properties);
    }

    // Reports an error only if it differs from the last one reported.
    public static void reportError(String throwable) {
        // The device id is prefixed so the hash differs per device. Only the last error's hash is
        // kept, so the sequence A, A is reported once, but A, B, A is reported three times.
        String stackTrace = SpUtils.getDeviceId(AppContext.getContext()) + throwable;
        // Returns 0 when no hash has been stored yet.
        int historyErrorMsg = SpUtils.getByKey(AppContext.getContext(), "report_error" ,0);
        if (stackTrace.hashCode() != historyErrorMsg) {
            MobclickAgent.reportError(AppContext.getContext(), throwable);
            SpUtils.putAndCommitKey(AppContext.getContext(), "report_error", stackTrace.hashCode());
        }
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
