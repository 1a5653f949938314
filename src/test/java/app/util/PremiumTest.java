/*
 * The tests expect DateUtil.isPremium to follow two stored preference states: a seven-day flag
 * with its start date, and a reward timestamp.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void sevenDayProCountsForItsSevenDaysOnly() {
        PrefsHelper.putBoolean("isSevenPro", true);
        // Started six days ago counts; started eight days ago no longer does.
        PrefsHelper.putString("startSevenProDate", DateUtil.addDays(DateUtil.today(), -6));
        assertTrue(DateUtil.isPremium());
        PrefsHelper.putString("startSevenProDate", DateUtil.addDays(DateUtil.today(), -8));
        assertFalse(DateUtil.isPremium());
    }

    @Test
    public void rewardTimeCountsWhileAhead() {
        // Millisecond times: one second past does not grant; one minute ahead does.
        PrefsHelper.putLong("proTime", System.currentTimeMillis() - 1000);
        assertFalse(DateUtil.isPremium());
        PrefsHelper.putLong("proTime", System.currentTimeMillis() + 60_000);
        assertTrue(DateUtil.isPremium());
    }
}
