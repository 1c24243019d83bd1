// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
// registry serves: the mark a navigator draws under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Marks the current title. Implementations are Views laid over the row of titles, in the same
 * coordinates.
 */
public interface IPagerIndicator {

    /** Where each title lies, by index, after the navigator has laid them out. */
    void onTitlePositions(List<Rect> positions);

    /** Same meaning as ViewPager.OnPageChangeListener#onPageScrolled. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Same meaning as ViewPager.OnPageChangeListener#onPageSelected. */
    void onPageSelected(int position);
}
