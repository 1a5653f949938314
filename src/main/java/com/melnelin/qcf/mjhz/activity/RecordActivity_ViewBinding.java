/*
 * Wires RecordActivity's views and click handlers from an inflated layout and undoes that wiring
 * on unbind. The constructor looks up each required view by id, stores ten of them in the
 * activity's fields and only checks that four others exist. It then attaches debounced click
 * listeners to the back and save views, and both forward the tapped view to onViewClicked. unbind
 * may run once: it clears the target, nulls the ten fields and detaches both listeners, so the
 * activity no longer holds its views.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.LightningView;

public class RecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it as the sign that bindings are
     * still live.
     */
    public RecordActivity target;

    /**
     * Kept so unbind can remove the listener the constructor put on this view.
     */
    public View viewRecordBack;
    public View viewRecordSave;

    @UiThread
    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted string names the field in that error message.
        target.flow_recyclerview = Utils.findRequiredViewAsType(source, R.id.flow_recyclerview, "field 'flow_recyclerview'", RecyclerView.class);
        target.mood_recyclerview = Utils.findRequiredViewAsType(source, R.id.mood_recyclerview, "field 'mood_recyclerview'", RecyclerView.class);
        target.symptoms_recyclerview = Utils.findRequiredViewAsType(source, R.id.symptoms_recyclerview, "field 'symptoms_recyclerview'", RecyclerView.class);
        target.sex_recyclerview = Utils.findRequiredViewAsType(source, R.id.sex_recyclerview, "field 'sex_recyclerview'", RecyclerView.class);
        target.medicine_recyclerview = Utils.findRequiredViewAsType(source, R.id.medicine_recyclerview, "field 'medicine_recyclerview'", RecyclerView.class);
        target.leucorrhea_recyclerview = Utils.findRequiredViewAsType(source, R.id.leucorrhea_recyclerview, "field 'leucorrhea_recyclerview'", RecyclerView.class);
        target.tv_record_title = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tv_record_title'", TextView.class);
        target.et_record_notes = Utils.findRequiredViewAsType(source, R.id.et_record_notes, "field 'et_record_notes'", EditText.class);
        target.ll_record_flow = Utils.findRequiredViewAsType(source, R.id.ll_record_flow, "field 'll_record_flow'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
        // Checked for presence only; not bound to fields
        Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);

        // Both listeners pass the clicked view itself, so RecordActivity tells back from save by
        // its id.
        viewRecordBack = Utils.findRequiredView(source, R.id.iv_record_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat taps before calling doClick.
        viewRecordBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewRecordSave = Utils.findRequiredView(source, R.id.rl_record_save, "method 'onViewClicked'");
        viewRecordSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local and checked before the field is cleared, so a second call throws
        // instead of writing through a null target.
        RecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the ten stored fields are cleared; the four views that were only checked for
        // presence were never stored.
        target.flow_recyclerview = null;
        target.mood_recyclerview = null;
        target.symptoms_recyclerview = null;
        target.sex_recyclerview = null;
        target.medicine_recyclerview = null;
        target.leucorrhea_recyclerview = null;
        target.tv_record_title = null;
        target.et_record_notes = null;
        target.ll_record_flow = null;
        target.container = null;

        viewRecordBack.setOnClickListener(null);
        viewRecordBack = null;
        viewRecordSave.setOnClickListener(null);
        viewRecordSave = null;
    }
}
