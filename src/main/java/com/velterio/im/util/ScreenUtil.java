/*
 * Looks up screen size. init stores portrait-oriented dimensions in static fields, taking the
 * shorter side as the width and the longer side as the height. The instance and static getters
 * read the current metrics, which follow the present orientation.
 */
package com.velterio.im.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;

    private final Context context;

    public ScreenUtil(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 2340x1080 landscape display stores screenWidth 1080 and screenHeight 2340.
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
    }

    public int getDisplayWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽高(像素)
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
