package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MoodListAdapter;
import app.adapter.SymptomListAdapter;
import app.model.TypedItem;
import app.util.DateUtil;
import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import common.prefs.PrefsHelper;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Home screen: shows the top status panel for the selected day and opens the symptom and
 * remove-date layers. Calendar callbacks and the service connection are wired through the
 * implemented interfaces.
 */
public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    @BindView(R.id.tv_top_day_one)
    public TextView tv_top_day_one;
    @BindView(R.id.tv_top_day_two)
    public TextView tv_top_day_two;
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;
    @BindView(R.id.tv_ovulation_period)
    public TextView tv_ovulation_period;
    @BindView(R.id.tv_ovulation_period_desc)
    public TextView tv_ovulation_period_desc;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;
    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.iv_view_the_most)
    public ImageView iv_view_the_most;
    @BindView(R.id.btn_period_today)
    public Button btn_period_today;

    public int nowPeriodLength;

    public String cachedText;
    public String cachedKey;
    public int cycleCount;
    /**
     * Selected day string, used as the query key for SymptomBean, the record extra and the lockDay
     * match.
     */
    public String selectedDate = "";

    public long mExitTime;
    public int currentIndex = 0;
    public List<TypedItem> calendarDays = new ArrayList<>();
    public List<TypedItem> monthItems = new ArrayList<>();
    public List<TypedItem> extraDays = new ArrayList<>();
    public List<Long> cycleTimestamps = new ArrayList<>();
    public AnyLayer addSymptomsLayer;
    public AnyLayer adLayer;
    public SymptomListAdapter histogramAdapter;
    public MoodListAdapter moodAdapter;
    public MoodListAdapter secondMoodAdapter;
    public String lastDate;
    public String startDate;
    public boolean addInProgress = false;

    /**
     * Builds and shows the add-symptoms layer for selectedDate. Touches outside it do not close
     * it.
     */
    public final void showAddSymptomsLayer() {
        addSymptomsLayer = AnyLayer.with(this)
                .contentView(R.layout.layout_add_symptoms)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        final ImageView backGround = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView add_symptoms = anyLayer.getView(R.id.iv_add_symptoms);
                        RecyclerView rv = anyLayer.getView(R.id.rc_add_symptoms);
                        TextView date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        date.setText(DateUtil.formatFullDate(selectedDate));
                        ImageView close = anyLayer.getView(R.id.iv_add_symptoms_close);

                        //设置列表
                        List<SymptomBean> list = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                        // The list is only set up when a symptom record exists for the date.
                        // Otherwise the RecyclerView gets no adapter. Only the first matching
                        // record is used.
                        if (list != null && list.size() != 0) {
                            SymptomBean bean = list.get(0);
                            buildItems(bean);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                            layoutManager.setOrientation(OrientationHelper.VERTICAL);
                            rv.setLayoutManager(layoutManager);

                            // Created after buildItems(bean) has run, and given the extraDays
                            // list.
                            histogramAdapter = new SymptomListAdapter(HomeActivity.this, extraDays);
                            rv.setAdapter(histogramAdapter);
                        }
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addSymptomsLayer.dismiss();
                            }
                        });

                        add_symptoms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Guards against a second tap starting RecordActivity twice. While
                                // the flag stays true, taps here do nothing.
                                if (addInProgress) { return; }
                                addInProgress = true;
                                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                intent.putExtra("selectDate", selectedDate);
                                // The date travels both as an intent extra and in prefs.
                                PrefsHelper.putString("selectDate", selectedDate);
                                // On or after lastDate, the answer goes to prefs rather than the
                                // intent. If daysBetween gives 3 and nowPeriodLength is 5,
                                // isPeriod is true. If it gives 5, isPeriod is false.
                                if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                                    if (DateUtil.daysBetween(lastDate, selectedDate) < nowPeriodLength) {
                                        PrefsHelper.putBoolean("isPeriod", true);
                                    } else {
                                        PrefsHelper.putBoolean("isPeriod", false);
                                    }
                                } else {

                                    // For earlier dates the matching histogram month decides
                                    // instead, and the answer goes into the intent. get(0) needs
                                    // at least one row for that month; an empty result throws
                                    // IndexOutOfBoundsException.
                                    List<HistogramBean> periodBeans = DataSupport.where("month=?", findNearestHistogramMonth()).find(HistogramBean.class);
                                    HistogramBean periodBean = periodBeans.get(0);
                                    if (DateUtil.daysBetween(periodBean.getMonth(), selectedDate) < periodBean.getPeriod()) {
                                        intent.putExtra("isPeriod", true);
                                    } else {
                                        intent.putExtra("isPeriod", false);
                                    }
                                }
                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                });
        addSymptomsLayer.show();
    }

    public final void showRemoveDateLayer() {
        // Builds a new layer only when none exists or the last one has been closed, so repeated
        // calls do not stack dialogs.
        if (adLayer == null || !adLayer.isShow()) {
            adLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm);

            adLayer.show();
        }
    }

    /**
     * The cycle index is stored before the dialog opens, so it is already set when the purchase
     * click runs.
     */
    public final void selectDay(int k) {
        cycleCount = k;
        showProDialog(this::onPurchaseClick);
    }

    // p: 0 period, 1 ovulation, 2 normal, 3 ovulation day that may be locked
    public final void updateTopPanel(int m, int n, int p) {
        // m is shown as "Day m" and n as the cycle day. Any other p leaves the panel unchanged.
        switch (p) {
            case 0:
                // cachedKey and cachedText must be non-null and split into at least three '-'
                // parts. The middle part goes through parseInt, so "03" becomes 3 before
                // toChineseMonth. The last part is appended unchanged.
                tv_ovulation_period.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedKey.split("-")[1])))
                        + "." + cachedKey.split("-")[2] + "-"
                        + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedText.split("-")[1])))
                        + "." + cachedText.split("-")[2]);
                tv_ovulation_period_desc.setText("The next ovulation period will be：");
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.view_the_most_fertile_day));

                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_red));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_red));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_red));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_red));

                // In the zh locale only tv_top_content is set. tv_top_day_one and tv_top_day_two
                // keep whatever text they had before.
                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("Cycle: day " + n);
                    tv_top_day_one.setText("Period");
                    tv_top_day_two.setText("Day " + m);
                } else {
                    tv_top_content.setText("周期: 第" + n + "天");
                }

                break;
            case 1:
                // Ovulation days hide the probability as "? %" and swap in the unlock image.
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.unlock_the_specific_probality));
                tv_ovulation_period.setText("? %");
                tv_ovulation_period_desc.setText("Pregnancy probality up to：");


                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_ovulation));

                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("Cycle: day " + n);
                    tv_top_day_one.setText("Ovulation");
                    tv_top_day_two.setText("Day " + m);
                } else {
                    tv_top_content.setText("周期: 第"  + n + "天");
                }

                break;
            case 2:
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.view_the_most_fertile_day));
                tv_ovulation_period.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedKey.split("-")[1])))
                        + "." + cachedKey.split("-")[2] + "-"
                        + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedText.split("-")[1])))
                        + "." + cachedText.split("-")[2]);
                tv_ovulation_period_desc.setText("The next ovulation period will be：");

                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_normal));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_normal));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_normal));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_normal));

                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("Cycle: day " + n);
                    tv_top_day_one.setText("Normal");
                    tv_top_day_two.setText("Day " + m);
                } else {
                    tv_top_content.setText("周期: 第"  + n + "天");
                }

                break;
            case 3:
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.unlock_the_specific_probality));
                tv_ovulation_period.setText("? %");
                tv_ovulation_period_desc.setText("Pregnancy probality up to：");

                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_ovulation));

                // Non-premium users see "Date" only when selectedDate is listed in lockDay.
                // Premium users always see "Date".
                if (!DateUtil.isPremium()) {
                    Log.e("1912", "lockDay: " + PrefsHelper.getString("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectedDate);

                    // This is a substring match on the stored lockDay string, using the padded
                    // form of selectedDate. With an empty lockDay it never matches.
                    if (PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                        if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("Cycle: day " + n);
                            tv_top_day_one.setText("Ovulation");
                            tv_top_day_two.setText("Date");
                        } else {
                            tv_top_content.setText("周期: 第" + n + "天");
                        }
                    } else {
                        if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("Cycle: day " + n);
                            tv_top_day_one.setText("Ovulation");
                            tv_top_day_two.setText("Day " + m);
                        } else {
                            tv_top_content.setText("周期: 第" + n + "天");
                        }
                    }
                } else {
                    if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                        tv_top_content.setText("Cycle: day " + n);
                        tv_top_day_one.setText("Ovulation");
                        tv_top_day_two.setText("Date");
                    } else {
                        tv_top_content.setText("周期: 第" + n + "天");
                    }
                }

                break;
            default:
                break;
        }
    }

    public final void refreshSelection() {
    }
}
