/*
 * Wires the splash screen's views into a SplashActivity and releases them again: the constructor
 * looks up each required view by id in the source view and assigns it to the target's fields, and
 * unbind clears those fields. Unbind may run only once per binding.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another class, so the
    // layout must hold both views.
    target.ll_splash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'll_splash'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", ViewGroup.class);
    Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_splash = null;
    target.container = null;
  }
}
