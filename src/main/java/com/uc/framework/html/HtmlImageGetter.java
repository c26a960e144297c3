package com.uc.framework.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.base.util.temp.ResTools;
import com.uc.util.BitmapUtils;
import com.uc.util.base.string.StringUtils;

public final class HtmlImageGetter
  implements Html.ImageGetter
{
  TextView textView;

  public HtmlImageGetter(TextView textView)
  {
    this.textView = textView;
  }

  @Override
  public final Drawable getDrawable(String source)
  {
    Drawable drawable;
    // The marker may appear anywhere; every occurrence is removed and the rest is trimmed to get
    // the resource name.
    if ((StringUtils.isNotEmpty(source)) && ((source.indexOf("res://") >= 0)))
    {
      drawable = ResTools.getDrawable(StringUtils.trim(source.replace("res://", "")));
      if ((drawable instanceof BitmapDrawable))
      {
        // scale the resource bitmap to the height of one text line
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        Paint.FontMetrics fontMetrics = this.textView.getPaint().getFontMetrics();
        // The target side is the line height plus one pixel, for example ascent -30 and descent 8
        // give ceil(38)+1 = 39.
        float f = (float)(Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 1.0D);
        // The smaller ratio keeps the aspect ratio inside a square of that side: a 78x52 bitmap
        // gives min(0.5, 0.75) = 0.5, which is 39x26.
        float scale = Math.min(f / bitmap.getWidth(), f / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = BitmapUtils.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        drawable = new BitmapDrawable(scaledBitmap);
        // Bounds are set to the scaled size so the text layout reserves that space; non-bitmap
        // resources are returned without this step.
        drawable.setBounds(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
      }
    }
    else
    {
      PlaceholderDrawable placeholder = new PlaceholderDrawable();
      drawable = placeholder;
      // The placeholder is returned with no bounds set here and is handed to the listener so the
      // loaded bitmap can be attached later.
      ImageLoader.getInstance().loadImage(source, null, null, new BitmapLoadingListener(this, placeholder));
    }
    return drawable;
  }

  public final class PlaceholderDrawable extends BitmapDrawable
  {
    protected Bitmap bitmap;

    public PlaceholderDrawable()
    {
    }

    @Override
    public final void draw(Canvas canvas)
    {
      // Nothing is drawn until a bitmap has been assigned.
      if (this.bitmap != null)
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, getPaint());
    }
  }
}
