/*
 * Keeps NoticeActivity's page dots and title in step with its ViewPager: each selection moves the
 * enabled dot from the stored current page to the new one, records the new page, and picks the
 * title string by whether the first page is showing.
 */
package app.activity.listener;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.NoticeActivity;

public class NoticePageListener implements ViewPager.OnPageChangeListener {

    public final NoticeActivity activity;

    public NoticePageListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.ll_point_group.getChildAt(activity.currentPage).setEnabled(false);
        activity.ll_point_group.getChildAt(position).setEnabled(true);

        // This must follow the two setEnabled calls, which use the old value to find the dot to
        // switch off.
        activity.currentPage = position;


        Log.e("1901", "position: " + position);
        if (position == 0) {
            activity.tv_notice_title.setText(activity.getResources().getString(R.string.cycle_glossary));
        } else {
            activity.tv_notice_title.setText(activity.getResources().getString(R.string.title_glossary));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
