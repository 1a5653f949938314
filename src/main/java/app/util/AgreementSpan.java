/*
 * A clickable text span that opens the user agreement or privacy page when tapped and draws itself
 * as underlined text in a given color. A urlType of 1 opens the user agreement and any other value
 * opens the privacy page. The page opens only when the context is a HomeActivity or a
 * SplashActivity.
 */
package app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;

public class AgreementSpan extends ClickableSpan {

    public Context context;
    public int urlType,color;
    public long lastClickTime = 0; // 上次点击的时间

    public AgreementSpan(Context context, int color, int urlType) {
        super();
        this.context = context;
        this.color = color;
        this.urlType = urlType;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Taps within 500 ms of the last accepted one are dropped; for example, taps at 1000 and
        // 1300 ms are 300 ms apart, so the second is ignored. The first tap always passes because
        // lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // For any other context, the tap only updates lastClickTime.
        if (context instanceof HomeActivity) {
            BFYMethod.openUrl((HomeActivity) context, urlType == 1 ? UrlType.UrlTypeUserAgreement : UrlType.UrlTypePrivacy);
        }
        if (context instanceof SplashActivity) {
            BFYMethod.openUrl((SplashActivity) context, urlType == 1 ? UrlType.UrlTypeUserAgreement : UrlType.UrlTypePrivacy);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(true);
        // Clears any shadow the default link style may carry, so only the color and underline
        // apply.
        ds.clearShadowLayer() ;
    }
}
