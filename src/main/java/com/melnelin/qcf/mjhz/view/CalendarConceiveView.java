/*
 * Shows a conceive-date line, an optional second line and an unlock panel, switched by
 * DateUtil.isPremium(). update stores the showViewTwo flag and sets the date text. refreshState
 * later reapplies the same visibility rules from that stored flag. setClick forwards unlock taps
 * to the nested ClickListener, which HomeStatusView and CalendarBottomView also accept.
 */
package com.melnelin.qcf.mjhz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;

import app.util.DateUtil;

public class CalendarConceiveView extends ConstraintLayout {

    @BindView(R.id.rtl_unlock)
    public RelativeLayout rtl_unlock;
    @BindView(R.id.tv_view_calendar_conceive_date)
    public TextView tv_view_calendar_conceive_date;
    @BindView(R.id.tv_view_two)
    public TextView tv_view_two;

    /**
     * update sets this before its null guard, so refreshState can honor it even if update returned
     * early. It defaults to false, which hides the second line.
     */
    public boolean showViewTwo;

    public CalendarConceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_calendar_conceive, this);
        ButterKnife.bind(this);
    }

    /**
     * Forwards to the listener when it is non-null and ignores the view argument.
     */
    public static void onUnlockClick(ClickListener clickListener, View view) {
        if (clickListener != null) {
            clickListener.OnClick();
        }
    }

    public static void onViewTwoClick(ClickListener clickListener, View view) {
        if (clickListener != null) {
            clickListener.OnClick();
        }
    }

    /**
     * Sends taps on the unlock panel to the listener, as CalendarBottomView.setClick does.
     */
    public void setClick(ClickListener clickListener) {
        rtl_unlock.setOnClickListener(v -> onUnlockClick(clickListener, v));
    }

    /**
     * Changes visibility only, so the date text shown is whatever the last premium update set.
     */
    public void refreshState() {
        if (rtl_unlock == null) {
            return;
        }
        if (DateUtil.isPremium()) {
            if (showViewTwo) {
                tv_view_two.setVisibility(VISIBLE);
            } else {
                tv_view_two.setVisibility(GONE);
            }
            rtl_unlock.setVisibility(GONE);
            tv_view_calendar_conceive_date.setVisibility(VISIBLE);
        } else {
            tv_view_two.setVisibility(GONE);
            rtl_unlock.setVisibility(VISIBLE);
            tv_view_calendar_conceive_date.setVisibility(GONE);
        }
    }

    /**
     * Sets the date text only for premium users. Otherwise the old text stays and reappears when
     * refreshState later shows the line.
     */
    public void update(boolean showViewTwo, String string) {
        this.showViewTwo = showViewTwo;
        if (rtl_unlock == null) {
            return;
        }

        if (DateUtil.isPremium()) {
            if (showViewTwo) {
                tv_view_two.setVisibility(VISIBLE);
            } else {
                tv_view_two.setVisibility(GONE);
            }
            rtl_unlock.setVisibility(GONE);
            tv_view_calendar_conceive_date.setText(string);
            tv_view_calendar_conceive_date.setVisibility(VISIBLE);
        } else {
            tv_view_two.setVisibility(GONE);
            rtl_unlock.setVisibility(VISIBLE);
            tv_view_calendar_conceive_date.setVisibility(GONE);
        }
    }

    /**
     * Single no-argument callback used for tap forwarding.
     */
    public interface ClickListener {
        void OnClick();
    }
}
