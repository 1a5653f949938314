/*
 * Lists six fixed calendar-day rows, each a title plus a state text built from one SymptomBean.
 * Rows 0 to 3 map a single stored key through AppData.cache to display text. Rows 4 and 5 join
 * cached names from the symptom and medicine lists, cut off after two entries. A missing value
 * shows a fixed placeholder. Tapping a row forwards to clickListener, which the owner sets after
 * construction.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView.ClickListener;

import app.util.AppData;

public class CalendarDataAdapter extends RecyclerView.Adapter{

    public SymptomBean symptomBean = null;
    /**
     * Row titles by position; their order must match the branches in onBindViewHolder and the
     * count of 6.
     */
    public String[] titles = {"月经来潮","性行为","心情","白带","症状","药品"};

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    public ClickListener clickListener = null;

    public CalendarDataAdapter(@NonNull SymptomBean symptomBean){
        this.symptomBean = symptomBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_data,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_title.setText(titles[position]);
        // With no bean, only the title is set and no click listener is attached.
        if(symptomBean != null){
            if(position == 0){
                // A key absent from the cache shows the placeholder rather than the raw key.
                if(!AppData.cache.containsKey(symptomBean.getFlow())){
                    vh.tv_state.setText("无");
                }else {
                    vh.tv_state.setText(AppData.cache.get(symptomBean.getFlow()));
                }
            }else if(position == 1){
                if(!AppData.cache.containsKey(symptomBean.getSex())){
                    vh.tv_state.setText("无");
                }else {
                    vh.tv_state.setText(AppData.cache.get(symptomBean.getSex()));
                }
            }else if(position == 2){
                if(!AppData.cache.containsKey(symptomBean.getMood())){
                    vh.tv_state.setText("无");
                }else {
                    vh.tv_state.setText(AppData.cache.get(symptomBean.getMood()));
                }
            }else if(position == 3){
                if(!AppData.cache.containsKey(symptomBean.getLeucorrhea())){
                    vh.tv_state.setText("无");
                }else {
                    vh.tv_state.setText(AppData.cache.get(symptomBean.getLeucorrhea()));
                }
            }else if(position == 4){
                String text = "";
                // Each cached name gets a space in front, so the text starts with one. Uncached
                // symptoms still count toward the limit. Example: [a, b, c] all cached gives " A
                // B..."; [a, b] gives " A B"; [x, a, b] with x uncached gives " A...".
                if(symptomBean.getSymptoms() != null && symptomBean.getSymptoms().size() != 0){
                    int count = 0;
                    for (String symptom: symptomBean.getSymptoms()){
                        if(AppData.cache.containsKey(symptom)){
                            text = text + " " + AppData.cache.get(symptom);
                        }
                        ++count;
                        if(2 == count && symptomBean.getSymptoms().size() > 2){
                            text = text + "...";
                            break;
                        }
                    }
                }

                // Empty only when no entry was cached and no ellipsis was added. For example,
                // three uncached symptoms give "...", not the placeholder.
                if(TextUtils.isEmpty(text)){
                    vh.tv_state.setText("无");
                }else {
                    vh.tv_state.setText(text);
                }
            }else if(position == 5){
                String text = "";
                // Same rule as the symptom row, applied to medicines.
                if(symptomBean.getMedicines() != null && symptomBean.getMedicines().size() != 0){
                    int count = 0;
                    for (String medicine: symptomBean.getMedicines()){
                        if(AppData.cache.containsKey(medicine)){
                            text = text + " " + AppData.cache.get(medicine);
                        }
                        ++count;
                        if(2 == count && symptomBean.getMedicines().size() > 2){
                            text = text + "...";
                            break;
                        }
                    }
                }

                if(TextUtils.isEmpty(text)){
                    vh.tv_state.setText("无");
                }else {
                    vh.tv_state.setText(text);
                }
            }
            // The lambda reads clickListener at tap time, so a listener set after binding still
            // applies.
            vh.itemView.setOnClickListener(view -> {
                if(clickListener != null){
                    clickListener.OnClick();
                }
            });
        }
    }

    /**
     * Fixed at 6 to match titles; a larger count would index past the array.
     */
    @Override
    public int getItemCount() {
        return 6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_state)
        public TextView tv_state;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
