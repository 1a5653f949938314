/*
 * Binds a CalendarDataAdapter row's title and state text views into its ViewHolder by id, and
 * unbind clears both fields. The constructor fails if either id is missing or is not a TextView. A
 * second unbind throws IllegalStateException, because the first one nulls the target.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class CalendarDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CalendarDataAdapter.ViewHolder target;

  @UiThread
  public CalendarDataAdapter$ViewHolder_ViewBinding(CalendarDataAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_state = null;
  }
}
