/*
 * Binds AboutActivity's views by looking up each required id in the source view and assigning it
 * to the activity's public fields. The six clickable views get a DebouncingOnClickListener that
 * forwards to onViewClicked, and they are kept in fields here. unbind clears the activity's
 * fields, removes those listeners, and can run only once per binding.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    public AboutActivity target;

    /**
     * The click-bound views are kept only so that unbind can detach their listeners.
     */
    public View aboutBackView;
    public View settingInvitedView;
    public View settingScoreView;
    public View aboutUpdateView;
    public View testGoogleView;
    public View aboutNoticeView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
        // These three views are looked up but not stored. The lookup still fails when an id is
        // missing or has the wrong view type, so the layout must contain all three.
        TextView textView = Utils.findRequiredViewAsType(source, R.id.tv_about_score_en, "field 'tv_about_score_en'", TextView.class);
        TextView textView2 = Utils.findRequiredViewAsType(source, R.id.tv_about_invited_en, "field 'tv_about_invited_en'", TextView.class);
        TextView textView4 = Utils.findRequiredViewAsType(source, R.id.tv_update_en, "field 'tv_update_en'", TextView.class);
        target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
        // viewTag is bound as a plain View with no type cast, so any view class under that id
        // fits.
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        target.cl_about = Utils.findRequiredViewAsType(source, R.id.cl_about, "field 'cl_about'", ConstraintLayout.class);
        // The description string only labels the error message raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
        aboutBackView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click's
        // re-enable post has run. The gate is shared by all such listeners, so a second bound view
        // tapped in the same frame is also ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
        settingScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
        settingInvitedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
        aboutUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
        testGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_notice, "method 'onViewClicked'");
        aboutNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before anything else makes a repeated call throw instead of clearing
            // twice.
            this.target = null;
            target.tv_about_version = null;
            target.tv_about_title_en = null;
            target.viewTag = null;
            target.iv_new_update = null;
            target.cl_about = null;
            // Removing each listener drops the anonymous listener's hold on the activity, so the
            // view no longer keeps it reachable.
            this.aboutBackView.setOnClickListener(null);
            this.aboutBackView = null;
            this.settingScoreView.setOnClickListener(null);
            this.settingScoreView = null;
            this.settingInvitedView.setOnClickListener(null);
            this.settingInvitedView = null;
            this.aboutUpdateView.setOnClickListener(null);
            this.aboutUpdateView = null;
            this.testGoogleView.setOnClickListener(null);
            this.testGoogleView = null;
            this.aboutNoticeView.setOnClickListener(null);
            this.aboutNoticeView = null;
        }
    }
}
