/*
 * Turns clicks on FullscreenBottomBar buttons into observer messages. The clicked view's id picks
 * one message id, and that message is sent with null arguments and a null return holder.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final FullscreenBottomBar owner;

    ButtonClickListener(FullscreenBottomBar bottomBar) {
        owner = bottomBar;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 25:
                owner.observer.handleMessage(10021, null, null);
                break;
            case 29:
                owner.observer.handleMessage(10022, null, null);
                break;
            case 30:
                owner.observer.handleMessage(10036, null, null);
                break;
            case 31:
                owner.observer.handleMessage(10023, null, null);
                break;
            case 34:
                owner.observer.handleMessage(10065, null, null);
                break;
            // A click on a view with any other id sends no message.
            default:
                break;
        }
    }
}
