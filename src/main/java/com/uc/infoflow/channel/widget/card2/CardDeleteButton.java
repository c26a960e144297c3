/*
 * Delete button tied to one CardHeader, which passes its context and data source to the base class
 * and reports an expand padding of 0.
 */
package com.uc.infoflow.channel.widget.card2;

import android.content.Context;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

final class CardDeleteButton extends InfoflowCardDeleteButton
{
    final CardHeader itemView;

    CardDeleteButton(CardHeader itemView, Context context, IDataSource ids)
    {
        super(context, ids);
        this.itemView = itemView;
    }

    @Override
    public final int getExpandPadding()
    {
        return 0;
    }
}
