/*
 * Paints a live copy of another view into this one, shifted down by offsetY; the copy is refreshed
 * whenever onSourceViewInvalidate invalidates this view.
 */
package com.uc.framework.ui.widget.mirrorview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 执行镜像功能的View
 */
public final class MirrorView extends View implements IMirrorAnimateCallback
{
    public View sourceView;
    private int offsetY = 0;
    
    public MirrorView(Context context, View view)
    {
        super(context);
        this.sourceView = view;  
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        // A null source or one set to GONE leaves this view blank, while an INVISIBLE source is
        // still copied.
        if (sourceView != null && sourceView.getVisibility() != View.GONE)
        {
            // 变换属性
            canvas.translate(0, offsetY);
            // 原view
            sourceView.draw(canvas);
        }
    }

    @Override
    public final void onSourceViewInvalidate()
    {
        this.invalidate();
    }
}
