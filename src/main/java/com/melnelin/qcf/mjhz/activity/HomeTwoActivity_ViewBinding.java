/*
 * Attaches a HomeTwoActivity's view fields to views found under a given root view, and sends
 * clicks on four container views to the activity's onViewClicked. The constructor looks up each
 * view by id and casts it to the field's type. It also keeps the four click containers in its own
 * fields, because the activity has no fields for them. unbind reverses all of this and can run
 * only once: the target reference doubles as the "still bound" flag, so a second call throws.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.LightningView;

public class HomeTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value is how a repeated unbind call is detected.
   */
  public HomeTwoActivity target;

  /**
   * The container views have no matching activity field. They are kept here only so unbind can
   * detach their listeners.
   */
  public View mainTwoView;

  public View mainHomeView;

  public View mainKnowledgeView;

  public View mainSettingView;

  @UiThread
  public HomeTwoActivity_ViewBinding(final HomeTwoActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType fails with an exception naming the quoted field if the
    // id is absent or the view has another type. A layout missing any of these ids therefore
    // breaks binding at construction.
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_two = Utils.findRequiredViewAsType(source, R.id.rbt_main_two, "field 'rbt_main_two'", RadioButton.class);
    target.iv_knowledge = Utils.findRequiredViewAsType(source, R.id.iv_knowledge, "field 'iv_knowledge'", ImageView.class);
    target.tv_knowledge = Utils.findRequiredViewAsType(source, R.id.tv_knowledge, "field 'tv_knowledge'", TextView.class);
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    // No cast is applied here, so any View type satisfies viewTag.
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // The same local is reused for each click container. Its value is copied into a dedicated
    // field before being reassigned.
    view = Utils.findRequiredView(source, R.id.rl_main_two, "method 'onViewClicked'");
    mainTwoView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. The clicked view is passed on so
    // that onViewClicked can tell the four containers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_home, "method 'onViewClicked'");
    mainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_knowledge, "method 'onViewClicked'");
    mainKnowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    mainSettingView = view;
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
    HomeTwoActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as released before the individual fields are
    // reset.
    this.target = null;

    target.lv_light = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_main_tip = null;
    target.rbt_main_home = null;
    target.rbt_main_two = null;
    target.iv_knowledge = null;
    target.tv_knowledge = null;
    target.rbt_main_setting = null;
    target.viewTag = null;
    target.iv_new_update = null;

    // Removing the listeners drops the anonymous classes' hold on the activity before the
    // container references are released.
    mainTwoView.setOnClickListener(null);
    mainTwoView = null;
    mainHomeView.setOnClickListener(null);
    mainHomeView = null;
    mainKnowledgeView.setOnClickListener(null);
    mainKnowledgeView = null;
    mainSettingView.setOnClickListener(null);
    mainSettingView = null;
  }
}
