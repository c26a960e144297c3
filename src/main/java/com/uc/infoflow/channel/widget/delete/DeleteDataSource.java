/*
 * Gives the delete button its expand container, which is always the special head card passed in at
 * construction.
 */
package com.uc.infoflow.channel.widget.delete;

import android.view.ViewParent;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

final class DeleteDataSource implements InfoflowCardDeleteButton.IDataSource {
    final SpecialHeadCard card;

    DeleteDataSource(SpecialHeadCard specialHeadCard) {
        card = specialHeadCard;
    }

    public final ViewParent getClickExpandContainor() {
        return card;
    }
}
