// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
// registry serves: what a MagicIndicator hands the pager's movements on to.
package net.lucode.hackware.magicindicator.abs;

/**
 * The content of a {@link net.lucode.hackware.magicindicator.MagicIndicator}. Implementations
 * are Views; they hear the pager's movements through the indicator.
 */
public interface IPagerNavigator {

    /** Same meaning as ViewPager.OnPageChangeListener#onPageScrolled. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Same meaning as ViewPager.OnPageChangeListener#onPageSelected. */
    void onPageSelected(int position);

    /** Same meaning as ViewPager.OnPageChangeListener#onPageScrollStateChanged. */
    void onPageScrollStateChanged(int state);
}
