/*
 * Drives the record screen through one day's log with Robolectric: options are picked in the flow,
 * symptom and mood lists, and saving while unpaid only raises the paywall. Swapping the static
 * `PayUtil.handler` for one that succeeds lets the pending day be stored as a `SymptomBean`. The
 * screen then closes with result 102. Reopening the same day must show every choice as selected,
 * and undoing them all and saving with empty notes deletes the row and returns 103. The `@After`
 * hook puts the shared handler back to unpaid.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Restores the static handler after each test so that a succeeding handler installed by one
     * test does not carry into the next.
     */
    @After
    public void unpaid() {
        PayUtil.handler = PayUtil.UNPAID;
    }

    /** Opens the day as the home screen does: the day and its period flag go through the preferences. */
    private static RecordActivity open(String day) {
        PrefsHelper.putString("selectDate", day);
        PrefsHelper.putBoolean("isPeriod", true);
        // The day travels both in the preferences and as an intent extra, so the screen finds it
        // whichever source it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("selectDate", day);
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    /**
     * `findViewHolderForAdapterPosition` returns null for a row that has not been laid out, so
     * only positions visible after setup can be used.
     */
    private static View option(RecyclerView row, int position) {
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        // Runs the work the click posted to the main looper, such as dialogs and adapter updates,
        // before the next assertion reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDayIsSavedAfterThePurchaseShownAgainAndClearedAway() {
        String today = DateUtil.today();
        // The last period began yesterday in a 28 / 5 cycle, so today is day 2 of a 5-day period.
        PrefsHelper.putString("lastDate", DateUtil.addDays(today, -1));
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        RecordActivity record = open(today);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog()); // no loading spinner is left over the screen
        assertEquals(DateUtil.formatFullDate(today), ((TextView) record.findViewById(R.id.tv_record_title)).getText().toString());
        assertEquals(View.VISIBLE, record.ll_record_flow.getVisibility());
        // The picks below are stored as flow "Medium", symptoms "Cramps" and "Tender   Breasts",
        // and mood "Happy", as the checks after the purchase show.
        tap(option(record.flow_recyclerview, 1));
        tap(option(record.symptoms_recyclerview, 1));
        tap(option(record.symptoms_recyclerview, 2));
        tap(option(record.mood_recyclerview, 1));
        record.et_record_notes.setText("tired");

        // A free user gets the paywall and nothing is stored.
        tap(record.findViewById(R.id.rl_record_save));
        assertNotNull(record.findViewById(R.id.tv_open_now));
        assertEquals(0, DataSupport.findAll(SymptomBean.class).size());
        assertFalse(record.isFinishing());

        // The purchase goes through, and the pending day is saved.
        PayUtil.handler = (activity, goodId, price, result) -> result.onSuccess();
        tap(record.findViewById(R.id.tv_open_now));
        List<SymptomBean> saved = DataSupport.findAll(SymptomBean.class);
        assertEquals(1, saved.size());
        SymptomBean day = saved.get(0);
        assertEquals(today, day.getDate());
        assertTrue(day.isPeriod());
        assertEquals("Medium", day.getFlow());
        assertEquals("Happy", day.getMood());
        assertEquals(Arrays.asList("Cramps", "Tender   Breasts"), day.getSymptoms());
        assertEquals("tired", day.getNotes());
        // 102 is the result for a stored day; clearing the day gives 103 instead.
        assertEquals(102, shadowOf(record).getResultCode());
        assertTrue(record.isFinishing());

        // Opened again, the day shows its log; clearing it all deletes the row.
        RecordActivity again = open(today);
        assertEquals("tired", again.et_record_notes.getText().toString());
        // The symptoms list appears twice because two of its options were picked; each pair in
        // `rows` and `positions` names one earlier choice.
        RecyclerView[] rows = {again.flow_recyclerview, again.symptoms_recyclerview, again.symptoms_recyclerview, again.mood_recyclerview};
        int[] positions = {1, 1, 2, 1};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(option(rows[i], positions[i]).isSelected());
            // Tapping a selected option deselects it, so after the loop nothing is chosen.
            tap(option(rows[i], positions[i]));
        }
        // With no options and empty notes, the save deletes the stored row instead of writing an
        // empty record.
        again.et_record_notes.setText("");
        tap(again.findViewById(R.id.rl_record_save));
        assertEquals(103, shadowOf(again).getResultCode());
        assertEquals(0, DataSupport.findAll(SymptomBean.class).size());
    }
}
