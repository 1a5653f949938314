/*
 * Fills the four child-view fields of a CalendarBottomView by id and type, and nulls them again on
 * unbind.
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

public class CalendarBottomView_ViewBinding implements Unbinder {
  public CalendarBottomView target;

  @UiThread
  public CalendarBottomView_ViewBinding(CalendarBottomView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view found is not of the given
    // class, so a layout without one of these ids fails right away.
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_estimated = Utils.findRequiredViewAsType(source, R.id.tv_estimated, "field 'tv_estimated'", TextView.class);
    target.rtl_unlock = Utils.findRequiredViewAsType(source, R.id.rtl_unlock, "field 'rtl_unlock'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarBottomView target = this.target;
    // target is nulled on the first call, so a second unbind throws. After unbind, the view's null
    // guards make its update methods do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_percent = null;
    target.tv_date = null;
    target.tv_estimated = null;
    target.rtl_unlock = null;
  }
}
