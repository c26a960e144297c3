/*
 * Keeps the owning card's own bottom bar opposite to the title bar's. When the title bar reports
 * its bottom bar as shown, the owner's bar is set to GONE; otherwise it is made visible.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.view.View;

import com.uc.infoflow.channel.widget.base.TitleAndBottomBar;

final class BottomBarVisibilityCallback
        implements TitleAndBottomBar.IBottomBarCallback {
    final SimpleCardWithDownload owner;

    BottomBarVisibilityCallback(SimpleCardWithDownload simplecardwithdownload) {
        owner = simplecardwithdownload;
    }

    @Override
    public final void onBottomBarShown(boolean shown) {
        if (shown) {
            owner.bottomBar.setVisibility(View.GONE);
        } else {
            owner.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
