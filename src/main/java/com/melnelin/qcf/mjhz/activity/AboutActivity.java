/*
 * Runs the About screen, which shows the app name and a version line kept hidden until cl_about is
 * tapped five times in quick succession. checkRepeatedClick keeps the tap chain in clickCount and
 * lastClickTime. viewTag is a marker shown in onResume whenever the remote "PrivacyPolicy" value
 * differs from the one saved in preferences. Opening the privacy link through onViewClicked saves
 * the remote value, so the marker stays hidden from then on. onViewClicked also handles back, the
 * notice and contact screens, the update check and the user agreement link.
 */
package com.melnelin.qcf.mjhz.activity;

import static com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone;
import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy;
import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;

import app.config.deps.GradleDependencies;
import app.display.metrics.AppInfo;

/**
 * 关于我们界面
 */
public class AboutActivity extends BaseActivity {
    /**
     * Number of quick clicks on cl_about in the current chain. A click after a gap of 400 ms or
     * more starts a new chain at 1; it resets to 0 after a successful reveal.
     */
    public int clickCount = 0;
    /**
     * Time in milliseconds of the previous tap on cl_about. It starts at 0, so the first tap is
     * always far more than 400 ms later and opens a new chain at 1.
     */
    public long lastClickTime;

    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;

    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;

    @BindView(R.id.viewTag)
    public View viewTag;

    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;


    @BindView(R.id.cl_about)
    public ConstraintLayout cl_about;

    // 400ms 内连续点击 5 次时返回 true
    public static boolean checkRepeatedClick(AboutActivity aboutActivity) {
        boolean repeated = true;
        long currentTimeMillis = System.currentTimeMillis();
        // The gap is measured to the previous click, not to the start of the chain. Math.abs keeps
        // a clock set backwards from breaking the chain. The first click counts as one, so five
        // clicks each under 400 ms apart return true.
        if (Math.abs(currentTimeMillis - aboutActivity.lastClickTime) < 400) {
            aboutActivity.clickCount++;
        } else {
            aboutActivity.clickCount = 1;
        }
        aboutActivity.lastClickTime = currentTimeMillis;
        // Example: taps at 0, 100, 200, 300 and 400 ms give counts 1 to 5. Only the fifth returns
        // true, and the count drops back to 0, so a sixth tap 50 ms later counts as 1 again.
        if (aboutActivity.clickCount >= 5) {
            aboutActivity.clickCount = 0;
        } else {
            repeated = false;
        }
        return repeated;
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The remote value is the current policy, and the saved one is the last value the user
        // opened through rl_test_google. The marker hides when the two match and shows when the
        // remote one has changed.
        String value = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
        String value1 = PreferenceUtil.getString("PrivacyPolicy", "");
        if (value.equals(value1)) {
            viewTag.setVisibility(View.GONE);
        } else {
            viewTag.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // onResume sets viewTag's visibility again whenever it runs, so the INVISIBLE set here
        // does not outlast that call.
        if(App.debugEnabled) {
            viewTag.setVisibility(View.INVISIBLE);
            iv_new_update.setVisibility(View.VISIBLE);
        }
        tv_about_title_en.setText(AppInfo.getAppName());
        
        ImmersionBar mImmersionBar = this.mImmersionBar;
        mImmersionBar.statusBarDarkFont(true, 0.0F);
        mImmersionBar.init();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The result reads "Version <versionName> / <dependency version>". If the package lookup
        // throws, versionName stays empty, giving "Version  / ..." with the dependency part still
        // present.
        StringBuilder builder = new StringBuilder("Version ");
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        builder.append(versionName);
        builder.append(" / ");
        builder.append(BFYMethod.getRelyVersion(GradleDependencies.DEPENDENCIES));
        tv_about_version.setText(builder.toString());
        // The version line stays invisible until checkRepeatedClick returns true. Nothing here
        // hides it again once it is shown.
        tv_about_version.setVisibility(View.INVISIBLE);

        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRepeatedClick(AboutActivity.this)) {
                    tv_about_version.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_about_back,R.id.rl_about_update, R.id.rl_about_notice, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.rl_test_google})
    public void onViewClicked(View view) {
        // Uses the base class's double-tap guard, which sits on top of the debouncing listeners
        // that the binding class installs.
        if (isDoubleClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_about_back:
                finish();
                break;
            case R.id.rl_about_notice:
                intent = new Intent(this, AboutNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about_update:
                // The update check answers through a callback. ShowUpdateTypeNone only shows a
                // latest-version toast, and any other type starts updateApk.
                BFYMethod.getUpdateType(false, true, type -> {
                    if(type== ShowUpdateTypeNone){
                        Toast.makeText(activity,this.getResources().getString(R.string.lastest_version),Toast.LENGTH_SHORT).show();
                    }else{
                        BFYMethod.updateApk(AboutActivity.this);
                    }
                });
                break;
            case R.id.rl_setting_score:
                intent = new Intent(this, ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_invited:
                BFYMethod.openUrl(AboutActivity.this, UrlTypeUserAgreement);
                break;
            case R.id.rl_test_google:
                // Saving the remote value first makes the next onResume find the two values equal
                // and set the marker to GONE. Setting it INVISIBLE here hides it straight away,
                // before the link opens.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                viewTag.setVisibility(View.INVISIBLE);
                BFYMethod.openUrl(AboutActivity.this, UrlTypePrivacy);
                break;
            default:
                break;
        }
    }
}
