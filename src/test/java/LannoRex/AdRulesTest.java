/*
 * Drives the rewarded and interstitial managers against a stubbed mediation layer whose loads can
 * be made to fail. One test times the reload backoff on the main looper. The other feeds server
 * pushes through the app host, then checks the rebuilt waterfall, the JS callbacks a show produces
 * and the immediate reload when nothing is ready.
 */
package LannoRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.java.game.AppHost;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The rules the ad jobs rest on: the rewarded waterfall and its fallbacks, the reload backoff. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Strings the stub JS bridge evaluated, in order; it is cleared before the show it checks.
     */
    private final List<String> js = Cocos2dxJavascriptJavaBridge.evaluated;

    @After
    public void reset() {
        // The flag is static, so a failing state would otherwise leak into the next test.
        MaxAd.failLoads = false;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Counts the load failures a manager reports. */
    static class Failures implements AdEventListener {
        int count;
        public void onAdLoaded(String adId) { }
        public void onAdClicked(String adId) { }
        public void YpxAhH7_ledream(String adId) { count++; }
        public void onAdRewarded(String adId) { }
        public void CzFeVC8_ledream(String adId) { }
        public void Qs5430F_ledream(String adId) { }
    }

    @Test
    public void failedLoadsAreRetriedAfterOneTwoFourSecondsAndTheBackoffRestartsAfterALoad() throws Exception {
        AppHost.start();
        Failures rewarded = new Failures();
        Failures interstitial = new Failures();
        RewardedAdManager.getInstance().setListener(rewarded);
        InterstitialAdManager.getInstance().setListener(interstitial);
        // Each pair is {ms to idle, failures each manager should have reported}. The show at 0
        // fails once, and retries come 1 s, 2 s and 4 s later, so the counts rise at 1000, 3000
        // and 7000 ms. The 8000 ms step lets the 8 s retry load, and the next show's failures
        // restart at a 1 s delay.
        long[][] steps = {{0, 1}, {999, 1}, {1, 2}, {1999, 2}, {1, 3}, {3999, 3}, {1, 4}, {8000, 4}, {0, 5}, {999, 5}, {1, 6}};
        for (long[] step : steps) {
            if (step[0] == 0) { // the reload after a show fails
                MaxAd.failLoads = true;
                RewardedAdManager.getInstance().showRewardedVideo("a");
                InterstitialAdManager.getInstance().showInterstitialAd("a");
            }
            // Only the 8000 ms step lets loads through; every other step keeps them failing.
            MaxAd.failLoads = step[0] != 8000; // loads go through for a while: the backoff restarts
            idleFor(step[0]);
            assertEquals(step[1], rewarded.count);
            assertEquals(step[1], interstitial.count);
        }
    }

    @Test
    public void theServersPriorityRebuildsTheWaterfallOnceAndAShowWithoutVideoReloadsIt() throws Exception {
        AppHost host = AppHost.start();
        host.call("GameSdkBridge.init x");
        idleFor(10);
        assertTrue(host.await(() -> socket.SocketManager.getInstance().isConnected()));
        // An empty-keyed slot list of two entries becomes a priority of length two.
        AppHost.game.push("{\"msgName\":\"s2cInfo\",\"data\":{\"slots\":{\"\":[{\"key\":\"a\"},{\"key\":\"b\"}]}}}");
        assertTrue(host.await(() -> MediationMiscSdk.sdkPriority != null));
        assertEquals(2, MediationMiscSdk.sdkPriority.length());
        // The second push carries a one-entry slot list and a ratio; only the ratio takes effect.
        AppHost.game.push("{\"msgName\":\"s2cInfo\",\"data\":{\"ratio\":{\"value\":0.5},\"slots\":{\"\":[{\"key\":\"c\"}]}}}");
        assertTrue(host.await(() -> sdk.AnalyticsManager.getInstance().getRatio() == 0.5f));
        assertEquals(2, MediationMiscSdk.sdkPriority.length()); // applied once

        js.clear();
        host.call("GameSdkBridge.showRewardedVideoAd lvl");
        assertEquals(List.of("lvl", "lvl", "lvl"), js); // shown, rewarded, closed: from the rebuilt waterfall
        MaxAd.failLoads = true; // the reloads after the video and after the interstitial standing in fail
        host.call("GameSdkBridge.showRewardedVideoAd lvl");
        host.call("GameSdkBridge.showRewardedVideoAd lvl");
        assertEquals(false, host.call("GameSdkBridge.hasRewardedVideoAd lvl"));
        MaxAd.failLoads = false;
        AdManager.getInstance().showRewardedVideo("lvl"); // no video: nothing shows, the sources reload at once
        host.idle();
        assertEquals(true, AdManager.getInstance().hasRewardedVideo("lvl"));
    }
}
