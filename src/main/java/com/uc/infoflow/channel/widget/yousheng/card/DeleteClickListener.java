/*
 * Forwards a delete-button tap to the item's card-supplied click listener with the delete button
 * as the clicked view; does nothing while that listener is null.
 */
package com.uc.infoflow.channel.widget.yousheng.card;

import android.view.View;

/**
 * 点击删除优生卡片
 */
final class DeleteClickListener implements View.OnClickListener {
    final AudioItemView itemView;

    DeleteClickListener(AudioItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        if (itemView.clickListener != null) {
            itemView.clickListener.onClick(itemView.getDeleteButton());
        }
    }
}
