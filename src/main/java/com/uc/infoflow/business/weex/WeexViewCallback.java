/*
 * Receives the rendered page view and places it in the window's content layout, replacing any view
 * placed there before.
 */
package com.uc.infoflow.business.weex;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class WeexViewCallback implements ValueCallback {

    final WeexPageWindow holder;

    WeexViewCallback(WeexPageWindow weexPageWindow) {
        this.holder = weexPageWindow;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The value is cast to View and the content view to LinearLayout, so other types throw
        // here.
        View view = (View) obj;
        LinearLayout linearLayout = (LinearLayout) this.holder.contentView;
        // Removing the old view first keeps only the latest one in the layout.
        if (this.holder.placeholderView != null) {
            linearLayout.removeView(this.holder.placeholderView);
        }
        this.holder.placeholderView = view;
        // The new view fills the layout in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(this.holder.placeholderView, layoutParams);
    }
}
