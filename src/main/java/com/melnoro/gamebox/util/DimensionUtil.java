/*
 * Reads the height of the current display in pixels from the context's resources.
 */
package com.melnoro.gamebox.util;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class DimensionUtil {

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
