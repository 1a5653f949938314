package com.melnelin.qcf.mjhz.fragment;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView;

import app.adapter.SymptomListAdapter;
import app.display.metrics.AppInfo;
import app.dialog.LoadingDialog;
import app.layer.binder.HomeTwoAdCallback;
import app.listener.RewardListener;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.prefs.PrefsHelper;
import ui.dialog.BaseMvpFragment;
import app.util.DateUtil;
import app.util.ResultCallback;
import app.util.RewardVideoLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The home fragment shows the cycle state for the selected date and builds a shareable image card.
 */
public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;
    @BindView(R.id.tv_top_day_one)
    public TextView tv_top_day_one;
    @BindView(R.id.tv_frequency_of_pregnancy)
    public TextView tv_frequency_of_pregnancy;
    @BindView(R.id.tv_frequency_of_pregnancy_two)
    public TextView tv_frequency_of_pregnancy_two;
    @BindView(R.id.tv_conceive)
    public TextView tv_conceive;
    @BindView(R.id.cbv_estimated)
    public CalendarBottomView cbv_estimated;
    @BindView(R.id.ccv_conceive)
    public CalendarConceiveView ccv_conceive;
    @BindView(R.id.csl_calendar)
    public ConstraintLayout csl_calendar;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;


    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public String selectedDate = "";//当前选中的日期
    public SymptomListAdapter presenter2;
    public LoadingDialog loadingDialog;
    public List<String> dateList = new ArrayList<>();


    public List<TypedItem> calendarItems = new ArrayList<>();
    public List<TypedItem> cachedDayItems = new ArrayList<>();

    public int cycleLength;


    public String baseMonth;
    public String periodStartDate;
    public String periodEndDate;
    public boolean isLineExpanded;


    public List<Long> timestamps = new ArrayList<>();
    public List<ItemGroup> dayInfos = new ArrayList<>();
    public String periodStartDate2;
    public Bitmap background;//保存截图
    public int count = 0 ;//保存截图的方式 1.保存 2.分享

    /**
     * 日历框高度
     */
    public final void adjustCalendarHeight() {
        // The height is raised to 620 dp only when isLineExpanded is set. Otherwise the layout's
        // own height is kept.
        if (!isLineExpanded) {
            return;
        }
        ViewGroup.LayoutParams params1 = csl_calendar.getLayoutParams();
        // The cast requires csl_calendar's parent to be a LinearLayout. Any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params1;
        params2.height = AppInfo.dp2px(620.0F);
        csl_calendar.setLayoutParams(params2);
    }

    public final void refreshCycleView(int cyclePredicted, int itemType) {
        // getString, getResources and requireActivity below throw once the fragment is detached,
        // so the method returns early in that case.
        if (!isAdded()) {
            return;
        }
        cbv_estimated.setEstimatedColor(itemType);
        // periodStartDate and periodEndDate must be non-null "yyyy-MM-dd" strings. parseInt drops
        // the month's leading zero but the day keeps it. For example, "2024-03-07" yields
        // toChineseMonth("3") followed by "07日".
        ccv_conceive.update(
                true, DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodStartDate.split("-")[1]))) + periodStartDate.split("-")[2] + "日" + "-" +
                        DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodEndDate.split("-")[1]))) + periodEndDate.split("-")[2] + "日");

        if (DateUtil.isPremium()) {
            tv_conceive.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodStartDate.split("-")[1]))) + "" + periodStartDate.split("-")[2] + "日" +
                    "-" + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodEndDate.split("-")[1]))) + "" + periodEndDate.split("-")[2] + "日"
            );

        } else {
            // Non-premium users see only the months, with each day replaced by "?".
            tv_conceive.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodStartDate.split("-")[1]))) + "?日" + "-" +
                    DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodEndDate.split("-")[1]))) + "?日");
        }

        // itemType 0 is period, 1 is ovulation, 2 is the safe phase, and 3 shares the ovulation
        // styling. Any other value updates only the estimated color and the conceive view, leaving
        // the texts as they were.
        switch (itemType) {
            case 1://排卵期
                tv_frequency_of_pregnancy.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_high));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                    tv_top_day_one.setText("排卵期");
                } else {
                    tv_top_content.setText("Cycle: day " + cyclePredicted);
                    tv_top_day_one.setText("Ovulation");
                }
                break;
            case 2://安全期
                tv_frequency_of_pregnancy.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_low));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_normal));
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                    tv_top_day_one.setText("安全期");
                } else {
                    tv_top_content.setText("Cycle: day " + cyclePredicted);
                    tv_top_day_one.setText("Normal");
                }
                break;
            case 0://经期
                tv_frequency_of_pregnancy.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_low));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_red));
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                    tv_top_day_one.setText("经期");
                } else {
                    tv_top_content.setText("Cycle: day " + cyclePredicted);
                    tv_top_day_one.setText("Period");
                }
                break;
            case 3:
                tv_frequency_of_pregnancy.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_high));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                if (!DateUtil.isPremium()) {
                    Log.e("1912", "lockDay: " + PrefsHelper.getString("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectedDate);
                    // The lockDay check is a substring match of the padded selected date against
                    // one stored string. Both outcomes currently set the same texts.
                    if (PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                        if ("zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                            tv_top_day_one.setText("排卵期");
                        } else {
                            tv_top_content.setText("Cycle: day " + cyclePredicted);
                            tv_top_day_one.setText("Ovulation");
                        }
                    } else {
                        if ("zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                            tv_top_day_one.setText("排卵期");
                        } else {
                            tv_top_content.setText("Cycle: day " + cyclePredicted);
                            tv_top_day_one.setText("Ovulation");
                        }
                    }
                } else {
                    if ("zh".equals(DateUtil.getLocaleLanguage())) {
                        tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                        tv_top_day_one.setText("排卵期");
                    } else {
                        tv_top_content.setText("Cycle: day " + cyclePredicted);
                        tv_top_day_one.setText("Ovulation");
                    }
                }
                break;
        }
    }

    public final void showRewardAd(RewardListener simpleExcessAdjustCallback) {
            // The caller's listener is wrapped together with this fragment, and the dialog is
            // shown with the text "loading...".
            RewardVideoLoader.showRewardAd(
                    requireActivity(), "loading...", false, new HomeTwoAdCallback(this, simpleExcessAdjustCallback));

    }

    public final void showShareLayer() {
        // The layer ignores outside taps. It closes only through the csl_share root or iv_close.
        AnyLayer.with(requireActivity())
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.csl_share)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ConstraintLayout csl_share = anyLayer.getView(R.id.csl_share);
                        ConstraintLayout csl_share_image = anyLayer.getView(R.id.csl_share_image);
                        ImageView iv_close = anyLayer.getView(R.id.iv_close);
                        ImageView iv_home_bg = anyLayer.getView(R.id.iv_home_bg);
                        // This local view shadows the field of the same name and refers to the
                        // view inside the share layer.
                        ImageView iv_logs_bottom_logo = anyLayer.getView(R.id.iv_logs_bottom_logo);
                        RelativeLayout rl_more_shares = anyLayer.getView(R.id.rl_more_shares);
                        RelativeLayout rl_album = anyLayer.getView(R.id.rl_album);
                        TextView tv_todays_pregnancy = anyLayer.getView(R.id.tv_todays_pregnancy);
                        TextView tv_next_ovulation_period = anyLayer.getView(R.id.tv_next_ovulation_period);
                        TextView tv_pregnancy_up_to = anyLayer.getView(R.id.tv_pregnancy_up_to);
                        int selectIndex = 0;//当前选中
                        // The last timestamp equal to the selected date wins. If none matches,
                        // selectIndex stays 0 and the share card shows dayInfos' first entry. An
                        // empty dayInfos makes the get below throw.
                        for (int i = 0; i < timestamps.size(); i++) {
                            if (DateUtil.parseMillis(selectedDate) == timestamps.get(i)) {
                                selectIndex = i;
                            }
                        }
                        ConstraintLayout finalShareImage = csl_share_image;
                        int finalSelectIndex = selectIndex;
                        ItemGroup itemGroup = dayInfos.get(selectIndex);
                        TextView tv_adapter_title_day = anyLayer.getView(R.id.tv_adapter_title_day);
                        TextView tv_vip_share = anyLayer.getView(R.id.tv_vip_share);
                        List<ItemGroup> dates = new ArrayList<>();
                        String data2 = DateUtil.formatMillis(new Date().getTime() - 864000000L);//前10天的日期(864000000L=86400000 * 10) 86400000 = 1000 * 60 * 60 * 24
                        String data3 = DateUtil.formatMillis(new Date().getTime());
                        // The range runs from ten days ago to today plus cycleLength days. For
                        // example, a cycleLength of 28 covers roughly 39 days.
                        data3 = DateUtil.addDays(data3, cycleLength);
                        // This local list shadows the dateList field, so the field is left
                        // untouched.
                        List<String> dateList = DateUtil.dateRange(data2, data3);

                        for (String s : dateList) {
                            ItemGroup itemGroup1 = buildDayState(s);
                            dates.add(itemGroup1);
                        }
                        //找出排卵期的起止日期和受孕率最高的日期
                        String periodDate = "";
                        String previousDate = "";
                        int maxCount = 0;
                        // The scan uses only the first run of consecutive ovulation days
                        // (pageIndex 1) in the range and stops at the first non-ovulation day
                        // after it. The periodStartDate and periodEndDate fields are overwritten
                        // here, and refreshCycleView reads them later. If the run reaches the end
                        // of the list, the loop ends without setting periodEndDate, so the earlier
                        // value is kept.
                        if (dates.size() > 0) {
                            boolean isStartPregnancy = false;
                            for (ItemGroup date : dates) {
                                if (date.pageIndex == 1 && !isStartPregnancy) {
                                    maxCount = date.pageSize;
                                    periodDate = date.title;
                                    periodStartDate = date.title;
                                    isStartPregnancy = true;
                                }

                                // The strict greater-than keeps the earliest day when several days
                                // share the highest pageSize. For example, sizes 60, 85, 85 give
                                // periodDate on the second day and maxCount 85.
                                if (isStartPregnancy && date.pageIndex == 1 && date.pageSize > maxCount) {
                                    maxCount = date.pageSize;
                                    periodDate = date.title;
                                }

                                if (isStartPregnancy && date.pageIndex != 1) {
                                    periodEndDate = previousDate;
                                    break;
                                }
                                previousDate = date.title;
                            }
                        }
                        tv_pregnancy_up_to.setText(maxCount + " %");
                        // The premium branch needs periodDate to be set. If the range has no
                        // ovulation day, periodDate stays empty and maxCount stays 0, so
                        // split("-")[1] throws.
                        tv_next_ovulation_period.setText(DateUtil.isPremium() ? DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodDate.split("-")[1]))) + ""
                                + periodDate.split("-")[2] + "日" : "?");

                        if (itemGroup.pageIndex == 0) {
                            csl_share.setBackgroundResource(R.drawable.bg_share_period);
                            iv_home_bg.setImageResource(R.mipmap.bg_home_period);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                                tv_adapter_title_day.setText(new StringBuilder("姨妈期第").append(itemGroup.pageCount).append("天").toString());
                            } else {
                                tv_adapter_title_day.setText(new StringBuilder("Period    day ").append(itemGroup.pageCount).toString());
                            }
                            // Non-premium users get a fixed level word instead of the percentage.
                            if (!DateUtil.isPremium()) tv_todays_pregnancy.setText("低");
                            else
                                tv_todays_pregnancy.setText(new StringBuilder().append(dayInfos.get(finalSelectIndex).pageSize).append(" %").toString());
                        } else if (itemGroup.pageIndex == 1) {
                            csl_share.setBackgroundResource(R.drawable.bg_share_ovulation);
                            iv_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            // A pageSize from 83 to 87 inclusive shows the adapter_ovulation_date
                            // text instead of a day count.
                            if (itemGroup.pageSize >= 83 && itemGroup.pageSize <= 87) {
                                tv_adapter_title_day.setText(getResources().getString(R.string.adapter_ovulation_date));
                            } else {
                                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                                    tv_adapter_title_day.setText(new StringBuilder("排卵期第").append(itemGroup.pageCount).append("天").toString());
                                } else {
                                    tv_adapter_title_day.setText(new StringBuilder("Ovulation    day ").append(itemGroup.pageCount).toString());
                                }
                            }
                            if (!DateUtil.isPremium()) tv_todays_pregnancy.setText("高");
                            else
                                tv_todays_pregnancy.setText(new StringBuilder().append(dayInfos.get(finalSelectIndex).pageSize).append(" %").toString());
                        } else {
                            csl_share.setBackgroundResource(R.drawable.bg_share_normal);
                            iv_home_bg.setImageResource(R.mipmap.bg_home_normal);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                                tv_adapter_title_day.setText(new StringBuilder("安全期第").append(itemGroup.pageCount).append("天").toString());
                            } else {
                                tv_adapter_title_day.setText(new StringBuilder("Normal    day ").append(itemGroup.pageCount).toString());
                            }
                            if (!DateUtil.isPremium()) tv_todays_pregnancy.setText("低");
                            else
                                tv_todays_pregnancy.setText(new StringBuilder().append(dayInfos.get(finalSelectIndex).pageSize).append(" %").toString());
                        }

                        // A non-premium user can still use the album button for dates already
                        // listed in lockDay. For every other date the album button is hidden and
                        // the VIP share entry is shown.
                        if (DateUtil.isPremium()) {//高级版直接显示相册和分享按钮
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.VISIBLE);
                            tv_vip_share.setVisibility(View.GONE);
                        } else if (!PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.GONE);
                            tv_vip_share.setVisibility(View.VISIBLE);
                        } else {//是已解锁的日期
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.VISIBLE);
                            tv_vip_share.setVisibility(View.GONE);
                        }
                        rl_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//相册
                                count = 1;
                                iv_close.setVisibility(View.INVISIBLE);
                                // The opaque home background must be applied before captureView so
                                // that the saved bitmap has a filled backdrop. The close button is
                                // hidden for the same reason. Both are restored right after the
                                // capture.
                                if (itemGroup.pageIndex == 0) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_period);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_period);
                                }
                                else if (itemGroup.pageIndex == 1) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_ovulation);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_ovulation);
                                }
                                else{
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_normal);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_normal);
                                }
                                // The bitmap is kept in a field because the permission result
                                // arrives later. A second tap before that result replaces the
                                // image that will be saved.
                                background = DateUtil.captureView(csl_share_image);
                                if (itemGroup.pageIndex == 0)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_period);
                                else if (itemGroup.pageIndex == 1)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_ovulation);
                                else
                                    csl_share.setBackgroundResource(R.drawable.bg_share_normal);
                                finalShareImage.setBackground(null);
                                iv_close.setVisibility(View.VISIBLE);
                                // Request code 1035 marks the save flow, and 1033 below marks the
                                // share flow.
                                PrefsHelper.requestPermission(requireContext(), "storage", 1035, "存储权限:申请存储权限保存图片"
                                        , new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new ResultCallback() {
                                            @Override
                                            public void onResult(boolean events) {
                                                if (events) {
                                                    try {
                                                        // Each capture gets a new file name built from the
                                                        // current milliseconds, so repeated saves do not
                                                        // overwrite one another.
                                                        String imgPath = System.currentTimeMillis() + ".png";
                                                        DateUtil.saveBitmap(background, imgPath,
                                                                requireActivity());

                                                        Toast.makeText(requireActivity(), requireActivity().getResources()
                                                                .getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    DateUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                                }

                                            }
                                        });
                            }
                        });
                        tv_vip_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The layer is closed before the VIP flow starts.
                                anyLayer.dismiss();
                                HomeTwoFragment.onVipShare(HomeTwoFragment.this, 1);
                            }
                        });
                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//分享
                               count =2 ;
                                iv_close.setVisibility(View.INVISIBLE);
                                if (itemGroup.pageIndex == 0) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_period);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_period);
                                }
                                else if (itemGroup.pageIndex == 1) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_ovulation);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_ovulation);
                                }
                                else{
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_normal);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_normal);
                                }

                                // In the share path the share background is cleared before the
                                // layer background is restored. The visible result is the same as
                                // in the save path.
                                background = DateUtil.captureView(csl_share_image);

                                finalShareImage.setBackground(null);

                                if (itemGroup.pageIndex == 0)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_period);
                                else if (itemGroup.pageIndex == 1)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_ovulation);
                                else
                                    csl_share.setBackgroundResource(R.drawable.bg_share_normal);

                                iv_close.setVisibility(View.VISIBLE);
                                PrefsHelper.requestPermission(requireContext(), "storage", 1033, "存储权限:申请存储权限保存及分享图片"
                                        , new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new ResultCallback() {
                                            @Override
                                            public void onResult(boolean events) {
                                                if (events) {
                                                    try {
                                                        String imgPath = System.currentTimeMillis() + ".png";
                                                        Log.e("23123213", "onClick:1 " );
                                                        DateUtil.saveBitmap(background, imgPath,
                                                                requireActivity());
                                                        Log.e("23123213", "onClick:2 " );
                                                        // This path must match where saveBitmap writes
                                                        // imgPath. Otherwise the Uri points to a missing
                                                        // file and the chooser shares nothing.
                                                        File file = new File(DateUtil.getExternalStoragePath() +
                                                                "/Pictures/" + imgPath);
                                                        Log.e("23123213", "onClick:3 "+DateUtil.getExternalStoragePath() +
                                                                "/Pictures/" + imgPath );
                                                        Uri uri = AppInfo.getUriForFile(file);
                                                        Log.e("23123213", "onClick:4 "+file.exists() );
                                                        //分享图片
                                                        Intent intent = new Intent();
                                                        intent.setAction(Intent.ACTION_SEND);//设置分享行为
                                                        intent.setType("image/*");//设置分享内容的类型
                                                        intent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容
                                                        startActivity(Intent.createChooser(intent, "分享到"));
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    DateUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                                }
                                            }
                                        });
                            }
                        });

                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .show();
    }

}
