/*
 * Shows a bottom panel with a percentage, a date and an estimate line, gated on
 * DateUtil.isPremium(). Premium users see the real percentage and the date, while others see the
 * unlock panel and a placeholder. updateDisplay writes the texts and caches the percentage in
 * percentText. refreshState reapplies the gate later from that cache, and setClick routes taps on
 * the unlock panel to a CalendarConceiveView.ClickListener.
 */
package com.melnelin.qcf.mjhz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;

import app.util.DateUtil;

public class CalendarBottomView extends ConstraintLayout {

    @BindView(R.id.rtl_unlock)
    public RelativeLayout rtl_unlock;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_estimated)
    public TextView tv_estimated;

    /**
     * Last non-null percentage given to updateDisplay, kept even while hidden. For example,
     * updateDisplay("45%", …) when not premium shows "?  %" but stores "45%", and a later
     * refreshState under premium shows "45%".
     */
    public String percentText = "";

    public CalendarBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view first so that ButterKnife.bind can find the child
        // ids.
        LayoutInflater.from(context).inflate(R.layout.view_calendar_bottom, this);
        ButterKnife.bind(this);
    }

    /**
     * Maps types 0 to 3 to a text color. Types 1 and 3 share one color, and any other value leaves
     * the color unchanged.
     */
    public void setEstimatedColor(int type) {
        // Fields become null once unbind clears them, so this guard turns the call into a no-op;
        // the later guards work the same way.
        if (tv_estimated == null) {
            return;
        }

        switch (type) {
            case 0:
                tv_estimated.setTextColor(getResources().getColor(R.color.home_text_red));
                break;
            case 1:
                tv_estimated.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                break;
            case 2:
                tv_estimated.setTextColor(getResources().getColor(R.color.home_text_normal));
                break;
            case 3:
                tv_estimated.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                break;
        }
    }

    /**
     * A null argument keeps the text already shown. The date and estimate are written in either
     * state, so they are ready if the gate changes.
     */
    public void updateDisplay(String percent, String date, String estimated) {
        if (tv_estimated == null) {
            return;
        }

        if (estimated != null) {
            tv_estimated.setText(estimated);
        }

        if (date != null) {
            tv_date.setText(date);
        }

        if (DateUtil.isPremium()) {
            Log.e("312131312", "showGoPro: 4");
            rtl_unlock.setVisibility(GONE);
            tv_date.setVisibility(VISIBLE);

            if (percent != null) {
                percentText = percent;
                tv_percent.setText(percent);
            }
        } else {
            Log.e("312131312", "showGoPro: 5");
            if (percent != null) {
                percentText = percent;
            }

            rtl_unlock.setVisibility(VISIBLE);
            tv_date.setVisibility(GONE);
            tv_percent.setText("?  %");
        }
    }

    /**
     * Reapplies the gate without new data. It shows percentText, which is still empty before the
     * first updateDisplay.
     */
    public void refreshState() {
        if (tv_estimated == null) {
            return;
        }

        if (DateUtil.isPremium()) {
            Log.e("312131312", "showGoPro: 2");
            rtl_unlock.setVisibility(GONE);
            tv_date.setVisibility(VISIBLE);
            tv_percent.setText(percentText);
        } else {
            Log.e("312131312", "showGoPro: 3");
            rtl_unlock.setVisibility(VISIBLE);
            tv_date.setVisibility(GONE);
            tv_percent.setText("?  %");
        }
    }


    /**
     * Needs rtl_unlock to be bound. A null listener is accepted and makes taps do nothing.
     */
    public void setClick(CalendarConceiveView.ClickListener clickListener) {
        rtl_unlock.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.OnClick();
            }
        });
    }

}
