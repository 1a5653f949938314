/*
 * Reuses RecordAdapter's binding and clicks, changing only the row layout that onCreateViewHolder
 * inflates through getItemLayout.
 */
package app.adapter;

import android.content.Context;

import com.melnelin.qcf.mjhz.R;

import app.activity.select.RecordSelectListener;
import app.model.OptionInfo;

import java.util.List;

/**
 * RecordActivity's medicines: the options of RecordAdapter shown as wide list rows.
 */
public class RecordListAdapter extends RecordAdapter {

    public RecordListAdapter(Context context, List<OptionInfo> options, boolean multi, RecordSelectListener listener) {
        super(context, options, multi, listener);
    }

    @Override
    public int getItemLayout() {
        // This layout must hold the icon and name ids OptionViewHolder finds.
        return R.layout.item_record_list;
    }
}
