/*
 * Supplies the single view for a SubscriberTipsWindow: that window's inner TipsView, placed
 * bottom-left, 60 dp wide and toolbar_height tall. The left margin is 80 dp when
 * getScreenOrientation returns 1 and 160 dp for any other value.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.Utilities;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

final class SubscriberTipsConfig implements PopupTipsWindow.IConfig {
    final SubscriberTipsWindow tipsWindow;

    SubscriberTipsConfig(SubscriberTipsWindow window) {
        this.tipsWindow = window;
    }

    @Override
    public final View createView(Context context) {
        // TipsView is an inner class, so the qualified new ties each view to tipsWindow.
        return this.tipsWindow.new TipsView(context);
    }

    @Override
    public final FrameLayout.LayoutParams createViewLP() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ResTools.dpToPxI(60.0f), ResTools.getDimenInt(R.dimen.toolbar_height));
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        if(1 == Utilities.getScreenOrientation()){
            lp.leftMargin = ResTools.dpToPxI(80.0f);
        } else {
            lp.leftMargin = ResTools.dpToPxI(160.0f);
        }
        return lp;
    }
}
