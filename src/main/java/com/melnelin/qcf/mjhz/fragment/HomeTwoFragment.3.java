package com.melnelin.qcf.mjhz.fragment;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.activity.SettingActivity;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

import app.adapter.SymptomListAdapter;
import ui.dialog.BaseMvpFragment;
import app.dialog.LoadingDialog;
import app.listener.ProDialogClickListener;
import app.model.DayInfo;
import app.model.TypedItem;
import app.layer.binder.HomeTwoRewardListener;
import app.layer.binder.HomeTwoRewardListener2;
import app.util.DateUtil;
import common.util.PrefsHelper;
import event.bus.MessageBus;
import support.util.ActivityStack;
import app.display.metrics.AppInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeTwoFragment extends BaseMvpFragment implements
        CalendarView.e_2,
        CalendarView.j_2,
        CalendarView.a,
        ServiceConnection {

    public AnyLayer dialogLayer;
    @BindView(R.id.calendarLayout)
    public CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.cbv_estimated)
    public CalendarBottomView cbv_estimated;
    @BindView(R.id.ccv_conceive)
    public CalendarConceiveView ccv_conceive;
    @BindView(R.id.csl_calendar)
    public ConstraintLayout csl_calendar;
    @BindView(R.id.csl_pop_bottom)
    public ConstraintLayout csl_pop_bottom;
    @BindView(R.id.csl_pop_bottom_vip)
    public ConstraintLayout csl_pop_bottom_vip;
    @BindView(R.id.csl_tips)
    public ConstraintLayout csl_tips;
    @BindView(R.id.hsv_status)
    public HomeStatusView hsv_status;
    @BindView(R.id.iv_line)
    public ImageView iv_line;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    public String periodStartDate2;
    public String periodEndDate;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    public int cycleLength;
    public int nowPeriodLength;
    public SymptomListAdapter symptomAdapter;
    @BindView(R.id.tv_calendar)
    public TextView tv_calendar;
    @BindView(R.id.tv_frequency_of_pregnancy_two)
    public TextView tv_frequency_of_pregnancy_two;
    @BindView(R.id.tv_get_pro)
    public TextView tv_get_pro;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    public LoadingDialog loadingDialog;
    public String selectedDate = "";
    public List<String> dateList = new ArrayList<>();
    public String currentMonth = "";
    public List<TypedItem> cachedDayItems = new ArrayList<>();
    public boolean hasLoaded = false;
    public List<DayInfo> dayInfos = new ArrayList<>();
    public int dayCount;
    public int currentPage;
    public boolean isRefreshing;
    public String selectedMonth;
    public String lastSelectedDate;
    public boolean isLineExpanded;

    /**
     * Switches the screen to the pro layout, shows the pro dialog and stores the grant. isSeven
     * picks which grant is stored.
     */
    public final void showGoProDialog(boolean isSeven) {
        if (!isAdded()) return;
        Log.e("312131312", "showGoPro: 1");
        ((HomeTwoActivity) requireActivity()).releaseDialogs();

        // The calendar tab keeps its own pro button, and it is hidden here only while that
        // fragment is attached.
        CalendarFragment calendarFragment = ((HomeTwoActivity) requireActivity()).calendarFragment;
        if (calendarFragment != null && calendarFragment.isAdded()) {
            calendarFragment.iv_open_pro_calendar.setVisibility(View.GONE);
        }
        iv_open_pro.setVisibility(View.GONE);
        tv_get_pro.setVisibility(View.GONE);
        csl_pop_bottom_vip.setVisibility(View.VISIBLE);
        csl_pop_bottom.setVisibility(View.GONE);
        adjustCalendarHeight();
        tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);

        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss, (AnyLayer anyLayer, View v) -> {
                    // dayCount is the value last stored by showPaymentLayer. Only 1 and 11 lead on
                    // to the share layer when the dialog is closed.
                    if (dayCount == 1 || dayCount == 11) {
                        showShareLayer();
                    }
                })
                .bindData((AnyLayer anyLayer) -> {

                }).show();
        // A seven-day grant sets "isSevenPro" and records its start day as yyyy-MM-dd. Any other
        // grant sets "isPro" and records no date.
        String key = isSeven ? "isSevenPro" : "isPro";
        if (isSeven) {
            PrefsHelper.putString("startSevenProDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        PrefsHelper.putBoolean(key, true);
        postActionEvent(3, null);
        // The same view changes are applied again 200 ms later, after dayInfos is cleared and the
        // calendar data is reloaded, so the reload ends with the pro layout showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, and the views and
                // requireActivity() are unusable then.
                if (!isAdded()) return;
                dayInfos.clear();
                loadCalendarData();
                refreshEstimatedDate();
                iv_open_pro.setVisibility(View.GONE);
                cbv_estimated.refreshState();
                csl_pop_bottom_vip.setVisibility(View.VISIBLE);
                csl_pop_bottom.setVisibility(View.GONE);
                adjustCalendarHeight();
                tv_get_pro.setVisibility(View.GONE);
                tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /** Shows the pro purchase dialog of the activity and handles its buttons. */
    public final void showPaymentLayer(int dayCount) {
        // Kept so the close handler in showGoProDialog can decide whether to follow with the share
        // layer.
        this.dayCount = dayCount;
        BaseActivity activity = (HomeTwoActivity) requireActivity();
        ProDialogClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_free_use:
                    // "Free use" only records the current time in milliseconds under
                    // "splash_time", and no purchase is made.
                    PrefsHelper.putLong("splash_time", System.currentTimeMillis());
                    break;
                case R.id.tv_recover:
                    restorePurchase();
                    break;
                // The seven-day button passes true to launchPay, and both regular buttons pass
                // false.
                case R.id.tv_open_now_seven:
                    launchPay(true);
                    break;
                case R.id.tv_open_now:
                case R.id.tv_open_now1:
                    launchPay(false);
                    break;
            }
        };
        activity.showProDialog(view -> HomeTwoActivity.handleProDialogClick(listener, view));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        applyStatusBarHeight(ll_top);

        new ParticleSmasher(requireActivity());

        BaseMvpFragment.MessageListener listener = this::onVipStatusEvent;
        // Registers only once, so calling initData again does not subscribe twice. messageListener
        // is set only on that first registration.
        if (!MessageBus.getDefault().isRegistered(this)) {
            MessageBus.getDefault().register(this);
            messageListener = listener;
        }

        calendarLayout.f();
        refreshTodayStatus();

        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are year, zero-based month and day of month, so the month is
        // shifted by one. Parts are not zero-padded, so March gives "3", not "03", and the split
        // below depends on exactly three dash-separated parts.
        selectedDate = "" + calendar.get(1) + "-" + (calendar.get(2) + 1) + "-" + calendar.get(5);
        loadCalendarData();
        refreshEstimatedDate();

        calendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
        tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));

        List<HistogramBean> rangeAll = DataSupport.findAll(HistogramBean.class);

        // The selectable range starts on day 1 of the month of the first stored HistogramBean, or
        // else of periodStartDate2, and ends on the last day of 2099. If both are absent, the
        // range is left unchanged.
        if (rangeAll.size() != 0) {
            String dateAll = rangeAll.get(0).getMonth();
            String[] dateAllDivide = dateAll.split("-");
            calendarView.e(Integer.parseInt(dateAllDivide[0]), Integer.parseInt(dateAllDivide[1]), 1, 2099, 12, 31);
        } else if (!TextUtils.isEmpty(periodStartDate2)) {
            String df2 = periodStartDate2;
            String[] df3 = df2.split("-");
            calendarView.e(Integer.parseInt(df3[0]), Integer.parseInt(df3[1]), 1, 2099, 12, 31);
        }

        if (DateUtil.isPremium()) {
            iv_open_pro.setVisibility(View.GONE);
            tv_get_pro.setVisibility(View.GONE);
            csl_pop_bottom_vip.setVisibility(View.VISIBLE);
            csl_pop_bottom.setVisibility(View.GONE);
            tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
        } else {
            // The payment dialog opens on its own only when an earlier run set "isShowPro" and
            // this is the app's first launch in the process. Otherwise the flag is set, so the
            // next first launch shows it.
            if (PrefsHelper.getBoolean("isShowPro", false) && App.getInstance().firstLaunch) {
                showPaymentLayer(0);
            } else {
                PrefsHelper.putBoolean("isShowPro", true);
            }
        }

        loadingDialog = PrefsHelper.createLoadingDialog(requireActivity(), "loading...");


        boolean firstLaunch = App.getInstance().firstLaunch;
        // Cleared after the check above, so the payment dialog is not offered again while the
        // process lives.
        App.getInstance().firstLaunch = false;

        // Both unlock points request a reward, each with its own listener, and viewing the second
        // item switches to the home tab.
        CalendarConceiveView.OnConceiveClickListener unlockClick = () -> requestReward(new HomeTwoRewardListener(this));
        CalendarConceiveView.OnConceiveClickListener viewTwoClick = this::showHomeTab;
        ccv_conceive.rtl_unlock.setOnClickListener(view -> CalendarConceiveView.handleUnlockClick(unlockClick, view));
        ccv_conceive.tv_view_two.setOnClickListener(view -> CalendarConceiveView.handleViewTwoClick(viewTwoClick, view));

        cbv_estimated.setClick(() -> requestReward(new HomeTwoRewardListener2(this)));

        hsv_status.setClick(this::openRecordActivity);
    }

    @OnClick({2131362697, 2131362199, 2131362232, 2131362722, 2131362129, 2131362189, 2131362204, 2131362188})
    public void onViewClicked(View view) {
        // Taps that follow too closely are dropped, which keeps two screens from opening from one
        // double tap.
        if (BaseMvpFragment.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_home_share:
                showShareLayer();
                break;
            case R.id.iv_home_slide: {
                Intent intent = new Intent(requireActivity(), SettingActivity.class);
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.hsv_status: {
                Log.e("2312313", "onViewClicked:1 ");
                // Nothing opens while RecordActivity is already on top.
                if (ActivityStack.getTopActivity() instanceof RecordActivity) break;
                Log.e("2312313", "onViewClicked:2 ");
                // A negative day count means selectedDate is in the future, and those days cannot
                // be recorded.
                if (DateUtil.daysSince(selectedDate) < 0) {
                    Toast.makeText(requireActivity(), "未来的时间是不可记录的！", Toast.LENGTH_SHORT).show();
                    break;
                }
                Log.e("2312313", "onViewClicked:3 ");
                Intent intent = new Intent(requireActivity(), RecordActivity.class);
                intent.putExtra("selectDate", selectedDate);
                PrefsHelper.putString("selectDate", selectedDate);

                // For a date on or after periodStartDate2, the period flag goes into preferences
                // and is true for offsets 0 to nowPeriodLength - 1. With a length of 5, offsets 0
                // to 4 are period days and offset 5 is not.
                if (DateUtil.daysBetween(periodStartDate2, selectedDate) >= 0) {
                    if (DateUtil.daysBetween(periodStartDate2, selectedDate) < nowPeriodLength) {
                        PrefsHelper.putBoolean("isPeriod", true);

                    } else {
                        PrefsHelper.putBoolean("isPeriod", false);
                    }
                } else {
                    // Earlier dates are judged by the HistogramBean of the month from
                    // findNearestMonth(), and the result goes into the intent extra rather than
                    // preferences. get(0) expects at least one matching row.
                    List<HistogramBean> histogramBeanList = DataSupport.where("month=?", findNearestMonth()).find(HistogramBean.class);
                    HistogramBean histogramBean = histogramBeanList.get(0);
                    if (DateUtil.daysBetween(histogramBean.getMonth(), selectedDate) < histogramBean.getPeriod()) {
                        intent.putExtra("isPeriod", true);

                    } else {
                        intent.putExtra("isPeriod", false);

                    }
                }

                startActivityForResult(intent, 0);
                break;
            }
            case R.id.iv_line:
                // The line is hidden once it is used, so the calendar only expands the first time.
                if (iv_line.getVisibility() == View.INVISIBLE) return;
                isLineExpanded = true;
                calendarLayout.b();
                calendarLayout.k = 2;
                calendarLayout.requestLayout();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) csl_calendar.getLayoutParams();
                // Premium users get a taller calendar area, 650 dp instead of 580 dp, matching
                // their larger bottom panel.
                layoutParams.height = AppInfo.dp2px(DateUtil.isPremium() ? 650f : 580f);
                csl_calendar.setLayoutParams(layoutParams);
                iv_line.setVisibility(View.INVISIBLE);
                tv_calendar.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_calendar.setVisibility(View.VISIBLE);
                csl_tips.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_pro:
            case R.id.iv_open_pro:
                showPaymentLayer(0);
                break;
            // currentTab is set together with the fragment and the tab state, so all three stay on
            // index 1.
            case R.id.tv_calendar: {
                HomeTwoActivity activity = (HomeTwoActivity) requireActivity();
                activity.switchFragment(1);
                activity.updateTabState(false, true, false, false);
                activity.currentTab = 1;
                break;
            }
        }
    }

    /**
     * Rebuilds cachedDayItems from one SymptomBean in a fixed order: flow, sex, mood, leucorrhea,
     * symptoms, medicines, notes. A field equal to "" adds nothing. Whichever entry lands first is
     * followed by an "ad" entry, so the list is either empty or has at least two entries with "ad"
     * at index 1. For example, mood and notes alone give mood, ad, notes.
     */
    public final void fillSymptomItems(SymptomBean symptom) {
        this.cachedDayItems.clear();

        TypedItem item;

        if (!"".equals(symptom.getFlow())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getFlow();


            // Any flow other than "Light" or "Medium" shows the heavy icon. Mood, leucorrhea,
            // symptoms and medicines below also fall back to their last icon.
            if (symptom.getFlow().equals("Light")) {
                item.order = R.mipmap.icon_flow_light;
            } else if (symptom.getFlow().equals("Medium")) {
                item.order = R.mipmap.icon_flow_medium;
            } else {
                item.order = R.mipmap.icon_flow_heavy;
            }


            this.cachedDayItems.add(item);

            // An "ad" slot always follows the first item.
            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        if (!"".equals(symptom.getSex())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getSex();


            // A sex value that matches none of these leaves order at the TypedItem default, so no
            // icon is assigned.
            if (symptom.getSex().equals("Once")) {
                item.order = R.mipmap.icon_sex_no_sex;
            } else if (symptom.getSex().equals("Twice")) {
                item.order = R.mipmap.icon_sex_protected;
            } else if (symptom.getSex().equals("Thrice")) {
                item.order = R.mipmap.icon_sex_unprotected;
            } else if (symptom.getSex().equals("Quartic")) {
                item.order = R.mipmap.icon_sex_masturbation;
            } else if (symptom.getSex().equals("Quintic")) {
                item.order = R.mipmap.icon_sex_quintic;
            }


            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        if (!"".equals(symptom.getMood())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getMood();


            // Matching is exact, including the three spaces, so stored values must carry the same
            // spacing.
            if (symptom.getMood().equals("I'm   OK")) {
                item.order = R.mipmap.icon_mood_ok;
            } else if (symptom.getMood().equals("Happy")) {
                item.order = R.mipmap.icon_mood_happy;
            } else if (symptom.getMood().equals("Angry")) {
                item.order = R.mipmap.icon_mood_angry;
            } else if (symptom.getMood().equals("Sad")) {
                item.order = R.mipmap.icon_mood_sad;
            } else {
                item.order = R.mipmap.icon_mood_worried;
            }


            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        if (!"".equals(symptom.getLeucorrhea())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getLeucorrhea();


            if (symptom.getLeucorrhea().equals("Dry")) {
                item.order = R.mipmap.icon_dry;
            } else if (symptom.getLeucorrhea().equals("Sticky")) {
                item.order = R.mipmap.icon_sticky;
            } else if (symptom.getLeucorrhea().equals("Emulsion")) {
                item.order = R.mipmap.icon_emulsion;
            } else if (symptom.getLeucorrhea().equals("Water")) {
                item.order = R.mipmap.icon_water;
            } else {
                item.order = R.mipmap.icon_albumen;
            }


            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        // One item per list element, in stored order. A null or empty list adds nothing.
        if (symptom.getSymptoms() != null && symptom.getSymptoms().size() > 0) {
            for (int i = 0; i < symptom.getSymptoms().size(); i++) {
                String s = symptom.getSymptoms().get(i);

                item = new TypedItem();
                item.type = 1;
                item.label = symptom.getSymptoms().get(i);

                if (s.equals("Fine")) {
                    item.order = R.mipmap.icon_symptom_fine;
                } else if (s.equals("Cramps")) {
                    item.order = R.mipmap.icon_symptom_cramps;
                } else if (s.equals("Tender   Breasts")) {
                    item.order = R.mipmap.icon_symptom_tender_breasts;
                } else if (s.equals("Headache")) {
                    item.order = R.mipmap.icon_symptom_headache;
                } else if (s.equals("Acne")) {
                    item.order = R.mipmap.icon_symptom_acne;
                } else if (s.equals("Fatigue")) {
                    item.order = R.mipmap.icon_symptom_fatigue;
                } else if (s.equals("Diarrhea")) {
                    item.order = R.mipmap.icon_symptom_diarrhea;
                } else if (s.equals("BackAche")) {
                    item.order = R.mipmap.icon_symptom_backache;
                } else if (s.equals("Constipation")) {
                    item.order = R.mipmap.icon_symptom_constipation;
                } else if (s.equals("Insomnia")) {
                    item.order = R.mipmap.icon_symptom_insomnia;
                } else if (s.equals("Bloating")) {
                    item.order = R.mipmap.icon_symptom_bloating;
                } else {
                    item.order = R.mipmap.icon_symptom_nausea;
                }

                this.cachedDayItems.add(item);

                if (cachedDayItems.size() == 1) {
                    TypedItem n = new TypedItem();
                    n.label = "ad";
                    n.type = 1;
                    cachedDayItems.add(n);
                }
            }
        }
        if (symptom.getMedicines() != null && symptom.getMedicines().size() > 0) {
            for (int i = 0; i < symptom.getMedicines().size(); i++) {
                String s = symptom.getMedicines().get(i);

                item = new TypedItem();
                item.type = 1;
                item.label = symptom.getMedicines().get(i);

                if (s.equals("Folic   acid")) {
                    item.order = R.mipmap.icon_folic_acid;
                } else {
                    item.order = R.mipmap.icon_multidimensional;
                }

                this.cachedDayItems.add(item);

                if (cachedDayItems.size() == 1) {
                    TypedItem n = new TypedItem();
                    n.label = "ad";
                    n.type = 1;
                    cachedDayItems.add(n);
                }
            }
        }
        if (!"".equals(symptom.getNotes())) {
            item = new TypedItem();
            // Notes use type 2 and every other entry uses type 1, including the "ad" entries.
            item.type = 2;
            item.label = symptom.getNotes();
            item.order = R.mipmap.icon_notes_edit;
            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
    }

}
