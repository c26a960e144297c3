/*
 * Centres a 32dp RotateView. Whenever attachment or visibility changes, it starts or stops the
 * spinner through updateRotation, so the spinner turns only while isShown() holds.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;

/**
 * Fills its place with a spinner centred in it while content loads; the spinner turns only while
 * the view is shown.
 */
public class LoadingView extends FrameLayout {
    private final RotateView spinner;

    public LoadingView(Context context) {
        super(context);
        this.spinner = new RotateView(context);
        int size = ResTools.dpToPxI(32.0F);
        addView(this.spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the detach is passed on, whatever the visibility.
        this.spinner.stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRotation();
    }

    private void updateRotation() {
        // The spinner is final, so it can be null only if a visibility callback arrives before the
        // constructor has assigned it.
        if (this.spinner == null) {
            return;
        }
        // isShown also needs every ancestor visible and the view attached, so hiding a parent
        // stops the spinner too.
        if (isShown()) {
            this.spinner.startRotation();
        } else {
            this.spinner.stopRotation();
        }
    }

    public void onThemeChange() {
        // This only asks the spinner to redraw.
        this.spinner.invalidate();
    }
}
