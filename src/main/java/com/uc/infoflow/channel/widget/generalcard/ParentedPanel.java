/*
 * Adapts AbstractHorizontalCard for use inside a SimpleCardWithDownload: getContentContainer
 * returns that card, and the video-theme flag goes straight to the base class.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

final class ParentedPanel extends AbstractHorizontalCard {
    final SimpleCardWithDownload card;

    ParentedPanel(SimpleCardWithDownload simpleCardWithDownload, Context context, boolean isVideoTheme) {
        super(context, isVideoTheme);
        this.card = simpleCardWithDownload;
    }

    @Override
    protected final ViewParent getContentContainer() {
        return this.card;
    }
}
