/*
 * Full-size view with a white theme background and a 50 dp spinner centred in it. loadingActive
 * records whether startLoading was called more recently than stopLoading. The spinner animation is
 * cancelled whenever the view leaves the window or a THEME_CHANGE notification carries false. It
 * restarts on reattach, or on a THEME_CHANGE carrying true, only while loading is still wanted.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.webcontent.webwindow.SpinnerBase;

public final class LoadingView extends FrameLayout implements INotify {
    private SpinnerBase spinner;
    /**
     * True between startLoading and stopLoading; the reattach and notify paths check it before
     * restarting the spinner.
     */
    private boolean loadingActive;

    public LoadingView(Context context) {
        super(context);
        spinner = new SpinnerView(this, getContext());

        loadingActive = false;
        int dimension = (int) Utilities.convertDipToPixels(getContext(), 50.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimension, dimension);
        params.gravity = Gravity.CENTER;
        addView(spinner, params);
        onThemeChange();
        // Registered for THEME_CHANGE from construction on; notify uses it only to restart or
        // cancel the spinner and never recolours the background.
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGE);
    }

    public final void startLoading() {
        loadingActive = true;
        spinner.startLoading();
    }

    /**
     * Cancels the animator but leaves visibility to the caller.
     */
    public final void stopLoading() {
        loadingActive = false;
        spinner.animator.cancel();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spinner.animator.cancel();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadingActive) {
            spinner.startLoading();
        }
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
    }

    @Override
    public final void notify(Notification2 notify) {
        if (notify.id == NotificationIds.THEME_CHANGE) {
            // notify.data must be a non-null Boolean, or the unboxing throws.
            if ((Boolean) notify.data) {
                if (loadingActive) {
                    spinner.startLoading();
                }
            } else {
                spinner.animator.cancel();
            }
        }
    }
}
