// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
// registry serves: size conversion.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {}

    /**
     * Converts density-independent pixels to pixels of this screen, rounded to the nearest.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
