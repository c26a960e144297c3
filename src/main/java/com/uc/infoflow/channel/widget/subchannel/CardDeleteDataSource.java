/*
 * Gives the delete button the subchannel card itself as the container returned by
 * getClickExpandContainor, so that lookup resolves to the whole card.
 */
package com.uc.infoflow.channel.widget.subchannel;

import android.view.ViewParent;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

final class CardDeleteDataSource implements InfoflowCardDeleteButton.IDataSource{
    final SubchannelCard card;

    CardDeleteDataSource(SubchannelCard card) {
        this.card = card;
    }

    @Override
    public final ViewParent getClickExpandContainor() {
        return this.card;
    }
}
