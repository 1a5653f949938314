/*
 * Binds MessageView's rc_message by id from source, failing if the view is absent. On unbind it
 * drops both the target reference and that field.
 */
package com.melnelin.qcf.mjhz.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class MessageView_ViewBinding implements Unbinder {
  public MessageView target;

  @UiThread
  public MessageView_ViewBinding(MessageView target, View source) {
    this.target = target;

    target.rc_message = Utils.findRequiredViewAsType(source, R.id.rc_message, "field 'rc_message'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageView target = this.target;
    // Unbinding twice throws rather than silently clearing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_message = null;
  }
}
