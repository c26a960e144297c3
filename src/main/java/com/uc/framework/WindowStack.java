/*
 * Every change to the stack follows the same route: push, pop, remove and bringToTop first end any
 * running transition, then change the windows list and set enteringWindow and leavingWindow.
 * startTransition then runs the moving window's own content animation, a translationX animation,
 * or a posted WindowHolder when nothing moves. Every route ends in onTransitionFinished, which
 * sets visibility, takes views off and sends state notices. The windows list holds the stack
 * order, and the child views are kept in the same order.
 */
package com.uc.framework;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The view that holds the stacked windows, the first at the bottom. One push or pop is in
 * transition at a time: the entering window slides in from the right, the leaving one slides out
 * to the right, and the windows under the top are hidden once the top has come in. Only the
 * moving window is in transition (states 0 ... 1 pushed in, 3 ... 4 popped out); the one it
 * covers gets 5 and the one a pop uncovers 2, both at the end.
 */
public class WindowStack extends FrameLayout {
    private static final long ANIMATION_DURATION = 250L;

    /**
     * Posted end-of-transition callbacks not yet run, so finishTransition can cancel them.
     */
    final ArrayList<Runnable> pendingRunnables = new ArrayList<Runnable>();
    /**
     * A single instance that, when run, ends the transition the way a finished translation does.
     */
    final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            onAnimationFinished();
        }
    };
    /**
     * True only while this view is drawing its children; the finally in dispatchDraw resets it
     * even if drawing throws.
     */
    boolean isDispatchingDraw;
    /**
     * The window that has a hardware layer for the translation, so the layer can be turned off if
     * the animation is cut short.
     */
    View animatingView;
    private final ArrayList<AbstractWindow> windows = new ArrayList<AbstractWindow>();
    /**
     * Set for the length of one transition and cleared at its end; a pop keeps the leaving
     * window's view until then.
     */
    private AbstractWindow enteringWindow;
    private AbstractWindow leavingWindow;
    private ObjectAnimator animator;
    /**
     * The running content animation, or null. The listener checks against it so that an end
     * arriving after a cancel does nothing.
     */
    private WindowAnimation contentAnimation;

    public WindowStack(Context context) {
        super(context);
        setOnHierarchyChangeListener(new HierarchyAssertListener(this));
    }

    public final int getWindowCount() {
        return this.windows.size();
    }

    public final AbstractWindow getWindowAt(int index) {
        // Out-of-range indices, including -1 on an empty stack, give null rather than throwing.
        return index >= 0 && index < this.windows.size() ? this.windows.get(index) : null;
    }

    public final AbstractWindow getTopWindow() {
        return getWindowAt(this.windows.size() - 1);
    }

    public final int indexOf(AbstractWindow window) {
        return this.windows.indexOf(window);
    }

    public final AbstractWindow getWindowBehind(AbstractWindow window) {
        int index = this.windows.indexOf(window);
        // Index 0, and -1 for a window not in the stack, both give null.
        return index > 0 ? this.windows.get(index - 1) : null;
    }

    public final AbstractWindow getWindowAbove(AbstractWindow window) {
        int index = this.windows.indexOf(window);
        // For a window not in the stack this gives null, and for the top window getWindowAt(size)
        // also gives null.
        return index >= 0 ? getWindowAt(index + 1) : null;
    }

    public final void push(AbstractWindow window, boolean animated) {
        // Pushing a window that is already on the stack is ignored; bringToTop is the way to raise
        // it.
        if (window == null || this.windows.contains(window)) {
            return;
        }
        // The running transition must end first, or its leaving window would be lost when
        // enteringWindow and leavingWindow are overwritten.
        finishTransition();
        AbstractWindow below = getTopWindow();
        this.windows.add(window);
        // A view can have only one parent, so it is detached from any other container before
        // addView.
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.notifyWindowState((byte) 6);
        addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        window.setVisibility(View.VISIBLE);
        this.enteringWindow = window;
        // Null when the stack was empty; onTransitionFinished then only notifies the new window.
        this.leavingWindow = below;
        window.notifyWindowState((byte) 0);
        startTransition(window, animated, true);
    }

    /**
     * Takes the top window off; the one under it comes to the top. The first window stays.
     */
    public final boolean pop(boolean animated) {
        // The bottom window is never popped, so an empty stack or a single window returns false
        // and does nothing.
        if (this.windows.size() <= 1) {
            return false;
        }
        finishTransition();
        AbstractWindow top = getTopWindow();
        // The window leaves the list at once but stays a child view until the transition ends,
        // which then takes it off.
        this.windows.remove(this.windows.size() - 1);
        AbstractWindow below = getTopWindow();
        this.enteringWindow = below;
        this.leavingWindow = top;
        // The window underneath is made visible before the top slides away, so it shows as the top
        // moves out.
        if (below != null) {
            below.setVisibility(View.VISIBLE);
        }
        top.notifyWindowState((byte) 3);
        startTransition(top, animated, false);
        return true;
    }

    /**
     * Takes a window that is not on top out of the stack at once.
     */
    public final boolean remove(AbstractWindow window) {
        if (window == null || !this.windows.contains(window)) {
            return false;
        }
        // The top window of a deeper stack goes out by an immediate pop, so it still gets the
        // leaving notices; a lone window falls through and is removed here.
        if (window == getTopWindow() && this.windows.size() > 1) {
            return pop(false);
        }
        // Ends any transition while the window may still be named in it, then takes the window out
        // with no animation and notifies it once.
        finishTransition();
        this.windows.remove(window);
        removeView(window);
        window.notifyWindowState((byte) 7);
        return true;
    }

    /**
     * Moves a window already in the stack to the top at once; it stays open, as on a push.
     */
    public final void bringToTop(AbstractWindow window) {
        if (window == null || !this.windows.contains(window) || window == getTopWindow()) {
            return;
        }
        finishTransition();
        AbstractWindow below = getTopWindow();
        this.windows.remove(window);
        this.windows.add(window);
        // Child views are drawn in order, so this raises the view to match its new place at the
        // end of the list.
        bringChildToFront(window);
        window.setVisibility(View.VISIBLE);
        this.enteringWindow = window;
        this.leavingWindow = below;
        window.notifyWindowState((byte) 0);
        // With no animation the change ends on a posted WindowHolder. The old top stays in the
        // list, so it gets state 5 and is hidden unless the new top is transparent.
        startTransition(window, false, true);
    }

    private void startTransition(AbstractWindow moving, boolean animated, boolean entering) {
        // A window with a content animator of its own comes and goes by it.
        final WindowAnimation content = animated ? moving.getContentAnimator() : null;
        if (content != null) {
            // On a push the animation runs from the window below to the new one; on a pop it runs
            // from the leaving window to the one it uncovers.
            content.fromWindow = entering ? this.leavingWindow : moving;
            content.toWindow = entering ? moving : this.enteringWindow;
            if (content.isReady()) {
                this.contentAnimation = content;
                content.setAnimateListener(new AcrossAnimateListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        // A stale end from an animation that finishTransition already cancelled
                        // fails this check, so the transition never finishes twice.
                        if (contentAnimation == content) {
                            contentAnimation = null;
                            onTransitionFinished();
                        }
                    }

                    @Override
                    public void onAnimationCancel() {
                        // A cancel only clears the field; whoever cancelled, such as
                        // finishTransition, finishes the transition itself.
                        if (contentAnimation == content) {
                            contentAnimation = null;
                        }
                    }
                });
                content.startAnimation();
                return;
            }
        }
        // With zero width there is no distance to slide, so an unlaid-out stack takes the posted
        // path instead. For example, a width of 1080 animates a push from translationX 1080 to 0
        // over 250 ms.
        if (animated && getWidth() > 0) {
            this.animatingView = moving;
            // The layer is reset when the animation ends.
            moving.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            float width = getWidth();
            this.animator = entering
                    ? ObjectAnimator.ofFloat(moving, "translationX", width, 0f)
                    : ObjectAnimator.ofFloat(moving, "translationX", 0f, width);
            this.animator.setDuration(ANIMATION_DURATION);
            this.animator.addListener(new StackAnimatorListener(this));
            this.animator.start();
        } else {
            // Also reached when the content animator is not ready, so an animated request can
            // still end without motion.
            new WindowHolder(this, moving).finishLater();
        }
    }

    final void onAnimationFinished() {
        this.animator = null;
        this.animatingView = null;
        onTransitionFinished();
    }

    /**
     * Ends the transition under way: the leaving window is hidden or taken off, the entering one
     * is shown.
     */
    final void onTransitionFinished() {
        // Both fields are cleared before any work, so a second call in the same transition returns
        // at once.
        AbstractWindow entering = this.enteringWindow;
        AbstractWindow leaving = this.leavingWindow;
        this.enteringWindow = null;
        this.leavingWindow = null;
        if (entering == null && leaving == null) {
            return;
        }
        if (leaving != null) {
            // A cancelled slide can leave a window offset, so both windows are put back at 0.
            leaving.setTranslationX(0f);
            // A window still in the list was covered by a push or bringToTop; one missing from it
            // was popped or removed.
            if (this.windows.contains(leaving)) {
                // Covered by the entering window: hidden unless the top lets it show through.
                if (entering == null || !entering.isTransparent()) {
                    leaving.setVisibility(View.INVISIBLE);
                }
                leaving.notifyWindowState((byte) 5);
            } else {
                // Sent before and after the view is taken off, for example when B is popped off A:
                // B gets 4, leaves the view tree and gets 7, then A gets 2.
                leaving.notifyWindowState((byte) 4);
                removeView(leaving);
                leaving.notifyWindowState((byte) 7);
            }
        }
        if (entering != null) {
            entering.setTranslationX(0f);
            // 2 marks a window uncovered by a pop; any other entry, with or without a window
            // below, gets 1.
            entering.notifyWindowState(leaving != null && !this.windows.contains(leaving) ? (byte) 2 : (byte) 1);
        }
    }

    /**
     * Brings a transition still running to its end at once.
     */
    final void finishTransition() {
        WindowAnimation content = this.contentAnimation;
        if (content != null) {
            this.contentAnimation = null;
            content.cancel();
        }
        ObjectAnimator running = this.animator;
        if (running != null) {
            this.animator = null;
            // Listeners are removed before cancel, so the cancel does not also finish the
            // transition; the single onTransitionFinished below does that.
            running.removeAllListeners();
            running.cancel();
            if (this.animatingView != null) {
                this.animatingView.setLayerType(View.LAYER_TYPE_NONE, null);
                this.animatingView = null;
            }
        }
        // Each posted finish is taken off the queue, or it would later end a transition begun
        // after this one.
        for (Runnable runnable : new ArrayList<Runnable>(this.pendingRunnables)) {
            removeCallbacks(runnable);
        }
        this.pendingRunnables.clear();
        // Runs even when nothing was animating, so a posted finish that was cancelled above still
        // takes effect now.
        onTransitionFinished();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        this.isDispatchingDraw = true;
        try {
            super.dispatchDraw(canvas);
        } finally {
            this.isDispatchingDraw = false;
        }
    }
}
