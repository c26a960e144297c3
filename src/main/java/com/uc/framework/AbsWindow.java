/*
 * Base for tab contents. It stores each window event in windowId before handing it to
 * onWindowStateChange, and it registers with NotificationCenter at construction so that
 * theme-change notifications reach onThemeChange. Subclasses override the empty hooks.
 */
package com.uc.framework;

import android.content.Context;
import android.widget.AbsListView;

import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * A tab's content that hears the window states as onWindowStateChange and the theme changes as
 * onThemeChange.
 */
public abstract class AbsWindow extends TabContent implements INotify {
    /**
     * The last window event the content heard, as in {@link WindowContentView}: 1001 while its
     * tab is shown, 1002 once left.
     */
    public int windowId = 1002;
    public IUiObserver uiObserver;

    /**
     * Hears the scrolls of the content's list; the main window sets it.
     */
    public AbsListView.OnScrollListener scrollListener;

    public AbsWindow(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        // Registration happens in this constructor, before any subclass constructor body has run.
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    public final void onWindowChanged(int windowType, AbstractWindow previousWindow, AbstractWindow currentWindow) {
        windowId = windowType;
        onWindowStateChange(windowType, previousWindow, currentWindow);
    }

    public void onWindowStateChange(int windowType, AbstractWindow previousWindow, AbstractWindow currentWindow) {
    }

    protected void onThemeChange() {
    }

    /**
     * The user asked for fresh content; true if the content will refresh.
     */
    public boolean onRefreshRequested() {
        // The default false means the content does not refresh.
        return false;
    }

    @Override
    public void notify(Notification notification) {
        // Notifications with other ids are ignored.
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }
}
