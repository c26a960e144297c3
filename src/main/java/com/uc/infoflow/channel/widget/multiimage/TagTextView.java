/*
 * Shows a text block that can start with a small colored label rendered as a bitmap. drawLabel
 * paints labelText in labelColor into a cached bitmap. refreshText then sets content with that
 * bitmap placed in front as an inline image. Theme and display-change notifications redraw the
 * label so its color follows night mode.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.ui.widget.CustomPaint;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.BitmapUtils;

public final class TagTextView extends TextView {

    private Bitmap labelBitmap;
    /**
     * labelColor, labelText and content are read only by drawLabel and refreshText. Call drawLabel
     * after changing the label. Call refreshText when only content changed or the label was
     * cleared, because drawLabel returns early on an empty labelText.
     */
    int labelColor;
    CharSequence labelText;
    CharSequence content;
    private CustomPaint paint;
    private Canvas labelCanvas;

    public TagTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_common_textsize_14));
        setGravity(Gravity.CENTER_VERTICAL);
        paint = new CustomPaint((byte) 0);
        setLineSpacing(0f, 1.1f);
        // labelText is still null at this point, so this only sets the text color.
        onThemeChanged();
    }

    final void refreshText() {
        // Empty content leaves the current text unchanged.
        if (!TextUtils.isEmpty(content)) {
            if ((labelBitmap == null || labelBitmap.isRecycled()
                    || TextUtils.isEmpty(labelText))) {
                setText(content);
            } else {
                // The span on 0..1 replaces the first of the two spaces with the label image. The
                // second space keeps a gap before the content.
                SpannableString spannableString = new SpannableString("  " + content);
                spannableString.setSpan(new ImageSpan(getContext(), labelBitmap, ImageSpan.ALIGN_BOTTOM),
                        0, 1, 0);
                setText(spannableString);
            }
        }
    }

    public final void onThemeChanged() {
        if (!TextUtils.isEmpty(labelText)) {
            //Label是带背景的文字，在主题改变的时候，颜色需要变一下
            drawLabel();
        }
        setTextColor(ResTools.getColor("default_grayblue"));
    }

    final void drawLabel() {
        // Label是带背景的文字的图片
        if (!TextUtils.isEmpty(labelText)) {
            // The alpha byte is forced to 0xFF before night adjustment, e.g. 0x3366CC becomes
            // 0xFF3366CC, so a color given without alpha is still opaque.
            int themedLabelColor = ChannelUtils.getNightAdjustedColor(labelColor | 0xFF000000);
            int padding = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_3);
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_common_textsize_10));
            textView.setHeight(ResTools.getDimenInt(R.dimen.infoflow_common_dimen_14));
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setText(labelText);
            textView.setVisibility(TextUtils.isEmpty(labelText) ? GONE
                    : VISIBLE);
            textView.measure(-2, -2);
            // Laying out the offscreen TextView gives it the width and height used for the bitmap,
            // with 2 px added to its measured width.
            textView.layout(0, 0, textView.getMeasuredWidth() + 2, textView.getMeasuredHeight());
            textView.setTextColor(themedLabelColor);
            textView.setBackgroundDrawable(CustomizedUiUtils.getGradientDrawable(themedLabelColor, 0,
                    Utilities.convertDipToPixels(getContext(), 1.0f)));
            // These 3 dp (6 px at density 2) make the bitmap taller than the label, and the extra
            // strip stays transparent below it.
            int topMargin = (int) Utilities.convertDipToPixels(getContext(), 3.0f);
            // The bitmap is reused while it is live and its size still matches the label;
            // otherwise a new one is created at the label's current size.
            if (labelBitmap == null || labelBitmap.isRecycled()
                    || labelCanvas == null
                    || labelBitmap.getWidth() != textView.getWidth()
                    || labelBitmap.getHeight() != topMargin + textView.getHeight()
            ) {
                labelBitmap = BitmapUtils.createBitmap(textView.getWidth(), topMargin + textView.getHeight(), Bitmap.Config.ARGB_8888);
                labelCanvas = new Canvas(labelBitmap);
            }
            // CLEAR wipes a reused bitmap so the old label does not show through the new one.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            labelCanvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            textView.draw(labelCanvas);

            // Rebuilds the span so the text shows the newly drawn bitmap.
            refreshText();
        }
    }

    @Override
    public final void notify(Notification2 n) {
        super.notify(n);
        // Notification ids are not compile-time constants, so this is an if rather than a
        // switch.
        if (n.id == NotificationIds.DISPLAY_CHANGED) {
                drawLabel();
        }
    }

}
