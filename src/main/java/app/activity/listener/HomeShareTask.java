package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.R;

import app.util.AppUtil;

public class HomeShareTask implements Runnable {
    public final HomeActivity activity;

    public HomeShareTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        try {
            AppUtil.showNotification(this.activity, this.activity.getResources().getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
