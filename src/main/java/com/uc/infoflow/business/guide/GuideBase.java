/*
 * Holds the shared steps of a one-time hint and leaves three to each subclass: building the view,
 * checking whether the hint was seen, and recording that it was. show runs them in a fixed order:
 * check, play, record.
 */
package com.uc.infoflow.business.guide;

import android.content.Context;
import android.view.View;

/**
 * A one-time hint laid over a screen. The owner adds getView() to its layout; show() plays the
 * hint only when the subclass says it has not been seen, and records that it has.
 */
public abstract class GuideBase {
    protected final Context mContext;
    /**
     * Subclasses fill this in createView and return it again later, so it stays null until the
     * first getView or show.
     */
    protected AbstractGuideView view;

    public GuideBase(Context context) {
        mContext = context;
    }

    protected abstract AbstractGuideView createView();

    protected abstract void recordShown();

    protected abstract boolean shouldShow(Object arg);

    public final View getView() {
        // The subclasses shown cache the view, so getView and show work on the same instance.
        return createView();
    }

    /**
     * arg is what the subclass checks against, such as the key of the page the hint is for.
     */
    public final void show(Object arg) {
        if (shouldShow(arg)) {
            createView().playEnterAnimation();
            // The hint is recorded as soon as its animation starts, so even an interrupted hint is
            // not shown again.
            recordShown();
        }
    }

    public final void onThemeChange() {
        // Before any getView or show there is no view, and nothing needs theming.
        if (view != null) {
            view.onThemeChange();
        }
    }
}
