/*
 * Click listener that reloads the web view of the WebWidget it was built with, whichever view was
 * clicked.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final WebWidget widget;

    ReloadClickListener(WebWidget webWidget) {
        widget = webWidget;
    }

    @Override
    public final void onClick(View v) {
        widget.mWebView.reload();
    }
}
