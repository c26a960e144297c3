/*
 * Title bar used inside ImageTitleCard that reports its owning card as its parent view instead of
 * its real layout parent.
 */
package com.uc.infoflow.channel.widget.titlecard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.TitleAndBottomBar;

final class CardTitleBar extends TitleAndBottomBar {
    final ImageTitleCard owner;

    CardTitleBar(ImageTitleCard imageTitleCard, Context context) {
        super(context, false);
        this.owner = imageTitleCard;
    }

    /**
     * The owning card acts as this bar's parent.
     */
    @Override
    public final ViewParent getParentView() {
        return owner;
    }

}
