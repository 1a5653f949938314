/*
 * Clears HomeTwoFragment's dayInfos, reloads its calendar data, then refreshes the estimated date.
 * Does nothing once the fragment is no longer added.
 */
package app.layer.binder;

import com.melnelin.qcf.mjhz.fragment.HomeTwoFragment;

public class HomeTwoRefreshRunnable3 implements Runnable {
    public final HomeTwoFragment fragment;

    public HomeTwoRefreshRunnable3(HomeTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        fragment.dayInfos.clear();
        fragment.loadCalendarData();
        fragment.refreshEstimatedDate();
    }
}
