/*
 * Fills the privacy dialog. It builds a message with the app name and two clickable links, one for
 * the user agreement (type 1) and one for the privacy policy (type 2), made by
 * PrefsHelper.buildLinkSpan. It puts the message into tvContent. When App's adsInitialized is
 * false, it also hides three tip views.
 */
package app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;

import app.display.metrics.AppInfo;

import app.prefs.PrefsHelper;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class PrivacyDialogBinder implements LayerManager.IDataBinder {
        public final Context context;

        public PrivacyDialogBinder(Context context) {
            this.context = context;
        }

        @Override
        public void bind(AnyLayer anyLayer) {
            String app_name = AppInfo.getAppName();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("感谢您使用");
            spannableStringBuilder.append(app_name);
            spannableStringBuilder.append("!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
            // The type numbers match AgreementSpan's urlType rule: 1 opens the user agreement, and
            // any other value opens the privacy page.
            spannableStringBuilder.append(PrefsHelper.buildLinkSpan(context, "《用户协议》", 1));
            spannableStringBuilder.append("和").append(PrefsHelper.buildLinkSpan(context, "《隐私政策》", 2));
            spannableStringBuilder.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");
            TextView tvContent = anyLayer.getView(R.id.tvContent);
            // Without LinkMovementMethod, the TextView does not pass taps to the clickable spans,
            // so the links would not respond.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight color of 0 is fully transparent, so a tapped link gets no colored
            // background.
            tvContent.setHighlightColor(0);
            tvContent.setText(spannableStringBuilder);

            // The three tip views stay as the layout defines them when ads have been initialized.
            if (!App.getInstance().adsInitialized)
            {
                anyLayer.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                anyLayer.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                anyLayer.getView(R.id.tv_tips_3).setVisibility(View.GONE);
            }
        }
    }
