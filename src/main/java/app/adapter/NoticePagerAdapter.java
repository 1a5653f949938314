/*
 * Builds the ViewPager's notice pages: for each position instantiateItem inflates a page from the
 * notice at that index, adds it to the container and returns the page view itself as the page's
 * key, which isViewFromObject matches by identity and destroyItem removes again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melnelin.qcf.mjhz.R;

import app.model.ResultInfo;

import java.util.List;

/**
 * One page per notice: its image (ResultInfo.code holds the image resource), title and text.
 */
public class NoticePagerAdapter extends PagerAdapter {

    public List<ResultInfo> notices;
    public Context context;

    public NoticePagerAdapter(List<ResultInfo> notices, Context context) {
        this.notices = notices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ResultInfo notice = notices.get(position);
        // With attachToRoot false the page itself is returned, sized for the container but not yet
        // in it, so the addView below adds it exactly once.
        View page = LayoutInflater.from(context).inflate(R.layout.item_notice_page, container, false);
        ((ImageView) page.findViewById(R.id.iv_notice_page)).setImageResource(notice.code);
        ((TextView) page.findViewById(R.id.tv_notice_page_title)).setText(notice.title);
        ((TextView) page.findViewById(R.id.tv_notice_page_content)).setText(notice.message);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view instantiateItem returned, so this cast holds.
        container.removeView((View) object);
    }
}
