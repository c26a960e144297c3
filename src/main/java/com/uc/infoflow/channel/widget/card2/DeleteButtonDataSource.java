/*
 * Delete-button data source tied to one CardHeader; it offers null as the click-expand container.
 */
package com.uc.infoflow.channel.widget.card2;

import android.view.ViewParent;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

final class DeleteButtonDataSource
implements InfoflowCardDeleteButton.IDataSource
{
    final CardHeader itemView;

    DeleteButtonDataSource(CardHeader itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final ViewParent getClickExpandContainor()
    {
        // Null whatever the header holds.
        return null;
    }
}
