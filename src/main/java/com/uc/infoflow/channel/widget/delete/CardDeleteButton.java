/*
 * Delete button bound to one SpecialHeadCard, kept in headCard, that overrides getExpandPadding to
 * report zero padding.
 */
package com.uc.infoflow.channel.widget.delete;

import android.content.Context;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

final class CardDeleteButton extends InfoflowCardDeleteButton {
    final SpecialHeadCard headCard;

    CardDeleteButton(SpecialHeadCard specialHeadCard, Context context, IDataSource iDataSource) {
        super(context, iDataSource);
        this.headCard = specialHeadCard;
    }

    @Override
    public final int getExpandPadding() {
        return 0;
    }
}
