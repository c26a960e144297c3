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

  public HtmlImageGetter(TextView paramTextView)
  {
    this.textView = paramTextView;
  }

  @Override
  public final Drawable getDrawable(String paramString)
  {
    Drawable localDrawable;
    // A null or empty source fails this test, so it goes to ImageLoader, not to resources.
    if ((StringUtils.isNotEmpty(paramString)) && ((paramString.indexOf("res://") >= 0)))
    {
      localDrawable = ResTools.getDrawable(StringUtils.trim(paramString.replace("res://", "")));
      // Non-bitmap resource drawables are returned unscaled and without bounds set here.
      if ((localDrawable instanceof BitmapDrawable))
      {
        // scale the resource bitmap to the height of one text line
        Bitmap localBitmap1 = ((BitmapDrawable)localDrawable).getBitmap();
        Paint.FontMetrics localFontMetrics = this.textView.getPaint().getFontMetrics();
        // One text line's height plus one pixel. With ascent -28 and descent 7 this is ceil(35) +
        // 1 = 36 px.
        float f = (float)(Math.ceil(localFontMetrics.descent - localFontMetrics.ascent) + 1.0D);
        // The smaller factor keeps the aspect ratio and fits both sides in the line box. A 72x48
        // bitmap with f = 36 scales by 0.5 to 36x24.
        float localScale = Math.min(f / localBitmap1.getWidth(), f / localBitmap1.getHeight());
        Matrix localMatrix = new Matrix();
        localMatrix.postScale(localScale, localScale);
        Bitmap localBitmap2 = BitmapUtils.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix, true);
        localDrawable = new BitmapDrawable(localBitmap2);
        // Without bounds the drawable would take no space in the text layout.
        localDrawable.setBounds(0, 0, localBitmap2.getWidth(), localBitmap2.getHeight());
      }
    }
    else
    {
      PlaceholderDrawable localPlaceholderDrawable = new PlaceholderDrawable();
      localDrawable = localPlaceholderDrawable;
      ImageLoader.getInstance().loadImage(paramString, null, null, new BitmapLoadingListener(this, localPlaceholderDrawable));
    }
    return localDrawable;
  }

  public final class PlaceholderDrawable extends BitmapDrawable
  {
    protected Bitmap bitmap;

    public PlaceholderDrawable()
    {
    }

    @Override
    public final void draw(Canvas paramCanvas)
    {
      // Draws nothing until a bitmap is assigned.
      if (this.bitmap != null)
        paramCanvas.drawBitmap(this.bitmap, 0.0F, 0.0F, getPaint());
    }
  }
}
