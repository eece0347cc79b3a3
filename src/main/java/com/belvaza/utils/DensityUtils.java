/*
 * Converts dp to whole pixels using the display density, rounding to nearest.
 */
package com.belvaza.utils;

import android.content.Context;

/**
 * dp / px conversions.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 1.5, 3 dp gives 4.5 + 0.5, which truncates to 5.
        return (int) (dp * density + 0.5F);
    }
}
