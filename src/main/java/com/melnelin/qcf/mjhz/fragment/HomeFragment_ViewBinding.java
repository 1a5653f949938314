/*
 * Attaches a home fragment to its inflated layout. Eight views, among them a ViewPager, are looked
 * up and stored on the fragment, and three clickable views forward clicks to the fragment's
 * onViewClicked. unbind undoes this once: it nulls those eight fields and removes the three
 * listeners, so the views no longer reference the fragment.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is what makes a repeated unbind throw.
     */
    public HomeFragment target;
    public View viewTvTopLogToday;
    public View viewIvHomePro;
    public View viewIvHomeShare;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tv_home_day = Utils.findRequiredViewAsType(source, R.id.tv_home_day, "field 'tv_home_day'", TextView.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ImageView.class);
        // tv_top_log_today is both a field and a click target, so one lookup is cast for the
        // fragment and also kept raw here for detaching later.
        viewTvTopLogToday = Utils.findRequiredView(source, R.id.tv_top_log_today, "field 'tv_top_log_today' and method 'onViewClicked'");
        target.tv_top_log_today = Utils.castView(viewTvTopLogToday, R.id.tv_top_log_today, "field 'tv_top_log_today'", TextView.class);
        viewTvTopLogToday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewIvHomePro = Utils.findRequiredView(source, R.id.iv_home_pro, "field 'iv_home_pro' and method 'onViewClicked'");
        target.iv_home_pro = Utils.castView(viewIvHomePro, R.id.iv_home_pro, "field 'iv_home_pro'", ImageView.class);
        viewIvHomePro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.rl_count_down = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rl_count_down'", RelativeLayout.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        // iv_home_share has no fragment field, so viewIvHomeShare is the only reference unbind has
        // to it.
        viewIvHomeShare = Utils.findRequiredView(source, R.id.iv_home_share, "method 'onViewClicked'");
        viewIvHomeShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment t = target;
        // A second call throws IllegalStateException because the first call nulled target.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.mViewPager = null;
        t.tv_home_day = null;
        t.tv_home_title = null;
        t.iv_home_bg = null;
        t.tv_top_log_today = null;
        t.iv_home_pro = null;
        t.rl_count_down = null;
        t.tv_count_down = null;

        // The listeners reach the fragment through the captured constructor parameter, so removing
        // them is what severs the views' link to it.
        viewTvTopLogToday.setOnClickListener(null);
        viewTvTopLogToday = null;
        viewIvHomePro.setOnClickListener(null);
        viewIvHomePro = null;
        viewIvHomeShare.setOnClickListener(null);
        viewIvHomeShare = null;
    }
}
