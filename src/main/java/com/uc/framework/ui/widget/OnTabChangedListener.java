/*
 * Declares three callbacks: two give the new tab index along with an indicator offset, and the
 * third gives only the index of the tapped tab.
 */
package com.uc.framework.ui.widget;

/**
 * Hears a {@link TabWidget} change tabs: as the change starts, when it is done, and when a tab's
 * title was tapped.
 */
public interface OnTabChangedListener {
    void onTabChangeStart(int tabIndex, int indicatorOffset);

    void onTabChanged(int tabIndex, int indicatorOffset);

    void onTabChangedByTitle(int tabIndex);
}
