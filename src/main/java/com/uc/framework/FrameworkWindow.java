package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The window manager: the root view of the activity's content, holding the window stack and,
 * above it, the layer the panels are shown in. Controllers push and pop their windows here.
 */
public class FrameworkWindow extends FrameLayout {
    private final WindowStack windowStack;
    private final FrameLayout panelLayer;
    private boolean panelShowing;

    public FrameworkWindow(Context context) {
        super(context);
        this.windowStack = new WindowStack(context);
        addView(this.windowStack, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.panelLayer = new FrameLayout(context);
        addView(this.panelLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final WindowStack getWindowStack() {
        return this.windowStack;
    }

    public final void pushWindow(AbstractWindow window, boolean animated) {
        this.windowStack.push(window, animated);
    }

    public final void addWindow(AbstractWindow window) {
        this.windowStack.push(window, false);
    }

    public final void addWindow(AbstractWindow window, boolean animated) {
        this.windowStack.push(window, animated);
    }

    public final boolean popWindow(boolean animated) {
        return this.windowStack.pop(animated);
    }

    public final boolean popWindow() {
        return this.windowStack.pop(true);
    }

    public final void exitWindow() {
        this.windowStack.pop(true);
    }

    public final void exitWindow(boolean animated) {
        this.windowStack.pop(animated);
    }

    public final void dismissWindow(boolean animated) {
        this.windowStack.pop(animated);
    }

    public final void hideWindow(boolean animated) {
        this.windowStack.pop(animated);
    }

    public final boolean removeWindow(AbstractWindow window) {
        return removeWindow(window, false);
    }

    public final boolean removeWindow(AbstractWindow window, boolean animated) {
        if (window != null && window == this.windowStack.getTopWindow()) {
            return this.windowStack.pop(animated);
        }
        return this.windowStack.remove(window);
    }

    public final boolean closeWindow(View view, boolean animated) {
        return view instanceof AbstractWindow && removeWindow((AbstractWindow) view, animated);
    }

    /**
     * Pops every window above the first.
     */
    public final void popToRoot(boolean animated) {
        while (this.windowStack.getWindowCount() > 2) {
            this.windowStack.remove(this.windowStack.getWindowAt(this.windowStack.getWindowCount() - 2));
        }
        this.windowStack.pop(animated);
    }

    public final void popToRootWindow(boolean animated) {
        popToRoot(animated);
    }

    public final void returnToMainWindow(boolean animated) {
        popToRoot(animated);
    }

    /**
     * Moves a window already on the stack to its top.
     */
    public final void bringToFront(AbstractWindow window) {
        if (window == null || window == this.windowStack.getTopWindow()) {
            return;
        }
        this.windowStack.remove(window);
        this.windowStack.push(window, false);
    }

    public final AbstractWindow getCurrentWindow() {
        return this.windowStack.getTopWindow();
    }

    public final AbstractWindow getTopWindow() {
        return this.windowStack.getTopWindow();
    }

    public final AbstractWindow getStackTopWindow() {
        return this.windowStack.getTopWindow();
    }

    public final AbstractWindow getVisibleWindow() {
        return this.windowStack.getTopWindow();
    }

    public final AbstractWindow getRootWindow() {
        return this.windowStack.getWindowAt(0);
    }

    public final AbstractWindow getWindowBehind(AbstractWindow window) {
        return this.windowStack.getWindowBehind(window);
    }

    public final AbstractWindow getWindowBelow(AbstractWindow window) {
        return this.windowStack.getWindowBehind(window);
    }

    public final AbstractWindow getPreviousWindow(AbstractWindow window) {
        return this.windowStack.getWindowBehind(window);
    }

    public final View getViewBehind(AbstractWindow window) {
        return this.windowStack.getWindowBehind(window);
    }

    public final View getBehindView(AbstractWindow window) {
        return this.windowStack.getWindowBehind(window);
    }

    public final AbstractWindow getNextWindow(AbstractWindow window) {
        return this.windowStack.getWindowAbove(window);
    }

    public final int getWindowCount() {
        return this.windowStack.getWindowCount();
    }

    public final int getWindowStackCount() {
        return this.windowStack.getWindowCount();
    }

    public final int getStackCount() {
        return this.windowStack.getWindowCount();
    }

    public final boolean isWindowOnTop(AbstractWindow window) {
        return window != null && window == this.windowStack.getTopWindow();
    }

    /**
     * Shows or hides a window on the stack without moving it.
     */
    public final void updatePanelVisibility(AbstractWindow window, boolean visible) {
        if (window != null && this.windowStack.indexOf(window) >= 0) {
            window.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final ViewGroup getPanelLayer() {
        return this.panelLayer;
    }

    public final void setPanelLayerVisibility(int visibility) {
        this.panelLayer.setVisibility(visibility);
    }

    /**
     * Brings the panel layer to the front before a panel is added to it.
     */
    public final void preparePanelShow() {
        this.panelLayer.setVisibility(View.VISIBLE);
        this.panelLayer.bringToFront();
    }

    public final void setPanelShowing(boolean showing) {
        this.panelShowing = showing;
    }

    public final boolean isPanelShowing() {
        return this.panelShowing;
    }
}
