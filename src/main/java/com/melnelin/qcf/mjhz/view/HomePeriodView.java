/*
 * Inflates a fixed layout and exposes five of its child views for callers to style or move; it has
 * no behavior of its own.
 */
package com.melnelin.qcf.mjhz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;

public class HomePeriodView extends ConstraintLayout {
    @BindView(R.id.view_circle)
    public View view_circle;
    @BindView(R.id.view_1)
    public View view_1;
    @BindView(R.id.view_2)
    public View view_2;
    @BindView(R.id.view_3)
    public View view_3;
    @BindView(R.id.view_4)
    public View view_4;

    public HomePeriodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_period, this);
        // Binding requires all five ids to exist in the inflated layout.
        ButterKnife.bind(this);
    }
}
