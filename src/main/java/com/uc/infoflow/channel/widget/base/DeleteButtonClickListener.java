/*
 * Forwards a tap on the card's delete button to the deleteListener of ArticleCardContent, and does
 * nothing while that listener is null.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

/**
 * Hands a tap on the card's delete button to the listener the card set on its content.
 */
final class DeleteButtonClickListener implements View.OnClickListener {
    final ArticleCardContent owner;

    DeleteButtonClickListener(ArticleCardContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.deleteListener != null) {
            this.owner.deleteListener.onClick(view);
        }
    }
}
