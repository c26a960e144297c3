/*
 * Forwards every click on its view to the owning video card as action 132, with null params and
 * result.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

final class ImmerseToolClickListener implements View.OnClickListener
{
    final VideoCard owner;
    
    ImmerseToolClickListener(final VideoCard owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.handleAction(132, null, null);
    }
}
