/*
 * Clears CalendarFragment's dayInfos, then runs setupCalendar and then initCycleData, in that
 * order. Does nothing once the fragment is no longer added.
 */
package app.layer.binder;

import com.melnelin.qcf.mjhz.fragment.CalendarFragment;

public class CalendarRefreshRunnable2 implements Runnable {
    public final CalendarFragment fragment;

    public CalendarRefreshRunnable2(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        fragment.dayInfos.clear();
        fragment.setupCalendar();
        fragment.initCycleData();
    }
}
