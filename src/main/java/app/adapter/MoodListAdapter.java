/*
 * Shows a list of mood icons, one row per TypedItem, using each item's order field as the drawable
 * resource for the row's image. Every row, whichever mood it shows, forwards a tap to the shared
 * CycleActionListener.onRecordClick, so the whole list is one entry point to recording.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;

import app.listener.CycleActionListener;
import app.model.TypedItem;

import java.util.List;

public class MoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TypedItem> moods;
    public CycleActionListener listener;

    /**
     * The Context argument is not kept; the list reference is stored as passed, so getItemCount
     * and binding read whatever it holds at that moment.
     */
    public MoodListAdapter(Context context, List<TypedItem> moods, CycleActionListener listener) {
        this.moods = moods;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        return new MoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MoodViewHolder moodViewHolder = (MoodViewHolder) holder;
        moodViewHolder.icon.setImageResource(moods.get(position).order);
        // A fresh listener is set on each bind, replacing the one left from the holder's previous
        // row.
        moodViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecordClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return moods.size();
    }

    public class MoodViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public RelativeLayout container;

        public MoodViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_mood_list);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item_mood_list);
        }
    }

}
