/*
 * Converts the 8 dp list spacing to pixels using the screen density, for example 16.0 at density
 * 2.0.
 */
package com.aldenex.tvremote.controller.alltvremotes.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The space between list rows: 8 dp in pixels. */
    public static float getItemSpacing(Context context) {
        return 8 * context.getResources().getDisplayMetrics().density;
    }
}
