/*
 * Draws a bitmap drawable inline in text, centred vertically on the text line instead of at the
 * alignment given to ImageSpan. The EmojiHelper owner is only stored.
 */
package com.uc.framework.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ImageSpan;

final class ImageDrawableSpan extends ImageSpan
{
  final BitmapDrawable drawable;
  final EmojiHelper owner;

  ImageDrawableSpan(EmojiHelper emojiHelper, Context context, Bitmap bitmap, BitmapDrawable bitmapDrawable)
  {
    super(context, bitmap, 1);
    this.owner = emojiHelper;
    this.drawable = bitmapDrawable;
  }

  @Override
  public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
  {
    // The save/restore pair keeps the translation from affecting later drawing on the canvas.
    canvas.save();
    int i = drawable.getBounds().bottom;
    // y is the baseline and ascent is negative, so the line centre is (2y+ascent+descent)/2; with
    // y=100, ascent -30, descent 8 and a drawable 20 high, the top is 89-10 = 79.
    canvas.translate(x, (paint.getFontMetricsInt().descent + y + y + paint.getFontMetricsInt().ascent) / 2 - i / 2);
    drawable.draw(canvas);
    canvas.restore();
  }
}
