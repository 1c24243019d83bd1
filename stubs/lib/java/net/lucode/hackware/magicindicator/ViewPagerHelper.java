// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
// registry serves: links a MagicIndicator to a ViewPager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Makes a {@link MagicIndicator} follow a {@link ViewPager}.
 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {}

    /**
     * Passes every scroll, page change and scroll state change of the pager on to the indicator,
     * and selects the pager's current page in it right away.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
