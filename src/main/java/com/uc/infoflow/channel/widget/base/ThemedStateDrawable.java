package com.uc.infoflow.channel.widget.base;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.uc.base.util.temp.ResTools;

/**
 * State list that shows one drawable for both the pressed and the default state: the bitmap
 * wrapped in a PressAlphaDrawable and adapted to the current theme mode, at the given alpha.
 */
public final class ThemedStateDrawable extends StateListDrawable
{
  private Drawable themedDrawable;
  boolean ready;
  int alpha;

  public ThemedStateDrawable(Resources resources, Drawable drawable, int alpha)
  {
    this.alpha = alpha;
    // The drawable must be a BitmapDrawable, or the cast throws.
    this.themedDrawable = ResTools.getCurrentThemeModeDrawable(new PressAlphaDrawable(this, resources, ((BitmapDrawable)drawable).getBitmap()));
    this.ready = false;
    setAlpha(this.alpha);
    // 16842919 is android.R.attr.state_pressed
    addState(new int[] { 16842919 }, this.themedDrawable);
    addState(new int[0], this.themedDrawable);
  }
}
