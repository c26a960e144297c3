/*
 * Keeps the overlay only to reach its title bar listener, which AlbumWindow fills with itself;
 * when that listener is null, a tap does nothing.
 */
package com.uc.infoflow.business.audios.albumwindow;

import android.view.View;

/**
 * The follow button of the album window's title bar: a tap is the title bar's follow action (101),
 * which the window turns into subscribing or unsubscribing the album.
 */
final class FollowClickListener implements View.OnClickListener {
    final AlbumWindow.TitleBarOverlay overlay;

    FollowClickListener(AlbumWindow.TitleBarOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        if (this.overlay.titleBarListener != null) {
            this.overlay.titleBarListener.onTitleBarActionItemClick(101);
        }
    }
}
