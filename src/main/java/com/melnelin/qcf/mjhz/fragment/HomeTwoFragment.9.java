package com.melnelin.qcf.mjhz.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;

import app.layer.binder.HomeTwoRefreshRunnable3;
import ui.dialog.BaseMvpFragment;
import app.model.ItemGroup;
import app.util.DateUtil;
import app.display.metrics.tracking.ActivityTracker;
import app.storage.prefs.PrefsHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.e_2, CalendarView.j_2, CalendarView.a,
        ServiceConnection {
    @BindView(R.id.cbv_estimated)
    public CalendarBottomView cbv_estimated;

    @BindView(R.id.csl_pop_bottom_vip)
    public ConstraintLayout csl_pop_bottom_vip;
    @BindView(R.id.csl_pop_bottom)
    public ConstraintLayout csl_pop_bottom;

    @BindView(R.id.tv_frequency_of_pregnancy_two)
    public TextView tv_frequency_of_pregnancy_two;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    @BindView(R.id.tv_get_pro)
    public TextView tv_get_pro;

    public String periodStartDate2;
    public String periodStartDate;
    public String baseMonth;
    public String periodEndDate;
    public int nowPeriodLength;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public String selectedDate = "";

    public AnyLayer dialogLayer;
    public List<ItemGroup> dayInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }

    public void lockedServe() {
        // Views and requireActivity() need an attached fragment, and requireActivity() throws when
        // it is detached, so both entry points return early instead.
        if (!isAdded()) {
            return;
        }
        cbv_estimated.refreshState();
        postActionEvent(3, null);
        iv_open_pro.setVisibility(View.GONE);
        tv_get_pro.setVisibility(View.GONE);
        csl_pop_bottom_vip.setVisibility(View.VISIBLE);
        csl_pop_bottom.setVisibility(View.GONE);
        adjustCalendarHeight();
        tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so the refresh runs on this thread
        // about 200 ms after the views above change.
        new Handler().postDelayed(new HomeTwoRefreshRunnable3(this), 200);
        // The cast assumes the host activity is HomeTwoActivity and throws ClassCastException
        // otherwise.
        HomeTwoActivity activity = (HomeTwoActivity) this.requireActivity();
        activity.onUnlockSuccess(() -> {
        });
    }

    public final void openRecordActivity() {
        Log.e("2312313", "onViewClicked:1 ");

        // Stops a second RecordActivity from opening on top of one already in front.
        if (ActivityTracker.currentActivity() instanceof RecordActivity) {
            return;
        }
        Log.e("2312313", "onViewClicked:2 ");

        int days = DateUtil.daysSince(selectedDate);
        if (days < 0) {
            //未来的时间是不可记录的
            Toast.makeText(requireActivity(), "未来的时间是不可记录的！", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("2312313", "onViewClicked:3 ");
        Intent intent = new Intent(requireActivity(), RecordActivity.class);
        intent.putExtra("selectDate", selectedDate);
        PrefsHelper.putString( "selectDate", selectedDate);
        if (DateUtil.daysBetween(periodStartDate2, selectedDate) >= 0) {//大于等于当前这一段例假的开始日期
            // With nowPeriodLength 5, offsets 0 to 4 from periodStartDate2 count as in the period
            // and offset 5 does not.
            if (DateUtil.daysBetween(periodStartDate2, selectedDate) < nowPeriodLength) {
                //表示在这一段例假中
                PrefsHelper.putBoolean( "isPeriod", true);
            } else {
                // The flag lives in preferences here but in the intent extra in the older-period
                // branch, so readers must check both places.
                PrefsHelper.putBoolean( "isPeriod", false);
            }

        } else {
            //时间小于当前的例假时间，那么就在HistogramBean中进行查找
            List<HistogramBean> list_ts = DataSupport.where("month=?", findNearestMonth()).find(HistogramBean.class);
            // At least one row must match the nearest month, or get(0) throws
            // IndexOutOfBoundsException.
            HistogramBean bean_ = list_ts.get(0);
            if (DateUtil.daysBetween(bean_.getMonth(), selectedDate) < bean_.getPeriod()) {
                intent.putExtra("isPeriod", true);

            } else {
                intent.putExtra("isPeriod", false);
            }
        }
        startActivityForResult(intent, 0);
    }

    public void reset() {
        if (!isAdded()) {
            return;
        }
        // Cleared before reloading so entries from the previous load are not kept.
        dayInfos.clear();
        csl_pop_bottom_vip.setVisibility(View.VISIBLE);
        csl_pop_bottom.setVisibility(View.GONE);
        iv_open_pro.setVisibility(View.GONE);
        cbv_estimated.refreshState();
        tv_get_pro.setVisibility(View.GONE);
        tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);

        loadCalendarData();
        refreshEstimatedDate();
    }

    @Override
    public boolean f(g.j.a.b remindData) {
        return false;
    }

    @Override
    public void b(int i) {

    }

    @Override
    public void g(g.j.a.b remindData) {

    }

    @Override
    public void a(g.j.a.b remindData, boolean forDelete) {

    }

    @Override
    public void e(g.j.a.b remindData, boolean forDelete) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
