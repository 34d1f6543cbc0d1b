/*
 * Converts dp lengths to pixels using the screen density.
 */
package com.brirelio.idiommaster.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to whole pixels, rounded to the nearest.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up: 3 dp at density 1.5 is 4.5, which gives 5
        // instead of 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
