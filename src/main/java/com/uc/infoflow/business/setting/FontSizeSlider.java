/*
 * Draws a four-step font size slider: a line with four ticks, a round thumb and three labels above
 * it. Progress runs from 0 to 100 and maps linearly onto trackWidth, which is taken from the first
 * draw with a non-zero width. A setProgress call made before that is only stored, and dispatchDraw
 * applies it later. Touches drag the thumb or jump it on a tap and report live progress to
 * listener; on release the touch x is snapped to a step from 0 to 3.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.commen.SliderAudioSeekBar;

/**
 * A font size slider with a small and a large "A" label
 */
public class FontSizeSlider extends FrameLayout {

    SliderAudioSeekBar.OnSeekBarChangeListener listener;

    private float progress;

    /**
     * True only while a gesture that began near the thumb is in progress; MOVE events are ignored
     * otherwise.
     */
    private boolean dragging = false;
    /**
     * X of the last ACTION_DOWN, used on release to tell a tap (under 10 px of travel) from a
     * swipe.
     */
    private float downX;
    /**
     * A touch grabs the thumb within this many drawable widths on either side of its position.
     */
    private float hitScale = 2F;
    private float thumbScale = 2F;
    /**
     * Width used for all progress and step math; it stays 0 until dispatchDraw first sees a
     * non-zero measured width and is not updated after that.
     */
    private float trackWidth;
    private final int tickWidth = ResTools.dpToPxI(1);
    private final int trackHeight = ResTools.dpToPxI(6);
    private final int labelOffset = ResTools.dpToPxI(14);

    private Paint trackPaint;
    private Paint smallLabelPaint;
    private Paint largeLabelPaint;
    private Paint middleLabelPaint;

    private SliderThumb thumb;

    private String middleLabel = ResTools.getUCString(R.string.font_setting_standard);
    private String labelText = "A";
    private int mBackgroundColor = ResTools.getColor("default_grayblue");

    public FontSizeSlider(Context context) {
        super(context, null);

        Drawable thumbBG = CustomizedUiUtils.getCircleDrawable(ResTools.getColor("constant_yellow"), ResTools.dpToPxI(24f), ResTools.dpToPxI(24f), true);
        thumb = new SliderThumb(thumbBG);

        trackPaint = new Paint();
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(mBackgroundColor);

        smallLabelPaint = new Paint();
        smallLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallLabelPaint.setColor(mBackgroundColor);
        smallLabelPaint.setTextAlign(Paint.Align.CENTER);
        smallLabelPaint.setTextSize(ResTools.dpToPxI(12));

        largeLabelPaint = new Paint();
        largeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeLabelPaint.setColor(mBackgroundColor);
        largeLabelPaint.setTextAlign(Paint.Align.CENTER);
        largeLabelPaint.setTextSize(ResTools.dpToPxI(24));

        middleLabelPaint = new Paint();
        middleLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleLabelPaint.setColor(mBackgroundColor);
        middleLabelPaint.setTextAlign(Paint.Align.CENTER);
        middleLabelPaint.setTextSize(ResTools.dpToPxI(15));
    }

