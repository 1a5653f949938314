/*
 * Forwards a tap on a day card's add icon to the adapter's CycleActionListener.onAddClick, after
 * logging the icon's bottom edge; no add logic runs here.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class AddButtonListener implements View.OnClickListener {

    public final CyclePagerAdapter adapter;
    public final ImageView addIcon;

    public AddButtonListener(CyclePagerAdapter adapter, ImageView addIcon) {
        this.adapter = adapter;
        this.addIcon = addIcon;
    }

    @Override
    public void onClick(View view) {
        Log.e("1909", "iv_adapter_add: " + addIcon.getBottom());
        adapter.actionListener.onAddClick();
    }

}
