/*
 * Passcode screen built on a VerificationCodeView. An int "type" extra selects the mode: 0 creates
 * a passcode, 1 sets a new one, 2 unlocks and then opens HomeTwoActivity, and 3 unlocks in place.
 * initView sets the title or hides the back arrow, disables the swipe-back gesture and attaches a
 * Callback. After 200 ms it focuses the input and raises the soft keyboard; onResume repeats this
 * for type 3. The Callback stores or checks the entered code under the "password" key in
 * PrefsHelper. canFinish gates both the back arrow and the back key.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.VerificationCodeView;

import app.activity.listener.PasswordCodeRefreshTask;
import app.activity.listener.PasswordCodeRefreshTaskB;
import app.prefs.PrefsHelper;

public class PasswordActivity extends BaseActivity {
    @BindView(R.id.iv_pwd_back)
    public ImageView iv_pwd_back;
    @BindView(R.id.verificationcodeview)
    public VerificationCodeView verificationcodeview;
    @BindView(R.id.tv_pwd_tip)
    public TextView tv_pwd_tip;
    @BindView(R.id.tv_create_pwd)
    public TextView tv_create_pwd;

    /**
     * Expected values are 0 to 3. Any other value skips the title changes, and entries are
     * compared like an unlock.
     */
    public int type = 0;
    public int retryCount = 0;
    /**
     * initView overwrites this, so it ends up true only for type 1.
     */
    public boolean canFinish = true;

    @OnClick({R.id.iv_pwd_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_back:
                // Taps are ignored unless canFinish is true, which keeps the user on the screen
                // until a code is entered.
                if (canFinish) {
                    finish();
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // Only type 1 can be left without finishing the code. Types 0, 2 and 3 block both back
        // paths.
        canFinish = type == 1 ? true : false;
        // Disabling the swipe gesture closes the remaining way to dismiss the screen without
        // entering a code.
        getSwipeBackLayout().setEnableGesture(false);
        verificationcodeview.setOnCodeFinishListener(new Callback(this));

        // Type 0 shows create_pwd and type 1 shows enter_new_pwd. Types 2 and 3 keep the layout's
        // title and hide the back arrow instead.
        if (type == 0) {
            tv_create_pwd.setText(getResources().getString(R.string.create_pwd));
        } else if (1 == type) {
            tv_create_pwd.setText(getResources().getString(R.string.enter_new_pwd));
        } else if (2 == type) {
            iv_pwd_back.setVisibility(View.GONE);
        } else if (3 == type) {
            iv_pwd_back.setVisibility(View.GONE);
        }

        // delay so the soft keyboard opens once the layout is ready
        new Handler().postDelayed(new Runnable() {
            // The null checks keep the delayed task from failing if the bound views are null by
            // the time it runs.
            public void run() {
                VerificationCodeView verificationCodeView = verificationcodeview;
                if(verificationCodeView != null) {
                    verificationCodeView.prepareInput();
                    EditText editText = verificationcodeview.editText;
                    if(editText != null) {
                        showSoftInputFromWindow(editText);
                    }
                }
            }
        }, 200L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only type 3 raises the keyboard again on every resume, so the lock is ready for input
        // each time it returns to the front.
        if (3 == type) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    VerificationCodeView verificationCodeView = verificationcodeview;
                    if (verificationCodeView != null) {
                        verificationCodeView.prepareInput();
                        EditText editText = verificationcodeview.editText;
                        if (editText != null) {
                            showSoftInputFromWindow(editText);
                        }
                    }
                }
            }, 200L);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rule as the back arrow.
        if (canFinish) {
            finish();
        }
    }

    /**
     * The view is made focusable and given focus before showSoftInput, because the keyboard opens
     * only for a focused view. "input_method" is the input method service name.
     */
    public void showSoftInputFromWindow(View paramEditText) {
        paramEditText.setFocusable(true);
        paramEditText.setFocusableInTouchMode(true);
        paramEditText.requestFocus();
        ((InputMethodManager)paramEditText.getContext().getSystemService("input_method")).showSoftInput(paramEditText, 0);
    }

    /**
     * Takes the finished code. Types 0 and 1 store it as the new password and answer 101 / 102.
     * Types 2 and 3 compare it with the stored one: a match opens home (type 2) or just closes the
     * lock (type 3); a wrong code shows the tip and is cleared shortly after.
     */
    public static class Callback implements VerificationCodeView.OnCodeFinishListener {
        /**
         * The callback reads type and tv_pwd_tip from this activity and calls setResult and finish
         * on it.
         */
        public final PasswordActivity activity;

        public Callback(PasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(String code) {
            // Type is read when the code is completed, so it reflects the value set in initView.
            int type = activity.type;
            if (type == 0 || type == 1) {
                // Both create modes overwrite whatever code was stored before.
                PrefsHelper.putString("password", code);
                // Result code 101 comes from type 0 and 102 from type 1, so the caller can tell
                // which mode finished.
                activity.setResult(type == 0 ? 101 : 102);
                activity.finish();
            } else if (code.equals(PrefsHelper.getString("password", ""))) {
                if (type == 2) {
                    // Only type 2 opens the home screen. Type 3, and any type other than 0 to 2,
                    // just closes.
                    activity.startActivity(new Intent(activity, HomeTwoActivity.class));
                }
                activity.finish();
            } else {
                activity.tv_pwd_tip.setText(R.string.pwd_wrong);
                // the fourth digit stays in view a moment before the boxes empty
                new Handler().postDelayed(type == 2 ? new PasswordCodeRefreshTask(this) : new PasswordCodeRefreshTaskB(this), 300L);
            }
        }
    }
}
