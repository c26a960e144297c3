/*
 * Holds one page's ReaderLine and draws it into an ARGB_8888 bitmap the size of the view, or of
 * the window before layout, together with its background, its text colour and a footer of page
 * number and battery level. setPage and refreshPage draw and show the page; preloadPage only draws
 * it; setPageBitmap takes a bitmap drawn elsewhere. The colour and background setters only mark
 * the bitmap dirty, so a refresh must follow before they appear. handleTouchEvent relies on the
 * footer position recorded by the last draw.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.uc.util.base.device.HardwareUtil;

/**
 * One reader page. The page (a ReaderLine) is drawn once into mBitmap, which the page flip view
 * hands between its page views while a page slides. The footer shows the page number and the
 * battery level; a tap on it opens the chapter's source url.
 */
public final class NovelPageView extends View {
    public Bitmap mBitmap;
    /** True while mBitmap does not show the current page. */
    public boolean isBitmapDirty = true;
    private ReaderLine page;
    private Drawable pageBackground;
    private int textColor;
    /**
     * Until a colour is set here, drawPage leaves the shared paints with whatever colour they
     * already had.
     */
    private boolean hasTextColor = false;
    /**
     * A copy of the last battery state passed in; only level and charging are read.
     */
    private final ReaderConfig batteryState = new ReaderConfig();
    private final INovelReaderUICallback uiCallback;
    /**
     * Top of the footer band in pixels, recorded by drawPage; touches at or below it hit the
     * footer.
     */
    private float footerTop;

    public NovelPageView(Context context, INovelReaderUICallback uiCallback) {
        super(context);
        this.uiCallback = uiCallback;
    }

    public final void setPage(ReaderLine page) {
        this.page = page;
        renderPage();
        invalidate();
    }

    /**
     * Draws the page into the bitmap without showing it, so the next turn can take the bitmap.
     */
    public final void preloadPage(ReaderLine page) {
        this.page = page;
        // With no page the old bitmap is kept but marked stale.
        if (page == null) {
            this.isBitmapDirty = true;
            return;
        }
        renderPage();
    }

    public final void refreshPage() {
        renderPage();
        invalidate();
    }

    public final void setPageBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        // A null bitmap leaves the view dirty, and onDraw then draws the page straight onto the
        // canvas.
        this.isBitmapDirty = bitmap == null;
        invalidate();
    }

    public final void setPageBackground(Drawable background) {
        this.pageBackground = background;
        // Only marks the bitmap stale; nothing is redrawn until setPage or refreshPage runs.
        this.isBitmapDirty = true;
    }

    public final void setPageTextColor(int color) {
        this.textColor = color;
        this.hasTextColor = true;
        this.isBitmapDirty = true;
    }

    public final void onThemeChanged() {
        if (this.page != null) {
            refreshPage();
        }
    }

    public final void updateBatteryState(ReaderConfig state) {
        // A null state is ignored; otherwise the page is redrawn so the footer shows the new
        // level.
        if (state != null) {
            this.batteryState.batteryLevel = state.batteryLevel;
            this.batteryState.charging = state.charging;
            if (this.page != null) {
                refreshPage();
            }
        }
    }

    /**
     * The bitmap may be shared with another page view, so it is dropped, not recycled.
     */
    public final void recycle() {
        this.mBitmap = null;
        this.page = null;
        this.isBitmapDirty = true;
    }

    /**
     * Consumes a tap on the footer of a page that has a source url.
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        if (this.page == null || TextUtils.isEmpty(this.page.rawText) || this.uiCallback == null) {
            return false;
        }
        // Only touches in the footer band count.
        if (event.getY() < this.footerTop) {
            return false;
        }
        // true is returned for every action in the footer, so the whole gesture counts as
        // consumed, but only ACTION_UP passes the page's rawText on.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.uiCallback.onClickChapterUrl(this.page.rawText);
        }
        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so the page is then drawn directly.
        if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
            canvas.drawBitmap(this.mBitmap, 0.0f, 0.0f, null);
        } else if (this.page != null) {
            drawPage(canvas, getPageWidth(), getPageHeight());
        }
    }

    private int getPageWidth() {
        // Before layout the width is 0; the window width lets a page be drawn ahead of time.
        return getWidth() > 0 ? getWidth() : HardwareUtil.windowWidth;
    }

    private int getPageHeight() {
        return getHeight() > 0 ? getHeight() : HardwareUtil.windowHeight;
    }

    /**
     * A fresh bitmap each time: the old one may now be shown by another page view.
     */
    private void renderPage() {
        int width = getPageWidth();
        int height = getPageHeight();
        if (this.page == null || width <= 0 || height <= 0) {
            this.isBitmapDirty = true;
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawPage(new Canvas(bitmap), width, height);
            this.mBitmap = bitmap;
            this.isBitmapDirty = false;
        } catch (OutOfMemoryError e) {
            this.mBitmap = null;
            this.isBitmapDirty = true;
        }
    }

    private void drawPage(Canvas canvas, int width, int height) {
        if (this.pageBackground != null) {
            this.pageBackground.setBounds(0, 0, width, height);
            this.pageBackground.draw(canvas);
        }
        ReaderPaintManager paintManager = ReaderPaintManager.getInstance();
        // The paints belong to the shared ReaderPaintManager, so the colour is set again before
        // each draw.
        if (this.hasTextColor) {
            paintManager.textPaint.setColor(this.textColor);
            paintManager.titlePaint.setColor(this.textColor);
        }
        // The page is drawn shifted down by paddingTop; restore puts the canvas back into page
        // coordinates for the footer.
        canvas.save();
        canvas.translate(0.0f, paintManager.paddingTop);
        this.page.draw(canvas);
        canvas.restore();
        Paint footerPaint = paintManager.footerPaint;
        // For example, a height of 1920 and a paddingBottom of 80 give a footer top of 1840 and a
        // baseline of 1880, halfway down the bottom padding.
        float baseline = height - paintManager.paddingBottom / 2.0f;
        this.footerTop = height - paintManager.paddingBottom;
        float left = paintManager.getPageRect().left;
        float right = paintManager.getPageRect().right;
        // pageIndex counts from 0, so the first page shows 1.
        canvas.drawText(String.valueOf(this.page.pageIndex + 1), left, baseline, footerPaint);
        // batteryLevel is a fraction: 0.57 shows "57%", or "57%+" while charging; the text is
        // right-aligned by subtracting its width from the right edge.
        String battery = Math.round(this.batteryState.batteryLevel * 100) + "%" + (this.batteryState.charging ? "+" : "");
        canvas.drawText(battery, right - footerPaint.measureText(battery), baseline, footerPaint);
    }
}
