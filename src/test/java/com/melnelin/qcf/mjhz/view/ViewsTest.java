/*
 * Exercises custom views and list adapters in Robolectric. The calendar panels hide figures from
 * non-pro users and forward taps on their unlock areas. The status step adapter's item count
 * follows its type field. The mood rows forward taps to the record callback and show the item's
 * icon. The actions list collects callback names, so each test checks which callbacks fired and in
 * what order.
 */
package com.melnelin.qcf.mjhz.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.HomeStatusAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.MoodListAdapter;
import app.listener.CycleActionListener;
import app.model.TypedItem;
import app.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> actions = new ArrayList<>();

    @Test
    public void freeUsersSeeTheUnlockPanelsUntilPro() {
        CalendarBottomView bottom = new CalendarBottomView(context, null);
        CalendarConceiveView conceive = new CalendarConceiveView(context, null);
        bottom.setClick(() -> actions.add("bottom"));
        conceive.setClick(() -> actions.add("conceive"));

        bottom.updateDisplay("37 %", "3-05", "2024.12.01");
        conceive.update(true, "3-10 - 3-19");
        // Without pro, the percent shows a placeholder instead of "37 %" and both date views are
        // hidden.
        assertEquals("?  %", bottom.tv_percent.getText().toString());
        assertEquals(View.GONE, bottom.tv_date.getVisibility());
        assertEquals(View.GONE, conceive.tv_view_calendar_conceive_date.getVisibility());
        bottom.rtl_unlock.performClick();
        conceive.rtl_unlock.performClick();
        assertEquals(List.of("bottom", "conceive"), actions);

        // The views pick up the flag only when refreshState and update run again, so both are
        // called before the pro assertions.
        PrefsHelper.putBoolean("isPro", true);
        bottom.refreshState();
        conceive.update(true, "3-10 - 3-19");
        assertEquals("37 %", bottom.tv_percent.getText().toString());
        assertEquals(View.GONE, bottom.rtl_unlock.getVisibility());
        assertEquals(View.VISIBLE, conceive.tv_view_two.getVisibility());
        assertEquals("3-10 - 3-19", conceive.tv_view_calendar_conceive_date.getText().toString());
    }

    @Test
    public void statusStepsFollowTheTypeAndMoodIconsOpenTheRecord() {
        FrameLayout parent = new FrameLayout(context);
        HomeStatusAdapter steps = new HomeStatusAdapter(context, 0);
        assertEquals(4, steps.getItemCount());
        // Setting type directly before binding drops the count from 4 to 3, so the count depends
        // on type at the moment it is read.
        steps.type = 1;
        // createViewHolder and bindViewHolder run the adapter's create and bind steps without any
        // RecyclerView attached.
        RecyclerView.ViewHolder first = steps.createViewHolder(parent, 0);
        steps.bindViewHolder(first, 0);
        assertEquals(3, steps.getItemCount());
        // getCreatedFromResId gives the resource a drawable was loaded from, so the icon is
        // checked by resource id, not by pixels.
        assertEquals(R.mipmap.ic_menstruation_one,
                shadowOf(((HomeStatusAdapter.ViewHolder) first).iv_step.getDrawable()).getCreatedFromResId());

        TypedItem mood = new TypedItem();
        // The row shows the resource id held in order as its icon, which is checked at the end.
        mood.order = R.mipmap.ic_two;
        MoodListAdapter moods = new MoodListAdapter(context, Collections.singletonList(mood), new CycleActionListener() {
            @Override public void onAddClick() { actions.add("add"); }
            @Override public void onRecordClick() { actions.add("record"); }
            @Override public void onLockClick(String date) { actions.add("lock " + date); }
        });
        RecyclerView.ViewHolder row = moods.createViewHolder(parent, 0);
        moods.bindViewHolder(row, 0);
        // The row tap reaches onRecordClick only; neither add nor lock fires.
        row.itemView.findViewById(R.id.rl_item_mood_list).performClick();
        assertEquals(List.of("record"), actions);
        assertEquals(R.mipmap.ic_two, shadowOf(((ImageView) row.itemView.findViewById(R.id.iv_item_mood_list))
                .getDrawable()).getCreatedFromResId());
    }
}
