/*
 * Builds a base-layer window with the given title and fills its content area with a web widget.
 * The widget loads an asset page once, at construction. The window's removal event pauses the
 * widget and destroys its web view.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;

import com.uc.framework.AbstractWindow;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.webcontent.webwindow.WebWidget;

/**
 * Shows one of the agreement pages bundled in the app's assets.
 */
public final class AgreementWindow extends DefaultWindow {
    private WebWidget webWidget;

    public AgreementWindow(Context context, IDefaultWindowCallBacks callBacks, String title, String assetPath) {
        super(context, callBacks, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
        setTitle(title);
        this.webWidget = new WebWidget(getContext(), null, 0, ((byte) 0));
        // The widget fills the window's standard content area below the title bar.
        this.baseLayer.addView(this.webWidget, getContentLayoutParams());
        this.webWidget.loadUrl("file:///android_asset/" + assetPath);
    }

    @Override
    protected final void onWindowStateChange(byte eventType) {
        super.onWindowStateChange(eventType);
        // Event 7 is the window being removed: the web view goes with it.
        if (7 == eventType && this.webWidget != null && this.webWidget.mWebView != null) {
            // The widget is paused first, then its web view is destroyed, so the view is not
            // destroyed while still running.
            this.webWidget.onPause();
            this.webWidget.mWebView.destroy();
        }
    }
}
