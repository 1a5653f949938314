package app.display.metrics;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.display.metrics.AppInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Display density fixing utility for system Resources.
 * Updates xdpi values across system resources, context resources, and all reflective DisplayMetrics fields.
 */
public final class DisplayDensityFixer implements Runnable {

    @Override
    public void run() {
        final Resources sysRes = Resources.getSystem();
        // The xdpi read from the system metrics is the value written everywhere below.
        float autoDensity = Resources.getSystem().getDisplayMetrics().xdpi;

        // Update system resources.
        Resources.getSystem().getDisplayMetrics().xdpi = autoDensity;

        // Update application resources.
        final DisplayMetrics appDisplayMetrics = AppInfo.getContext().getResources().getDisplayMetrics();
        appDisplayMetrics.xdpi = autoDensity;

        // First run: find and cache every DisplayMetrics field of the system Resources class hierarchy.
        if (AppInfo.cachedFields == null) {
            AppInfo.cachedFields = new ArrayList<>();
            Class cls = sysRes.getClass();
            do {
                final Field[] declaredFields = cls.getDeclaredFields();
                // A class with no declared fields ends the walk, so its superclasses are not
                // scanned.
                if (declaredFields == null || declaredFields.length <= 0)
                    break;

                for (Field field : declaredFields) {
                    // This also matches fields declared as a supertype of DisplayMetrics. A value
                    // that is not DisplayMetrics fails the cast and is caught below.
                    if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
                        // This is needed to read non-public fields.
                        field.setAccessible(true);
                        DisplayMetrics dm = null;
                        try {
                            dm = (DisplayMetrics) field.get(sysRes);
                        } catch (Exception e) {
                            // unreadable field, skipped
                        }

                        if (dm != null) {
                            // Only fields holding a non-null DisplayMetrics at first run are
                            // cached, and that set never changes afterwards.
                            AppInfo.cachedFields.add(field);
                            dm.xdpi = autoDensity;
                        }
                    }
                }

                cls = cls.getSuperclass();
            } while (cls != null);
            return;
        }

        // Later runs: update the cached fields.
        for (Field field : AppInfo.cachedFields) {
            try {
                // A failure on one field is printed and the loop moves on to the rest.
                DisplayMetrics dm = (DisplayMetrics) field.get(sysRes);
                if (dm != null) {
                    dm.xdpi = autoDensity;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
