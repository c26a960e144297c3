/*
 * Swipe helper for the picture viewer window. During a vertical swipe it draws the view behind the
 * window and covers it with a black dim that fades as the window is dragged further. It also
 * clears the window backgrounds and hides or shows the bars as the drag leaves or returns to rest.
 * onScrollChanged computes dimAlpha, which drawBehind then reads. Each scroll change also records
 * an exit-reason code on the host that depends on the swipe direction.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.uc.framework.AbstractWindow;
import com.uc.framework.UICallBacks;
import com.uc.framework.WindowSwipeHelper;

final class PicSwipeHelper extends WindowSwipeHelper {
    final PicViewWindow host;
    /**
     * Strength of the black overlay from 0 to 1. It is set only in vertical mode, by
     * onScrollChanged.
     */
    private float dimAlpha = 0f;

    PicSwipeHelper(PicViewWindow picViewWindow, AbstractWindow abstractWindow, UICallBacks uiCallBacks) {
        super(abstractWindow, uiCallBacks);
        host = picViewWindow;
    }

    @Override
    public final void drawBehind(final Canvas canvas, final Rect clipRect) {
        if (getSwipeMode() == SWIPE_MODE_VERTICAL) {
            final int scrollY = Math.abs(host.getScrollY());
            canvas.save();
            // Shifts the canvas up by the absolute scroll distance before the behind view is
            // drawn.
            canvas.translate(0, -scrollY);
            View frontView = host.callBacks.onGetViewBehind(host);
            if (frontView != null) {
                frontView.draw(canvas);
            }
            // Turns the fraction into an alpha byte; for example, a dimAlpha of 0.75 gives an
            // alpha of 191.
            int c = Color.argb((int) (255 * dimAlpha), 0, 0, 0);
            canvas.drawColor(c);
            canvas.restore();
        } else {
            super.drawBehind(canvas, clipRect);
        }
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (getSwipeMode() == SWIPE_MODE_VERTICAL) {
            int dy = Math.abs(host.getScrollY());
            if (dy > 0 && host.getMeasuredHeight() > 0) {
                // The overlay thins as the drag grows. For example, with dy 300 on a 1200 px tall
                // host, dimAlpha is 0.75. The backgrounds go transparent so the drawn behind view
                // shows through.
                dimAlpha = 1 - ((float) dy) / host.getMeasuredHeight();
                host.statusBarPaint.setAlpha(0);
                host.setBackgroundColor(Color.TRANSPARENT);
                host.baseView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // At rest (no offset, or not yet measured) the overlay is full, and the opaque
                // black backgrounds and status bar paint come back.
                dimAlpha = 1f;
                host.statusBarPaint.setAlpha(0xff);
                host.setBackgroundColor(Color.BLACK);
                host.baseView.setBackgroundColor(Color.BLACK);
            }

            // 控制标题栏/工具栏的显示或隐藏
            if (dimAlpha < 0.99) {
                // The 0.99 threshold means a drag of just over 1% of the height hides the bars; on
                // a 1200 px host, anything past 12 px does.
                if (host.getBarsVisibility() == View.VISIBLE && !host.barToggleDisabled) {
                    host.hideBars(true);
                }
            } else {
                // The bars reappear only at rest, and only when toggling is allowed and the menu
                // is closed.
                if (host.getBarsVisibility() != View.VISIBLE && !host.barToggleDisabled && !host.isMenuShown) {
                    host.showBars(true);
                }
            }
        }

        // 控制页面统计
        if (getSwipeMode() == SWIPE_MODE_VERTICAL) {
            // This runs on every scroll change, so the last swipe direction wins. Other swipe
            // modes leave the value as it was.
            host.exitReason = "2";
        } else if (getSwipeMode() == SWIPE_MODE_HORIZONTAL) {
            host.exitReason = "1";
        }
    }
}
