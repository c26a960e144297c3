/*
 * Click handler that sends action 398 to its ImmersionItemView through handleAction.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

/**
 * Click handler for the play button; bind() attaches it only to the card whose index equals the
 * playing index.
 */
final class PlayButtonClickListener implements View.OnClickListener {
    final ImmersionItemView itemView;

    PlayButtonClickListener(ImmersionItemView immersionItemView) {
        this.itemView = immersionItemView;
    }

    @Override
    public final void onClick(View view) {
        // No Params are built, so the receiver gets null for both params and result.
        this.itemView.handleAction(398, null, null);
    }
}
