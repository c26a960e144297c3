/*
 * Text view that fills its whole area with a theme-colored rectangle beneath its text.
 * onSizeChanged keeps the rectangle matching the view size, and onThemeChanged creates the
 * anti-aliased paint once and recolors it on each theme change.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.ui.widget.WidgetPaint;

final class BackgroundTextView extends ATTextView {
     private WidgetPaint backgroundPaint;
     private final RectF bounds = new RectF();
     final FollowButtonView owner;

     BackgroundTextView(FollowButtonView fb, Context context) {
          super(context);
          owner = fb;
     }

     @Override
     public final void onSizeChanged(int w, int h, int oldw, int oldh) {
          super.onSizeChanged(w, h, oldw, oldh);
          // Bounds start empty, so nothing is filled until the first layout gives the view a size.
          bounds.set(0.0F, 0.0F, w, h);
     }

     @Override
     public final void draw(Canvas canvas) {
          // The paint is created in onThemeChanged, so it must run before the first draw. The
          // fill is drawn before super, so the text stays on top.
          canvas.drawRect(bounds, backgroundPaint);
          super.draw(canvas);
     }

     @Override
     public final void onThemeChanged() {
          super.onThemeChanged();
          if (backgroundPaint == null) {
               backgroundPaint = new WidgetPaint();
               backgroundPaint.setAntiAlias(true);
          }
          // Calls invalidate so the new color is drawn without waiting for another redraw.
          backgroundPaint.setColor(ResTools.getColor("default_grayblue"));
          invalidate();
     }
}
