/*
 * Forwards every click on its view to the owning widget's UI observer as action 370, with null
 * params and result.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

final class ImmerseActionClickListener implements View.OnClickListener
{
    final VideoWidget owner;
    
    ImmerseActionClickListener(final VideoWidget owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.uiObserver.handleAction(370, null, null);
    }
}
