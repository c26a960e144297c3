/*
 * FrameLayout base for tab content in which commands, actions, window states and tab reselection
 * all end in the one abstract onWindowChanged, their number passed as the window type. The params
 * and result arguments are dropped on the way.
 */
package com.uc.framework;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

/**
 * A tab's content view in the main window. Everything that happens to it (the tab shown with
 * 1001, left with 1002, the window states 0 to 7) reaches {@link #onWindowChanged}.
 */
public abstract class ContentView extends FrameLayout {
    /**
     * The window the content sits in, told of what happens inside it.
     */
    public IUiObserver observer;

    public ContentView(Context context) {
        super(context);
    }

    public abstract void onWindowChanged(int windowType, AbstractWindow previousWindow, AbstractWindow currentWindow);

    public void handleCommand(int command, Params params, Params result) {
        // The command number is passed as the window type, with no windows, so commands and states
        // share one range: a command numbered 1001 looks like the tab being shown.
        onWindowChanged(command, null, null);
    }

    public void dispatchAction(int action, Params params, Params result) {
        onWindowChanged(action, null, null);
    }

    public void dispatchWindowState(byte state, AbstractWindow topWindow, AbstractWindow rootWindow) {
        // The byte widens to int, so state 5 arrives as window type 5.
        onWindowChanged(state, topWindow, rootWindow);
    }

    /**
     * Tapping the tab again enters it afresh.
     */
    public void onTabReselected() {
        // Sends 1001, the number for a shown tab, so the content runs its entry handling again.
        onWindowChanged(1001, null, null);
    }

    /**
     * The header above the content has scrolled by the offset; content that pins a part of itself
     * follows it.
     */
    public void onStickyScroll(int offset) {
    }

    /**
     * The tab came into view.
     */
    public void onShow() {
    }
}
