/*
 * Runnable that clears the home activity's cached histograms, then reloads its calendar data and
 * cycle data, in that order.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

public class HomeRefreshTask implements Runnable {
    public final HomeActivity activity;

    @Override
    public void run() {
        // Stops early once the activity is finishing, so no data is rebuilt for a closing screen.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.cachedHistograms.clear();
        this.activity.initCalendarData();
        this.activity.loadCycleData();
    }

    public HomeRefreshTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
