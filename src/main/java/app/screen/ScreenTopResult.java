package app.screen;

import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What ScreenTopHelper found: whether the screen has a cutout at its top, and the cutout's rects.
 */
public class ScreenTopResult {
    public boolean success;
    public List<Rect> rects = new ArrayList<>();

    /** Forgets the measured rects, so the next load measures again. */
    public void release(FragmentActivity activity) {
        rects.clear();
        success = false;
    }
}
