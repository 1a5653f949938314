/*
 * Fills a share layer for the calendar's selected day and wires its save, share and upgrade
 * buttons. bind finds the selected day's ItemGroup by matching millis against fragment.dayMillis.
 * It then scans freshly built day infos to find the next ovulation window and its peak
 * probability, and picks period, ovulation or normal styling from the item's pageIndex. Premium
 * status and the lockDay preference decide which buttons show. The save and share handlers each
 * capture shareImageLayout into fragment.shareBitmap before requesting storage permission, and the
 * permission callback reads that bitmap, so the capture must happen first.
 */
package app.layer.binder;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.CalendarFragment;

import app.model.ItemGroup;
import app.util.DateUtil;
import app.util.ResultCallback;
import app.display.metrics.AppInfo;
import app.prefs.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CalendarShareBinder implements LayerManager.IDataBinder {
    public final CalendarFragment fragment;
    public CalendarShareBinder(CalendarFragment calendarFragment) {
        this.fragment = calendarFragment;
    }

    @Override
    public void bind(final AnyLayer anyLayer) {
        // Every view comes from the layer's own layout, and each getView result is assigned to its
        // declared type, so the layout must hold these ids with matching view classes.
        final ConstraintLayout shareLayout = anyLayer.getView(R.id.csl_share);
        final ConstraintLayout shareImageLayout = anyLayer.getView(R.id.csl_share_image);
        final ImageView closeView = anyLayer.getView(R.id.iv_close);
        final ImageView homeBgView = anyLayer.getView(R.id.iv_home_bg);
        final ImageView logoView = anyLayer.getView(R.id.iv_logs_bottom_logo);
        final RelativeLayout moreSharesLayout = anyLayer.getView(R.id.rl_more_shares);
        final RelativeLayout albumLayout = anyLayer.getView(R.id.rl_album);
        final TextView todayPregnancyText = anyLayer.getView(R.id.tv_todays_pregnancy);
        final TextView nextOvulationText = anyLayer.getView(R.id.tv_next_ovulation_period);
        final TextView pregnancyUpToText = anyLayer.getView(R.id.tv_pregnancy_up_to);
        
        // The last index whose millis equal the selected date wins, and with no match the first
        // day is used. dayMillis and dayInfos are read with the same index, so they must stay
        // parallel.
        int chosenIndex = 0;  // 默认显示第一个选中
        for (int i = 0; i < fragment.dayMillis.size(); i++) {
            if (DateUtil.parseMillis(fragment.selectedDate) == fragment.dayMillis.get(i)) {
                chosenIndex = i;
            }
        }
        
        final ItemGroup selectedItem = fragment.dayInfos.get(chosenIndex);

        final TextView dayTitleText = anyLayer.getView(R.id.tv_adapter_title_day);
        TextView vipShareText = anyLayer.getView(R.id.tv_vip_share);

        ArrayList<ItemGroup> futureInfos = new ArrayList<>();
        // 10 * 86400000 is 864,000,000 ms, ten days, computed in int before the cast; it fits, but
        // a larger day count would overflow int before widening.
        String periodStartFuture = DateUtil.formatMillis(new Date().getTime() - (long) (10 * 86400000));
        long periodEndFuture = new Date().getTime();
        // The range runs from ten days ago to today plus fragment.cycleLength days, so a 28-day
        // cycle covers about 38 days. The cast requires dateRange to return an ArrayList.
        ArrayList<String> futureDates = (ArrayList<String>) DateUtil.dateRange(periodStartFuture, DateUtil.addDays(DateUtil.formatMillis(periodEndFuture), fragment.cycleLength));

        for (String date : futureDates) {
            // Each date gets a newly built ItemGroup from buildDayInfoChecked, separate from the
            // fragment's dayInfos list.
            futureInfos.add(fragment.buildDayInfoChecked(date));
        }
        int dayProbability = 0;
        String optimalDay = "";
        // The scan finds the first run of pageIndex 1 days and keeps the highest pageSize in it.
        // For example, a run of 40, 60, 85, 70 followed by a normal day gives dayProbability 85,
        // with optimalDay the third day's title. With no ovulation day, the result is 0 and an
        // empty day.
        if (futureInfos.size() > 0) {
            boolean found = false;
            String lastTitle = "";
            for (ItemGroup item : futureInfos) {
                if (item.pageIndex == 1 && !found) {
                    dayProbability = item.pageSize;
                    optimalDay = item.title;
                    // The start date is set once, at the first ovulation day, and does not move
                    // when a later day in the run has a higher pageSize.
                    fragment.ovulationStartDate = optimalDay;

                    found = true;
                }
                if (found && item.pageIndex == 1) {
                    if (item.pageSize > dayProbability) {
                        dayProbability = item.pageSize;
                        optimalDay = item.title;
                    }
                }
                // The first non-ovulation day after the run ends it, and the end date is the
                // previous item's title. If the run lasts to the end of the range,
                // ovulationEndDate keeps its earlier value.
                if (found && item.pageIndex != 1) {
                    fragment.ovulationEndDate = lastTitle;
                    break;
                }
                lastTitle = item.title;
            }
        }

        pregnancyUpToText.setText(dayProbability + " %");

        String top5Date = optimalDay;
        // Premium users see the peak day as toChineseMonth of the second dash-separated part,
        // followed by the third part and 日. Everyone else sees a question mark.
        nextOvulationText.setText(DateUtil.isPremium() ? DateUtil.toChineseMonth(Integer.parseInt(top5Date.split("-")[1]) + "") + "" + top5Date.split("-")[2] + "日" : "?");
        // pageIndex 0 selects period styling, 1 ovulation and any other value normal. The same
        // three-way split is repeated in both click handlers and must be kept in step with this
        // one.
        if (selectedItem.pageIndex == 0) {
            shareLayout.setBackgroundResource(R.drawable.bg_share_period);
            homeBgView.setImageResource(R.mipmap.bg_home_period);
            logoView.setImageResource(R.mipmap.icon_logs_bottom_logo);
            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                dayTitleText.setText(new StringBuilder("姨妈期第").append(selectedItem.pageCount).append("天").toString());
            } else {
                dayTitleText.setText("Period" + "    " + "day " + selectedItem.pageCount);
            }
            // Without premium a fixed word replaces the percentage: Low for period and normal
            // days, Highly for ovulation days.
            if (!DateUtil.isPremium()) {
                todayPregnancyText.setText("Low");
            } else {
                todayPregnancyText.setText(fragment.dayInfos.get(chosenIndex).pageSize + " %");
            }
        } else if (selectedItem.pageIndex == 1) {
            shareLayout.setBackgroundResource(R.drawable.bg_share_ovulation);
            homeBgView.setImageResource(R.mipmap.bg_home_ovulation);
            logoView.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
            // A pageSize from 83 to 87 inclusive uses the single ovulation-date string instead of
            // a day count, so 85 shows that string and 82 shows Ovulation day N.
            if (selectedItem.pageSize >= 83 && selectedItem.pageSize <= 87) {
                dayTitleText.setText(fragment.getResources().getString(R.string.adapter_ovulation_date));
            } else {
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    dayTitleText.setText(new StringBuilder("排卵期第").append(selectedItem.pageCount).append("天").toString());
                } else {
                    dayTitleText.setText("Ovulation" + "    " + "day " + selectedItem.pageCount);
                }
            }
            if (!DateUtil.isPremium()) {
                todayPregnancyText.setText("Highly");
            } else {
                todayPregnancyText.setText(fragment.dayInfos.get(chosenIndex).pageSize + " %");
            }
        } else {
            shareLayout.setBackgroundResource(R.drawable.bg_share_normal);
            homeBgView.setImageResource(R.mipmap.bg_home_normal);
            logoView.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                dayTitleText.setText(new StringBuilder("安全期第").append(selectedItem.pageCount).append("天").toString());
            } else {
                dayTitleText.setText("Normal" + "    " + "day " + selectedItem.pageCount);
            }
            if (!DateUtil.isPremium()) {
                todayPregnancyText.setText("Low");
            } else {
                todayPregnancyText.setText(fragment.dayInfos.get(chosenIndex).pageSize + " %");
            }
        }

        // Premium shows save and share and hides the upgrade text. Without premium, share always
        // stays visible. Saving to the album appears only when the lockDay preference contains the
        // padded selected date; otherwise the upgrade text shows in its place.
        if (DateUtil.isPremium()) {
            moreSharesLayout.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.VISIBLE);
            vipShareText.setVisibility(View.GONE);
        } else {
            if (!(PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(fragment.selectedDate)))) {
                moreSharesLayout.setVisibility(View.VISIBLE);
                albumLayout.setVisibility(View.GONE);
                vipShareText.setVisibility(View.VISIBLE);
            } else {
                moreSharesLayout.setVisibility(View.VISIBLE);
                albumLayout.setVisibility(View.VISIBLE);
                vipShareText.setVisibility(View.GONE);
            }
        }
        
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // todayIndex is set to 1 here and to 2 in the share handler, recording on the
                // fragment which action ran last.
                fragment.todayIndex = 1;
                // The close icon is hidden and the home backgrounds are applied before
                // captureView, so the bitmap is taken in that state. Afterwards the share
                // background returns, the image container's background is cleared and the icon
                // shows again.
                closeView.setVisibility(View.INVISIBLE);
                if (selectedItem.pageIndex == 0) {
                    shareImageLayout.setBackgroundResource(R.drawable.bg_home_period);
                    shareLayout.setBackgroundResource(R.drawable.bg_home_period);
                } else if (selectedItem.pageIndex == 1) {
                    shareImageLayout.setBackgroundResource(R.drawable.bg_home_ovulation);
                    shareLayout.setBackgroundResource(R.drawable.bg_home_ovulation);
                } else {
                    shareImageLayout.setBackgroundResource(R.drawable.bg_home_normal);
                    shareLayout.setBackgroundResource(R.drawable.bg_home_normal);
                }
                // The bitmap is stored on the fragment because the permission callback below reads
                // it later.
                fragment.shareBitmap = DateUtil.captureView(shareImageLayout);
                if (selectedItem.pageIndex == 0) {
                    shareLayout.setBackgroundResource(R.drawable.bg_share_period);
                } else if (selectedItem.pageIndex == 1) {
                    shareLayout.setBackgroundResource(R.drawable.bg_share_ovulation);
                } else {
                    shareLayout.setBackgroundResource(R.drawable.bg_share_normal);
                }
                shareImageLayout.setBackground(null);
                closeView.setVisibility(View.VISIBLE);

                fun();
            }

            public final void fun() {
                // Request code 1037 marks saving and 1038 marks sharing. On grant the bitmap is
                // written under a PNG name made from the current millisecond time, and an
                // IOException gives a failure toast. On denial a toast points to the system
                // permission settings.
                PrefsHelper.requestPermission(fragment.requireContext(), "storage", 1037, "存储权限:申请存储权限保存图片", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            try {
                                String imgName = System.currentTimeMillis() + ".png";
                                DateUtil.saveBitmap(fragment.shareBitmap, imgName, fragment.requireActivity());
                                Toast.makeText(fragment.requireActivity(), fragment.requireActivity().getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                DateUtil.showToast(fragment.requireContext(), "保存失败");
                            }
                        } else {
                            DateUtil.showToast(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
            }
        });


        
        vipShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anyLayer.dismiss();
                fragment.showPaywall(1);
            }
        });
        
        moreSharesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.todayIndex = 2;
                closeView.setVisibility(View.INVISIBLE);
                if (selectedItem.pageIndex == 0) {
                    shareImageLayout.setBackgroundResource(R.drawable.bg_home_period);
                    shareLayout.setBackgroundResource(R.drawable.bg_home_period);
                } else if (selectedItem.pageIndex == 1) {
                    shareImageLayout.setBackgroundResource(R.drawable.bg_home_ovulation);
                    shareLayout.setBackgroundResource(R.drawable.bg_home_ovulation);
                } else {
                    shareImageLayout.setBackgroundResource(R.drawable.bg_home_normal);
                    shareLayout.setBackgroundResource(R.drawable.bg_home_normal);
                }
                fragment.shareBitmap = DateUtil.captureView(shareImageLayout);
                // This handler clears the image container's background before restoring the share
                // background, the reverse of the save handler's order; both end in the same state.
                shareImageLayout.setBackground(null);
                if (selectedItem.pageIndex == 0) {
                    shareLayout.setBackgroundResource(R.drawable.bg_share_period);
                } else if (selectedItem.pageIndex == 1) {
                    shareLayout.setBackgroundResource(R.drawable.bg_share_ovulation);
                } else {
                    shareLayout.setBackgroundResource(R.drawable.bg_share_normal);
                }
                closeView.setVisibility(View.VISIBLE);

                fun();
            }

            public final void fun() {
                PrefsHelper.requestPermission(fragment.requireContext(), "storage", 1038, "存储权限:申请存储权限保存及分享图片", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            try {
                                String imgName = System.currentTimeMillis() + ".png";
                                Log.e("23123213", "onClick:1 ");
                                DateUtil.saveBitmap(fragment.shareBitmap, imgName, fragment.requireActivity());
                                Log.e("23123213", "onClick:2 ");

                                // The share file is rebuilt from getExternalStoragePath plus
                                // /Pictures/ and the same name, so it points at the saved image
                                // only if saveBitmap writes to that folder.
                                File imgFile = new File(DateUtil.getExternalStoragePath() + "/Pictures/" + imgName);

                                Log.e("23123213", "onClick:3 " + DateUtil.getExternalStoragePath() + "/Pictures/" + imgName);
                                Uri imgUri = AppInfo.getUriForFile(imgFile);

                                Log.e("23123213", "onClick:4 " + imgFile.exists());
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                                // Sends the file through a chooser using the URI from
                                // AppInfo.getUriForFile.
                                fragment.startActivity(Intent.createChooser(intent, "分享到"));

                            } catch (IOException e) {
                                // A failed save here only prints the stack trace; unlike the save
                                // path, no toast is shown.
                                e.printStackTrace();
                            }
                        } else {
                            DateUtil.showToast(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
            }
        });
    }
}
