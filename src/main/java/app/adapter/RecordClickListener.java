/*
 * Forwards a tap on a day card's record strip to the adapter's CycleActionListener.onRecordClick,
 * passing no per-day data.
 */
package app.adapter;

import android.view.View;

public class RecordClickListener implements View.OnClickListener{

    public final CyclePagerAdapter adapter;

    public RecordClickListener(CyclePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.onRecordClick();
    }
}
