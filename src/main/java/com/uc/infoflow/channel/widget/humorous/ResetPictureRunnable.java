/*
 * Collapses an expanded GIF card: it clears the expanded flag, restores the bottom tip text,
 * removes the GIF image wrapper from the card's container and recomputes the image layout.
 */
package com.uc.infoflow.channel.widget.humorous;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

final class ResetPictureRunnable implements Runnable {
    final GifCardView cardView;

    ResetPictureRunnable(GifCardView gifCardView) {
        this.cardView = gifCardView;
    }

    @Override
    public final void run() {
        this.cardView.expanded = false;
        this.cardView.tipsText.setText(ResTools.getUCString(R.string.infoflow_humorous_img_btm_tips));
        this.cardView.container.removeView(this.cardView.gifImageWrapper);
        this.cardView.updateImageLayout();
    }
}
