package com.melnelin.qcf.mjhz.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.service.PwdService;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomListAdapter;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.util.AppData;
import app.util.DateUtil;
import common.data.prefs.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeActivity extends BaseActivity implements CalendarView.e,
        CalendarView.j, CalendarView.a, ServiceConnection {
    public AnyLayer addSymptomsLayer;

    @BindView(R.id.calendarView)
    public CalendarView calendarView;


    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;

    @BindView(R.id.tv_top_day_one)
    public TextView tv_top_day_one;


    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;

    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;


    public long lastBackPressTime;

    public long timeMillis;


    public SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    public String   lastDate;
    public String   startDate;
    public int      cycleLength;
    public MoodListAdapter secondMoodAdapter;
    public SymptomListAdapter histogramAdapter;
    /**
     * The value is expected in year-month-day form, split on "-".
     */
    public String           selectedDate         = "";         // 当前列表对应的日期
    public int              currentIndex         = 0;
    public List<String> ovulationDates = new ArrayList<>();
    public String currentYearMonth = "";
    public List<TypedItem> calendarDays = new ArrayList<>();
    public List<TypedItem> extraDays    = new ArrayList<>();
    public List<Long> cycleTimestamps = new ArrayList<>();
    public boolean addInProgress = false;

    public List<ItemGroup> cachedHistograms = new ArrayList<>();


    public int    cycleCount;
    public int    cycleNum;


    public String[] permissions;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    public Bitmap shareBitmap;

    /** 分享弹窗 */
    public final void showShareDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.csl_share)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void
                    bind(AnyLayer shareLayer) {
                        RelativeLayout rl_more_shares = (RelativeLayout) shareLayer.getView(R.id.rl_more_shares);
                        ConstraintLayout rl_share_top = (ConstraintLayout) shareLayer.getView(R.id.rl_share_top);

                        RelativeLayout rl_album    = (RelativeLayout) shareLayer.getView(R.id.rl_album);

                        TextView tv_date = (TextView) shareLayer.getView(R.id.tv_add_symptoms_date);
                        tv_date.setText(DateUtil.formatFullDate(selectedDate));

                        int     i     = 0;
                        for (int j = 0; j < cycleTimestamps.size(); j++) {
                            if (DateUtil.parseMillis(selectedDate) == cycleTimestamps.get(j)) {
                                i = j;
                            }
                        }
                        // The position found in cycleTimestamps is used as the index into
                        // cachedHistograms, so the two lists are read as parallel. If selectedDate
                        // matches no timestamp, index 0 is used. If cachedHistograms is empty, get
                        // throws.
                        ItemGroup ho  = cachedHistograms.get(i);
                        TextView  tv1 = (TextView) shareLayer.getView(R.id.tv_days);
                        TextView  tv2 = (TextView) shareLayer.getView(R.id.contentTextView);
                        TextView  tv3 = (TextView) shareLayer.getView(R.id.tv_adapter_title_day);
                        ImageView iv1 = (ImageView) shareLayer.getView(R.id.iv_adapter_top);
                        ConstraintLayout ll1 = (ConstraintLayout) shareLayer.getView(R.id.ll_adapter_days);
                        TextView tv_grade = (TextView) shareLayer.getView(R.id.tv_vip_share);
                        
                        tv1.setText(ho.pageSize + "");
                        // A pageIndex of 0 selects the period styling, 1 selects ovulation, and
                        // any other value selects normal.
                        if (ho.pageIndex == 0) {
                            tv1.setTextColor(getResources().getColor(R.color.date_red));
                            tv2.setTextColor(getResources().getColor(R.color.date_red));
                            iv1.setImageResource(R.mipmap.icon_home_card);
                            if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                                tv3.setText(new StringBuilder().append("Period day ").append(ho.pageCount).toString());
                            } else {
                                tv3.setText(new StringBuilder().append("姨妈期第").append(ho.pageCount).append("天").toString());
                            }

                        } else if (ho.pageIndex == 1) {
                            tv1.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            tv2.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv1.setImageResource(R.mipmap.icon_top_ovulation);
                            // A pageSize from 83 to 87 inclusive replaces the numbered day label
                            // with the fixed ovulation-date string.
                            if (ho.pageSize >= 83 && ho.pageSize <= 87) {
                                tv3.setText(getResources().getString(R.string.adapter_ovulation_date));
                            } else {
                                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                                    tv3.setText(new StringBuilder().append("Ovulation day ").append(ho.pageCount).toString());
                                } else {
                                    tv3.setText(new StringBuilder().append("排卵期第").append(ho.pageCount).append("天").toString());
                                }
                            }
                        } else {
                            tv1.setTextColor(getResources().getColor(R.color.logs_normal));
                            tv2.setTextColor(getResources().getColor(R.color.logs_normal));
                            iv1.setImageResource(R.mipmap.icon_top_normal);
                            if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                                tv3.setText(new StringBuilder().append("Normal day ").append(ho.pageCount).toString());
                            } else {
                                tv3.setText(new StringBuilder().append("安全期第").append(ho.pageCount).append("天").toString());
                            }
                        }


                        // Saving and sharing are shown for premium users, or when the padded
                        // selectedDate appears in the "lockDay" preference. Otherwise only the
                        // upgrade prompt is visible.
                        if (DateUtil.isPremium() || PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.VISIBLE);
                            tv_grade.setVisibility(View.GONE);
                        } else {
                            rl_more_shares.setVisibility(View.GONE);
                            rl_album.setVisibility(View.GONE);
                            tv_grade.setVisibility(View.VISIBLE);
                        }
                        

                        rl_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This records which action started the save, 1 for the album and
                                // 2 for share, so it is set before the permission request may
                                // interrupt.
                                cycleNum = 1;
                                shareBitmap = DateUtil.captureView(rl_share_top);
                                //保存图片
                                if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, permissions, 0);

                                } else {
                                    try {
                                        // The file name is the current time in milliseconds. Two
                                        // saves within the same millisecond would share a name.
                                        String filebaseStr = System.currentTimeMillis() + ".png";
                                        DateUtil.saveBitmap(shareBitmap, filebaseStr, HomeActivity.this);

                                        Toast.makeText(HomeActivity.this ,getResources().getString(R.string.save_success) , Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });


                        tv_grade.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareLayer.dismiss();
                                cycleCount = 1;
                                // The share layer is dismissed first, and cycleCount is set before
                                // the purchase dialog opens.
                                showProDialog(view -> onPurchaseClick(view));
                            }
                        });

                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cycleNum = 2;
                                shareBitmap = DateUtil.captureView(rl_share_top);
                                //保存图片
                                if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, permissions, 0);

                                } else {
                                    try {
                                        String filebaseStr = System.currentTimeMillis() + ".png";
                                        DateUtil.saveBitmap(shareBitmap, filebaseStr, HomeActivity.this);

                                        // The file is read back from <external storage>/Pictures/
                                        // under the same name just saved, so this relies on
                                        // saveBitmap writing there.
                                        File file = new File(DateUtil.getExternalStoragePath() + "/Pictures/" + filebaseStr);
                                        // The authority must match the FileProvider declared for
                                        // this package, or getUriForFile throws
                                        // IllegalArgumentException.
                                        Uri imageUri = FileProvider.getUriForFile(HomeActivity.this, HomeActivity.this.getPackageName() + ".fileprovider", file);

                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        startActivity(shareIntent);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }

                }).show();
    }

    @Override
    public void initAnylayerShow() {

    }



    @Override
    public void a(g.j.a.b e, boolean z) {

    }

    @Override
    public void b(int e) {

    }

    @Override
    public void e(g.j.a.b e, boolean z) {

    }

    @Override
    public boolean f(g.j.a.b e) {
        return false;
    }

    @Override
    public void g(g.j.a.b e) {

    }

    /** 随机展示一条经期提醒 */
    public final void showRandomTip(String date2) {
        // The reminder is scheduled on a new background thread, not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                // The value is -1 to 4, and -1 is moved to 0. The index is therefore 0 to 4, with
                // 0 taken for two of the six outcomes. Both tip arrays need at least five entries.
                int    n      = random.nextInt(6) - 1;
                if (n == -1) {
                    n++;
                }
                Log.e("1907", "n: " + n);
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    DateUtil.scheduleReminder(HomeActivity.this, date2, AppData.tipsZh[n]);
                } else {
                    DateUtil.scheduleReminder(HomeActivity.this, date2, AppData.tipsEn[n]);
                }
            }
        }).start();
    }


    public final void checkPurchaseState(boolean buy) {
        String vip = AppData.vipKey;
        if (new Date().getTime() > PrefsHelper.getLong("proEndTime", 0L)) {
            vip = AppData.vipKey2;
        }
        if (buy) {
            vip = AppData.vipKeySeven;
        }
        Log.e("hhca", "buy: " + buy);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This returns early when the bound views are not yet present, since every branch below
        // touches them.
        if (calendarView == null) {
            return;
        }
        if (resultCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            cachedHistograms.clear();
            cleanEmptySymptoms();
            loadCalendarData();
            loadCycleData();
            // selectedDate must hold three dash-separated integers, year first, or parseInt
            // throws.
            calendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
            mCalendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
            List<HistogramBean> findAll = DataSupport.findAll(HistogramBean.class);
            if (findAll.size() != 0) {
                String[] split = findAll.get(0).getMonth().split("-");
                // The arguments start at day 1 of the first stored HistogramBean's year and month,
                // or of lastDate when no HistogramBean exists. The end is fixed at 2099-12-31. If
                // neither source exists, neither call is made.
                mCalendarView.e(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]), 1, 2099, 12, 31);
                       calendarView.e(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            } else if (!TextUtils.isEmpty(lastDate)) {
                String[] str = lastDate.split("-");
                   calendarView.e(Integer.parseInt(str[0]), Integer.parseInt(str[1]), 1,
                        2099, 12, 31);
                mCalendarView.e(Integer.parseInt(str[0]), Integer.parseInt(str[1]), 1,
                        2099, 12, 31);
            }
        }
        if (resultCode == 102) {
            cachedHistograms.clear();
            loadCalendarData();
            loadCycleData();
        }
        if (resultCode == 103) {
            cachedHistograms.clear();
            // The symptom list is rebuilt for selectedDate. When no row remains for that date, the
            // add-symptoms layer is closed instead.
            List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
            if (beans != null && beans.size() != 0) {
                SymptomBean bean = beans.get(0);
                buildItems(bean);
                if (histogramAdapter != null) {
                    histogramAdapter.notifyDataSetChanged();
                }
            } else {
                if (addSymptomsLayer != null) {
                    addSymptomsLayer.dismiss();
                }
            }
        }else if (resultCode == 1001) {
            cachedHistograms.clear();
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
        }else {
            if (resultCode == 1002) {
                // Code 1002 only moves mCalendarView to selectedDate, with no reload.
                mCalendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
            }
            // Only result codes 103 and 1001 reach the refresh below. Codes 101 and 102 also land
            // in this else branch and return here, after their own reloads above.
            return;
        }



        /** 数据刷新入口 */
        loadCalendarData();
        loadCycleData();
    }

    public final void cleanEmptySymptoms() {
        // The flow is cleared only when the top label does not contain "period", compared
        // case-insensitively.
        if (tv_top_day_one != null && !tv_top_day_one.getText().toString().toLowerCase().contains("period")) {
            List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
            if (beans != null && beans.size() != 0) {
                SymptomBean bean = null;
                bean = beans.get(0);
                // The row is copied before deleteAll so its other fields survive the delete. Only
                // the flow is reset to empty.
                SymptomBean bean2 = new SymptomBean();
                bean2.setFlow("" + "");
                bean2.setPeriod(bean.isPeriod());
                bean2.setMedicines(bean.getMedicines());
                bean2.setLeucorrhea(bean.getLeucorrhea());
                bean2.setDate(bean.getDate());
                bean2.setMood(bean.getMood());
                bean2.setNotes(bean.getNotes());
                bean2.setSex(bean.getSex());
                bean2.setSymptoms(bean.getSymptoms());
                DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
                // The row is saved again only if some field other than the period flag still holds
                // data. A period-only row is dropped here.
                if (!bean2.getLeucorrhea().equals("") || !bean2.getMood().equals("")
                        || !bean2.getSex().equals("") || !bean2.getNotes().equals("") || (bean2.getSymptoms() != null && bean2.getSymptoms().size() != 0) || (bean2.getMedicines() != null && bean2.getMedicines().size() != 0)) {
                    bean2.save();
                }
            }
        }

        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);

        if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean bean = AppData.symptomBeans.get(i);
                // Any stored row with the period flag unset and every other field empty is
                // removed. These string getters are compared with equals, so they must never
                // return null.
                if (!bean.isPeriod() && bean.getLeucorrhea().equals("")
                        && bean.getMood().equals("") && bean.getSex().equals("")
                        && bean.getNotes().equals("") && (bean.getSymptoms() == null || bean.getSymptoms().size() == 0) && (bean.getMedicines() == null || bean.getMedicines().size() == 0)) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", bean.getDate());
                }
            }
        }
        // Reloaded so the cached list no longer holds the rows deleted above.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
    }

    public final String findNearestHistogramMonth() {
        String                  homeMonth = "";
        List<HistogramBean> histogram = DataSupport.findAll(HistogramBean.class);
        if (histogram.size() != 0) {
            // Only months 0 to 99 days before the target count. Later months give a negative gap
            // and are skipped. Ties keep the first match. For gaps 40, -5 and 12 the result is the
            // month with gap 12. If nothing qualifies, the result is "".
            int     min       = 100;
            for (int i         = 0; i < histogram.size(); i++) {
                if (DateUtil.daysBetween(histogram.get(i).getMonth(), selectedDate) >= 0 && DateUtil.daysBetween(histogram.get(i).getMonth(), selectedDate) < min) {
                    min = DateUtil.daysBetween(histogram.get(i).getMonth(), selectedDate);
                    homeMonth = histogram.get(i).getMonth();
                }
            }
        }
        return homeMonth;
    }

    public final String findNearestHistogramMonthFor(String target) {
        String                  homeMonth = "";
        List<HistogramBean> histogram = DataSupport.findAll(HistogramBean.class);
        if (histogram.size() != 0) {
            // This follows the same rule as findNearestHistogramMonth, but measures from target
            // instead of selectedDate.
            int     min       = 100;
            for (int i         = 0; i < histogram.size(); i++) {
                if (DateUtil.daysBetween(histogram.get(i).getMonth(), target) >= 0 && DateUtil.daysBetween(histogram.get(i).getMonth(), target) < min) {
                    min = DateUtil.daysBetween(histogram.get(i).getMonth(), target);
                    homeMonth = histogram.get(i).getMonth();
                }
            }
        }
        return homeMonth;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press always shows the toast, since lastBackPressTime starts at 0. A
            // second press within 2000 ms finishes the activity.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(HomeActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset every time the activity returns to the foreground.
        addInProgress = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onStart() {
        // 绑定密码服务
        try {
            Intent service = new Intent(HomeActivity.this, PwdService.class);
            // The activity itself is the connection, and its connect and disconnect callbacks do
            // nothing. Any exception from binding is printed and ignored.
            bindService(service, this, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onStart();
    }





}
