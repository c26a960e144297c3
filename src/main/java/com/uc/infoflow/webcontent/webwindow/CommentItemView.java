package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;

public final class CommentItemView extends CommentItemData {
    public CommentItemView(Context context) {
        super(context);
    }

    @Override // com.uc.infoflow.webcontent.webwindow.CommentItemData
    public final void updateIconDrawable() {
        if (this.itemData.getIcon() != null) {
            this.iconView.setImageDrawable(this.itemData.getIcon());
        }
    }
}
