/*
 * Passes a click on to another listener, but always with the info bar's titleView as the source
 * instead of the view actually clicked.
 */
package com.uc.infoflow.business.picview;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final PicViewInfoBar holder;
    final View.OnClickListener clickListener;

    ForwardClickListener(PicViewInfoBar picViewInfoBar, View.OnClickListener onClickListener) {
        this.holder = picViewInfoBar;
        this.clickListener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        this.clickListener.onClick(this.holder.titleView);
    }
}
