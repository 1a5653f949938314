/*
 * Click handler that checks connectivity, then runs a four-second timer behind the fragment's
 * loading dialog before unlocking the chosen day. It keeps its state on HomeFragment in tempDate,
 * countDownTimer and tickCount, and tickCount carries over from one click to the next. When a
 * timer finishes with tickCount at 1, the date is appended to the lockDay preference that the
 * share binders read, the layer closes and the adapter moves to the day.
 */
package app.layer.binder;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.HomeFragment;

import app.util.DateUtil;
import app.prefs.PrefsHelper;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class NetworkCheckClickListener implements LayerManager.OnLayerClickListener {
    public final HomeFragment homeFragment;
    public final String selectedDate;

    public NetworkCheckClickListener(HomeFragment homeFragment, String selectedDate) {
        this.homeFragment = homeFragment;
        this.selectedDate = selectedDate;
    }

    @Override
    public void onClick(final AnyLayer anyLayer, View view) {
        Log.e("asfasf", "1");
        boolean available;
        Context context = this.homeFragment.requireActivity();
        try {
            // Any exception while querying the network counts as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            available = networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
        } catch (Exception exception) {
            available = false;
        }
        if (available) {
            // tempDate keeps this listener's date for the timer's finish, which appends it to
            // lockDay.
            this.homeFragment.tempDate = this.selectedDate;
            Dialog dialog = this.homeFragment.loadingDialog;
            if (dialog != null && !dialog.isShowing()) {
                this.homeFragment.loadingDialog.show();
            }
            // Each click replaces fragment.countDownTimer with a new 4000 ms timer that ticks
            // every 1000 ms; the ticks only log.
            this.homeFragment.countDownTimer = new CountDownTimer(4000L, 1000L) {

                @Override
                public void onFinish() {
                    Dialog loadingDialog = homeFragment.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        homeFragment.loadingDialog.dismiss();
                    }
                    // tickCount alternates. A finish with any value other than 1 shows the
                    // try-again toast and sets it to 1, so the next finished run unlocks the day
                    // and resets it to 0. Starting from 0, two completed runs are needed.
                    if (homeFragment.tickCount == 1) {
                        homeFragment.tickCount = 0;
                        anyLayer.dismiss();
                        // The adapter position is the day count from latestMonth to the fragment's
                        // selectedDate.
                        int day = DateUtil.daysBetween(homeFragment.latestMonth, homeFragment.selectedDate);
                        homeFragment.adapter.currentPosition = day;
                        // lockDay is a plain concatenation of dates with no separator, and the
                        // share binders test it with contains on the padded selected date.
                        PrefsHelper.putString("lockDay", PrefsHelper.getString("lockDay", "") + homeFragment.tempDate);
                        homeFragment.adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(homeFragment.requireActivity(), homeFragment.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                        homeFragment.tickCount = 1;
                    }
                }

                @Override
                public void onTick(long l2) {
                    Log.e("1910", "l: " + l2 / 1000L);
                }
            };

            this.homeFragment.countDownTimer.start();
        } else {
            Toast.makeText(this.homeFragment.requireActivity(), this.homeFragment.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
    }
}
