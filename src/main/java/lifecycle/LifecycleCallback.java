package lifecycle;

import android.app.Activity;

/** What {@link LifecycleMonitor} tells its user about the app's sessions and pages. */
public interface LifecycleCallback {

    void onEnterForeground();

    void onEnterBackground();

    void onActivityStay(String event, long begin, long duration);

    void onPageStay(String event, long begin, long end, long duration);

    void onPageStayDetail(String event, long begin, String detail, long end, long duration);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
