/*
 * Card delete button created for a DeletableTitleCard, which reports an expand padding of 0 in
 * place of the value from its base class.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;

final class ParentAwareDeleteButton extends InfoflowCardDeleteButton {
    final DeletableTitleCard owner;

    ParentAwareDeleteButton(DeletableTitleCard deletableTitleCard, Context context, 
        IDataSource data) {
        super(context, data);
        this.owner = deletableTitleCard;
    }

    @Override
    public final int getExpandPadding() {
        return 0;
    }
}
