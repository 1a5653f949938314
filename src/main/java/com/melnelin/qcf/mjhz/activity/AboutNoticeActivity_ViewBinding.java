/*
 * Finds the back icon and the glossary row in the given view tree and sends clicks on either to
 * the activity's onViewClicked, which has to tell them apart by view id. unbind is meant to run
 * once after binding: it drops the target and both listeners, and a second call throws.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Routes AboutNoticeActivity's back icon and glossary row to onViewClicked.
 */
public class AboutNoticeActivity_ViewBinding implements Unbinder {
    public AboutNoticeActivity target;

    public View backView;
    public View glossaryView;

    @UiThread
    public AboutNoticeActivity_ViewBinding(final AboutNoticeActivity target, View source) {
        this.target = target;

        // Throws when source has no view with this id, so the layout must hold both ids.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener lets a quick double tap reach onViewClicked only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        glossaryView = Utils.findRequiredView(source, R.id.tv_notice_glossary, "method 'onViewClicked'");
        glossaryView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Listeners are removed so the views no longer call back into the cleared target.
        backView.setOnClickListener(null);
        backView = null;
        glossaryView.setOnClickListener(null);
        glossaryView = null;
    }
}
