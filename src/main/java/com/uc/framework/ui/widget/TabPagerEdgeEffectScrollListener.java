package com.uc.framework.ui.widget;

/**
 * Hears how far a {@link TabPager} is pulled past an edge.
 */
public interface TabPagerEdgeEffectScrollListener {
    /**
     * The edge (0 left, 1 right) and the pull as a fraction of the page width.
     */
    void onEdgeEffectScroll(int edge, float fraction);
}
