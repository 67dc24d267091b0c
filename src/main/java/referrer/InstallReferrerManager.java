/*
 * Connects to the Play Install Referrer service, reads the referrer string when the service
 * reports an install or click timestamp, and passes a non-empty value to handleReferrer.
 * handleReferrer copies selected query parameters into an analytics event, reports the raw
 * referrer, persists it under "install_referrer" and notifies the registered listener. Connection
 * state lives in one lazily created instance, while the handled flag and the retry counter are
 * static. Service disconnects trigger re-initialisation, first immediately and later on a
 * three-minute delay, until a retry cap is reached. The listener is notified only if
 * setReferrerListener was called before the referrer arrives.
 */
package referrer;

import com.umeng.analytics.MobclickAgent;
import brasaRex.SpUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import core.AppContext;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.EventReporter;
import strings.StringDecoder;

/**
 * 描述: 追踪广告
 *
 */

public class InstallReferrerManager {
    public static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Set once a non-empty referrer has been handled, which switches disconnect handling from
     * immediate reconnects to delayed ones.
     */
    private static boolean referrerHandled = false;
    /**
     * Counts disconnects across all reconnect attempts: at 100 reconnects become delayed, and at
     * 120 they stop.
     */
    private static int retryCount = 0;
    /**
     * Created when the class loads, so posted retries run on the looper of the thread that loaded
     * it.
     */
    private static final Handler handler = new Handler();
    private InstallReferrerClient installReferrerClient;
    private ReferrerListener listener;
    /**
     * Single reusable reconnect task, kept so it can be removed from the handler once retries are
     * exhausted.
     */
    private Runnable runnable = null;

    /**
     * Holder idiom: the instance is built on the first call, and class initialisation makes that
     * happen once even with concurrent callers.
     */
    public static InstallReferrerManager getInstance() {
        return InstallReferrerManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final InstallReferrerManager INSTANCE = new InstallReferrerManager();
    }

    private InstallReferrerManager() {
    }

    public void init(final Context context) {
        // A restricted context gets no connection attempt and therefore no retries.
        if (context.isRestricted()) {
            return;
        }

        // Each call builds a fresh client that replaces the previous one, so later callbacks end
        // the connection of the latest client.
        installReferrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        installReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK://建立连接
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        ReferrerDetails response = null;

                        try {
                            response = installReferrerClient.getInstallReferrer();
                            // Both timestamps are in seconds; zero for both means the service has
                            // no install attribution to report.
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();

                            // 表明有引用
                            if (appInstallTime > 0 || referrerClickTime > 0) {
                                String referrer = response.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                                // An empty referrer leaves referrerHandled false, so later
                                // disconnects keep reconnecting immediately.
                                if (!TextUtils.isEmpty(referrer)) {
                                    handleReferrer(context.getApplicationContext(), referrer);
                                    referrerHandled = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));//当前系统的版本不支持就返回该代码。
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));//服务不可用
                        break;
                }
                // The connection is closed after every setup result, including unlisted codes,
                // because the referrer is read at most once per connection.
                if (installReferrerClient != null) {
                    installReferrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (installReferrerClient != null) {
                    installReferrerClient.endConnection();
                }
                // Example: with no referrer handled, disconnects 1 to 100 reconnect at once. From
                // the 101st on, or once a referrer is handled, each disconnect raises the count
                // and schedules a reconnect 180000 ms later. When the count reaches 120, the
                // pending task is removed and retrying ends.
                if (referrerHandled || retryCount >= 100) {//执行次数
                    retryCount++;
                    if (retryCount >= 120) {//总共执行次数
                        //可以取消了
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    } else {
                        if (runnable == null) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    init(context.getApplicationContext());
                                }
                            };
                        }
                        handler.postDelayed(runnable, 180000L);//延迟执行
                    }
                } else {
                    retryCount++;
                    // Reconnects immediately, using the application context so that no component
                    // context is retained.
                    init(context.getApplicationContext());
                }
            }
        });
    }

    /**
     * 设置监听器 用于收到referrer通知到外部
     *
     * @param listener 监听器实例
     */
    public void setReferrerListener(ReferrerListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null turns
        // notification off.
        this.listener = listener;
    }

    /**
     * 获取referrer
     *
     * @return referrer 或 默认值为空字符串
     */
    public String getInstallReferrer() {
        // Reads the value saved by handleReferrer and passes an empty string as the default for
        // when nothing was stored.
        return SpUtils.getByKey(AppContext.getContext(), "install_referrer", "");
    }

    /**
     * Sends the persisted referrer through EventReporter again and does nothing when none has been
     * saved.
     */
    public void reportStoredReferrer() {
        String referrer = getInstallReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            reportReferrer(referrer);
        }
    }

    /**
     * 上传referrer
     *
     * @param referrer 字符串
     */
    private void reportReferrer(String referrer) {
        // Reporting failures are caught so they never stop the referrer from being saved and
        // passed to the listener.
        try {
            EventReporter.logEvent("install_referrer", referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理referrer
     *
     * @param context  上下文
     * @param referrer 字符串
     */
    private void handleReferrer(Context context, String referrer) {
        //解析referrer参数并记录事件
        try {
            // Parsing runs in its own try block so a malformed referrer is still reported, stored
            // and passed on.
            trackReferrerParams(context, referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //上报referrer
        reportReferrer(referrer);

        //保存referrer到本地
        SpUtils.putAndCommitKey(context, "install_referrer", referrer);

        //通过监听器通知其他外部模块referrer已收到
        if (listener != null) {
            // Called after the value is committed, so a listener that reads getInstallReferrer
            // sees the new referrer.
            listener.onReferrer(referrer);
        }
    }

    /**
     * 解析referrer中的参数并记录事件
     *
     * @param referrer 待解析的referrer
     */
    private void trackReferrerParams(Context context, String referrer) {
        // The referrer is wrapped in a URI built around the package name so its key=value pairs
        // can be read with Uri query parsing.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + context.getPackageName() + StringDecoder.decode(new byte[]{}, "") + referrer);

        // Lists the five query parameter names copied into the analytics event; parameters not in
        // this list are ignored.
        List<String> params = Arrays.asList(new String[]{
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
        });

        // LinkedHashMap keeps the parameters in list order for both the log output and the event.
        Map<String, String> sendParams = new LinkedHashMap<>();

        for (String param : params) {
            putQueryParam(uri, param, sendParams);
        }

        for (Map.Entry entry : sendParams.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }

        //事件埋点
        MobclickAgent.onEvent(context, StringDecoder.decode(new byte[]{}, ""), sendParams);
    }

    /**
     * Copies one parameter only when it is present and non-empty; getQueryParameter returns null
     * for an absent key, and TextUtils.isEmpty treats null and "" alike.
     */
    private void putQueryParam(Uri uri, String param, Map<String, String> inputParamsMap) {
        String val = uri.getQueryParameter(param);
        if (!TextUtils.isEmpty(val)) {
            inputParamsMap.put(param, val);
        }
    }
}
