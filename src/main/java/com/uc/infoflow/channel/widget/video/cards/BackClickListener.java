/*
 * Forwards a tap on the immersive window's back button to that window's callbacks as a go-back
 * request, keeping no state of its own.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ImmerseWindow window;

    BackClickListener(ImmerseWindow immerseWindow) {
        this.window = immerseWindow;
    }

    @Override
    public final void onClick(View view) {
        this.window.callbacks.onGoBackClicked();
    }
}
