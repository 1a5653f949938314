/*
 * Lets the user set, change or turn off an app password, keeping two layout groups in step with
 * whether one is stored. ll_pwd_protect is shown when the stored password is non-empty,
 * ll_set_password otherwise. Set and change launch PasswordActivity with a type extra and react to
 * its result code in onActivityResult. Closing goes through a confirmation dialog that clears the
 * stored value and swaps the groups directly.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.dialog.ClosePasswordDialog;
import app.prefs.PrefsHelper;

public class PwdProtectActivity extends BaseActivity {

    @BindView(R.id.ll_pwd_protect)
    public LinearLayout ll_pwd_protect;
    @BindView(R.id.ll_set_password)
    public LinearLayout ll_set_password;

    @OnClick({R.id.iv_pwd_back, R.id.btn_set_pwd, R.id.btn_change_pwd, R.id.btn_close_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_back:
                finish();
                break;
            case R.id.btn_set_pwd:
                // Set and change share request code 0 and differ only in the type extra (0 or 1),
                // so onActivityResult can only tell results apart by result code.
                startActivityForResult(new Intent(this, PasswordActivity.class).putExtra("type", 0), 0);
                break;
            case R.id.btn_change_pwd:
                startActivityForResult(new Intent(this, PasswordActivity.class).putExtra("type", 1), 0);
                break;
            case R.id.btn_close_pwd:
                ClosePasswordDialog dialog = new ClosePasswordDialog(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.listener = new ClosePasswordDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        // initView and onActivityResult treat an empty stored value as no
                        // password. The groups are swapped here because no activity result follows
                        // the dialog.
                        PrefsHelper.putString("password", "");
                        Toast.makeText(PwdProtectActivity.this, getResources().getString(R.string.password_close_success), Toast.LENGTH_SHORT).show();
                        ll_pwd_protect.setVisibility(View.GONE);
                        ll_set_password.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void cancel() {
                    }
                };
                dialog.show();
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化状态栏
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.init();

        // Nothing has been stored on first run, so the default applies and the set-password group
        // is shown.
        String password = PrefsHelper.getString("password", "");
        if (!"".equals(password)) {
            ll_pwd_protect.setVisibility(View.VISIBLE);
            ll_set_password.setVisibility(View.GONE);
        } else {
            ll_pwd_protect.setVisibility(View.GONE);
            ll_set_password.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pwd_protect;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 re-reads the stored password and redraws the groups before the toast. 102 shows the
        // same toast and leaves visibility unchanged. Any other code, such as a cancelled
        // PasswordActivity, does nothing.
        if (101 == resultCode) {
            String password = PrefsHelper.getString("password", "");
            if (!"".equals(password)) {
                ll_pwd_protect.setVisibility(View.VISIBLE);
                ll_set_password.setVisibility(View.GONE);
            } else {
                ll_pwd_protect.setVisibility(View.GONE);
                ll_set_password.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, getResources().getString(R.string.set_pwd_success), Toast.LENGTH_SHORT).show();
        } else if (102 == resultCode) {
            Toast.makeText(this, getResources().getString(R.string.set_pwd_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
