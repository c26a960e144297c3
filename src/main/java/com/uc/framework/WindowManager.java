/*
 * Declares, as abstract methods on a FrameLayout, the window operations that controllers call.
 * These cover reading the current window, pushing, popping and hiding, adding and removing with or
 * without animation, and finding the view behind a given window. Only the context constructor has
 * a body here.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The window manager as some controllers name it: what they ask of the window stack.
 * {@link FrameworkWindow} is the one that does it.
 */
public abstract class WindowManager extends FrameLayout {

    public WindowManager(Context context) {
        super(context);
    }

    public abstract AbstractWindow getCurrentWindow();

    public abstract void pushWindow(AbstractWindow window, boolean animated);

    public abstract boolean popWindow(boolean animated);

    public abstract void hideWindow(boolean animated);

    public abstract void addWindow(AbstractWindow window);

    public abstract void addWindow(AbstractWindow window, boolean animated);

    public abstract boolean removeWindow(AbstractWindow window);

    public abstract boolean removeWindow(AbstractWindow window, boolean animated);

    public abstract View getViewBehind(AbstractWindow window);
}
