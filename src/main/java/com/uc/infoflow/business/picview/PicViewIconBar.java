/*
 * An icon slot for the picture viewer that tints the item's icon with the constant_white colour
 * through a LightingColorFilter before showing it. Items without an icon are left unchanged.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.graphics.LightingColorFilter;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.webcontent.webwindow.CommentItemData;

public final class PicViewIconBar extends CommentItemData {
    public PicViewIconBar(Context context) {
        super(context);
    }

    @Override
    public final void updateIconDrawable() {
        if (this.itemData.getIcon() != null) {
            this.itemData.getIcon().setColorFilter(new LightingColorFilter(-16777216, ResTools.getColor("constant_white")));
            this.iconView.setImageDrawable(this.itemData.getIcon());
        }
    }
}
