// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
// registry serves: one title of a navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title shown by a navigator. Implementations are Views.
 */
public interface IPagerTitleView {

    /** This title's page became the current one. */
    void onSelected(int index, int totalCount);

    /** This title's page is not (or no longer) the current one. */
    void onDeselected(int index, int totalCount);
}
