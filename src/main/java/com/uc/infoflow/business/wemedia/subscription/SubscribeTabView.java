/*
 * A frame layout that keeps a reference to its container window and reports every tab index as
 * selectable.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;

import android.widget.FrameLayout;

final class SubscribeTabView extends FrameLayout {
    final SubscribeContainerWindow tab;

    SubscribeTabView(SubscribeContainerWindow subscribeTab, Context context) {
        super(context);
        this.tab = subscribeTab;
    }

    protected final boolean isTabSelectable(int i) {
        return true;
    }
}
