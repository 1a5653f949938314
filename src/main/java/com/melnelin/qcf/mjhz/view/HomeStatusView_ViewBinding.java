/*
 * Fills the six child-view fields of a HomeStatusView by id and checked type, and nulls them on
 * unbind. The lookup checks that tv_more_and_revise exists, but the view has no field for it.
 * unbind therefore clears only the six stored fields. After unbind, the view's guard on
 * cr_select_type makes its show methods return early.
 */
package com.melnelin.qcf.mjhz.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class HomeStatusView_ViewBinding implements Unbinder {
  public HomeStatusView target;

  @UiThread
  public HomeStatusView_ViewBinding(HomeStatusView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class. This includes the
    // RecyclerView and ConstraintLayout fields the view configures in its constructor.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cr_select_type = Utils.findRequiredViewAsType(source, R.id.cr_select_type, "field 'cr_select_type'", RecyclerView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.csl_data = Utils.findRequiredViewAsType(source, R.id.csl_data, "field 'csl_data'", ConstraintLayout.class);
    target.rc_data = Utils.findRequiredViewAsType(source, R.id.rc_data, "field 'rc_data'", RecyclerView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // Looked up only to require its presence; not stored on the target
    TextView moreAndRevise = Utils.findRequiredViewAsType(source, R.id.tv_more_and_revise, "field 'tv_more_and_revise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStatusView target = this.target;
    // target is cleared on the first call, so calling unbind twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.cr_select_type = null;
    target.tv_type = null;
    target.csl_data = null;
    target.rc_data = null;
    target.tv_note = null;
  }
}
