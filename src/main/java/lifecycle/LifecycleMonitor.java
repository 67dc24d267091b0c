/*
 * Adapts SessionTracker's listener to a LifecycleCallback. Each listener event is translated and
 * forwarded, and its arguments are reshaped on the way. Page times become page stays with a
 * computed end. Session start and end become foreground and background. Activity stays lose their
 * session fields. onPageStayDetail is never called from here.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;

import ZalraNo.SessionListener;
import ZalraNo.SessionTracker;

/** Starts a {@link SessionTracker} on the application and passes what its {@link SessionListener} hears on. */
public class LifecycleMonitor {

    public void register(Application application, final LifecycleCallback callback) {
        new SessionTracker().init(application, new SessionListener() {
            @Override
            public void onPageTime(String sessionId, long sessionStartTime, long pageStartTime, long time) {
                // The session id becomes the event name. The end is pageStartTime + time, so a
                // start of 1000 with a time of 250 gives 1250.
                callback.onPageStay(sessionId, pageStartTime, pageStartTime + time, time);
            }

            @Override
            public void onSessionStart() {
                callback.onEnterForeground();
            }

            @Override
            public void onSessionEnd(String sessionId, long sessionStartTime, long duration) {
                // The session's id, start and duration are not passed on.
                callback.onEnterBackground();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                callback.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                callback.onActivityPaused(activity);
            }

            @Override
            public void onActivityStay(String sessionId, long sessionStartTime, String activityName,
                                       long activityStartTime, long duration) {
                // Only the activity's name, its start and its duration reach the callback.
                callback.onActivityStay(activityName, activityStartTime, duration);
            }

            // onAfterPause has no counterpart in LifecycleCallback, so it is ignored.
            @Override
            public void onAfterPause() {
            }
        });
    }
}
