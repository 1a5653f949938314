/*
 * Fills the five plain View fields of a HomePeriodView by id and nulls them on unbind.
 */
package com.melnelin.qcf.mjhz.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class HomePeriodView_ViewBinding implements Unbinder {
  public HomePeriodView target;

  @UiThread
  public HomePeriodView_ViewBinding(HomePeriodView target, View source) {
    this.target = target;

    // findRequiredView does no type cast because the fields are plain View, but it still throws
    // when an id is absent from the layout.
    target.view_circle = Utils.findRequiredView(source, R.id.view_circle, "field 'view_circle'");
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.view_4 = Utils.findRequiredView(source, R.id.view_4, "field 'view_4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePeriodView target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_circle = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.view_4 = null;
  }
}