    public final void setProgress(float progress) {
        thumb.setProgress(progress);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (getMeasuredWidth() != 0 && trackWidth == 0) {
            trackWidth = getMeasuredWidth();
        }

        // Four ticks at 0, 1/3, 2/3 and the full width; each one except the first is shifted left
        // by its own width so the last stays inside. For example, width 300 with a 3 px tick gives
        // x = 0, 97, 197, 297.
        for (int i = 0; i < 3 + 1; i++) {

            float x;

            if (i == 0) {
                x = 0;
            } else {
                x = i * trackWidth / 3 - tickWidth;
            }

            int t = (int) ((getMeasuredHeight() - trackHeight) / 2f);
            canvas.drawRect(x, t, x + tickWidth, t + trackHeight, trackPaint);
        }

        SliderThumb s = thumb;
        // Completes a setProgress that arrived while trackWidth was still 0.
        if (s.pendingSync) {
            s.setProgress(progress);
        }

        canvas.save();
        int top = (int) ((getMeasuredHeight() - s.mHeight) / 2f);
        // The bounds span the whole track at 1 dp high, so this draws the horizontal line joining
        // the ticks.
        s.bounds.set(0, top, (int) trackWidth, top + s.mHeight);
        canvas.drawRect(s.bounds, trackPaint);
        canvas.restore();

        Drawable faceDrawable = s.drawable;
        if (faceDrawable != null) {
            canvas.save();
            int thumbWidth = faceDrawable.getIntrinsicWidth();
            // Centers the drawable on position, then clamps it to stay within 0..measured width;
            // for example, position 0 with a 24 px wide drawable gives -12, which is raised to 0.
            int xOffset = (int) (s.position - (thumbWidth / thumbScale));
            if (xOffset < 0) {
                xOffset = 0;
            }
            int yOffset = (int) ((getMeasuredHeight() - faceDrawable.getIntrinsicHeight()) / 2f);

            if (xOffset + thumbWidth > getMeasuredWidth()) {
                xOffset = getMeasuredWidth() - thumbWidth;
            }
            faceDrawable.setBounds(xOffset, yOffset, xOffset + thumbWidth, yOffset + faceDrawable.getIntrinsicHeight());
            faceDrawable.draw(canvas);
            canvas.restore();
        }

        // Half the label width, so the centered small label starts at x 0 and the large one below
        // ends at trackWidth.
        int textWidth = (int) smallLabelPaint.measureText(labelText) / 2;
        int textHeight = (int) ((getMeasuredHeight() - trackHeight) / 2f);
        canvas.drawText(labelText, textWidth, textHeight - labelOffset, smallLabelPaint);

        textWidth = (int) largeLabelPaint.measureText(labelText) / 2;
        textHeight = (int) ((getMeasuredHeight() - trackHeight) / 2f);
        canvas.drawText(labelText, trackWidth - textWidth, textHeight - labelOffset, largeLabelPaint);

        textHeight = (int) ((getMeasuredHeight() - trackHeight) / 2f);
        canvas.drawText(middleLabel, (int) (trackWidth / 3f), textHeight - labelOffset, middleLabelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;

                SliderThumb s = thumb;
                // For example, a 48 px drawable with hitScale 2 grabs touches within 96 px on
                // either side of position; any other touch can still end as a tap.
                dragging = s.drawable != null && moveX >= s.position - (s.drawable.getIntrinsicWidth() * hitScale) && moveX <= s.position + (s.drawable.getIntrinsicWidth() * hitScale);

                if (dragging && listener != null) {
                    listener.onProgressStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that did not start on the thumb and moved less than 10 px counts as a
                // tap: the start callback fires first, then the thumb jumps to the tap.
                if (!dragging && Math.abs(downX - moveX) < 10) {
                    if (listener != null) {
                        listener.onProgressStart();
                    }
                    thumb.moveTo(moveX);
                }
                dragging = false;

                if (listener != null) {
                    // Map the touch position to one of the four size steps
                    int range = (int) (trackWidth / 3 / 2);
                    SliderAudioSeekBar.OnSeekBarChangeListener l = listener;
                    int where;

                    // Step boundaries sit halfway between ticks. With trackWidth 600, range is
                    // 100, so x up to 100 gives 0, up to 300 gives 1, up to 500 gives 2, and
                    // anything beyond gives 3; negative x gives 0. This runs on every release,
                    // whether drag, tap or swipe.
                    if (moveX < 0 || (0 <= moveX && moveX <= range)) {
                        where = 0;
                    } else if (moveX >= 0 && moveX > range && moveX <= (range * 3)) {
                        where = 1;
                    } else if (moveX > range * 3 && moveX <= range * 5) {
                        where = 2;
                    } else {
                        where = 3;
                    }
                    l.onProgressFinish(where);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumb.moveTo(moveX);
                }

                break;
            default: break;
        }
        return true;
    }

    private final class SliderThumb {

        float position;
        boolean pendingSync = false;
        Drawable drawable;
        Rect bounds;
        int mHeight;

        public SliderThumb(Drawable drawable) {
            this.drawable = drawable;
            bounds = new Rect();
            mHeight = ResTools.dpToPxI(1);
        }

        public final void moveTo(float x) {
            if (x < 0) {
                x = 0;
            }
            position = x > getMeasuredWidth() ? getMeasuredWidth() : x;

            if (listener != null) {
                // Converts pixels to percent; for example, position 150 on a 300 px track gives
                // 50. This only happens when a listener is set.
                progress = (trackWidth - position) / trackWidth * -100 + 100;
                listener.onProgressChanged(FontSizeSlider.this, progress, true);
            }

            invalidate();
        }

        public final void setProgress(float p) {
            progress = p;
            if (trackWidth == 0) {
                pendingSync = true;
            } else {
                // Inverse of moveTo: position = progress * trackWidth / 100, so 33 on a 300 px
                // track gives 99.
                position = trackWidth - (progress - 100) * trackWidth / -100;
                pendingSync = false;
            }

            invalidate();
        }
    }
}
