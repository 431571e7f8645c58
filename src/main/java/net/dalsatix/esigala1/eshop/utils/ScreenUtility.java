/*
 * Converts the display's pixel size to dp once, in the constructor, so the getters return fixed
 * values.
 */
package net.dalsatix.esigala1.eshop.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size of the activity's display in dp, read from its metrics when constructed.
 */
public class ScreenUtility {

    private final float dpWidth;
    private final float dpHeight;

    public ScreenUtility(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float density = activity.getResources().getDisplayMetrics().density;
        // Pixels divided by density. For example, 1080 px wide at density 3.0 gives 360 dp.
        dpWidth = outMetrics.widthPixels / density;
        dpHeight = outMetrics.heightPixels / density;
    }

    public float getDpWidth() {
        return dpWidth;
    }

    public float getDpHeight() {
        return dpHeight;
    }
}
