/*
 * Copies three views from source into NoticeActivity's fields and wires the back icon, which has
 * no field on the activity, to its click handler; unbind clears both. A missing id throws at
 * construction, with the quoted description in the message.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds NoticeActivity's pager, dot row and title, and its back icon's click.
 */
public class NoticeActivity_ViewBinding implements Unbinder {
    public NoticeActivity target;

    /**
     * The back icon lives only here because the activity never stores it; unbind needs it to drop
     * the listener.
     */
    public View skillBackView;

    @UiThread
    public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
        this.target = target;

        target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
        target.vp_skill = Utils.findRequiredViewAsType(source, R.id.vp_skill, "field 'vp_skill'", ViewPager.class);
        target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
        skillBackView = Utils.findRequiredView(source, R.id.iv_skill_back, "method 'onViewClicked'");
        skillBackView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The clicked view is passed on, so onViewClicked can tell this icon apart by its
                // id.
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        NoticeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else means a second unbind throws instead of running on
        // half-cleared state.
        this.target = null;
        target.ll_point_group = null;
        target.vp_skill = null;
        target.tv_notice_title = null;
        skillBackView.setOnClickListener(null);
        skillBackView = null;
    }
}
