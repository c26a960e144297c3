/*
 * Keeps the activity's windows as a list of WindowStack views plus one panel layer, all children
 * of this frame. One stack at a time is current and held in windowStack. Nearly every push, pop
 * and query goes to that stack, while removal and neighbour lookups search every stack for the
 * window. Stacks stay below the panel layer, and overlay views go just under it, so panels always
 * draw over windows. The constructor makes the first, empty stack, so windowStack is never null;
 * pushRootWindow adds later stacks and removeWindow drops one once it is emptied.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The window manager: the root view of the activity's content. It holds window stacks, each begun
 * by a root window, of which the last one is current and shown, and above them the layer the
 * panels are shown in. Controllers push and pop their windows on the current stack.
 */
public class FrameworkWindow extends WindowParams {
    /**
     * List order always matches the stacks' order among the children, because each stack is
     * inserted at the same position in both.
     */
    private final ArrayList<WindowStack> stacks = new ArrayList<WindowStack>();
    /**
     * Always an element of stacks, because removeWindow drops a stack only while another one
     * remains.
     */
    private WindowStack windowStack;
    private final FrameLayout panelLayer;
    private boolean panelShowing;

    public FrameworkWindow(Context context) {
        super(context);
        // Added before any stack, so it starts as child 0, and a stack inserted at an index no
        // greater than stacks.size() lands below it.
        this.panelLayer = new FrameLayout(context);
        addView(this.panelLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.windowStack = createStack();
    }

    private WindowStack createStack() {
        WindowStack stack = new WindowStack(getContext());
        // Stacks lie under the panel layer, the newest on top.
        addView(stack, this.stacks.size(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Only the newest stack stays visible; when the constructor calls this, the list is still
        // empty and nothing is hidden.
        for (WindowStack other : this.stacks) {
            other.setVisibility(View.INVISIBLE);
        }
        this.stacks.add(stack);
        return stack;
    }

    public final WindowStack getWindowStack() {
        return this.windowStack;
    }

    private WindowStack getStack(int index) {
        // Out-of-range indexes give null, which each per-index getter passes on instead of
        // throwing.
        return index >= 0 && index < this.stacks.size() ? this.stacks.get(index) : null;
    }

    /**
     * Searches by identity through every stack in list order and returns null when the window is
     * on none.
     */
    private WindowStack findStack(AbstractWindow window) {
        for (WindowStack stack : this.stacks) {
            if (stack.indexOf(window) >= 0) {
                return stack;
            }
        }
        return null;
    }

    /**
     * Begins a new window stack with the window as its root and makes it the current one. The
     * first root goes on the empty stack made with the manager; under windows shown before it
     * (the splash), which stay on top until they go.
     */
    public final void pushRootWindow(AbstractWindow window) {
        // The current stack is reused only while it is empty; otherwise a new stack goes at index
        // 0 of both the children and the list, beneath the stacks already there.
        if (this.windowStack.getWindowCount() > 0) {
            WindowStack stack = new WindowStack(getContext());
            addView(stack, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.stacks.add(0, stack);
            this.windowStack = stack;
        }
        // A root window is never animated in.
        this.windowStack.push(window, false);
    }

    public final int getStackCount() {
        return this.stacks.size();
    }

    public final int getWindowStackCount() {
        // Same value as getStackCount.
        return this.stacks.size();
    }

    public final AbstractWindow getRootWindow(int stackIndex) {
        WindowStack stack = getStack(stackIndex);
        // Index 0 of a stack is its root.
        return stack == null ? null : stack.getWindowAt(0);
    }

    public final AbstractWindow getStackRootWindow(int stackIndex) {
        return getRootWindow(stackIndex);
    }

    public final AbstractWindow getStackTopWindow(int stackIndex) {
        WindowStack stack = getStack(stackIndex);
        return stack == null ? null : stack.getTopWindow();
    }

    public final AbstractWindow getWindowAfter(int stackIndex, AbstractWindow window) {
        // Looks only in the stack at stackIndex, unlike getNextWindow, which finds the window's
        // stack itself.
        WindowStack stack = getStack(stackIndex);
        return stack == null ? null : stack.getWindowAbove(window);
    }

    public final AbstractWindow getWindowAt(int index) {
        return this.windowStack.getWindowAt(index);
    }

    /**
     * Pops the current stack down to the window, which stays on top.
     */
    public final void popToWindow(AbstractWindow window) {
        // Only the current stack is searched; a window that is elsewhere or absent leaves
        // everything as it is.
        int index = this.windowStack.indexOf(window);
        if (index < 0) {
            return;
        }
        // Worked example: on [A,B,C,D] with B at index 1, the loop silently removes C to leave
        // [A,B,D]. The pop then animates D away and leaves B on top, so only the top window is
        // ever seen leaving.
        while (this.windowStack.getWindowCount() > index + 2) {
            this.windowStack.remove(this.windowStack.getWindowAt(this.windowStack.getWindowCount() - 2));
        }
        // Skipped when the window is already on top, so the call then changes nothing.
        if (this.windowStack.getWindowCount() > index + 1) {
            this.windowStack.pop(true);
        }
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

    public final void push(AbstractWindow window, boolean animated) {
        pushWindow(window, animated);
    }

    public final void pushWindow(AbstractWindow window) {
        // Unlike addWindow(window), this overload animates.
        this.windowStack.push(window, true);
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
        // Unlike most methods here, this one works on whichever stack holds the window, not only
        // the current one.
        WindowStack stack = findStack(window);
        if (stack == null) {
            return false;
        }
        // The top window of a stack with others under it leaves through pop, so it can animate and
        // the window beneath becomes top; this path never empties a stack.
        if (window == stack.getTopWindow() && stack.getWindowCount() > 1) {
            return stack.pop(animated);
        }
        boolean removed = stack.remove(window);
        // Reached only after a plain remove; the last remaining stack is kept even when it is
        // empty.
        if (stack.getWindowCount() == 0 && this.stacks.size() > 1) {
            // An emptied stack goes; the one before it becomes current again.
            this.stacks.remove(stack);
            removeView(stack);
            this.windowStack = this.stacks.get(this.stacks.size() - 1);
            // Shown again in case it had been set invisible when a newer stack was made.
            this.windowStack.setVisibility(View.VISIBLE);
        }
        return removed;
    }

    public final boolean closeWindow(View view, boolean animated) {
        // Returns false for a view that is not a window, just as for a window on no stack.
        return view instanceof AbstractWindow && removeWindow((AbstractWindow) view, animated);
    }

    /**
     * Pops every window above the first.
     */
    public final void popToRoot(boolean animated) {
        // Worked example: on [R,A,B] the loop silently removes A to give [R,B], then the pop
        // animates B away and leaves R.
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
        // A null window, or the window already on top, leaves the stack untouched.
        if (window == null || window == this.windowStack.getTopWindow()) {
            return;
        }
        if (this.windowStack.indexOf(window) >= 0) {
            this.windowStack.bringToTop(window);
        } else {
            // A window not on the current stack is pushed without animation, even if it sits on
            // another stack.
            this.windowStack.push(window, false);
        }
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
        // Searches every stack, not just the current one, and returns null when the window is on
        // none.
        WindowStack stack = findStack(window);
        return stack == null ? null : stack.getWindowBehind(window);
    }

    public final AbstractWindow getWindowBelow(AbstractWindow window) {
        return getWindowBehind(window);
    }

    public final AbstractWindow getPreviousWindow(AbstractWindow window) {
        return getWindowBehind(window);
    }

    public final View getViewBehind(AbstractWindow window) {
        return getWindowBehind(window);
    }

    public final View getBehindView(AbstractWindow window) {
        return getWindowBehind(window);
    }

    public final AbstractWindow getWindowAbove(AbstractWindow window) {
        return getNextWindow(window);
    }

    public final AbstractWindow getNextWindow(AbstractWindow window) {
        WindowStack stack = findStack(window);
        return stack == null ? null : stack.getWindowAbove(window);
    }

    public final int getWindowCount() {
        return this.windowStack.getWindowCount();
    }

    public final boolean isWindowOnTop(AbstractWindow window) {
        // Compares by identity; null is never reported as on top.
        return window != null && window == this.windowStack.getTopWindow();
    }

    /**
     * Shows or hides a window on the stack without moving it.
     */
    public final void updatePanelVisibility(AbstractWindow window, boolean visible) {
        // Windows off the current stack are ignored; INVISIBLE keeps the hidden window's space in
        // layout.
        if (window != null && this.windowStack.indexOf(window) >= 0) {
            window.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Lays a view over every window, under the panel layer (e.g. the audio player sheet). A view
     * that already has a parent is left where it is.
     */
    public final void addOverlayView(View view) {
        if (view != null && view.getParent() == null) {
            // Inserting at the panel layer's own index puts the view directly under it, so panels
            // still cover it.
            addView(view, indexOfChild(this.panelLayer));
        }
    }

    public final void removeOverlayView(View view) {
        // Only views this frame holds directly are removed; a view parented elsewhere stays.
        if (view != null && view.getParent() == this) {
            removeView(view);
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
        // Moving the layer to the last child makes it draw above every stack and overlay.
        this.panelLayer.bringToFront();
    }

    public final void setPanelShowing(boolean showing) {
        // The flag is only stored and changes no view.
        this.panelShowing = showing;
    }

    public final boolean isPanelShowing() {
        return this.panelShowing;
    }
}
