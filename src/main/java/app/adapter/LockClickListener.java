package app.adapter;

import android.view.View;

import app.model.ItemGroup;

/**
 * Handles a click on the lock overlay of a day card.
 */
public class LockClickListener implements View.OnClickListener {

    public final CyclePagerAdapter adapter;
    public final ItemGroup cycleDay;

    public LockClickListener(CyclePagerAdapter adapter, ItemGroup cycleDay) {
        this.adapter = adapter;
        this.cycleDay = cycleDay;
    }

    @Override
    public void onClick(View view) {
        // Passes the day's title, the same key the adapter looks for in the lockDay preference.
        adapter.actionListener.onLockClick(cycleDay.title);
    }
}
