/*
 * Shows a row of step icons whose set depends on type: type 0 uses the four icons, any other type
 * uses the three menstruation icons. getItemCount and onBindViewHolder read the same type, which
 * keeps positions within the chosen array.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;

public class HomeStatusAdapter extends RecyclerView.Adapter {

    /**
     * Read on every count and every bind, so it picks both the number of rows and the icon array.
     */
    public int type = 0;
    public int[] icons = {R.mipmap.ic_zero, R.mipmap.ic_one, R.mipmap.ic_two, R.mipmap.ic_three};
    public int[] menstruationIcons = {R.mipmap.ic_menstruation_one,R.mipmap.ic_menstruation_two, R.mipmap.ic_menstruation_three};

    public HomeStatusAdapter(Context context, int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_stasus, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Only the first row shows the shape view. Recycled holders are reset on each bind, so it
        // does not carry over to other rows.
        vh.view_shape.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        vh.iv_step.setImageResource(type == 0 ? icons[position] : menstruationIcons[position]);
    }

    @Override
    public int getItemCount() {
        return type == 0 ? icons.length : menstruationIcons.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_shape)
        public View view_shape;
        @BindView(R.id.iv_step)
        public ImageView iv_step;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
