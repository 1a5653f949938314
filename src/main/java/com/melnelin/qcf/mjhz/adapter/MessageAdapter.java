/*
 * Shows five tappable title images, one for each entry in titleIcons, and opens MessageActivity
 * for the tapped one. The stored context is used only to start that activity, and the row position
 * is passed on as its index.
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
import com.melnelin.qcf.mjhz.activity.MessageActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;

public class MessageAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * The order sets both the image shown and the index handed to MessageActivity.
     */
    public Integer[] titleIcons = { R.mipmap.ic_message_title_1,
            R.mipmap.ic_message_title_2,
            R.mipmap.ic_message_title_3,
            R.mipmap.ic_message_title_4,
            R.mipmap.ic_message_title_5
    };

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_title, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.iv_title.setImageResource(titleIcons[position]);
        vh.iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when BaseActivity.isDoubleClick reports one, so quick repeat
                // taps do not each open the screen.
                if (BaseActivity.isDoubleClick()) {
                    return;
                }
                // position is the value captured at bind time; the list is fixed, so it matches
                // the icon shown.
                MessageActivity.startActivity(context,position);
            }
        });
    }

    /**
     * Fixed at 5, the length of titleIcons.
     */
    @Override
    public int getItemCount() {
        return 5;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_title)
        public ImageView iv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
