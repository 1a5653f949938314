/*
 * Drives a cycle-tracking home screen: a ViewPager of day cards, a header naming the selected
 * day's phase, and layers for adding symptoms, sharing, unlocking and a free-use countdown.
 * initData rolls the stored last period date past elapsed cycles, saving a HistogramBean per
 * finished cycle, then sets today's header and calls refreshCalendar. refreshCalendar builds one
 * ItemGroup per date through createDayItem, which previews logged SymptomBean fields and predicts
 * the phase from preferences or from the nearest history row. Its page listener then extends the
 * list, sets selectedDate and redraws the header through updateHomeState, which reads that field.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.display.metrics.AppInfo;
import app.prefs.PrefsHelper;
import app.adapter.CyclePagerAdapter;
import app.adapter.SymptomListAdapter;
import app.tracker.core.main.layer.AddSymptomsBinder;
import app.layer.binder.CountdownTextTimer;
import app.layer.binder.DismissClickListener;
import app.layer.binder.HomeShareBinder;
import app.layer.binder.NetworkCheckClickListener;
import app.layer.binder.NotNowBinder;
import app.listener.CycleActionListener;
import app.dialog.LoadingDialog;
import app.model.ItemGroup;
import app.model.TypedItem;
import ui.dialog.BaseMvpFragment;
import ui.dialog.ScaleTouchListener;
import app.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeFragment extends BaseMvpFragment {

    /**
     * Holds one page per entry of adapter.days; a page position also indexes dateMillis, so the
     * two lists must grow together.
     */
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;

    @BindView(R.id.tv_home_title)
    public TextView tv_home_title;
    @BindView(R.id.iv_home_bg)
    public ImageView iv_home_bg;
    @BindView(R.id.iv_home_pro)
    public ImageView iv_home_pro;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;

    @BindView(R.id.tv_top_log_today)
    public TextView tv_top_log_today;

    /**
     * Replaced on every refreshCalendar; its cards and days lists are filled in step, cards with
     * null placeholders, so one position addresses the same day in both.
     */
    public CyclePagerAdapter adapter;
    /**
     * These fields copy the cycleLength, lastDate, periodLength and nowPeriodLength preferences;
     * initData and refreshCalendar reload them, and createDayItem and the page listener read these
     * copies rather than the preferences.
     */
    public int cycleLength;
    public String lastPeriodDate;
    public int periodLength;
    /**
     * First date of the pager: the month of the last HistogramBean row returned by findAll, or
     * lastPeriodDate when the table has no rows; page 0 shows this date.
     */
    public String latestMonth;
    public int currentPeriodLength;
    /**
     * Millisecond value of every day card, appended by createDayItem and sorted after the first
     * build, so dateMillis.get(position) gives the date of a pager position.
     */
    public List<Long> dateMillis = new ArrayList<>();
    /**
     * Unpadded year-month-day string of the day initData ran; the page listener compares it with
     * selectedDate to hide the jump-to-today button on that day's page.
     */
    public String today = "";
    /**
     * Date of the page on screen; updateHomeState, findNearestMonth, onRecordClick and result code
     * 103 all read it, so the page listener assigns it before calling them.
     */
    public String selectedDate;
    /**
     * The add-symptoms layer opened from a card; kept so onAddClick can skip a second open while
     * it shows and so result code 103 can dismiss it.
     */
    public AnyLayer layer;
    /**
     * Notified after buildLogItems rewrites logItems for the selected day on result code 103.
     */
    public SymptomListAdapter recordAdapter;
    public String lastClickDate = "";
    public int lastClickIndex = 0;

    /**
     * Static helper that puts a ScaleTouchListener, built with this fragment, on the given view; a
     * view holds one touch listener, so any earlier one on it is replaced.
     */
    public static void applyScaleTouch(HomeFragment fragment, View view) {
        view.setOnTouchListener(new ScaleTouchListener(fragment));
    }

    /**
     * Shows a free-use countdown for users who are not premium, lasting 24 hours from the stored
     * splash_time. Example: a splash_time two hours ago gives countTime = 86,400,000 − 7,200,000 =
     * 79,200,000 ms, so the timer runs for 22 hours ticking every 1000 ms. Once 24 hours have
     * passed, or for premium users, the row is hidden. A missing splash_time reads as 0, which
     * puts the end time long past, so the row stays hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        // isPremium also decides the pro badge in initData and the ovulation-date title in
        // updateHomeState.
        if (!DateUtil.isPremium()) {
            long currentTime = System.currentTimeMillis();
            long saveTime = PrefsHelper.getLong("splash_time", 0L);
            Log.e("1908", "currentTime: " + currentTime + " ,savetime : " +saveTime);
            long endTime = saveTime + 24 * 60 * 60 * 1000;
            long countTime = endTime - currentTime;
            if (countTime > 0) {
                rl_count_down.setVisibility(View.VISIBLE);
                // Each resume starts a new timer on the same TextView, so the previous one is
                // cancelled first; otherwise two timers would keep writing into tv_count_down.
                if (freeUseTimer != null) {
                    freeUseTimer.cancel();
                }
                freeUseTimer = new CountdownTextTimer(this, countTime, 1000L, tv_count_down).start();
            } else {
                rl_count_down.setVisibility(View.GONE);
            }
        } else {
            rl_count_down.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Runs when the view is set up: first advances the stored last period date past whole elapsed
     * cycles, then loads the cycle fields, sets the header for today, shows a loading dialog,
     * writes the date label, builds the pager and shows or hides the pro badge. The header is
     * computed here directly because no page has been selected yet.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1; this value then goes through padDate, while
        // today keeps the unpadded form.
        selectedDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = DateUtil.padDate(selectedDate);
        today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        // The steps that follow divide by the stored cycleLength and count from lastDate, so they
        // need a positive cycle length and a stored date.
        String lastDate = PrefsHelper.getString("lastDate", null);
        int cycleLength = PrefsHelper.getInt("cycleLength", 0);
        int periodLength = PrefsHelper.getInt("periodLength", 0);

        // On the first run only lastDate is rolled forward, nowPeriodLength is seeded from
        // periodLength and the flag is set; no history row is written. Example: cycle 28 and 60
        // days since lastDate gives k = 60 / 28 = 2, so lastDate moves 56 days; with 30 days it
        // moves one cycle, 28 days.
        if (!PrefsHelper.getBoolean("isNotFirstInto", false)) {
            if (DateUtil.daysSince(lastDate) >= (PrefsHelper.getInt("cycleLength", 0)) * 2) {
                int k = DateUtil.daysSince(lastDate) / PrefsHelper.getInt("cycleLength", 0);
                lastDate = DateUtil.addDays(lastDate, k * PrefsHelper.getInt("cycleLength", 0));
                PrefsHelper.putString("lastDate", lastDate);
            } else if (DateUtil.daysSince(lastDate) >= PrefsHelper.getInt("cycleLength", 0)) {
                lastDate = DateUtil.addDays(lastDate, PrefsHelper.getInt("cycleLength", 0));
                PrefsHelper.putString("lastDate", lastDate);
            }
            PrefsHelper.putInt("nowPeriodLength", periodLength);
            PrefsHelper.putBoolean("isNotFirstInto", true);
        } else {
            if (DateUtil.daysSince(lastDate) >= (PrefsHelper.getInt("cycleLength", 0)) * 2) {
                int k = DateUtil.daysSince(lastDate) / PrefsHelper.getInt("cycleLength", 0);

                String newLastDate = DateUtil.addDays(lastDate, k * PrefsHelper.getInt("cycleLength", 0));
                // newLastDate goes to preferences, but the loop still counts from the old lastDate
                // so the saved rows describe the skipped cycles, not the new one.
                PrefsHelper.putString("lastDate", newLastDate);

                // The loop runs k times, once per skipped cycle, starting at the old lastDate.
                // With cycle 28 and 60 days elapsed, it writes rows dated lastDate and lastDate +
                // 28.
                for (int i = 0; i < k; i++) {
                    String nextMonth = DateUtil.addDays(lastDate, i * PrefsHelper.getInt("cycleLength", 0));
                    HistogramBean bean = new HistogramBean();
                    bean.setMonth(nextMonth);
                    bean.setCycle(cycleLength);
                    bean.setPeriod(periodLength);
                    // The gap between cycle and period length picks the row's layout: above 19
                    // gives cycleNum 4 and an ovulation start period + (gap − 19) days after the
                    // row's month, e.g. cycle 28, period 5 gives gap 23 and offset 5 + 4 = 9; 10
                    // to 19 gives cycleNum 3 with the start right after the period; 9 or less
                    // gives cycleNum 2 and no ovulation date. Each count equals the number of
                    // phases createDayItem separates for the same gap.
                    if (cycleLength - periodLength > 19) {
                        bean.setCycleNum(4);
                        String targetDate = DateUtil.addDays(nextMonth, periodLength + (cycleLength - periodLength - 19));
                        bean.setOvulationFirstDay(targetDate);
                    } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                        bean.setCycleNum(3);
                        String targetDate = DateUtil.addDays(nextMonth, periodLength);
                        bean.setOvulationFirstDay(targetDate);
                    } else if (cycleLength - periodLength <= 9) {
                        bean.setCycleNum(2);
                    }
                    bean.save();

                }

            } else if (DateUtil.daysSince(lastDate) >= PrefsHelper.getInt("cycleLength", 0)) {
                String newLastDate = DateUtil.addDays(lastDate, PrefsHelper.getInt("cycleLength", 0));
                PrefsHelper.putString("lastDate", newLastDate);

                // Exactly one elapsed cycle: one row dated at the old lastDate, filled by the same
                // gap rules as the loop.
                HistogramBean bean = new HistogramBean();
                bean.setMonth(lastDate);
                bean.setCycle(cycleLength);
                bean.setPeriod(periodLength);
                if (cycleLength - periodLength > 19) {
                    bean.setCycleNum(4);
                    String targetDate = DateUtil.addDays(lastDate, periodLength + (cycleLength - periodLength - 19));
                    bean.setOvulationFirstDay(targetDate);
                } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    bean.setCycleNum(3);
                    String targetDate = DateUtil.addDays(lastDate, periodLength);
                    bean.setOvulationFirstDay(targetDate);
                }else if (cycleLength - periodLength <= 9) {
                    bean.setCycleNum(2);
                }
                bean.save();
            }
        }

        // Fields are loaded after the roll-forward so they see the updated lastDate;
        // refreshCalendar reloads the same values later.
        this.cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastPeriodDate = PrefsHelper.getString("lastDate", null);
        // latestMonth becomes the first pager date: the month of the last history row returned, or
        // the current lastDate when no rows exist.
        List<HistogramBean> arrayList = DataSupport.findAll(HistogramBean.class);
        if (arrayList.size() == 0) {
            latestMonth = lastPeriodDate;
        } else {
            latestMonth = arrayList.get(arrayList.size() - 1).getMonth();
        }

        this.periodLength = PrefsHelper.getInt("periodLength", 0);
        // currentPeriodLength applies to the running cycle; periodLength is used for predicted
        // cycles after it.
        currentPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);


        // One-based cycle day of today: with cycle 28 and 30 days since lastPeriodDate it is 30 %
        // 28 + 1 = 3. The modulo keeps it inside one cycle.
        int todayCycleDay = (DateUtil.daysSince(lastPeriodDate) % cycleLength) + 1;
        // Example for a gap above 19, cycle 28 and nowPeriodLength 5 (gap 23): days 1–5 are period
        // (state 0), days 6–9 early normal days numbered 1–4, days 20–28 later normal days
        // numbered 1–9 after subtracting 4 and 10, and days 10–19 ovulation days numbered 1–10.
        // Day 15 is number 6, which isFertileDay marks, so it gets state 3.
        if (cycleLength - currentPeriodLength > 19) {
            if (currentPeriodLength - todayCycleDay >= 0) {
                updateHomeState(todayCycleDay, 0);
            } else if (todayCycleDay - currentPeriodLength <= cycleLength - currentPeriodLength - 19) {
                updateHomeState(todayCycleDay - currentPeriodLength, 2);
            } else if (todayCycleDay - currentPeriodLength > cycleLength - currentPeriodLength - 9) {
                updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 10, 2);
            } else {
                if (isFertileDay(cycleLength, currentPeriodLength, todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19))) {
                    updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19), 3);
                } else {
                    updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19), 1);
                }
            }
        } else if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
            // Gap 10 to 19, e.g. cycle 20 and period 5 (gap 15): days 6–11 are ovulation days 1–6,
            // of which isFertileDay marks day 2, and days 12–20 are normal days 1–9.
            if (currentPeriodLength - todayCycleDay >= 0) {
                updateHomeState(todayCycleDay, 0);
            } else if (todayCycleDay - currentPeriodLength <= cycleLength - currentPeriodLength - 9) {
                if (isFertileDay(cycleLength, currentPeriodLength, todayCycleDay - currentPeriodLength)) {
                    updateHomeState(todayCycleDay - currentPeriodLength, 3);
                } else {
                    updateHomeState(todayCycleDay - currentPeriodLength, 1);
                }
            } else {
                updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 9), 2);
            }
        } else if (cycleLength - currentPeriodLength <= 9) {
            // A gap of 9 or less has no ovulation phase: days after the period count as normal
            // days from 1.
            if (currentPeriodLength - todayCycleDay >= 0) {
                updateHomeState(todayCycleDay, 0);
            } else {
                updateHomeState(todayCycleDay - currentPeriodLength, 2);
            }
        }

        // The dialog is shown and kept in loadingDialog before refreshCalendar queries the
        // database for every date in the pager.
        loadingDialog = PrefsHelper.showLoading(requireActivity(), "loading...");

        tv_home_day.setText(DateUtil.toDotSeparated(selectedDate));

        refreshCalendar();

        if (DateUtil.isPremium()) {
            this.iv_home_pro.setVisibility(View.GONE);
        } else {
            this.iv_home_pro.setVisibility(View.VISIBLE);
        }

    }

    /**
     * tv_top_log_today jumps without animation to todayPage, the page refreshCalendar last
     * computed for selectedDate. The share icon opens a layer that HomeShareBinder fills and that
     * a click on csl_share dismisses; touches outside do not cancel it.
     */
    @OnClick({R.id.iv_home_share, R.id.tv_top_log_today, R.id.iv_home_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top_log_today:

                mViewPager.setCurrentItem(todayPage, false);

                break;
            case R.id.iv_home_share:

                AnyLayer.with(requireActivity())
                        .contentView(R.layout.layout_logs_share)
                        .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                        .cancelableOnTouchOutside(false)
                        .onClickToDismiss(R.id.csl_share)
                        .bindData(new HomeShareBinder(HomeFragment.this)).show();

                break;
            default:
                break;
        }
    }

    /**
     * Only the result code is checked, not the request code. 102 rebuilds the pager; 103 first
     * reloads the SymptomBean for selectedDate, rebuilding logItems when a row exists or
     * dismissing the add-symptoms layer when none does, then rebuilds the pager. The two checks
     * are independent ifs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 102) {
            refreshCalendar();
        }

        if (resultCode == 103) {
            List<SymptomBean> beanList = DataSupport.where("date=?",
                    selectedDate).find(SymptomBean.class);
            if (beanList != null && beanList.size() != 0) {
                buildLogItems(beanList.get(0));
                recordAdapter.notifyDataSetChanged();
            } else {
                if (layer != null) {
                    layer.dismiss();
                }
            }
            refreshCalendar();
        }
    }

    /**
     * Rows of the symptom list for the selected day, rewritten in full by buildLogItems.
     */
    public List<TypedItem> logItems = new ArrayList<>();
    /**
     * Page index of selectedDate when the pager was last built.
     */
    public int todayPage = 0;
    /**
     * Kept so refreshCalendar can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Turns one SymptomBean into list rows in a fixed order: flow, sex, mood, leucorrhea, each
     * symptom, each medicine, then notes. Fields equal to "" are skipped; each row stores its
     * label and an icon resource in order, and only the notes row gets type 2. Right after the
     * first real row, a row labelled "ad" is inserted, so it always sits second; the size check
     * cannot pass again once two rows exist. Example: flow Light and mood Happy give [Light, ad,
     * Happy].
     */
    public final void buildLogItems(SymptomBean dbSymptom) {
        logItems.clear();
        if (!"".equals(dbSymptom.getFlow())) {
            TypedItem item = new TypedItem();
            item.type = 1;
            item.label = dbSymptom.getFlow();
            // Any flow value other than Light or Medium gets the heavy icon.
            item.order = dbSymptom.getFlow().equals("Light") ? R.mipmap.icon_flow_light : dbSymptom.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
            logItems.add(item);
            if (logItems.size() == 1) {
                TypedItem itemAd = new TypedItem();
                itemAd.label = "ad";
                itemAd.type = 1;
                logItems.add(itemAd);
            }
        }
        if (!"".equals(dbSymptom.getSex())) {
            TypedItem item = new TypedItem();
            item.type = 1;
            item.label = dbSymptom.getSex();
            // A sex value matching none of the five strings leaves order unassigned here.
            if (dbSymptom.getSex().equals("Once")) {
                item.order = R.mipmap.icon_sex_no_sex;
            } else if (dbSymptom.getSex().equals("Twice")) {
                item.order = R.mipmap.icon_sex_protected;
            } else if (dbSymptom.getSex().equals("Thrice")) {
                item.order = R.mipmap.icon_sex_unprotected;
            } else if (dbSymptom.getSex().equals("Quartic")) {
                item.order = R.mipmap.icon_sex_masturbation;
            } else if (dbSymptom.getSex().equals("Quintic")) {
                item.order = R.mipmap.icon_sex_quintic;
            }
            logItems.add(item);
            if (logItems.size() == 1) {
                TypedItem itemAd = new TypedItem();
                itemAd.label = "ad";
                itemAd.type = 1;
                logItems.add(itemAd);
            }
        }
        if (!"".equals(dbSymptom.getMood())) {
            TypedItem item = new TypedItem();
            item.type = 1;
            item.label = dbSymptom.getMood();
            // Mood strings are matched exactly, including the spaces inside them; any other value
            // gets the worried icon.
            item.order = dbSymptom.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok : dbSymptom.getMood().equals("Happy") ? R.mipmap.icon_mood_happy :
                    dbSymptom.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : dbSymptom.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
            logItems.add(item);
            if (logItems.size() == 1) {
                TypedItem itemAd = new TypedItem();
                itemAd.label = "ad";
                itemAd.type = 1;
                logItems.add(itemAd);
            }
        }
        if (!"".equals(dbSymptom.getLeucorrhea())) {
            TypedItem item = new TypedItem();
            item.type = 1;
            item.label = dbSymptom.getLeucorrhea();
            item.order = dbSymptom.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : dbSymptom.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky :
                    dbSymptom.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : dbSymptom.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
            logItems.add(item);
            if (logItems.size() == 1) {
                TypedItem itemAd = new TypedItem();
                itemAd.label = "ad";
                itemAd.type = 1;
                logItems.add(itemAd);
            }
        }
        // Unlike the single-value fields, symptoms and medicines add one row per list entry; a
        // null or empty list adds nothing.
        if (dbSymptom.getSymptoms() != null && dbSymptom.getSymptoms().size() > 0) {
            for (int i = 0; i < dbSymptom.getSymptoms().size(); i++) {
                TypedItem item = new TypedItem();
                item.type = 1;
                item.label = dbSymptom.getSymptoms().get(i);
                // Symptom names that match none of the listed strings fall through to the nausea
                // icon.
                item.order = dbSymptom.getSymptoms().get(i).equals("Fine") ? R.mipmap.icon_symptom_fine : dbSymptom.getSymptoms().get(i).equals("Cramps") ? R.mipmap.icon_symptom_cramps :
                        dbSymptom.getSymptoms().get(i).equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : dbSymptom.getSymptoms().get(i).equals("Headache") ? R.mipmap.icon_symptom_headache :
                                dbSymptom.getSymptoms().get(i).equals("Acne") ? R.mipmap.icon_symptom_acne : dbSymptom.getSymptoms().get(i).equals("Fatigue") ? R.mipmap.icon_symptom_fatigue :
                                        dbSymptom.getSymptoms().get(i).equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : dbSymptom.getSymptoms().get(i).equals("BackAche") ? R.mipmap.icon_symptom_backache :
                                                dbSymptom.getSymptoms().get(i).equals("Constipation") ? R.mipmap.icon_symptom_constipation : dbSymptom.getSymptoms().get(i).equals("Insomnia") ? R.mipmap.icon_symptom_insomnia :
                                                        dbSymptom.getSymptoms().get(i).equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
                logItems.add(item);
                if (logItems.size() == 1) {
                    TypedItem itemAd = new TypedItem();
                    itemAd.label = "ad";
                    itemAd.type = 1;
                    logItems.add(itemAd);
                }
            }
        }

        if (dbSymptom.getMedicines() != null && dbSymptom.getMedicines().size() > 0) {
            for (int i = 0; i < dbSymptom.getMedicines().size(); i++) {
                TypedItem item = new TypedItem();
                item.type = 1;
                item.label = dbSymptom.getMedicines().get(i);
                // Any medicine other than the exact folic acid string gets the multidimensional
                // icon.
                item.order = dbSymptom.getMedicines().get(i).equals("Folic   acid") ? R.mipmap.icon_folic_acid : R.mipmap.icon_multidimensional;
                logItems.add(item);
                if (logItems.size() == 1) {
                    TypedItem itemAd = new TypedItem();
                    itemAd.label = "ad";
                    itemAd.type = 1;
                    logItems.add(itemAd);
                }
            }
        }

        if (!"".equals(dbSymptom.getNotes())) {
            TypedItem item = new TypedItem();
            item.type = 2;
            item.label = dbSymptom.getNotes();
            item.order = R.mipmap.icon_notes_edit;
            logItems.add(item);
            if (logItems.size() == 1) {
                TypedItem itemAd = new TypedItem();
                itemAd.label = "ad";
                itemAd.type = 1;
                logItems.add(itemAd);
            }
        }
    }

    /**
     * Builds the card for one date string: records its millisecond value in dateMillis, attaches
     * up to three icons from the SymptomBean logged for that date, and fills pageIndex (0 period,
     * 1 ovulation, 2 safe, as the inline comments mark), pageCount (the day number within that
     * phase) and pageSize for the predicted phase. refreshCalendar sorts dateMillis after its
     * batch and the page listener appends only later dates, so the list stays ascending.
     */
    public final ItemGroup createDayItem(String day) {

        // Appended first, before the early return in the history branch, so every card has a
        // matching entry.
        dateMillis.add(DateUtil.parseMillis(day));

        ItemGroup entry = new ItemGroup();
        entry.title = day;

        List<SymptomBean> beanList = DataSupport.where("date=?",
                day).find(SymptomBean.class);
        // Only the first row for the date is used; entry.items stays unset when nothing is logged.
        if (beanList.size() != 0) {
            SymptomBean dbSymptom = beanList.get(0);
            ArrayList<TypedItem> items = new ArrayList<>();
            // The preview holds at most three icons: flow, sex and mood are added unconditionally,
            // and each later field only while fewer than three are present. Example: flow, mood
            // and one symptom give [flow, mood, symptom]; adding leucorrhea too gives [flow, mood,
            // leucorrhea].
            if (!"".equals(dbSymptom.getFlow())) {
                TypedItem item = new TypedItem();
                item.order = dbSymptom.getFlow().equals("Light") ? R.mipmap.icon_flow_light :
                        dbSymptom.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium
                                : R.mipmap.icon_flow_heavy;
                items.add(item);
            }
            if (!"".equals(dbSymptom.getSex())) {
                TypedItem item = new TypedItem();
                if (dbSymptom.getSex().equals("Once")) {
                    item.order = R.mipmap.icon_sex_no_sex;
                } else if (dbSymptom.getSex().equals("Twice")) {
                    item.order = R.mipmap.icon_sex_protected;
                } else if (dbSymptom.getSex().equals("Thrice")) {
                    item.order = R.mipmap.icon_sex_unprotected;
                } else if (dbSymptom.getSex().equals("Quartic")) {
                    item.order = R.mipmap.icon_sex_masturbation;
                } else if (dbSymptom.getSex().equals("Quintic")) {
                    item.order = R.mipmap.icon_sex_quintic;
                }
                items.add(item);
            }
            if (!"".equals(dbSymptom.getMood())) {
                TypedItem item = new TypedItem();
                item.order = dbSymptom.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok :
                        dbSymptom.getMood().equals("Happy") ? R.mipmap.icon_mood_happy :
                                dbSymptom.getMood().equals("Angry") ? R.mipmap.icon_mood_angry :
                                        dbSymptom.getMood().equals("Sad") ? R.mipmap.icon_mood_sad :
                                                R.mipmap.icon_mood_worried;
                items.add(item);
            }
            if (!"".equals(dbSymptom.getLeucorrhea())) {
                TypedItem item = new TypedItem();
                item.order = dbSymptom.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : dbSymptom.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky :
                        dbSymptom.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : dbSymptom.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
                if (items.size() < 3) {
                    items.add(item);
                }
            }
            // Only the first symptom and the first medicine are previewed.
            if (dbSymptom.getSymptoms() != null && dbSymptom.getSymptoms().size() > 0) {
                TypedItem item = new TypedItem();
                item.order = dbSymptom.getSymptoms().get(0).equals("Fine") ? R.mipmap.icon_symptom_fine : dbSymptom.getSymptoms().get(0).equals("Cramps") ? R.mipmap.icon_symptom_cramps :
                        dbSymptom.getSymptoms().get(0).equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : dbSymptom.getSymptoms().get(0).equals("Headache") ? R.mipmap.icon_symptom_headache :
                                dbSymptom.getSymptoms().get(0).equals("Acne") ? R.mipmap.icon_symptom_acne : dbSymptom.getSymptoms().get(0).equals("Fatigue") ? R.mipmap.icon_symptom_fatigue :
                                        dbSymptom.getSymptoms().get(0).equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : dbSymptom.getSymptoms().get(0).equals("BackAche") ? R.mipmap.icon_symptom_backache :
                                                dbSymptom.getSymptoms().get(0).equals("Constipation") ? R.mipmap.icon_symptom_constipation : dbSymptom.getSymptoms().get(0).equals("Insomnia") ? R.mipmap.icon_symptom_insomnia :
                                                        dbSymptom.getSymptoms().get(0).equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
                if (items.size() < 3) {
                    items.add(item);
                }
            }
            if (dbSymptom.getMedicines() != null && dbSymptom.getMedicines().size() > 0) {
                TypedItem item = new TypedItem();
                if (dbSymptom.getMedicines().get(0).equals("Folic   acid")) {
                    item.order = R.mipmap.icon_folic_acid;
                } else if (dbSymptom.getMedicines().get(0).equals("Multidimensional")) {
                    item.order = R.mipmap.icon_multidimensional;
                }
                if (items.size() < 3) {
                    items.add(item);
                }
            }
            if (!"".equals(dbSymptom.getNotes())) {
                TypedItem item = new TypedItem();
                item.order = R.mipmap.icon_notes_edit;
                if (items.size() < 3) {
                    items.add(item);
                }
            }
            entry.items = items;
        }

        // 处理预测日期
        String firstCardinal = DateUtil.addDays(lastPeriodDate, cycleLength);

        // Cycle position counted from lastPeriodDate and wrapped so the last day of a cycle gives
        // 0: with cycle 28, a date 27 days after lastPeriodDate gives 28 % 28 = 0, and one 28 days
        // after gives 1. Each branch treats 0 as the final day of the phase that closes the cycle.
        int todayCycleDay = DateUtil.daysBetween(lastPeriodDate, day) + 1;
        todayCycleDay = todayCycleDay % cycleLength;
        if (DateUtil.daysBetween(firstCardinal, day) >= 0) {

            // With gap = cycleLength − periodLength above 19 the cycle splits into period, early
            // safe days, ten ovulation days and late safe days. Example cycle 28, period 5: days
            // 1–5 period, 6–9 early (count 1–4), 10–19 ovulation (count 1–10), 20–27 and 0 late
            // (count 1–9).
            if (cycleLength - periodLength > 19) {
                if (todayCycleDay > 0 && todayCycleDay <= periodLength) {
                    //经期
                    entry.pageIndex = 0;
                    entry.pageCount = todayCycleDay;
                    entry.pageSize = 1;

                } else if (todayCycleDay > periodLength && todayCycleDay <= periodLength + (cycleLength - periodLength - 19)) {
                    //安全期前段
                    entry.pageIndex = 2;
                    entry.pageCount = todayCycleDay - periodLength;
                    entry.pageSize = DateUtil.normalDayValue(day);

                } else if (todayCycleDay > periodLength + (cycleLength - periodLength - 19) && todayCycleDay <= periodLength + (cycleLength - periodLength - 9)) {
                    //排卵期
                    entry.pageIndex = 1;
                    entry.pageCount = todayCycleDay - periodLength - (cycleLength - periodLength - 19);

                    // In the ovulation phase the value passed to adjustForWeekday follows the
                    // count: 30, 41, 52, 63, 75 for counts 1–5, 85 at count 6, then 75, 60, 45, 30
                    // for counts 7–10. Count 6 is the day isFertileDay reports for this gap. The
                    // tests written as count − 6 == n select count 6 + n.
                    if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) == 6) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) - 6 == 1) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) - 6 == 2) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 60);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) - 6 == 3) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 45);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) - 6 == 4) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 30);

                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) == 5) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) == 4) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 63);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) == 3) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 52);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) == 2) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 41);
                    } else if (todayCycleDay - periodLength - (cycleLength - periodLength - 19) == 1) {
                        entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                    }

                } else {
                    //安全期后段
                    entry.pageIndex = 2;
                    // A wrapped day of 0 is the final cycle day, so cycleLength stands in for
                    // todayCycleDay; the expression reduces to 19 − 10 = 9 for any lengths, one
                    // past the 1–8 that the other late days get.
                    if (todayCycleDay == 0) {
                        entry.pageCount = cycleLength - periodLength - (cycleLength - periodLength - 19) - 10;
                    } else {
                        entry.pageCount = todayCycleDay - periodLength - (cycleLength - periodLength - 19) - 10;
                    }
                    entry.pageSize = DateUtil.normalDayValue(day);
                }
            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                if (todayCycleDay > 0 && todayCycleDay <= periodLength) {
                    //经期
                    entry.pageIndex = 0;
                    entry.pageCount = todayCycleDay;
                    entry.pageSize = 1;

                } else if (todayCycleDay > periodLength && todayCycleDay <= periodLength + (cycleLength - periodLength - 9)) {
                    //排卵期
                    entry.pageIndex = 1;
                    entry.pageCount = todayCycleDay - periodLength;
                    setPredictedDuration(day, entry, cycleLength, periodLength, todayCycleDay - periodLength);
                } else {
                    //安全期
                    entry.pageIndex = 2;
                    if (todayCycleDay == 0) {
                        // For the final day the count reduces to 9, the length of the safe phase
                        // for this gap.
                        entry.pageCount = (cycleLength - periodLength) - (cycleLength - periodLength - 9);
                    } else {
                        entry.pageCount = todayCycleDay - periodLength - (cycleLength - periodLength - 9);
                    }
                    entry.pageSize = DateUtil.normalDayValue(day);
                }
            } else if (cycleLength - periodLength <= 9) {
                if (todayCycleDay > 0 && todayCycleDay <= periodLength) {
                    //经期
                    entry.pageIndex = 0;
                    entry.pageCount = todayCycleDay;
                    entry.pageSize = 1;

                } else {
                    //安全期
                    entry.pageIndex = 2;
                    if (todayCycleDay == 0) {
                        entry.pageCount = cycleLength - periodLength;
                    } else {
                        entry.pageCount = todayCycleDay - periodLength;
                    }
                    entry.pageSize = DateUtil.normalDayValue(day);
                }
            }
        } else {
            // Dates before the running cycle read cycle and period lengths from the history row
            // returned by findNearestMonthFrom, measured from day.
            if (DateUtil.daysBetween(lastPeriodDate, day) < 0) {

                // The nearest history row at or before day is fetched by its month string; the
                // cycle day is counted from that month and wrapped by that row's cycle, then the
                // same three gap branches run with the row's cycle and period, and this branch
                // returns on its own.
                HistogramBean selectedHistogramBean;
                List<HistogramBean> histoList;
                histoList = DataSupport.where("month=?",
                        findNearestMonthFrom(day)).find(HistogramBean.class);
                selectedHistogramBean = histoList.get(0);
                // Example: a row with cycle 30 and a day 31 days after its month gives (31 + 1) %
                // 30 = 2.
                todayCycleDay = DateUtil.daysBetween(findNearestMonthFrom(day), day) + 1;
                todayCycleDay = todayCycleDay % selectedHistogramBean.getCycle();

                if (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() > 19) {
                    if (todayCycleDay > 0 && todayCycleDay <= selectedHistogramBean.getPeriod()) {
                        //经期
                        entry.pageIndex = 0;
                        entry.pageCount = todayCycleDay;
                        entry.pageSize = 1;

                    } else if (todayCycleDay > selectedHistogramBean.getPeriod() && todayCycleDay <= selectedHistogramBean.getPeriod() + (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19)) {
                        //安全期前段
                        entry.pageIndex = 2;
                        entry.pageCount = todayCycleDay - selectedHistogramBean.getPeriod();
                        entry.pageSize = DateUtil.normalDayValue(day);

                    } else if (todayCycleDay > selectedHistogramBean.getPeriod() + (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) && todayCycleDay <= selectedHistogramBean.getPeriod() + (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 9)) {
                        //排卵期
                        entry.pageIndex = 1;
                        entry.pageCount = todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19);

                        if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) == 6) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) - 6 == 1) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) - 6 == 2) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 60);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) - 6 == 3) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 45);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) - 6 == 4) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 30);

                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) == 5) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) == 4) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 63);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) == 3) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 52);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) == 2) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 41);
                        } else if (todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) == 1) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                        }

                    } else {
                        //安全期后段
                        entry.pageIndex = 2;

                        if (todayCycleDay == 0) {
                            entry.pageCount = selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) - 10;
                        } else {
                            entry.pageCount = todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) - 10;
                        }
                        entry.pageSize = DateUtil.normalDayValue(day);
                    }

                } else if (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() > 9 && selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() <= 19) {
                    if (todayCycleDay > 0 && todayCycleDay <= selectedHistogramBean.getPeriod()) {
                        //经期
                        entry.pageIndex = 0;
                        entry.pageCount = todayCycleDay;
                        entry.pageSize = 1;
                    } else if (todayCycleDay > selectedHistogramBean.getPeriod() && todayCycleDay <= selectedHistogramBean.getPeriod() + (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 9)) {
                        //排卵期
                        entry.pageIndex = 1;
                        entry.pageCount = todayCycleDay - selectedHistogramBean.getPeriod();
                        setPredictedDuration(day, entry, selectedHistogramBean.getCycle(), selectedHistogramBean.getPeriod(), todayCycleDay - selectedHistogramBean.getPeriod());
                    } else {
                        //安全期
                        entry.pageIndex = 2;
                        if (todayCycleDay == 0) {
                            entry.pageCount = (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod()) - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 9);
                        } else {
                            entry.pageCount = todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 9);
                        }
                        entry.pageSize = DateUtil.normalDayValue(day);
                    }
                } else if (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() <= 9) {
                    if (todayCycleDay > 0 && todayCycleDay <= selectedHistogramBean.getPeriod()) {
                        //经期
                        entry.pageIndex = 0;
                        entry.pageCount = todayCycleDay;
                        entry.pageSize = 1;
                    } else {
                        //安全期
                        entry.pageIndex = 2;
                        if (todayCycleDay == 0) {
                            entry.pageCount = selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod();
                        } else {
                            entry.pageCount = todayCycleDay - selectedHistogramBean.getPeriod();
                        }
                        entry.pageSize = DateUtil.normalDayValue(day);
                    }
                }
                return entry;
            } else {

                // Between lastPeriodDate and the next predicted cycle: the same branches run with
                // currentPeriodLength, the value initData seeds from periodLength on the first
                // run.
                todayCycleDay = (DateUtil.daysBetween(lastPeriodDate, day) + 1) % cycleLength;

                if (cycleLength - currentPeriodLength > 19) {
                    if (todayCycleDay > 0 && todayCycleDay <= currentPeriodLength) {
                        //经期
                        entry.pageIndex = 0;
                        entry.pageCount = todayCycleDay;
                        entry.pageSize = 1;

                    } else if (todayCycleDay > currentPeriodLength && todayCycleDay <= currentPeriodLength + (cycleLength - currentPeriodLength - 19)) {
                        //安全期前段
                        entry.pageIndex = 2;
                        entry.pageCount = todayCycleDay - currentPeriodLength;
                        entry.pageSize = DateUtil.normalDayValue(day);

                    } else if (todayCycleDay > currentPeriodLength + (cycleLength - currentPeriodLength - 19) && todayCycleDay <= currentPeriodLength + (cycleLength - currentPeriodLength - 9)) {
                        //排卵期
                        entry.pageIndex = 1;
                        entry.pageCount = todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19);

                        if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) == 6) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 6 == 1) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 6 == 2) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 60);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 6 == 3) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 45);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 6 == 4) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 30);

                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) == 5) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) == 4) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 63);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) == 3) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 52);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) == 2) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 41);
                        } else if (todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) == 1) {
                            entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                        }

                    } else {
                        //安全期后段
                        entry.pageIndex = 2;
                        if (todayCycleDay == 0) {
                            entry.pageCount = cycleLength - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 10;
                        } else {
                            entry.pageCount = todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 10;
                        }
                        entry.pageSize = DateUtil.normalDayValue(day);
                    }
                } else if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
                    if (todayCycleDay > 0 && todayCycleDay <= currentPeriodLength) {
                        //经期
                        entry.pageIndex = 0;
                        entry.pageCount = todayCycleDay;
                        entry.pageSize = 1;

                    }
                    else if (todayCycleDay > currentPeriodLength && todayCycleDay <= currentPeriodLength + (cycleLength - currentPeriodLength - 9)) {
                        //排卵期
                        entry.pageIndex = 1;
                        entry.pageCount = todayCycleDay - currentPeriodLength;
                        setPredictedDuration(day, entry, cycleLength, currentPeriodLength, todayCycleDay - currentPeriodLength);
                        Log.e("1904","------");
                    }
                    else {
                        //安全期
                        entry.pageIndex = 2;
                        if (todayCycleDay == 0) {
                            entry.pageCount = (cycleLength - currentPeriodLength) - (cycleLength - currentPeriodLength - 9);
                        } else {
                            entry.pageCount = todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 9);
                        }
                        entry.pageSize = DateUtil.normalDayValue(day);
                    }
                } else if (cycleLength - currentPeriodLength <= 9) {
                    if (todayCycleDay > 0 && todayCycleDay <= currentPeriodLength) {
                        //经期
                        entry.pageIndex = 0;
                        entry.pageCount = todayCycleDay;
                        entry.pageSize = 1;

                    } else {
                        //安全期
                        entry.pageIndex = 2;
                        if (todayCycleDay == 0) {
                            entry.pageCount = cycleLength - currentPeriodLength;
                        } else {
                            entry.pageCount = todayCycleDay - currentPeriodLength;
                        }
                        entry.pageSize = DateUtil.normalDayValue(day);
                    }
                }
            }
        }
        return entry;
    }


    /**
     * Sets pageSize for an ovulation day when the gap is 10 to 19. The switch key gap − 9 is that
     * phase's length (1 to 10 days) and cycleDay the position in it; each key passes 85 to
     * adjustForWeekday on the day isFertileDay reports for the same key, and lower values further
     * away. Example gap 15, key 6: positions 1–6 get 75, 85, 75, 60, 45, 30. Keys outside 1–10
     * leave pageSize unchanged; in keys 7 to 10 position 1 takes the final else and gets 30.
     */
    public final void setPredictedDuration(String day, ItemGroup entry, int cycleLength, int periodLength, int cycleDay) {
        switch (cycleLength - periodLength - 9) {
            case 1:
                entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                break;
            case 2:
                if (cycleDay == 1) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                }
                break;
            case 3:
                if (cycleDay == 1) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                } else if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);
                }

                break;
            case 4:
                if (cycleDay == 1) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                } else if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);
                } else if (cycleDay == 3) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);
                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);
                }
                break;
            case 5:
                if (cycleDay == 1) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);
                } else if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 3) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);

                } else if (cycleDay == 4) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);

                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                }
                break;
            case 6:
                if (cycleDay == 1) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);

                } else if (cycleDay == 3) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 4) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);

                } else if (cycleDay == 5) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);

                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                }
                break;
            case 7:
                if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 3) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);

                } else if (cycleDay == 4) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 5) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);

                } else if (cycleDay == 6) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);

                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                }
                break;
            case 8:
                if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 52);

                } else if (cycleDay == 3) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 4) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);

                } else if (cycleDay == 5) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 6) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);

                } else if (cycleDay == 7) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);

                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                }
                break;
            case 9:
                if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);

                } else if (cycleDay == 3) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);

                } else if (cycleDay == 4) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 5) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);

                } else if (cycleDay == 6) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 7) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);

                } else if (cycleDay == 8) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);

                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                }
                break;
            case 10:
                if (cycleDay == 2) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 41);

                } else if (cycleDay == 3) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 52);

                } else if (cycleDay == 4) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 63);

                } else if (cycleDay == 5) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 6) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 85);

                } else if (cycleDay == 7) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 75);

                } else if (cycleDay == 8) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 60);

                } else if (cycleDay == 9) {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 45);

                } else {
                    entry.pageSize = DateUtil.adjustForWeekday(day, 30);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the whole pager: reloads the cycle fields, picks latestMonth, clears dateMillis,
     * creates a new adapter with the card callbacks, adds one card per date from latestMonth to
     * seven days after selectedDate, selects the page of selectedDate and replaces the page
     * listener. initData and onActivityResult call it.
     */
    public void refreshCalendar() {
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastPeriodDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> arrayList = DataSupport.findAll(HistogramBean.class);
        if (arrayList.size() == 0) {
            latestMonth = lastPeriodDate;
        } else {
            latestMonth = arrayList.get(arrayList.size() - 1).getMonth();
        }

        periodLength = PrefsHelper.getInt("periodLength", 0);
        currentPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // Cleared because createDayItem appends to it; stale entries would otherwise shift every
        // position.
        dateMillis.clear();
        // A new adapter each time gives fresh cards and days lists; the callbacks read this
        // fragment's fields when they fire, not when they are created.
        adapter = new CyclePagerAdapter(requireActivity(), new CycleActionListener() {
            @Override
            public void onAddClick() {
                // A tap while the layer is showing does nothing, so only one add-symptoms layer is
                // open at a time.
                if (layer != null && layer.isShow()) {
                    return;
                }
                layer = AnyLayer.with(requireActivity())
                        .contentView(R.layout.layout_add_symptoms)
                        .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                        .cancelableOnTouchOutside(false)
                        .onClickToDismiss(R.id.iv_add_symptoms_close)
                        .bindData(new AddSymptomsBinder(HomeFragment.this));
                layer.show();
            }

            @Override
            public void onRecordClick() {

                // Taps within 1000 ms of the last accepted tap are ignored, so a double tap opens
                // RecordActivity once.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastRecordClickTime < 1000) {
                    return;
                }
                lastRecordClickTime = System.currentTimeMillis();
                Intent intent = new Intent(requireActivity(), RecordActivity.class);
                intent.putExtra("selectDate", selectedDate);
                PrefsHelper.putString("selectDate", selectedDate);
                // For the current cycle isPeriod is stored as a preference; with
                // currentPeriodLength 5, offsets 0–4 from lastPeriodDate give true. For a date
                // before lastPeriodDate the flag goes into the intent instead, using the period of
                // the nearest history row at or before selectedDate.
                if (DateUtil.daysBetween(lastPeriodDate, selectedDate) >= 0) {
                    if (DateUtil.daysBetween(lastPeriodDate, selectedDate) < (currentPeriodLength)) {
                        PrefsHelper.putBoolean("isPeriod", true);
                    } else {
                        PrefsHelper.putBoolean("isPeriod", false);
                    }
                } else {
                    HistogramBean selectedHistogramBean;
                    List<HistogramBean> histoList;
                    histoList = DataSupport.where("month=?",
                            findNearestMonth()).find(HistogramBean.class);
                    selectedHistogramBean = histoList.get(0);
                    if (DateUtil.daysBetween(selectedHistogramBean.getMonth(), selectedDate) < (selectedHistogramBean.getPeriod())) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                }
                // Request code 0; the outcome comes back through onActivityResult, which acts on
                // result codes 102 and 103.
                startActivityForResult(intent, 0);
            }

            @Override
            public void onLockClick(String day) {
                showUnlockDialog(HomeFragment.this, day);
            }
        });

        // Dates run from latestMonth to selectedDate + 7, one card each; cards gets a null
        // placeholder per day so both adapter lists keep the same length.
        List<String> daysList = new ArrayList<>();
        daysList.addAll(DateUtil.dateRange(latestMonth, DateUtil.addDays(selectedDate, 7)));
        for (int i = 0; i < daysList.size(); i++) {
            ItemGroup dayItem = createDayItem(daysList.get(i));
            this.adapter.cards.add(null);
            this.adapter.days.add(dayItem);
        }

        // Sorted so that pager position n matches dateMillis.get(n) in the page listener.
        Collections.sort(dateMillis);

        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(3);
        // The page of selectedDate is its day offset from latestMonth, the first date in the list.
        todayPage = DateUtil.daysBetween(latestMonth, selectedDate);
        mViewPager.setCurrentItem(DateUtil.daysBetween(latestMonth, selectedDate), false);
        // After 200 ms the entrance animation plays on the current card's lock icon; cards holds
        // null until a card view is stored for a position, so the check skips the animation then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getCard(mViewPager.getCurrentItem()) != null) {
                    adapter.playEntranceAnimation(adapter.getCard(mViewPager.getCurrentItem()).findViewById(R.id.iv_adapter_lock));
                }
            }
        }, 200);
        // Removing the old listener keeps a rebuilt pager from running the header logic once per
        // earlier refresh.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // On each page change: sets selectedDate from dateMillis, toggles the jump-to-today
            // button, extends the list, plays the lock animation and recomputes the header for the
            // new date.
            @Override
            public void onPageSelected(int position) {

                // Position indexes dateMillis, which runs parallel to adapter.days; formatMillis
                // turns it back into a date string.
                selectedDate = DateUtil.formatMillis(dateMillis.get(position));

                int selectedDaySpace = DateUtil.daysBetween(today, selectedDate);
                // The jump-to-today button is hidden only on today's page.
                if (selectedDaySpace == 0) {
                    tv_top_log_today.setVisibility(View.GONE);
                } else {
                    tv_top_log_today.setVisibility(View.VISIBLE);
                }
                tv_home_day.setText(DateUtil.toDotSeparated(selectedDate));

                // Keeps the list reaching seven days past the selected date: if the last card is
                // day D and the page of D − 5 is selected, cards for D + 1 and D + 2 are added.
                // Each createDayItem call appends to dateMillis, so the comparison with its last
                // entry moves forward and no date is added twice; new dates are later than all
                // others, so no re-sort is needed.
                String toAddDay = DateUtil.addDays(selectedDate, 7);

                List<String> dayList = new ArrayList<>();

                String dayStart = DateUtil.addDays(DateUtil.formatMillis(dateMillis.get(dateMillis.size() - 1)), 1);
                Log.e("1904","day: "+dayStart);
                dayList.addAll(DateUtil.dateRange(dayStart, toAddDay));
                for (int i = 0; i < dayList.size(); i++) {
                    if (DateUtil.parseMillis(dayList.get(i)) > dateMillis.get(dateMillis.size() - 1)) {
                        ItemGroup dayItem = createDayItem(dayList.get(i));
                        adapter.cards.add(null);
                        adapter.days.add(dayItem);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Skipped while no card view is stored for this position.
                if (adapter.cards.get(position) != null) {
                    adapter.playEntranceAnimation(adapter.cards.get(position).findViewById(R.id.iv_adapter_lock));
                }

                int todayCycleDay;
                // Three cases mirror createDayItem: from the next predicted cycle on, lengths come
                // from preferences with periodLength; before lastPeriodDate, from the nearest
                // history row; in between, from currentPeriodLength. Here the cycle day is days %
                // cycle + 1, which never wraps to 0.
                if (DateUtil.daysBetween(DateUtil.addDays(lastPeriodDate, cycleLength), selectedDate) >= 0) {
                    //普通周期日期判断
                    todayCycleDay = DateUtil.daysBetween(lastPeriodDate, selectedDate) % cycleLength + 1;

                    // Uses periodLength, the stored length for predicted cycles, as createDayItem
                    // does for the same range.
                    if (cycleLength - periodLength > 19) {
                        if (periodLength - todayCycleDay >= 0) {
                            //经期
                            todayCycleDay = (DateUtil.daysBetween(lastPeriodDate, selectedDate) + 1) % cycleLength;
                            updateHomeState(todayCycleDay, 0);

                            int tempCycleDay = (DateUtil.daysBetween(lastPeriodDate, selectedDate) + 1) % cycleLength;
                        } else if (todayCycleDay - periodLength <= cycleLength - periodLength - 19) {
                            //安全期前段
                            updateHomeState(todayCycleDay - periodLength, 2);
                        } else if (todayCycleDay - periodLength > cycleLength - periodLength - 9) {
                            //安全期后段
                            updateHomeState(todayCycleDay - periodLength - (cycleLength - periodLength - 19) - 10, 2);
                        } else {
                            if (isFertileDay(cycleLength, periodLength, todayCycleDay - periodLength - (cycleLength - periodLength - 19))) {
                                //排卵日
                                updateHomeState(todayCycleDay - periodLength - (cycleLength - periodLength - 19), 3);
                            } else {
                                //排卵期
                                updateHomeState(todayCycleDay - periodLength - (cycleLength - periodLength - 19), 1);
                            }
                        }
                    } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                        if (periodLength - todayCycleDay >= 0) {
                            //经期
                            updateHomeState(todayCycleDay, 0);
                        } else if (todayCycleDay - periodLength <= cycleLength - periodLength - 9) {
                            //排卵期
                            if (isFertileDay(cycleLength, periodLength, todayCycleDay - periodLength)) {
                                //排卵日
                                updateHomeState(todayCycleDay - periodLength, 3);
                            } else {
                                //排卵期
                                updateHomeState(todayCycleDay - periodLength, 1);
                            }
                        } else {
                            //安全期
                            updateHomeState(todayCycleDay - periodLength - (cycleLength - periodLength - 9), 2);
                        }
                    } else if (cycleLength - periodLength <= 9) {
                        if (periodLength - todayCycleDay >= 0) {
                            //经期
                            updateHomeState(todayCycleDay, 0);
                        } else {
                            //安全期
                            updateHomeState(todayCycleDay - periodLength, 2);
                        }
                    }
                } else {
                    if (DateUtil.daysBetween(lastPeriodDate, selectedDate) < 0) {

                        // findNearestMonth measures from selectedDate, which was assigned at the
                        // start of this method.
                        HistogramBean selectedHistogramBean;
                        List<HistogramBean> histoList;
                        histoList = DataSupport.where("month=?",
                                findNearestMonth()).find(HistogramBean.class);
                        selectedHistogramBean = histoList.get(0);
                        // The row's own month anchors the count: days since that month % its cycle
                        // + 1.
                        todayCycleDay = DateUtil.daysBetween(selectedHistogramBean.getMonth(), selectedDate) % selectedHistogramBean.getCycle() + 1;

                        if (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() > 19) {
                            if (selectedHistogramBean.getPeriod() - todayCycleDay >= 0) {
                                //经期
                                updateHomeState(todayCycleDay, 0);

                            } else if (todayCycleDay - selectedHistogramBean.getPeriod() <= selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) {
                                //安全期前段
                                updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod(), 2);
                            } else if (todayCycleDay - selectedHistogramBean.getPeriod() <= selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 9) {

                                //排卵期
                                if (isFertileDay(selectedHistogramBean.getCycle(), selectedHistogramBean.getPeriod(), todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19))) {
                                    //排卵日
                                    updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19), 3);
                                } else {
                                    updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19), 1);
                                }
                            } else {
                                //安全期后段
                                updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 19) - 10, 2);
                            }
                        } else if (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() > 9 && selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() <= 19) {
                            if (selectedHistogramBean.getPeriod() - todayCycleDay >= 0) {
                                //经期
                                updateHomeState(todayCycleDay, 0);
                            } else if (todayCycleDay - selectedHistogramBean.getPeriod() <= selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 9) {
                                //排卵期
                                if (isFertileDay(selectedHistogramBean.getCycle(), selectedHistogramBean.getPeriod(), todayCycleDay - selectedHistogramBean.getPeriod())) {
                                    //排卵日
                                    updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod(), 3);
                                } else {
                                    //排卵期
                                    updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod(), 1);
                                }
                            } else {
                                //安全期
                                updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod() - (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() - 9), 2);
                            }
                        } else if (selectedHistogramBean.getCycle() - selectedHistogramBean.getPeriod() <= 9) {
                            if (selectedHistogramBean.getPeriod() - todayCycleDay >= 0) {
                                //经期
                                updateHomeState(todayCycleDay, 0);
                            } else {
                                //安全期
                                updateHomeState(todayCycleDay - selectedHistogramBean.getPeriod(), 2);
                            }
                        }
                    } else {
                        //普通周期日期判断
                        todayCycleDay = (DateUtil.daysBetween(lastPeriodDate, selectedDate) + 1);

                        // The cycle day is not wrapped here because this case only covers dates
                        // from lastPeriodDate up to the day before lastPeriodDate + cycleLength,
                        // so it already lies in 1..cycleLength.
                        if (cycleLength - currentPeriodLength > 19) {
                            if (currentPeriodLength - todayCycleDay >= 0) {
                                //经期
                                updateHomeState(todayCycleDay, 0);
                            } else if (todayCycleDay - currentPeriodLength <= cycleLength - currentPeriodLength - 19) {
                                //安全期前段
                                updateHomeState(todayCycleDay - currentPeriodLength, 2);
                            } else if (todayCycleDay - currentPeriodLength > cycleLength - currentPeriodLength - 9) {
                                //安全期后段
                                updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19) - 10, 2);
                            } else {
                                //排卵日
                                if (isFertileDay(cycleLength, currentPeriodLength, todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19))) {
                                    updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19), 3);
                                } else {
                                    updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 19), 1);
                                }
                            }
                        } else if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
                            if (currentPeriodLength - todayCycleDay >= 0) {
                                //经期
                                updateHomeState(todayCycleDay, 0);
                            } else if (todayCycleDay - currentPeriodLength <= cycleLength - currentPeriodLength - 9) {

                                //排卵日
                                if (isFertileDay(cycleLength, currentPeriodLength, todayCycleDay - currentPeriodLength)) {
                                    updateHomeState(todayCycleDay - currentPeriodLength, 3);
                                } else {
                                    updateHomeState(todayCycleDay - currentPeriodLength, 1);
                                }
                            } else {
                                updateHomeState(todayCycleDay - currentPeriodLength - (cycleLength - currentPeriodLength - 9), 2);
                            }
                        } else if (cycleLength - currentPeriodLength <= 9) {
                            if (currentPeriodLength - todayCycleDay >= 0) {
                                //经期
                                updateHomeState(todayCycleDay, 0);
                            } else {
                                //安全期
                                updateHomeState(todayCycleDay - currentPeriodLength, 2);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Tells whether a count within the ovulation phase is the ovulation date. Gap above 19: count
     * 6. Gap 10 to 19, keyed on gap − 9: any count for key 1, count 1 for keys 2–5, then count key
     * − 4 for keys 6–10. Gap 9 or less always gives false. Example cycle 20, period 5: key 6, so
     * count 2.
     */
    public final boolean isFertileDay(int cycleLength, int periodLength, int day) {

        //排卵日
        if (cycleLength - periodLength > 19) {
            if (day == 6) {
                return true;
            } else {
                return false;
            }
        } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {

            switch (cycleLength - periodLength - 9) {
                case 1:
                    return true;
                case 2:
                    if (day == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 3:
                    if (day == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 4:
                    if (day == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 5:
                    if (day == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 6:
                    if (day == 2) {
                        return true;
                    } else {
                        return false;
                    }
                case 7:
                    if (day == 3) {
                        return true;
                    } else {
                        return false;
                    }
                case 8:
                    if (day == 4) {
                        return true;
                    } else {
                        return false;
                    }
                case 9:
                    if (day == 5) {
                        return true;
                    } else {
                        return false;
                    }
                case 10:
                    if (day == 6) {
                        return true;
                    } else {
                        return false;
                    }
            }
        }
        return false;
    }

    /**
     * Returns the month of the history row that starts closest to date without being after it.
     * Only distances of 0 to 99 days count; if no row qualifies, targetMonth keeps its initial
     * value. The strict less-than keeps the earlier row in findAll order on ties. Example: rows at
     * M and M + 28 with date M + 30 give distances 30 and 2, so M + 28 wins.
     */
    private String findNearestMonthFrom(String date) {
        List<HistogramBean> histoList = DataSupport.findAll(HistogramBean.class);
        String targetMonth = "";
        int minDistance = 100;
        for (int i = 0; i < histoList.size(); i++) {
            int distance = DateUtil.daysBetween(histoList.get(i).getMonth(), date);
            if (distance >= 0 && distance < minDistance) {
                minDistance = distance;
                targetMonth = histoList.get(i).getMonth();
            }
        }
        return targetMonth;
    }

    /**
     * Same search as findNearestMonthFrom but measured from the selectedDate field, so callers set
     * selectedDate first, as the page listener and onRecordClick do.
     */
    public final String findNearestMonth() {

        List<HistogramBean> histoList = DataSupport.findAll(HistogramBean.class);

        String targetMonth = "";
        int minDistance = 100;
        if (histoList.size() != 0) {
            for (int i = 0; i < histoList.size(); i++) {
                if (DateUtil.daysBetween(histoList.get(i).getMonth(), selectedDate) >= 0
                        && DateUtil.daysBetween(histoList.get(i).getMonth(), selectedDate) < minDistance) {
                    minDistance = DateUtil.daysBetween(histoList.get(i).getMonth(), selectedDate);
                    targetMonth = histoList.get(i).getMonth();
                }
            }
        }
        return targetMonth;
    }

    /**
     * Sets the header background and title for a phase: state 0 period, 1 ovulation, 2 normal, 3
     * ovulation date. The background uses the period image for 0, the normal image for 2 and the
     * ovulation image otherwise. Titles are Chinese when getLocaleLanguage returns zh; a state
     * outside 0–3 leaves the title unchanged.
     */
    public final void updateHomeState(int cycleDay, int state) {

        iv_home_bg.setImageResource(state == 2 ? R.mipmap.bg_home_normal : state == 0 ? R.mipmap.bg_home_period : R.mipmap.bg_home_ovulation);

        switch (state) {
            case 0: {
                tv_home_title.setText("zh".equals(DateUtil.getLocaleLanguage()) ? "姨妈期第" + cycleDay + "天" : "Period day " + cycleDay);
                break;
            }
            case 1: {
                tv_home_title.setText("zh".equals(DateUtil.getLocaleLanguage()) ? "排卵期第" + cycleDay + "天" : "Ovulation day " + cycleDay);
                break;
            }
            case 2: {
                tv_home_title.setText("zh".equals(DateUtil.getLocaleLanguage()) ? "安全期第" + cycleDay + "天" : "Normal day " + cycleDay);
                break;
            }
            case 3:
                // State 3 names the ovulation date only for premium users or when the lockDay
                // preference contains the padded selectedDate; otherwise the day shows as an
                // ordinary ovulation day with its count. This check reads the selectedDate field,
                // not a parameter.
                if (DateUtil.isPremium()) {
                    tv_home_title.setText("zh".equals(DateUtil.getLocaleLanguage()) ? "排卵日" : "Ovulation Date");
                }else {

                    Log.e("1912","lockDay: " + PrefsHelper.getString("lockDay",""));
                    Log.e("1912","selectDate: " + selectedDate);
                    if (PrefsHelper.getString("lockDay","").contains(DateUtil.padDate(selectedDate))) {
                        tv_home_title.setText("zh".equals(DateUtil.getLocaleLanguage()) ? "排卵日" : "Ovulation Date");
                    }else {
                        tv_home_title.setText("zh".equals(DateUtil.getLocaleLanguage()) ? "排卵期第" + cycleDay + "天" : "Ovulation day " + cycleDay);
                    }
                }
                break;
        }
    }

    /**
     * Time of the last accepted record tap, for the 1000 ms guard in onRecordClick.
     */
    public long lastRecordClickTime = 0;
    /**
     * Storage permission list; the result handler checks only the first grant result.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public int permissionAction = 0;
    public Bitmap shareBitmap = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionAction picks the follow-up: 1 saves shareBitmap, and 2 saves it and offers it
        // through ACTION_SEND. Nothing runs when the permissions array is empty or the permission
        // is denied.
        if (permissions.length > 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Case 1 returns without saving when no bitmap is held.
            switch (permissionAction) {
                case 1:
                    if (shareBitmap == null) {
                        return;
                    }
                    try {
                        // File names are the current time in ms plus .png, so saves made at
                        // different milliseconds do not overwrite each other.
                        String qrImageName = System.currentTimeMillis() + ".png";
                        DateUtil.saveBitmap(shareBitmap, qrImageName, requireActivity());
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        DateUtil.showToast(requireContext(), "保存失败");
                    }
                    break;

                case 2:
                    try {
                        String qrImageName2 = System.currentTimeMillis() + ".png";
                        DateUtil.saveBitmap(shareBitmap, qrImageName2, requireActivity());
                        // The share path is rebuilt from the same name passed to saveBitmap, so
                        // the two names must stay identical.
                        File albumF = new File(DateUtil.getExternalStoragePath() + "/Pictures/" + qrImageName2);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, AppInfo.getUriForFile(albumF));
                        startActivity(shareIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public CountDownTimer countDownTimer;
    /** The free-use countdown; countDownTimer holds the unlock dialog's 4-second timer. */
    public CountDownTimer freeUseTimer;
    @BindView(R.id.rl_count_down)
    public RelativeLayout rl_count_down;
    @BindView(R.id.tv_count_down)
    public TextView tv_count_down;
    public LoadingDialog loadingDialog;
    /** The day the unlock dialog is unlocking, kept while its loading timer runs. */
    public String tempDate;
    /** The unlock's network check passes on every second try: 1 after a failed one. */
    public int tickCount;

    /**
     * Formats a remaining time in ms by splitting off whole days, hours, minutes and seconds. zh
     * shows HH:MM:SS without the days; other languages show hours including day × 24. Values under
     * 10 get a leading zero. Example: 3,723,000 ms is 0 days, 1 h, 2 min, 3 s, giving "01:02:03"
     * or "01h 02m 03s".
     */
    public static void showCountDown(HomeFragment fragment, TextView textView, long dateTime) {

        long day = dateTime / (long) (24 * 60 * 60 * 1000);
        long hour = (dateTime - day * (long) (24 * 60 * 60 * 1000)) / (long) (60 * 60 * 1000);
        long min = ((dateTime - day * (long) (24 * 60 * 60 * 1000)) - hour * (long) (60 * 60 * 1000)) / (long) (60 * 1000);
        long second = (((dateTime - day * (long) (24 * 60 * 60 * 1000)) - hour * (long) (60 * 60 * 1000)) - min * (long) (60 * 1000)) / (long) (1000);

        if ("zh".equals(DateUtil.getLocaleLanguage())) {
            textView.setText(String.format("%s:%s:%s",
                    hour < 10 ? "0" + hour : hour,
                    min < 10 ? "0" + min : min,
                    second < 10 ? "0" + second : second));
        } else {
            textView.setText(String.format("%sh %sm %ss", hour < 10 ? "0" + (day * 24 + hour) : day * 24 + hour,
                    min < 10 ? "0" + min : min, second < 10 ? "0" + second : second));
        }

    }

    /**
     * Opens the unlock layer for a locked day: iv_data_error_close dismisses it, btn_well_received
     * goes to DismissClickListener, btn_not_now to NetworkCheckClickListener with the day, and
     * NotNowBinder fills the view. Touches outside do not cancel it.
     */
    public static void showUnlockDialog(HomeFragment fragment, String day) {

        AnyLayer.with(fragment.requireActivity())
                .contentView(R.layout.dialog_unlock_pregnacy)
                .backgroundColorInt(ContextCompat.getColor(fragment.requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick(R.id.btn_well_received, new DismissClickListener(fragment))
                .onClick(R.id.btn_not_now, new NetworkCheckClickListener(fragment, day))
                .bindData(new NotNowBinder(fragment))
                .show();
    }

}
