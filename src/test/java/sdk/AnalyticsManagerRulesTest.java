/*
 * Checks two launch rules of AnalyticsManager. With a channel other than the one SdkConfig starts
 * with, the new SDK stays off and LegacyPlatformManager becomes the billing listener. The
 * first-run answer is taken from SpUtils once per process. Each test starts through launch(),
 * which nulls the static firstRun field by reflection so that the stored flag is read again.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appsflyer.SdkConfig;
import com.java.game.AppHost;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.BillingState;
import brasaRex.SpUtils;
import legacyplatform.LegacyPlatformManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerRulesTest {

    /** A new launch: the process-wide first-run flag is read again. */
    private static AppHost launch() throws Exception {
        // setAccessible lets the test write the field whatever its access; a static field is set
        // with a null target object.
        Field firstRun = AnalyticsManager.class.getDeclaredField("firstRun");
        firstRun.setAccessible(true);
        firstRun.set(null, null);
        return AppHost.start();
    }

    @Test
    public void withoutTheNewSdkChannelTheLegacyPlatformManagerRuns() throws Exception {
        String channel = SdkConfig.channelValue;
        // The channel is a static shared with later tests, so the finally below puts it back even
        // when an assertion fails.
        SdkConfig.channelValue = "another-channel";
        try {
            AppHost host = launch();
            assertFalse(AnalyticsManager.getInstance().useNewSdk());
            assertSame(LegacyPlatformManager.getInstance(), BillingState.listener);
            host.controller.pause();
            // The legacy path writes pendingPurchases as an empty JSON object and leaves
            // pendingRequests unwritten; the new-SDK test in AnalyticsManagerTest expects
            // pendingRequests to be written instead.
            assertEquals("{}", SpUtils.getByKey(host.app, "pendingPurchases", ""));
            assertEquals("", SpUtils.getByKey(host.app, "pendingRequests", ""));
        } finally {
            SdkConfig.channelValue = channel;
        }
    }

    @Test
    public void theFirstRunFlagIsReadOnceAndCleared() throws Exception {
        AppHost host = launch();
        assertTrue(AnalyticsManager.getInstance().checkFirstRun());
        assertFalse(SpUtils.getByKey(host.app, "firstRun", true));
        // The cached answer stays true within the process even though the stored flag is now
        // false; only a new launch, which clears the cache, reads false.
        assertTrue("read once per process", AnalyticsManager.getInstance().checkFirstRun());
        launch();
        assertFalse(AnalyticsManager.getInstance().checkFirstRun());
    }
}
