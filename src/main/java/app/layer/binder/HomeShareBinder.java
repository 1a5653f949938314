/*
 * Fills the home screen's share layer for the selected day and wires its save, share and upgrade
 * actions. bind shows the full date, finds the day's ItemGroup in fragment.adapter.days by millis,
 * shows its pageSize as the day number, and styles the title, color and top image by pageIndex.
 * Save and share first capture the rl_share_top view into fragment.shareBitmap. If storage
 * permission is missing they only request it; otherwise they write the PNG at once, and the share
 * path then sends it on.
 */
package app.layer.binder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.HomeFragment;

import app.display.metrics.AppInfo;
import app.model.ItemGroup;
import app.util.DateUtil;
import app.prefs.PrefsHelper;

import java.io.File;
import java.io.IOException;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeShareBinder implements LayerManager.IDataBinder {
    public final HomeFragment fragment;
    public HomeShareBinder(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void bind(final AnyLayer anyLayer) {
        final RelativeLayout moreSharesLayout = anyLayer.getView(R.id.rl_more_shares);
        final ConstraintLayout shareTop = anyLayer.getView(R.id.rl_share_top);
        final RelativeLayout albumLayout = anyLayer.getView(R.id.rl_album);
        final TextView symptomsDateText = anyLayer.getView(R.id.tv_add_symptoms_date);

        // The header shows the selected date in full through formatFullDate, independent of which
        // item is matched below.
        symptomsDateText.setText(DateUtil.formatFullDate(fragment.selectedDate));

        // The last matching index wins and 0 is the fallback. dateMillis and adapter.days must be
        // parallel.
        int chosenIndex = 0;  // 默认显示第一个选中
        for (int i = 0; i < fragment.dateMillis.size(); i++) {
            if (DateUtil.parseMillis(fragment.selectedDate) == fragment.dateMillis.get(i)) {
                chosenIndex = i;
            }
        }
        
        final ItemGroup selectedItem = fragment.adapter.days.get(chosenIndex);
        final TextView dayNumberText = anyLayer.getView(R.id.tv_days);
        final TextView dayTitleText = anyLayer.getView(R.id.tv_adapter_title_day);
        final ImageView topImage = anyLayer.getView(R.id.iv_adapter_top);
        ConstraintLayout daysLayout = anyLayer.getView(R.id.ll_adapter_days);
        TextView vipShareText = anyLayer.getView(R.id.tv_vip_share);

        // The large number is the item's pageSize, shown as plain digits.
        dayNumberText.setText(selectedItem.pageSize + "");

        // pageIndex 0 uses period color and image, 1 ovulation, and any other value normal.
        // English titles here put one space before "day", unlike the calendar share layer.
        if (selectedItem.pageIndex == 0) {
            dayTitleText.setTextColor(fragment.getResources().getColor(R.color.date_red));
            topImage.setImageResource(R.mipmap.icon_home_card);
            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                dayTitleText.setText(new StringBuilder("姨妈期第").append(selectedItem.pageCount).append("天").toString());
            } else {
                dayTitleText.setText("Period" + " " + "day " + selectedItem.pageCount);
            }
        } else if (selectedItem.pageIndex == 1) {
            dayTitleText.setTextColor(fragment.getResources().getColor(R.color.home_text_ovulation));
            topImage.setImageResource(R.mipmap.icon_top_ovulation);
            // A pageSize from 83 to 87 inclusive shows the ovulation-date string instead of a day
            // count, so 85 gives that string and 88 gives Ovulation day N.
            if (selectedItem.pageSize >= 83 && selectedItem.pageSize <= 87) {
                dayTitleText.setText(fragment.getResources().getString(R.string.adapter_ovulation_date));
            } else {
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    dayTitleText.setText(new StringBuilder("排卵期第").append(selectedItem.pageCount).append("天").toString());
                } else {
                    dayTitleText.setText("Ovulation" + " " + "day " + selectedItem.pageCount);
                }
            }
        } else {
            dayTitleText.setTextColor(fragment.getResources().getColor(R.color.logs_normal));
            topImage.setImageResource(R.mipmap.icon_top_normal);
            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                dayTitleText.setText(new StringBuilder("安全期第").append(selectedItem.pageCount).append("天").toString());
            } else {
                dayTitleText.setText("Normal" + " " + "day " + selectedItem.pageCount);
            }
        }

        // Without premium, an unlocked day (lockDay contains the padded selected date) shows both
        // actions. A locked day hides both actions and shows only the upgrade text.
        if (!DateUtil.isPremium()) {
            if (!(PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(fragment.selectedDate)))) {
                moreSharesLayout.setVisibility(View.GONE);
                albumLayout.setVisibility(View.GONE);
                vipShareText.setVisibility(View.VISIBLE);
            } else {
                moreSharesLayout.setVisibility(View.VISIBLE);
                albumLayout.setVisibility(View.VISIBLE);
                vipShareText.setVisibility(View.GONE);
            }
        } else {
            moreSharesLayout.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.VISIBLE);
            vipShareText.setVisibility(View.GONE);
        }
        
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // permissionAction is 1 here and 2 for sharing. When permission is missing, only
                // the request with code 0 is made and nothing is saved here; the bitmap captured
                // just before stays on the fragment.
                fragment.permissionAction = 1;
                fragment.shareBitmap = DateUtil.captureView(shareTop);
                if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(fragment.requireActivity(), fragment.storagePermissions, 0);
                } else {
                    try {
                        String imgName = System.currentTimeMillis() + ".png";
                        DateUtil.saveBitmap(fragment.shareBitmap, imgName, fragment.requireActivity());
                        Toast.makeText(fragment.requireActivity(), fragment.requireActivity().getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        DateUtil.showToast(fragment.requireContext(), "保存失败");
                    }
                }
            }
        });
        
        // Here the upgrade text only closes the layer.
        vipShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anyLayer.dismiss();
            }
        });
        
        moreSharesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.permissionAction = 2;
                fragment.shareBitmap = DateUtil.captureView(shareTop);
                if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(fragment.requireActivity(), fragment.storagePermissions, 0);
                } else {
                    try {
                        String imgName = System.currentTimeMillis() + ".png";
                        DateUtil.saveBitmap(fragment.shareBitmap, imgName, fragment.requireActivity());
                        // The path is rebuilt from getExternalStoragePath plus /Pictures/ and the
                        // same name, so it must match where saveBitmap writes the file.
                        File imgFile = new File(DateUtil.getExternalStoragePath() + "/Pictures/" + imgName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        // The stream URI is the saved file's content URI from the app's
                        // FileProvider. The intent is started without a chooser.
                        intent.putExtra(Intent.EXTRA_STREAM, AppInfo.getUriForFile(imgFile));
                        fragment.startActivity(intent);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
