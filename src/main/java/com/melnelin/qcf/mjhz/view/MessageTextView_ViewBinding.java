/*
 * Binds and releases MessageTextView's tv_content. The constructor looks the view up by id in
 * source and assigns it, and unbind clears both the stored target and that field.
 */
package com.melnelin.qcf.mjhz.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class MessageTextView_ViewBinding implements Unbinder {
  public MessageTextView target;

  @UiThread
  public MessageTextView_ViewBinding(MessageTextView target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTextView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
