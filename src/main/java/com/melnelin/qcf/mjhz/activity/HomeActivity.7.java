package com.melnelin.qcf.mjhz.activity;

import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.common.PrefsHelper;
import calendar.model.ReminderConfig;
import app.widget.LoadingDialog;
import app.widget.NestedScrollableViewHelper;
import app.activity.listener.HomeRefreshTask;
import app.activity.listener.HomeLayerDataBinder;
import app.activity.listener.HomeLayerClickListener;
import app.activity.listener.HomeAlphaAnimFactory;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomListAdapter;
import app.model.ItemGroup;
import app.model.MessageEvent;
import app.model.TypedItem;
import app.util.AppData;
import app.util.DateUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import n.a.a.c_2;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    public List<ItemGroup> cachedHistograms = new ArrayList<>();
    public List<Long> cycleTimestamps = new ArrayList<>();
    public CountDownTimer countDownTimer2;

    public String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    public Bitmap shareBitmap = null;

    /**
     * 生理期总长度
     */
    public int cycleLength;

    /**
     * 开始时间
     */
    public String lastDate;


    /**
     * 进入app看到的第一个数据最新时间
     */
    public String startDate;

    /**
     * 最终生理期长度
     */
    public int nowPeriodLength;

    /**
     * 生理期的长度
     */
    public int periodLength;

    public SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.ll_calendar_week)
    public LinearLayout ll_calendar_week;
    @BindView(R.id.ll_calendar_month)
    public LinearLayout ll_calendar_month;

    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.rl_period_button)
    public RelativeLayout rl_period_button;

    @BindView(R.id.tvEstimatedDeliveryTime)
    public TextView tvEstimatedDeliveryTime;

    public String selectedDate = "";
    public String currentYearMonth = "";

    public List<TypedItem> calendarDays = new ArrayList<>();
    public List<TypedItem> monthItems = new ArrayList<>();


    public ParticleSmasher particleSmasher;

    public boolean addInProgress = false;
    public AnyLayer addSymptomsLayer;
    public AnyLayer detailLayer;

    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;

    public int cycleCount = 0;
    public MoodListAdapter secondMoodAdapter;
    public SymptomListAdapter histogramAdapter;

    @BindView(R.id.vipShow)
    public LinearLayout vipShow;
    @BindView(R.id.noVipShow)
    public LinearLayout noVipShow;
    public LoadingDialog loadingDialog;

    @BindView(R.id.tvUnlockAd)
    public TextView tvUnlockAd;

    public long lastTime = 0L;
    public boolean showing = false;
    public boolean changed = false;
    public String firstText = "";
    public String secondText = "";
    public long clickTime = 0L;
    public long exitTime;

    @Override
    public void initView(Bundle savedInstanceState) {
        applyTopHeight(ll_top);

        tvUnlockAd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线

        if (new Date().getTime() <= PrefsHelper.getLong("proEndTime", 0L)) {
            tvUnlockAd.setVisibility(View.GONE);
        } else {
            tvUnlockAd.setVisibility(View.VISIBLE);

        }
        //倒计时
        countDownTimer2 = new CountDownTimer(PrefsHelper.getLong("proEndTime", 0L) - new Date().getTime(), 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The reference is cleared after finishing so the timer is not cancelled or reused
                // later.
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    countDownTimer2 = null;
                }
                if (tvUnlockAd != null) {
                    tvUnlockAd.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer2.start();


        String oldLastDate = PrefsHelper.getString("lastDate", null);
        int oldCycleLength = PrefsHelper.getInt("cycleLength", 0);
        int oldPeriodLength = PrefsHelper.getInt("periodLength", 0);
        if (!PrefsHelper.getBoolean("isNotFirstInto", false)) {
            // First entry only. lastDate catches up by whole cycles but no history is recorded.
            // For example, 60 days since with cycle 28 moves it 2 × 28 = 56 days. Exactly one
            // elapsed cycle moves it by one cycle.
            if(DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0) * 2){
                int num = DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0);
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate, num * PrefsHelper.getInt("cycleLength", 0)));
            }else if(DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0)){
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate, PrefsHelper.getInt("cycleLength", 0)));
            }
            // nowPeriodLength starts as a copy of periodLength. isNotFirstInto then keeps this
            // branch from running again.
            PrefsHelper.putInt("nowPeriodLength", oldPeriodLength);
            PrefsHelper.putBoolean("isNotFirstInto", true);

        } else {
            // Two or more whole cycles have passed since the stored start. lastDate jumps ahead by
            // whole cycles, and one HistogramBean is saved for each elapsed cycle. For example, 60
            // days with cycle 28 gives num 2: lastDate moves 56 days and records are saved at +0
            // and +28.
            if (DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0) * 2) {
                int num = DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0);
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate,  PrefsHelper.getInt("cycleLength", 0) * num));
                Log.e("2006", "forGap: " + DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0));
                for (int i = 0; i < DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0); i++) {
                    String realLastDate = DateUtil.addDays(oldLastDate, i * PrefsHelper.getInt("cycleLength", 0));
                    Log.e("2006", "realLastDate: " + realLastDate);

                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(realLastDate);
                    histogramBean.setCycle(oldCycleLength);
                    histogramBean.setPeriod(oldPeriodLength);
                    // The ovulation rule depends on gap = cycle minus period. If gap > 19,
                    // cycleNum is 4 and the window opens at lastDate + period + gap - 19, which is
                    // cycle - 19 days. For example, cycle 28 and period 5 give a gap of 23 and a
                    // first day of +9. If the gap is 10 to 19, cycleNum is 3 and the window opens
                    // the day after the period. If the gap is 9 or less, cycleNum is 2 and no
                    // ovulation day is stored.
                    if (oldCycleLength - oldPeriodLength > 19) {
                        histogramBean.setCycleNum(4);
                        String ovulationFirstDay = DateUtil.addDays(realLastDate, oldPeriodLength + (oldCycleLength - oldPeriodLength) - 19);
                        histogramBean.setOvulationFirstDay(ovulationFirstDay);
                    } else if (oldCycleLength - oldPeriodLength > 9 && oldCycleLength - oldPeriodLength <= 19) {
                        histogramBean.setCycleNum(3);
                        String ovulationFirstDay = DateUtil.addDays(realLastDate, oldPeriodLength);
                        histogramBean.setOvulationFirstDay(ovulationFirstDay);
                    } else if (oldCycleLength - oldPeriodLength <= 9) {
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.save();
                }

            } else if (DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0)) {
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate, PrefsHelper.getInt("cycleLength", 0)));

                // Exactly one cycle has passed. The finished cycle is recorded under the old start
                // date, while the stored lastDate has already moved on by one cycle.
                HistogramBean histogramBean = new HistogramBean();
                histogramBean.setMonth(oldLastDate);
                histogramBean.setCycle(oldCycleLength);
                histogramBean.setPeriod(oldPeriodLength);
                if (oldCycleLength - oldPeriodLength > 19) {
                    histogramBean.setCycleNum(4);
                    String ovulationFirstDay = DateUtil.addDays(oldLastDate, oldPeriodLength + (oldCycleLength - oldPeriodLength) - 19);
                    histogramBean.setOvulationFirstDay(ovulationFirstDay);
                } else if (oldCycleLength - oldPeriodLength > 9 && oldCycleLength - oldPeriodLength <= 19) {
                    histogramBean.setCycleNum(3);
                    String ovulationFirstDay = DateUtil.addDays(oldLastDate, oldPeriodLength);
                    histogramBean.setOvulationFirstDay(ovulationFirstDay);
                } else if (oldCycleLength - oldPeriodLength <= 9) {
                    histogramBean.setCycleNum(2);
                }
                histogramBean.save();
            }
        }


        particleSmasher = new ParticleSmasher(this);
        // The cache is rebuilt on every entry, mapping stored English labels to displayed text.
        // Some keys contain runs of spaces, so lookups must use exactly these spellings.
        AppData.cache.clear();
        AppData.cache.put("No sex", "没有");
        AppData.cache.put("Protected", "保护性行为");
        AppData.cache.put("Unprotected", "无保护性行为");
        AppData.cache.put("Masturbation", "自慰");
        AppData.cache.put("I'm   OK", "正常");
        AppData.cache.put("Happy", "开心");
        AppData.cache.put("Angry", "生气");
        AppData.cache.put("Sad", "伤心");
        AppData.cache.put("Worried", "苦恼");
        AppData.cache.put("Light", "少量");
        AppData.cache.put("Medium", "适中");
        AppData.cache.put("Heavy", "较多");
        AppData.cache.put("Fine", "正常");
        AppData.cache.put("Cramps", "绞痛");
        AppData.cache.put("Tender   Breasts", "乳房压痛");
        AppData.cache.put("Headache", "头痛");
        AppData.cache.put("Acne", "粉刺");
        AppData.cache.put("Fatigue", "疲倦");
        AppData.cache.put("Diarrhea", "腹泻");
        AppData.cache.put("BackAche", "背痛");
        AppData.cache.put("Constipation", "便秘");
        AppData.cache.put("Insomnia", "失眠");
        AppData.cache.put("Bloating", "腹胀");
        AppData.cache.put("Nausea", "恶心");
        AppData.cache.put("Folic   acid", "叶酸");
        AppData.cache.put("Multidimensional", "多维片");
        AppData.cache.put("Dry", "干燥");
        AppData.cache.put("Sticky", "黏稠");
        AppData.cache.put("Emulsion", "乳液状");
        AppData.cache.put("Water", "水状");
        AppData.cache.put("Albumen", "蛋清状");
        AppData.cache.put("Once", "一次");
        AppData.cache.put("Twice", "两次");
        AppData.cache.put("Thrice", "三次");
        AppData.cache.put("Quartic", "四次");
        AppData.cache.put("Quintic", "五次");

        // 注册事件总线并保存事件回调
        BaseActivity.MessageListener listener = this::onPayEvent;
        if (!c_2.b().f(this)) {
            c_2.b().k(this);
            messageListener = listener;
        }

        // 禁用整个屏幕左滑关闭 Activity 功能
        getSwipeBackLayout().setEnableGesture(false);
        //设置面板全拉开状态
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        //设置下拉监听的滑动view
        mLayout.setScrollableView(nestScroll);
        mLayout.setScrollableViewHelper(new NestedScrollableViewHelper());
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.e("1904", "onPanelStateChanged " + newState.toString());
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("1904", "onPanelSlide, offset " + slideOffset);
                // An offset of 0 means the panel is collapsed, so only the month strip shows. An
                // offset of 1 means it is fully open.
                if (slideOffset == 0.0f) {
                    calendarView.setVisibility(View.INVISIBLE);

                    ll_calendar_week.setVisibility(View.INVISIBLE);
                    ll_calendar_month.setVisibility(View.VISIBLE);
                } else {
                    calendarView.setVisibility(View.VISIBLE);
                    ll_calendar_week.setVisibility(View.VISIBLE);
                    ll_calendar_month.setVisibility(View.GONE);
                }

                if (slideOffset == 1) {
                    rl_period_button.setVisibility(View.INVISIBLE);
                } else {
                    // Between 0.1 and 1 the button keeps whatever visibility it last had. It only
                    // comes back once the panel is nearly collapsed.
                    if (slideOffset < 0.1) {
                        rl_period_button.setVisibility(View.VISIBLE);
                    }
                    ll_calendar_month.setVisibility(View.VISIBLE);
                }

                calendarView.setAlpha(slideOffset);
                ll_calendar_month.setAlpha(1 - slideOffset);
            }
        });

        calendarView.f.setVisibility(View.GONE);

        int homeLogItemHeight = (int) getResources().getDimension(R.dimen.home_log_item_height);
        calendarView.setCalendarItemHeight(homeLogItemHeight);

        refreshPrediction();
        Calendar calendar = Calendar.getInstance();
        selectedDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        loadCalendarData();

        loadCycleData();

        calendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
        mCalendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));

        //顶部时间显示
        tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));
        //获取最近一条生理期的数据
        List<HistogramBean> all = DataSupport.findAll(HistogramBean.class);
        // The selectable range starts at the month of the first stored record, or at lastDate if
        // none exists, and runs to the end of 2099. With no records and an empty lastDate, no
        // range is set.
        if (all.size() != 0) {
            String month = all.get(0).getMonth();
            String[] split = month.split("-");
            mCalendarView.e(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            calendarView.e(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
        } else {
            if (!TextUtils.isEmpty(lastDate)) {
                String[] split = lastDate.split("-");
                calendarView.e(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
                mCalendarView.e(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            }

        }

        if (DateUtil.isPremium()) {
            //vip用户展示的
            vipShow.setVisibility(View.VISIBLE);
            noVipShow.setVisibility(View.GONE);
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
        } else {
            boolean isShowPro;
            //获取缓存中的弹窗时间
            String oldProTip = PrefsHelper.getString("proTip", "");
            // The tip shows at most once per calendar day. It appears when no date is stored or
            // the stored date differs from today's formatted date.
            if (TextUtils.isEmpty(oldProTip) || !oldProTip.equals(DateUtil.formatMillis(System.currentTimeMillis()))) {
                isShowPro = true;
            } else {
                isShowPro = false;
            }
            if (isShowPro) {
                iv_close_vip.setVisibility(View.VISIBLE);
            } else {
                iv_close_vip.setVisibility(View.GONE);
            }
            vipShow.setVisibility(View.GONE);
            noVipShow.setVisibility(View.VISIBLE);
            // selectDay(0) runs only on a cold launch after the flag was set by an earlier one. On
            // the very first launch the flag is only set.
            if (PrefsHelper.getBoolean("isShowPro", false) && App.getInstance().isFirstLaunch) {
                selectDay(0);
            } else {
                PrefsHelper.putBoolean("isShowPro", true);
            }
        }

        loadingDialog = PrefsHelper.showLoadingDialog(this, "loading...");

        // The update check runs once per process. Clearing the flag stops a recreated activity
        // from checking again.
        if (App.getInstance().isFirstLaunch) {
            BFYMethod.getUpdateType(true, false, this::showUpdateDialog);
        }
        App.getInstance().isFirstLaunch = false;
    }


    /**
     * color is stored as the item's type and mk_color as its selected flag.
     */
    public final ReminderConfig createDayItem(int year, int month, int day, int color, String text, boolean mk_color) {
        ReminderConfig mk = new ReminderConfig();
        mk.year = year;
        mk.month = month;
        mk.day = day;
        mk.type = color;
        mk.text = text;
        mk.selected = mk_color;
        return mk;
    }

    public int cycleNum = 0;

    public final void loadCycleData() {
        Log.e("1912", "==== start ====");
        // Cycle settings are re-read from preferences on every call, so changes made elsewhere
        // show up on refresh.
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);

        List<HistogramBean> all = DataSupport.findAll(HistogramBean.class);
        if (all.size() != 0) {
            startDate = all.get(0).getMonth();
        } else {
            startDate = lastDate;
        }
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);

        // Timestamps are rebuilt on each call and sorted ascending below.
        cycleTimestamps.clear();

        // One group is built for each day from startDate through a week past selectedDate.
        List<String> dateList = DateUtil.dateRange(startDate, DateUtil.addDays(selectedDate, 7));
        for (int i = 0; i < dateList.size(); i++) {
            ItemGroup dayList = getDayInfo(dateList.get(i));
            cachedHistograms.add(dayList);
        }


        Collections.sort(cycleTimestamps);


        // Dismissing the dialog and updating the chance are guarded together. A failure is logged
        // and the due-date update below still runs.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The day distance is made non-negative, so selectedDate before startDate gives the
            // same value as after.
            updatePregnancyChance(Math.abs(DateUtil.daysBetween(startDate, selectedDate)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        ArrayList<ItemGroup> newList = new ArrayList<>();
        newList.addAll(cachedHistograms);
        // Titles are compared as numbers after removing dashes, newest first. A title that fails
        // to parse compares as equal instead of throwing.
        Collections.sort(newList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ItemGroup ot1 = (ItemGroup) o1;
                ItemGroup ot2 = (ItemGroup) o2;
                //按从大到小排序
                int flag = 0;
                try {
                    flag = Double.valueOf(Double.parseDouble(ot2.title.replace("-", ""))).
                            compareTo(Double.valueOf(Double.parseDouble(ot1.title.replace("-", ""))));
                } catch (NumberFormatException e) {
                }
                return flag;
            }
        });

        // Because the list is sorted descending and the loop breaks, only the latest group with
        // pageIndex 0 and pageCount 2 sets the due date, which is 280 days after its title date.
        for (ItemGroup histogramBean : newList) {
            if (histogramBean.pageIndex == 0 && histogramBean.pageCount == 2) {
                tvEstimatedDeliveryTime.setText(DateUtil.replaceDashWithDot(DateUtil.addDays(histogramBean.title,280)));

                break;
            }
        }

    }


    public void onPayEvent(MessageEvent event) {
        // Only event type 1 changes the screen. All other events are ignored.
        if (event.type == 1) {
            //支付成功
            vipShow.setVisibility(View.VISIBLE);
            noVipShow.setVisibility(View.GONE);
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
            //延迟200ms刷新vip界面
            new Handler().postDelayed(new HomeRefreshTask(this), 200);

            AnyLayer.with(this)
                    .contentView(R.layout.dialog_vip_pro)
                    .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                    .cancelableOnTouchOutside(false)
                    .onClickToDismiss(R.id.ivDismiss, new HomeLayerClickListener(this))
                    .bindData(new HomeLayerDataBinder(this))
                    .show();
        }
    }

    public void showUpdateDialog(ShowUpdateType type) {

        boolean forcedUpdate;

        // None shows no dialog. A forced update hides the close icon, and the back key never
        // dismisses the dialog.
        switch (type) {

            case ShowUpdateTypeNone:

                return;

            case ShowUpdateTypeForceUpdate:

                forcedUpdate = true;

                break;

            default:

                forcedUpdate = false;

                break;

        }

        AnyLayer.with(this)

                .contentView(R.layout.dialog_update)

                .cancelableOnTouchOutside(true)

                .cancelableOnClickKeyBack(false)

                .backgroundColorInt(getResources().getColor(R.color.update_bg))

                .gravity(Gravity.CENTER)

                .defaultContentAnimDuration(1000)

                .contentAnim(new HomeAlphaAnimFactory(this))

                .bindData(layer -> ((ImageView) layer.getView(R.id.iv_data_error_close)).setVisibility(forcedUpdate ? View.GONE : View.VISIBLE))

                .onClickToDismiss(R.id.iv_data_error_close)

                .onClickToDismiss(R.id.btn_update, (layer, v) -> BFYMethod.score(this))

                .show();

    }

    public HomeActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }


}
