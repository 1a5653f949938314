/*
 * CountDownTimer that passes each tick's remaining milliseconds, with its HomeFragment and
 * TextView, to HomeFragment.showCountDown; finishing does nothing here.
 */
package app.layer.binder;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.fragment.HomeFragment;

public class CountdownTextTimer extends CountDownTimer {
    public final HomeFragment homeFragment;
    public final TextView tvCountDown;

    /**
     * fiveMin is the total duration and second the tick interval, both in milliseconds as
     * CountDownTimer takes them.
     */
    public CountdownTextTimer(HomeFragment homeFragment, long fiveMin, long second, TextView countDownTv) {
        super(fiveMin, second);
        this.homeFragment = homeFragment;
        this.tvCountDown = countDownTv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        HomeFragment.showCountDown(this.homeFragment, tvCountDown, millisUntilFinished);
    }

    @Override
    public void onFinish() {
    }

}
