/*
 * Paints a rounded rectangle with the public mPaint over its whole area and shows a centred,
 * single-line, end-ellipsized label on top. Callers change the background through mPaint and the
 * text through textView. channelItem is only stored here for other code to read.
 */
package com.uc.infoflow.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.util.temp.ResTools;

/**
 * The body of a channel cell: the channel's name on a rounded background drawn with mPaint.
 */
public final class CellTitleView extends FrameLayout {
    public ChannelItem channelItem;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextView textView;
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();

    public CellTitleView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this call the rounded background would
        // never be painted.
        setWillNotDraw(false);
        this.textView = new TextView(context);
        this.textView.setSingleLine(true);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setGravity(Gravity.CENTER);
        // 14 dp converted to whole pixels and applied as a pixel size.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
        addView(this.textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = ResTools.dpToPxF(2.0f);
        // The rectangle fills the view's full current size, so it follows any resize.
        this.rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(this.rect, radius, radius, this.mPaint);
        // The TextView child is drawn after onDraw, so the text always lies over the rounded
        // background.
        super.onDraw(canvas);
    }
}
