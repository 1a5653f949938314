package app.widget;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.sothree.slidinguppanel.ScrollableViewHelper;

/**
 * Tells the sliding panel how far its NestedScrollView is scrolled, so the panel is dragged only
 * once the scroll view has reached its end; other views are measured as the library does.
 */
public class NestedScrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (!(scrollableView instanceof NestedScrollView)) {
            return super.getScrollableViewScrollPosition(scrollableView, isSlidingUp);
        }
        NestedScrollView scrollView = (NestedScrollView) scrollableView;
        if (isSlidingUp || scrollView.getChildCount() == 0) {
            return scrollView.getScrollY();
        }
        return scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
    }
}
