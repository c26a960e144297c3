/*
 * Supplies the bubble part of the subscriber tips popup: PopupTipsWindow asks it for the view and
 * for that view's layout params.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.Utilities;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

final class SubscriberTipsContentConfig implements PopupTipsWindow.IConfig {
    final SubscriberTipsWindow window;

    SubscriberTipsContentConfig(SubscriberTipsWindow win) {
        window = win;
    }

    @Override
    public final View createView(Context context) {
        // ContentView is an inner class, so it is created through the owning window, which also
        // gives its click handler that window.
        return window.new ContentView(context);
    }

    /**
     * A 150x45 dp tip anchored bottom-left and lifted above the toolbar by toolbar_height plus 6
     * dp. The left margin is 34 dp when Utilities.getScreenOrientation() returns 1, and 114 dp otherwise.
     */
    @Override
    public final FrameLayout.LayoutParams createViewLP() {
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ResTools.dpToPxI(150.0F), ResTools.dpToPxI(45.0F));
        lp.bottomMargin =
                ResTools.getDimenInt(R.dimen.toolbar_height) + ResTools.dpToPxI(6.0F);
        // Any orientation value other than 1 takes the 114 dp margin.
        if (1 == Utilities.getScreenOrientation()) {
            lp.leftMargin = ResTools.dpToPxI(34.0F);
        } else {
            lp.leftMargin = ResTools.dpToPxI(114.0F);
        }

        lp.gravity = (Gravity.BOTTOM | Gravity.LEFT);
        return lp;
    }}
