/*
 * Base content view for a window. It registers itself with NotificationCenter for THEME_CHANGE at
 * construction and turns that notification into an onThemeChange call. Window-state dispatches go
 * to the superclass first and then to onStateChanged. The empty hooks are for subclasses to
 * override, and windowId follows the window type passed to onWindowChanged.
 */
package com.uc.framework;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;

public class WindowContentView extends TabContent implements INotify {
    /**
     * Starts at 1002 until onWindowChanged replaces it with the window type.
     */
    public int windowId = 1002;
    public IUiObserver uiObserver;

    public AbsListView.OnScrollListener scrollListener;

    public WindowContentView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        NotificationCenter.getInstance().addObserver(this, NotificationIds.THEME_CHANGE);
    }

    public void onWindowChanged(int windowType,
                                AbstractWindow previousWindow,
                                AbstractWindow currentWindow) {
        windowId = windowType;
    }

    /**
     * The window holding this content changed state (the window states 0 to 7); subclasses bring
     * their content in line with it.
     */
    public void onStateChanged(int state) {
    }

    @Override
    public void dispatchWindowState(byte state, AbstractWindow topWindow, AbstractWindow rootWindow) {
        // The superclass handles the state before the subclass hook sees it.
        super.dispatchWindowState(state, topWindow, rootWindow);
        onStateChanged(state);
    }

    public void onShow() {
    }

    public void onThemeChange() {
    }

    public boolean canSwipeBack() {
        // Subclasses return true to allow swiping back; the base content never does.
        return false;
    }

    public void onOrientationChange(int orientation) {
    }

    @Override
    public void notify(Notification2 notification) {
        // Any other notification id is ignored.
        if (notification.id == NotificationIds.THEME_CHANGE) {
            onThemeChange();
        }
    }
}
