/*
 * Drives one activity through pause, stop, start and resume on Robolectric's clock and network
 * shadows, reading Umeng timing events and what the report server kept. Events logged while
 * offline stay queued until a session ends or starts. A return counts as a new session only after
 * more than 30 seconds away.
 */
package ZalraNo;

import static analytics.EventReporterTest.kept;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import brasaRex.SpUtils;

import com.java.game.AppHost;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Sessions and page time, through the activity's lifecycle (the tracker binds to the first app of the JVM). */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    private static List<Integer> umeng(String id) {
        // Values of the recorded Umeng events with this id, in report order.
        return MobclickAgent.events.stream().filter(e -> id.equals(e.id)).map(e -> e.value).collect(Collectors.toList());
    }

    /** Runs what the app's background loopers have queued (the upload queue's flush among them). */
    private static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Only background loopers run here; main-looper timers stay where the test left them.
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
    }

    @Test
    public void pageTimeSessionEndAndStartANewSessionAfterThirtySecondsAwayAndTheScreenOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = AppHost.start();
        host.call("GameSdkBridge.onLoginSuccess s1 " + AppHost.report.getUrl());
        // The page timer reports a full 30000 ms page after 30 s of idling on the main looper.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("the page timer", List.of(30000), umeng("page_stay"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.call("GameSdkBridge.logEvent offline_1");
        // The flush runs while offline, so the event stays queued instead of being sent.
        settle();
        shadowOf(cm).setActiveNetworkInfo(online);
        // The network coming back does not resend by itself; the pause gives that time to show.
        Thread.sleep(300);
        assertTrue(kept("offline_1").isEmpty());
        host.controller.pause().stop();
        assertTrue("sent at the session's end", host.await(() -> !kept("offline_1").isEmpty()));
        assertEquals(1, umeng("activity_stay").size());
        // Stopping reports the activity time once and closes the running page as a second
        // page_stay.
        assertEquals(2, umeng("page_stay").size());

        shadowOf(cm).setActiveNetworkInfo(null);
        host.call("GameSdkBridge.logEvent offline_2");
        settle();
        shadowOf(cm).setActiveNetworkInfo(online);
        // Returning flushes the offline queue as a session start.
        host.controller.start().resume();
        assertTrue("sent at the session's start", host.await(() -> !kept("offline_2").isEmpty()));
        assertEquals("back within 30 s: the same session", 0, umeng("new_session").size());

        host.controller.pause().stop();
        // Backdating the stored pause time by 31 s puts the return past the 30 s limit.
        SpUtils.putAndCommitKey(app, "app_pause_time", System.currentTimeMillis() - 31000);
        host.controller.start().resume();
        assertEquals(1, umeng("new_session").size());
        assertTrue(host.await(() -> !kept("new_session").isEmpty()));

        int pages = umeng("page_stay").size();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.call("GameSdkBridge.logEvent offline_3");
        settle();
        shadowOf(cm).setActiveNetworkInfo(online);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five seconds after the page began, screen-off should report 5000 ms.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.idle();
        assertEquals("the screen off ends the page time", 5000, (int) umeng("page_stay").get(pages));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("and stops its timer", pages + 1, umeng("page_stay").size());
        host.controller.pause().stop();
        assertTrue("and ends the session", host.await(() -> !kept("offline_3").isEmpty()));
    }
}
