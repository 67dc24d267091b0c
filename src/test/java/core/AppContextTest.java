/*
 * Checks AppContext's new-day flag: set on the first init of a day, unchanged by repeated reads
 * within that run, cleared by the next init, and set again once the stored day is earlier.
 */
package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import brasaRex.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void newDayIsTrueForTheFirstRunOfTheDayOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        assertTrue(AppContext.getIsNewDay());
        assertTrue("stable within a run", AppContext.getIsNewDay());

        AppContext.init(app);
        assertFalse("second run on the same day", AppContext.getIsNewDay());

        // Storing an earlier day under last_run_day makes the next init treat this run as the
        // first of a new day.
        SpUtils.putAndCommitKey(app, "last_run_day", "20000101");
        AppContext.init(app);
        assertTrue("first run after an earlier day", AppContext.getIsNewDay());
    }
}
