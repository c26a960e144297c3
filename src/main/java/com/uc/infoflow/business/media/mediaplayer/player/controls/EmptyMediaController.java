/*
 * Supplies a MediaController that shows no controls. show and hide do nothing, isShowing always
 * reports false, setMediaPlayer keeps no player, and playInMobileNetwork always allows playback on
 * a mobile network. Its only visible effect is in setAnchorView, which lays the empty view over
 * the anchor's parent.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.widget.MediaController;

public final class EmptyMediaController extends FrameLayout implements MediaController {
    public EmptyMediaController(Context context) {
        super(context);
    }

    @Override
    public final void setMediaPlayer(MediaPlayerControl player) {
    }

    @Override
    public final void setAnchorView(ViewGroup parent) {
        // Adds this view, centred and filling the anchor's parent; when that parent is not a
        // ViewGroup nothing is added. Call it once per view, since Android rejects adding a view
        // that already has a parent.
        if (parent.getParent() != null && (parent.getParent() instanceof ViewGroup)) {
            LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.gravity = Gravity.CENTER;
            ((ViewGroup) parent.getParent()).addView(this, p);
        }
    }

    @Override
    public final boolean playInMobileNetwork() {
        return true;
    }

    @Override
    public final void show(int timeout) {
    }

    @Override
    public final void show() {
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
}
