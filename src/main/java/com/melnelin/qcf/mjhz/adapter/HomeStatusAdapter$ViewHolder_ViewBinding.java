/*
 * Binds a HomeStatusAdapter row's step image and shape view into its ViewHolder by id, and unbind
 * clears both. The image must be an ImageView, while the shape view only has to exist. A second
 * unbind throws IllegalStateException.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class HomeStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeStatusAdapter.ViewHolder target;

  @UiThread
  public HomeStatusAdapter$ViewHolder_ViewBinding(HomeStatusAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", ImageView.class);
    // Plain findRequiredView, so any View type is accepted here.
    target.view_shape = Utils.findRequiredView(source, R.id.view_shape, "field 'view_shape'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStatusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_step = null;
    target.view_shape = null;
  }
}
