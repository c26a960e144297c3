/*
 * Draws an app card's download button as a rounded frame and a bar filled from the left to the
 * current progress, under a centred single-line label. The downloader's events reach it through
 * the listener from getDownloadListener. updateProgress and updateDownloadStatus turn a status
 * code and progress into the label text and the bar width, while setProgress clamps and redraws.
 * setColorStyle and onThemeChange pick the text, frame and bar colours from the style.
 * dispatchDraw paints the bar and the frame before the label, so the text stays on top.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;

/**
 * Download button of an app card: shows the state of the app's download (download, percent,
 * install, open) over a bar filled to the download progress.
 */
public final class InfoFlowCardDownloadWidget extends FrameLayout {

    public enum ColorStyle {
        /** Drawn over the card's picture: light text on a dark translucent button. */
        STYLE_INNER,
        /** Drawn on the card's background: outlined button in the theme's accent colour. */
        STYLE_OUTTER
    }

    public String downloadUrl;
    public String appName;
    public String packageName;
    public OnClickListener clickListener;
    private final TextView textView;
    /**
     * Share of the bar to fill; only setProgress assigns it, so it always stays within 0 to 1.
     */
    private float progress;
    private ColorStyle colorStyle = ColorStyle.STYLE_OUTTER;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private InfoFlowDownloadListener downloadListener;

    public InfoFlowCardDownloadWidget(Context context) {
        super(context);
        setWillNotDraw(false);
        this.textView = new TextView(context);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setSingleLine(true);
        // Pixel size converted from 13 dp, so the label ignores font scaling.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13.0f));
        addView(this.textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.framePaint.setStyle(Paint.Style.STROKE);
        // A 1 dp stroke; dispatchDraw insets the frame by half of it so the whole line lies inside
        // the view.
        this.framePaint.setStrokeWidth(ResTools.dpToPxF(1.0f));
        // Starts with the default label, the same text getStateText gives for state 2 or any
        // unknown state.
        this.textView.setText(getDefaultText());
        onThemeChange();
    }

    public final void setColorStyle(ColorStyle style) {
        this.colorStyle = style;
        onThemeChange();
    }

    public final void setText(String text) {
        this.textView.setText(text);
    }

    /**
     * @param progress share downloaded, 0 to 1
     */
    public final void setProgress(float progress) {
        // Clamped so the bar never draws past the right edge or with a negative width; for
        // example, 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0.0f, Math.min(1.0f, progress));
        invalidate();
    }

    public final String getDefaultText() {
        return "\u4e0b\u8f7d";
    }

    /**
     * 0: installed (open it), 1: downloaded (install it), 2: nothing downloaded yet.
     */
    public final String getStateText(int state) {
        switch (state) {
            case 0:
                return "\u6253\u5f00";
            case 1:
                return "\u5b89\u88c5";
            default:
                return getDefaultText();
        }
    }

    /**
     * @param percent progress as a percentage, 0 to 100, as the downloader keeps it
     */
    public final void updateProgress(int status, float percent) {
        // Converts the percentage to a share: 45 becomes 0.45, which the in-progress case shows as
        // 45%.
        updateDownloadStatus(status, percent / 100.0f);
    }

    /**
     * Shows the downloader's status: 1005 finished, 1006 failed, 1008 removed; any other status is
     * a download under way.
     */
    public final void updateDownloadStatus(int status, float progress) {
        switch (status) {
            case 1005:
                // A finished download shows the install label over a full bar.
                setText(getStateText(1));
                setProgress(1.0f);
                break;
            case 1006:
                setText("\u91cd\u8bd5");
                setProgress(0.0f);
                break;
            case 1008:
                setText(getDefaultText());
                setProgress(0.0f);
                break;
            default:
                // Rounds to a whole percent for the label, so 0.456 shows 46%, while the bar keeps
                // the exact share after clamping.
                setText(Math.round(progress * 100.0f) + "%");
                setProgress(progress);
                break;
        }
    }

    /**
     * The listener that relays the downloader's events for this widget's url; made once.
     */
    public final InfoFlowDownloadListener getDownloadListener() {
        if (this.downloadListener == null) {
            // Created on first use and kept, so repeated calls hand out the same listener bound to
            // this widget.
            this.downloadListener = new DownloadStatusListener(this);
        }
        return this.downloadListener;
    }

    public final void onThemeChange() {
        if (this.colorStyle == ColorStyle.STYLE_INNER) {
            this.textView.setTextColor(ResTools.getColor("constant_white"));
            // The inner style uses white text, a half-opaque white frame and a dark translucent
            // progress fill.
            this.framePaint.setColor(ResTools.getColor("constant_white50"));
            this.progressPaint.setColor(ResTools.getColor("constant_black50"));
        } else {
            // The outer style uses the same grey for the frame and the bar, so the bar reads as a
            // fill inside the outline.
            this.textView.setTextColor(ResTools.getColor("default_grayblue"));
            this.framePaint.setColor(ResTools.getColor("default_gray10"));
            this.progressPaint.setColor(ResTools.getColor("default_gray10"));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Half the stroke width, so a stroke centred on the rect's edge stays inside the view; a 3
        // px stroke gives an inset of 1.5 px.
        float inset = this.framePaint.getStrokeWidth() / 2.0f;
        float radius = ResTools.dpToPxF(2.0f);
        // Nothing is filled at 0 progress; at 0.5 on a 200 px wide view the bar spans 0 to 100 px.
        if (this.progress > 0.0f) {
            this.rect.set(0, 0, getWidth() * this.progress, getHeight());
            canvas.drawRoundRect(this.rect, radius, radius, this.progressPaint);
        }
        this.rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(this.rect, radius, radius, this.framePaint);
        // The children, here the label, are drawn last so they lie over the bar and the frame.
        super.dispatchDraw(canvas);
    }
}
