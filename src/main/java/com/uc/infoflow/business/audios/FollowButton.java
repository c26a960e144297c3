/*
 * A TextView whose text, colour and selected state all follow one boolean. Every change, including
 * a theme change, goes through applyState, so the three never drift apart.
 */
package com.uc.infoflow.business.audios;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * The subscribe (follow) button of an album: "Subscribe" in the accent colour until the album is
 * followed, then "Following" in grey. Callers set the look of the frame themselves.
 */
public class FollowButton extends TextView {
    private boolean followed;

    public FollowButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        applyState();
    }

    public final boolean isFollowed() {
        return this.followed;
    }

    /**
     * Shows the followed state; with animate the new state fades in.
     */
    public final void setFollowState(boolean followed, boolean animate) {
        // Compared before the field is overwritten; setting the same state again redraws but never
        // replays the fade.
        boolean changed = this.followed != followed;
        this.followed = followed;
        applyState();
        if (animate && changed) {
            // Starting from fully transparent makes the 200 ms animation fade the new text in
            // rather than just swap it.
            setAlpha(0.0f);
            animate().alpha(1.0f).setDuration(200L).start();
        }
    }

    public final void onThemeChange() {
        applyState();
    }

    private void applyState() {
        // Selected mirrors followed, so a background selector set by a caller can tell the two
        // states apart.
        setSelected(this.followed);
        setText(ResTools.getUCString(this.followed ? R.string.infoflow_wemida_rank_list_followed : R.string.ximalaya_subscribe_button));
        setTextColor(ResTools.getColor(this.followed ? "default_gray50" : "default_grayblue"));
    }
}
