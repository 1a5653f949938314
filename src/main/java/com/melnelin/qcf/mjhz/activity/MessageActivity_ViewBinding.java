/*
 * Attaches MessageActivity's header image and content container from the root view, and sends
 * debounced clicks on the back view to onViewClicked. unbind clears the fields and detaches the
 * listener; calling it a second time throws.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class MessageActivity_ViewBinding implements Unbinder {
  public MessageActivity target;

  /**
   * The back view has no activity field. It is held here so unbind can remove its listener.
   */
  public View backView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.llt_context = Utils.findRequiredViewAsType(source, R.id.llt_context, "field 'llt_context'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    MessageActivity target = this.target;
    // A cleared target means unbind has already run, so this call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top = null;
    target.llt_context = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
