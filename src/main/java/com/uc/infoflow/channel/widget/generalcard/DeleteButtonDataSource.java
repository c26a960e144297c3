/*
 * Gives the delete button of a DeletableTitleCard that same card, as a ViewParent, for its
 * click-expand container.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.view.ViewParent;

final class DeleteButtonDataSource implements InfoflowCardDeleteButton.IDataSource {
    final DeletableTitleCard card;

    DeleteButtonDataSource(DeletableTitleCard deletableTitleCard) {
        this.card = deletableTitleCard;
    }

    @Override
    public final ViewParent getClickExpandContainor() {
        return this.card;
    }
}
