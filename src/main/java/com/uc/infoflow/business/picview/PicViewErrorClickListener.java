/*
 * Click handler for a picture tab's no-image tip: it passes the tab's index to the tab's error
 * listener and does nothing when no listener is set.
 */
package com.uc.infoflow.business.picview;

import android.view.View;

final class PicViewErrorClickListener implements View.OnClickListener {
    
    final PicViewPictureTab tab;

    PicViewErrorClickListener(PicViewPictureTab picViewPictureTab) {
        tab = picViewPictureTab;
    }

    @Override
    public final void onClick(View view) {
        if (this.tab.clickListener != null) {
            this.tab.clickListener.onErrorClick(this.tab.tabIndex);
        }
    }
}
