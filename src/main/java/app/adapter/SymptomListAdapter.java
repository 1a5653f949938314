/*
 * Builds a RecyclerView list of symptom entries and notes from TypedItem objects: getItemViewType
 * passes each item's type through, onCreateViewHolder maps type 1 to the symptom layout and any
 * other type to the note layout, and onBindViewHolder fills whichever holder it gets. Symptom rows
 * show an icon from the item's order field as a drawable resource and a title taken from its
 * label, and items labelled "ad" are bound as fully hidden rows.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;

import app.model.TypedItem;
import app.util.AppData;
import app.util.DateUtil;

import java.util.List;

public class SymptomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TypedItem> symptoms;

    public SymptomListAdapter(Context context, List<TypedItem> symptoms) {
        this.symptoms = symptoms;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType that onCreateViewHolder receives, so type 1 and
        // every other value must match the two holder classes below.
        return symptoms.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Log.e("1904", "viewType: " + viewType);
        if (viewType == 1) {
            return new SymptomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_list_dialog, parent, false));
        } else {
            return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_list_dialog_note, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TypedItem item = symptoms.get(position);

        Log.e("asfasf1", "i=" + position);
        // The branch follows the holder class rather than the item's type; both come from the same
        // getType value, so they agree.
        if (holder instanceof SymptomViewHolder) {
            // label must be non-null here, since equals is called on it. An "ad" item hides both
            // the banner container and the item container, leaving an empty row.
            if (item.label.equals("ad")) {
                SymptomViewHolder symptomViewHolder = (SymptomViewHolder) holder;
                symptomViewHolder.bannerContainer.setVisibility(View.GONE);
                symptomViewHolder.itemContainer.setVisibility(View.GONE);
            } else {
                SymptomViewHolder symptomViewHolder = (SymptomViewHolder) holder;
                symptomViewHolder.bannerContainer.setVisibility(View.GONE);
                symptomViewHolder.itemContainer.setVisibility(View.VISIBLE);
                symptomViewHolder.icon.setImageResource(symptoms.get(position).order);
                // Under "zh" the title is looked up in AppData.cache by label. A label absent from
                // the cache shows the label itself.
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    if (AppData.cache.containsKey(symptoms.get(position).label)) {
                        symptomViewHolder.title.setText(AppData.cache.get(symptoms.get(position).label));
                    } else {
                        symptomViewHolder.title.setText(symptoms.get(position).label);
                    }
                } else {
                    symptomViewHolder.title.setText(symptoms.get(position).label);
                }
            }
        } else {

            // Any item whose type is not 1 is shown as plain note text from its label.
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            noteViewHolder.notes.setText(symptoms.get(position).label);
        }
    }

    @Override
    public int getItemCount() {
        return symptoms.size();
    }

    /**
     * Holder for type-1 rows; keeps both the symptom item container and the banner container so
     * binding can hide either.
     */
    public class SymptomViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemContainer;
        public ImageView icon;
        public TextView title;
        public FrameLayout bannerContainer;

        public SymptomViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.rl_item_symptoms);
            bannerContainer = (FrameLayout) itemView.findViewById(R.id.banner_container);
            LinearLayout mAdContainer = itemView.findViewById(R.id.mAdContainer);
            icon = (ImageView) itemView.findViewById(R.id.iv_add_symptoms_flow);
            title = (TextView) itemView.findViewById(R.id.tv_add_symptoms_flow);
        }
    }

    /**
     * Holder for note rows; only the et_record_notes text view is bound.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView notes;

        public NoteViewHolder(View itemView) {
            super(itemView);
            notes = itemView.findViewById(R.id.et_record_notes);
        }
    }

}
