// Small working replacement for Matisse's entry point: from an activity, choose the image types,
// then SelectionCreator opens the picker (ui.MatisseActivity).
package com.zhihu.matisse;

import android.app.Activity;

import java.util.Set;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }
}
