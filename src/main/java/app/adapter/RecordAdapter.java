package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;

import app.activity.select.RecordSelectListener;
import app.model.OptionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of RecordActivity's options: an icon (OptionInfo.priority) and a name each, the chosen
 * ones marked by OptionInfo.enabled. A single-choice row keeps at most one chosen and reports its
 * name, or "" when the chosen one is tapped again; a multi-choice row toggles each option and
 * reports selectedNames.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.OptionViewHolder> {

    public List<OptionInfo> options;
    public boolean multi;
    public RecordSelectListener listener;
    /** Chosen names of a multi-choice row; RecordActivity hands in its own list for a stored day. */
    public List<String> selectedNames = new ArrayList<>();

    public RecordAdapter(Context context, List<OptionInfo> options, boolean multi, RecordSelectListener listener) {
        this.options = options;
        this.multi = multi;
        this.listener = listener;
    }

    public int getItemLayout() {
        return R.layout.item_record;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        final OptionInfo option = options.get(position);
        holder.icon.setImageResource(option.priority);
        holder.name.setText(option.text);
        holder.itemView.setSelected(option.enabled);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi) {
                    option.enabled = !option.enabled;
                    if (option.enabled) {
                        selectedNames.add(option.text);
                    } else {
                        selectedNames.remove(option.text);
                    }
                    listener.onListResult(selectedNames);
                } else {
                    boolean chosen = !option.enabled;
                    for (OptionInfo other : options) {
                        other.enabled = false;
                    }
                    option.enabled = chosen;
                    listener.onStringResult(chosen ? option.text : "");
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public OptionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_record);
            name = (TextView) itemView.findViewById(R.id.tv_item_record);
        }
    }
}
