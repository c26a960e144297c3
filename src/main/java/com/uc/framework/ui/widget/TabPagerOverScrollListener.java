/*
 * Callbacks for drags past either end and for the end of a custom edge animation.
 */
package com.uc.framework.ui.widget;

/**
 * Hears a {@link TabPager} dragged past its first or last tab.
 */
public interface TabPagerOverScrollListener {
    void onLeftOverScroll();

    void onRightOverScroll();

    void onCustomEdgeEffectAnimationEnd(int edge);
}
