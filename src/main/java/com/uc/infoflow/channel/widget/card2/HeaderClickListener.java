/*
 * Relays a CardHeader click to its actionClickListener, passing the header's action view rather
 * than the clicked view. With no listener set, the click is ignored.
 */
package com.uc.infoflow.channel.widget.card2;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    final CardHeader header;

    HeaderClickListener(CardHeader cardHeader) {
        this.header = cardHeader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.header.actionClickListener != null) {
            this.header.actionClickListener.onClick(this.header.getActionView());
        }
    }
}
