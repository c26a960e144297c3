/*
 * General card body used by SimpleCardWithDownload on screens that are not high-res; it returns
 * its owning card as its content container.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

final class DefaultCardContent extends BaseGeneralCard {
    final SimpleCardWithDownload owner;

    DefaultCardContent(SimpleCardWithDownload simpleCardWithDownload, Context context, boolean isBigImage) {
        super(context, isBigImage);
        this.owner = simpleCardWithDownload;
    }

    @Override
    protected final ViewParent getContentContainer() {
        return owner;
    }
}
