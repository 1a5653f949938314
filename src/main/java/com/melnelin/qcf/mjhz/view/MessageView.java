/*
 * Hosts a vertically scrolling RecyclerView of messages, set up entirely in the constructor. The
 * constructor inflates the item_message layout into this view and binds rc_message. It then gives
 * the list a vertical LinearLayoutManager and a new MessageAdapter.
 */
package com.melnelin.qcf.mjhz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.MessageAdapter;

public class MessageView extends ConstraintLayout {

    @BindView(R.id.rc_message)
    public RecyclerView rc_message;

    public Context context;
    /**
     * Holds the same adapter instance that rc_message displays. It is assigned once, in the
     * constructor.
     */
    public MessageAdapter adapter = null;

    public MessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_message, this);
        // Must come after the inflate, or rc_message is not found.
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_message.setLayoutManager(linearLayoutManager);
        adapter = new MessageAdapter(context);
        rc_message.setAdapter(adapter);
    }
}
