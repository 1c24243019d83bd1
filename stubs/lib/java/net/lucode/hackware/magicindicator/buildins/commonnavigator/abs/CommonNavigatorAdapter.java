// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
// registry serves: what a navigator shows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies a navigator with its titles and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    /** Number of titles (pages). */
    public abstract int getCount();

    /** A new title view for this index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A new indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
