/*
 * Receives a View and installs it as the window's toolbarView, filling the window's base layer. It
 * removes any previous toolbarView first, so repeated callbacks replace the view instead of
 * stacking new ones.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

final class WebContentView implements ValueCallback {
    final ArticleWeexWindow window;

    WebContentView(ArticleWeexWindow articleWeexWindow) {
        this.window = articleWeexWindow;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The value must be a View; anything else fails this cast.
        View view = (View) obj;
        // The window's base layer is a ViewBase, not a LinearLayout; the page covers it whole.
        ViewGroup linearLayout = this.window.baseLayer;
        if (this.window.toolbarView != null) {
            linearLayout.removeView(this.window.toolbarView);
        }
        this.window.toolbarView = view;
        linearLayout.addView(this.window.toolbarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
