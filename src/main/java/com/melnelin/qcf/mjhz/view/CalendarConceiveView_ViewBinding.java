/*
 * Fills the date, unlock and second-line fields of a CalendarConceiveView by id and checked type,
 * and nulls them on unbind.
 */
package com.melnelin.qcf.mjhz.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class CalendarConceiveView_ViewBinding implements Unbinder {
  public CalendarConceiveView target;

  @UiThread
  public CalendarConceiveView_ViewBinding(CalendarConceiveView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view class, so a mismatched layout
    // fails right away.
    target.tv_view_calendar_conceive_date = Utils.findRequiredViewAsType(source, R.id.tv_view_calendar_conceive_date, "field 'tv_view_calendar_conceive_date'", TextView.class);
    target.rtl_unlock = Utils.findRequiredViewAsType(source, R.id.rtl_unlock, "field 'rtl_unlock'", RelativeLayout.class);
    target.tv_view_two = Utils.findRequiredViewAsType(source, R.id.tv_view_two, "field 'tv_view_two'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarConceiveView target = this.target;
    // A repeated unbind throws because target is cleared on the first. The view's null guard on
    // rtl_unlock then makes update and refreshState return early.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_view_calendar_conceive_date = null;
    target.rtl_unlock = null;
    target.tv_view_two = null;
  }
}
