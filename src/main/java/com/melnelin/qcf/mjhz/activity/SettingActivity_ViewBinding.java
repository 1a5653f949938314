/*
 * Wires the settings screen's views to a SettingActivity. The constructor looks up required views
 * in the given source view and stores two of them in the activity's fields. It routes clicks on
 * eight views to the activity's single onViewClicked handler. Each clicked view is also kept in a
 * field here, so that unbind() can later detach its listener. unbind() can succeed once: it clears
 * the activity's fields and every listener, and a second call throws IllegalStateException.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind(); a null value marks the bindings as
   * already cleared.
   */
  public SettingActivity target;

  /**
   * Each of these view fields holds a clicked view only so that unbind() can remove its listener;
   * none of them is read anywhere else here.
   */
  public View viewSettingPro;

  public View viewSettingInvited;

  public View viewSettingFeedback;

  public View viewSettingScore;

  public View viewSettingShare;

  public View viewSettingMyStatus;

  public View viewSettingPwd;

  public View viewStatusBack;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    // csl_setting_pro is both an activity field and a click target; the cast fails if the view is
    // not a ConstraintLayout.
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    viewSettingPro = view;
    // The debouncing listener drops clicks that come too quickly after another, and every click
    // lands in the same onViewClicked, which has to tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch is only a field, with no listener, so unbind() just nulls it.
    target.switch_reminder = Utils.findRequiredViewAsType(source, R.id.switch_reminder, "field 'switch_reminder'", SwitchButton.class);
    // From here on the views are bound only for clicks; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    viewSettingInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
    viewSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    viewSettingScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_share, "method 'onViewClicked'");
    viewSettingShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_my_status, "method 'onViewClicked'");
    viewSettingMyStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_pwd, "method 'onViewClicked'");
    viewSettingPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status_back, "method 'onViewClicked'");
    viewStatusBack = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a partly finished unbind cannot be repeated.
    this.target = null;

    target.csl_setting_pro = null;
    target.switch_reminder = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    viewSettingPro.setOnClickListener(null);
    viewSettingPro = null;
    viewSettingInvited.setOnClickListener(null);
    viewSettingInvited = null;
    viewSettingFeedback.setOnClickListener(null);
    viewSettingFeedback = null;
    viewSettingScore.setOnClickListener(null);
    viewSettingScore = null;
    viewSettingShare.setOnClickListener(null);
    viewSettingShare = null;
    viewSettingMyStatus.setOnClickListener(null);
    viewSettingMyStatus = null;
    viewSettingPwd.setOnClickListener(null);
    viewSettingPwd = null;
    viewStatusBack.setOnClickListener(null);
    viewStatusBack = null;
  }
}
