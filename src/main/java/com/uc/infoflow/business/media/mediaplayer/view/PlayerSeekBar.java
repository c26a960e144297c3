/*
 * A seek bar for the player whose track and thumb images come from the current theme.
 * onThemeChanged builds a three-layer track and picks the thumb by the enabled flag. setEnabled
 * records that flag and swaps the thumb each time it is called. The enabled thumb is a state
 * drawable that shows the same image for the selected, checked, pressed and default states.
 * isLeftEdge answers the swipe helper with false.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.SeekBar;

import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

public final class PlayerSeekBar extends SeekBar implements WindowSwipeHelper.IScrollable {
    private Drawable disabledThumb;
    private StateColorDrawable thumbStateDrawable;
    private boolean initialized = false;
    /**
     * Holds the last setEnabled value, starting at true, so that onThemeChanged picks the matching
     * thumb.
     */
    private boolean enabled = true;

    public PlayerSeekBar(Context context) {
        super(context);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        if (enabled) {
            setThumb(buildThumbDrawable());
        } else {
            setThumb(loadDisabledThumb());
        }
        // setThumb resets the offset to half the new thumb's width, so this must come after it to
        // keep the offset at 0.
        setThumbOffset(0);
    }

    private Drawable loadDisabledThumb() {
        // The thumb is reloaded from the theme on each call and kept in disabledThumb.
        disabledThumb = ThemeManager.getInstance().theme.getDrawable("thumb_disabled.png");
        return disabledThumb;
    }

    @Override
    public final boolean isLeftEdge() {
        return false;
    }

    public final void onThemeChanged() {
        LayerDrawable drawable;
        Theme theme = ThemeManager.getInstance().theme;
        Drawable drawable2 = theme.getDrawable("player_seekbar_background.9.png");
        Drawable drawable3 = theme.getDrawable("player_seekbar_secondary.9.png");
        Drawable drawable4 = theme.getDrawable("player_seekbar_progress.9.png");
        // If any of the three images is missing, a null progress drawable is set.
        if (drawable3 == null || drawable4 == null || drawable2 == null) {
            drawable = null;
        } else {
            // Each layer is clipped from the left by its level.
            Drawable clipDrawable = new ClipDrawable(drawable3, Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
            Drawable clipDrawable2 = new ClipDrawable(drawable4, Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
            drawable = new LayerDrawable(new Drawable[]{drawable2, clipDrawable, clipDrawable2});
            // SeekBar finds its layers by these ids: progress drives the clip level of layer 2,
            // secondary progress drives layer 1, and the background is drawn whole.
            drawable.setId(0, android.R.id.background);
            drawable.setId(1, android.R.id.secondaryProgress);
            drawable.setId(2, android.R.id.progress);
        }
        setProgressDrawable(drawable);
        if (enabled) {
            setThumb(buildThumbDrawable());
        } else {
            setThumb(loadDisabledThumb());
        }
    }

    private Drawable buildThumbDrawable() {
        Theme theme = ThemeManager.getInstance().theme;
        thumbStateDrawable = new StateColorDrawable();
        // The same image is loaded twice, so the active states and the default state each hold a
        // separate drawable.
        Drawable drawable = theme.getDrawable("icon_video_thumb.png", 320);
        Drawable drawable2 = theme.getDrawable("icon_video_thumb.png", 320);
        int[] selectedState = new int[]{android.R.attr.state_selected};
        int[] checkedState = new int[]{android.R.attr.state_checked};
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        int[] defaultState = new int[0];
        // Copies the image's colour filter onto the state drawable; the cast throws
        // ClassCastException if the theme returns something other than a BitmapDrawable.
        this.thumbStateDrawable.setColorFilter(((BitmapDrawable) drawable).getPaint().getColorFilter());
        this.thumbStateDrawable.addState(selectedState, drawable2);
        this.thumbStateDrawable.addState(checkedState, drawable2);
        this.thumbStateDrawable.addState(pressedState, drawable2);
        // The empty state set is added last, as the fallback when none of the listed states
        // applies.
        this.thumbStateDrawable.addState(defaultState, drawable);
        return this.thumbStateDrawable;
    }
}
