/*
 * Records where today's add icon sits on screen: after each layout pass of a card, if that card's
 * title gives DateUtil.daysSince of zero, the icon's screen x and y are written into the adapter's
 * shared positions array, overwriting earlier values.
 */
package app.adapter;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.model.ItemGroup;
import app.util.DateUtil;

public class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final CyclePagerAdapter adapter;
    public final ItemGroup cycleDay;
    public final ImageView addIcon;

    public LayoutPositionListener(CyclePagerAdapter adapter, ItemGroup cycleDay, ImageView addIcon) {
        this.adapter = adapter;
        this.cycleDay = cycleDay;
        this.addIcon = addIcon;
    }

    @Override
    public void onGlobalLayout() {
        if (DateUtil.daysSince(cycleDay.title) == 0) {
            addIcon.getLocationOnScreen(adapter.positions);
            Log.e("1909", "positions1: " + adapter.positions[0]);
            Log.e("1909", "positions2: " + adapter.positions[1]);
        }

    }
}
