/*
 * Attaches MyStatusActivity's back image and three text views from the root view. Clicks on the
 * back image and on three row containers are routed to the activity's onViewClicked through
 * debounced listeners. The containers are kept in this object's own fields. unbind clears the text
 * view fields, detaches the four listeners and throws if called again.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class MyStatusActivity_ViewBinding implements Unbinder {
  public MyStatusActivity target;

  public View statusBackView;

  public View lastView;

  public View cycleView;

  public View periodView;

  @UiThread
  public MyStatusActivity_ViewBinding(final MyStatusActivity target, View source) {
    this.target = target;

    View view;
    // The back image is looked up once and used both as a field and as a click target. The
    // description string names both uses in any failure message.
    view = Utils.findRequiredView(source, R.id.iv_status_back, "field 'iv_status_back' and method 'onViewClicked'");
    // castView checks the found view against ImageView before assigning it to the field.
    target.iv_status_back = Utils.castView(view, R.id.iv_status_back, "field 'iv_status_back'", ImageView.class);
    // Kept separately so that unbind can still reach the back view to detach its listener.
    statusBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of these three text views must exist as a TextView, or binding fails.
    target.tv_my_status_last = Utils.findRequiredViewAsType(source, R.id.tv_my_status_last, "field 'tv_my_status_last'", TextView.class);
    target.tv_my_status_cycle = Utils.findRequiredViewAsType(source, R.id.tv_my_status_cycle, "field 'tv_my_status_cycle'", TextView.class);
    target.tv_my_status_period = Utils.findRequiredViewAsType(source, R.id.tv_my_status_period, "field 'tv_my_status_period'", TextView.class);
    // The three row containers have no activity fields. They exist only to deliver clicks, which
    // the activity tells apart by id.
    view = Utils.findRequiredView(source, R.id.rl_last, "method 'onViewClicked'");
    lastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cycle, "method 'onViewClicked'");
    cycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_period, "method 'onViewClicked'");
    periodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStatusActivity target = this.target;
    // Guards against a repeated unbind by checking the cleared target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_status_last = null;
    target.tv_my_status_cycle = null;
    target.tv_my_status_period = null;

    // Detaches all four listeners, including the back image's, so none still points at the
    // activity.
    statusBackView.setOnClickListener(null);
    statusBackView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    cycleView.setOnClickListener(null);
    cycleView = null;
    periodView.setOnClickListener(null);
    periodView = null;
  }
}
