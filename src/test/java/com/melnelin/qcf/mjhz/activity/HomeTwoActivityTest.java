/*
 * Robolectric tests of the tabbed main screen. Before each test a cycle is stored and the screen
 * built. The tests tap the row views and check that exactly one tab is marked and remembered, open
 * the third article of the knowledge list and check its image and paragraphs, and time the tip
 * shown after an unlock. The h900dp qualifier gives a tall screen; RecyclerView.getChildCount
 * counts only laid-out rows, so the check for five rows relies on all of them fitting.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.view.MessageTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.ContentTables;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class HomeTwoActivityTest {

    /**
     * Rebuilt by openMainScreen before each test.
     */
    private HomeTwoActivity main;

    @Before
    public void openMainScreen() {
        // The splash opens this screen only once a cycle is stored.
        app.prefs.PrefsHelper.putString("lastDate", app.util.DateUtil.today());
        app.prefs.PrefsHelper.putInt("cycleLength", 28);
        app.prefs.PrefsHelper.putInt("periodLength", 5);
        main = Robolectric.buildActivity(HomeTwoActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Clicks a row, then moves the clock one second so posted work runs.
     */
    private void tap(int rowId) {
        main.findViewById(rowId).performClick();
        idle();
    }

    /** Only the given tab is marked, remembered and (for knowledge) shown. */
    private void assertOnTab(int tab) {
        // currentTab holds the tab index: 0 home, 1 two, 2 knowledge, 3 setting.
        assertEquals(tab, main.currentTab);
        assertEquals(tab == 0, main.rbt_main_home.isChecked());
        assertEquals(tab == 1, main.rbt_main_two.isChecked());
        // The knowledge tab is marked by the selected state of an icon and a label, not by a
        // checked radio button.
        assertEquals(tab == 2, main.iv_knowledge.isSelected());
        assertEquals(tab == 2, main.tv_knowledge.isSelected());
        assertEquals(tab == 3, main.rbt_main_setting.isChecked());
        assertEquals(tab == 2 ? View.VISIBLE : View.GONE, main.messageView.getVisibility());
    }

    @Test
    public void opensOnTheHomeTab() {
        assertOnTab(0);
        // nothing waits, so no loading dialog covers the screen
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was created during the test.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void eachRowShowsItsTabAndMarksOnlyIt() {
        int[] rows = {R.id.rl_main_two, R.id.rl_main_knowledge, R.id.rl_main_setting, R.id.rl_main_home};
        // Parallel to rows; ending on the home row checks that a return from another tab clears
        // the other marks.
        int[] tabs = {1, 2, 3, 0};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertOnTab(tabs[i]);
        }
    }

    @Test
    public void theKnowledgeTabListsFiveArticlesAndTheThirdOpensWithItsText() throws InterruptedException {
        tap(R.id.rl_main_knowledge);
        RecyclerView list = main.messageView.rc_message;
        int[] titles = {R.mipmap.ic_message_title_1, R.mipmap.ic_message_title_2, R.mipmap.ic_message_title_3,
                R.mipmap.ic_message_title_4, R.mipmap.ic_message_title_5};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            ImageView title = list.getChildAt(i).findViewById(R.id.iv_title);
            // getCreatedFromResId tells which resource each row's drawable was loaded from, so the
            // order of the five titles is checked too.
            assertEquals(titles[i], shadowOf(title.getDrawable()).getCreatedFromResId());
        }
        // Index 2 is the third row, which the following assertions tie to ic_message_3 and
        // textTableC.
        list.getChildAt(2).findViewById(R.id.iv_title).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());

        // Building the article from the captured intent plays the launch, which Robolectric does
        // not perform itself.
        MessageActivity article = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals(R.mipmap.ic_message_3, shadowOf(article.iv_top.getDrawable()).getCreatedFromResId());
        // the article's paragraphs and the closing note
        assertEquals(ContentTables.textTableC.length + 1, article.llt_context.getChildCount());
        for (int i = 0; i < ContentTables.textTableC.length; i++) {
            MessageTextView paragraph = (MessageTextView) article.llt_context.getChildAt(i);
            assertEquals(ContentTables.textTableC[i], paragraph.tv_content.getText().toString());
        }
        idle();
        // the double-click guard the list tap set reads the wall clock, which idle() does not move
        Thread.sleep(600);
        article.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(article.isFinishing());
        // Closing the article leaves the main screen on the knowledge tab.
        assertOnTab(2);
    }

    @Test
    public void anUnlockShowsTheTipWhichBurstsAndGoes() {
        boolean[] ran = {false};
        // The callback has already run when onUnlockSuccess returns, before any looper time
        // passes.
        main.onUnlockSuccess(() -> ran[0] = true);
        assertTrue(ran[0]);
        assertEquals(View.VISIBLE, main.cl_show_ad_over_tips.getVisibility());
        // After 1.6 seconds the tip box is invisible while its overlay still shows; one more
        // second hides the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.INVISIBLE, main.ll_tips.getVisibility());
        idle();
        assertEquals(View.GONE, main.cl_show_ad_over_tips.getVisibility());
    }
}
