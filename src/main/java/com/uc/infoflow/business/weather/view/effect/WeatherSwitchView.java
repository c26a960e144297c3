/*
 * Shows a star scene at night and a cloud scene by day by holding one child WeatherCoverView and
 * drawing it from its own onDraw. Start, stop, shown, recycle, cancel and layout calls are
 * forwarded to that child. Each draw rechecks WeatherConfig.isNightMode; when the mode has
 * changed, it cancels the old child's animations and builds the other kind of child.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.content.Context;
import android.graphics.Canvas;

import com.uc.infoflow.business.weather.config.WeatherConfig;
import com.uc.infoflow.business.weather.view.WeatherCoverView;

public final class WeatherSwitchView extends WeatherCoverView {
    private boolean nightMode;
    private WeatherCoverView currentView;

    public WeatherSwitchView(Context context) {
        super(context);
        setNightMode(WeatherConfig.isNightMode());
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.currentView != null) {
            // The child is drawn straight into this view's canvas, so it appears only when this
            // view redraws.
            this.currentView.draw(canvas);
        }

        boolean newNightMode = WeatherConfig.isNightMode();
        if (newNightMode != this.nightMode) {
            this.nightMode = newNightMode;
            if (this.currentView != null) {
                this.currentView.cancelAnimations();
            }
            setNightMode(newNightMode);
        }

        // While animating, each draw schedules the next one, which keeps the child's frames on
        // screen.
        if (this.animating) {
            invalidate();
        }
    }

    public final void recycle() {
        if (this.currentView != null) {
            this.currentView.recycle();
        }
    }

    public final void cancelAnimations() {
        if (this.currentView != null) {
            this.currentView.cancelAnimations();
        }
        this.animating = false;
    }

    public final void onStart() {
        // Guards against a second start and against having no child.
        if (this.animating || this.currentView == null) {
            return;
        }
        this.currentView.onStart();
        this.animating = true;
        invalidate();
    }

    public final void onStop() {
        if (this.animating && this.currentView != null) {
            this.currentView.onStop();
            this.animating = false;
        }
    }

    public final void onShown() {
        super.onShown();
        if (this.currentView != null) {
            this.currentView.onShown();
        }
    }

    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.currentView != null) {
            // Uses this view's own bounds within its parent, the same bounds setNightMode uses.
            this.currentView.layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    private void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (this.nightMode) {
            this.currentView = new StarView(getContext());
        } else {
            this.currentView = new FineCloudView(getContext());
        }
        // In the constructor the bounds are still zero; onLayout lays the child out again once
        // real bounds exist.
        this.currentView.layout(getLeft(), getTop(), getRight(), getBottom());
    }
}
