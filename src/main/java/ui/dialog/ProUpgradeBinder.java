/*
 * Fills a pro-upgrade layer when AnyLayer binds it. Prices are read from BFYConfig's other params,
 * and the current time is compared with the stored proEndTime to choose between the regular price
 * and a sale price shown next to the original price. During a sale, a one-second CountDownTimer
 * stored on the activity rewrites the remaining time on each tick. When it finishes, it switches
 * the views to the regular price and sets saleEnd. Two plan cards act as a toggle: tapping one
 * highlights it and shows its own purchase button.
 */
package ui.dialog;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import java.util.Date;

import app.prefs.PrefsHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class ProUpgradeBinder implements LayerManager.IDataBinder {
    public final BaseActivity activity;

    public ProUpgradeBinder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override // per.goweii.anylayer.LayerManager.IDataBinder
    public void bind(final AnyLayer anyLayer) {
        ImageView imageView = (ImageView) anyLayer.getView(R.id.iv_top);
        this.activity.applyTopHeight(imageView);
        final TextView textView = (TextView) anyLayer.getView(R.id.tv_price);
        final TextView textView2 = (TextView) anyLayer.getView(R.id.tv_price_seven);
        final TextView textView3 = (TextView) anyLayer.getView(R.id.tv_origin_price);
        final TextView textView4 = (TextView) anyLayer.getView(R.id.tv_time);
        final ImageView imageView2 = (ImageView) anyLayer.getView(R.id.ivProTips);
        textView3.getPaint().setAntiAlias(true);
        textView3.getPaint().setFlags(17);
        final TextView textView5 = (TextView) anyLayer.getView(R.id.tv_open_now);
        final TextView textView6 = (TextView) anyLayer.getView(R.id.tv_open_now_seven);
        // The regular plan starts selected, matching what the cl_pro click handler below sets.
        textView5.setVisibility(View.VISIBLE);
        textView6.setVisibility(View.INVISIBLE);
        // Prices are strings placed into the labels as they are, with no parsing or formatting.
        String otherParamsForKey = BFYConfig.getOtherParamsForKey("money", "39");
        String otherParamsForKey2 = BFYConfig.getOtherParamsForKey("money_limit", "198");
        String otherParamsForKey3 = BFYConfig.getOtherParamsForKey("money_seven_day", "7");
        textView3.setText("原价 " + BFYConfig.getOtherParamsForKey("original_price", "99") + "￥");
        // When proEndTime has passed, or is 0, the regular "money" price shows, the original price
        // and tips icon are hidden, and saleEnd is stored. Otherwise the "money_limit" sale price
        // shows.
        if (new Date().getTime() > PrefsHelper.getLong("proEndTime", 0L)) {
            textView.setText(otherParamsForKey + "￥");
            textView5.setText(otherParamsForKey + "￥ 立即升级");
            textView3.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.GONE);
            PrefsHelper.putBoolean("saleEnd", true);
        } else {
            textView3.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            textView.setText(otherParamsForKey2 + "￥");
            textView5.setText(otherParamsForKey2 + "￥ 立即升级");
        }
        // The seven-day price is the same in both cases.
        textView2.setText(otherParamsForKey3 + "￥ 立即升级");
        textView6.setText(otherParamsForKey3 + "￥ 立即升级");
        // The countdown is shown and a timer started only during a sale.
        if (new Date().getTime() <= PrefsHelper.getLong("proEndTime", 0L)) {
            Log.i("weibo", "bind: " + new Date().getTime() + "ssss" + PrefsHelper.getLong("proEndTime", 0L));
            textView4.setVisibility(View.VISIBLE);
            // Remaining milliseconds become whole seconds for formatDuration; for example, 90,500
            // ms gives 90.
            long remaining = PrefsHelper.getLong("proEndTime", 0L) - new Date().getTime();
            textView4.setText("优惠结束：" + this.activity.formatDuration((int) (remaining / 1000)));
            // Ticks every second and is kept in the activity's countDownTimer field, which
            // onFinish clears.
            this.activity.countDownTimer = new CountDownTimer(remaining, 1000L) {
                @Override // android.os.CountDownTimer
                public void onFinish() {
                    // At the end, the views switch to the same regular-price state that the
                    // expired branch above sets.
                    PrefsHelper.putBoolean("saleEnd", true);
                    ProUpgradeBinder.this.activity.countDownTimer.cancel();
                    ProUpgradeBinder.this.activity.countDownTimer = null;
                    textView4.setVisibility(View.INVISIBLE);
                    textView3.setVisibility(View.INVISIBLE);
                    imageView2.setVisibility(View.GONE);
                    textView.setText(BFYConfig.getOtherParamsForKey("money", "39") + "￥");
                    textView5.setText(BFYConfig.getOtherParamsForKey("money", "39") + "￥ 立即升级");
                }

                @Override // android.os.CountDownTimer
                public void onTick(long millisUntilFinished) {
                    // Recomputed from proEndTime and the clock rather than from
                    // millisUntilFinished, so the label tracks the stored end time.
                    long remainingNow = PrefsHelper.getLong("proEndTime", 0L) - new Date().getTime();
                    textView4.setText("优惠结束：" + ProUpgradeBinder.this.activity.formatDuration((int) (remainingNow / 1000)));
                }
            };
            this.activity.countDownTimer.start();
        } else {
            textView4.setVisibility(View.INVISIBLE);
        }
        final ConstraintLayout constraintLayout = (ConstraintLayout) anyLayer.getView(R.id.cl_pro);
        final ConstraintLayout constraintLayout2 = (ConstraintLayout) anyLayer.getView(R.id.cl_pro_seven);
        // Selecting the regular plan shows the countdown again only while the sale runs, and shows
        // this plan's button.
        constraintLayout.setOnClickListener(view -> {
            if (new Date().getTime() <= PrefsHelper.getLong("proEndTime", 0L)) {
                textView4.setVisibility(View.VISIBLE);
            }
            constraintLayout.setBackgroundResource(R.drawable.bg_pro_select_s);
            constraintLayout2.setBackgroundResource(R.drawable.bg_pro_select_n);
            textView5.setVisibility(View.VISIBLE);
            textView6.setVisibility(View.INVISIBLE);
        });
        // Selecting the seven-day plan always hides the countdown and swaps which card and button
        // are highlighted.
        constraintLayout2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                textView4.setVisibility(View.INVISIBLE);
                constraintLayout.setBackgroundResource(R.drawable.bg_pro_select_n);
                constraintLayout2.setBackgroundResource(R.drawable.bg_pro_select_s);
                textView5.setVisibility(View.INVISIBLE);
                textView6.setVisibility(View.VISIBLE);
            }
        });
    }
}
