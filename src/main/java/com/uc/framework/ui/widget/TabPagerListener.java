/*
 * Callbacks a pager makes as the user starts a drag, starts and finishes a tab change, slides
 * between pages, or drags on past the last tab.
 */
package com.uc.framework.ui.widget;

/**
 * Hears a {@link TabPager} move between its tabs.
 */
public interface TabPagerListener {
    void onBeginDragged();

    void onTabChangeStart(int tabIndex, int previousIndex);

    void onTabChanged(int tabIndex, int previousIndex);

    /**
     * While the pages move: the pager's scroll and the width of one page with its spacing.
     */
    void onTabSliding(int scrollX, int pageWidth);

    /**
     * The user dragged on past the last tab; true if the listener took it.
     */
    boolean onTabSlideOut();
}
