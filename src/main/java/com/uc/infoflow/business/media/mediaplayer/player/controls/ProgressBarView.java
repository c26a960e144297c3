/*
 * Draws a plain bar whose filled width follows playback progress. Position updates from
 * PlayerCallBackData are converted from position and duration into a 0–1000 value and redrawn
 * through setPercent. The fill colour is set only by onThemeChanged.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;

public final class ProgressBarView extends View implements PlayerCallBackData.PosChangedListener {
    /**
     * barColor stays 0, a fully transparent ARGB value, until onThemeChanged runs, so nothing
     * visible is drawn before that.
     */
    private int barColor;
    private int mPercent = 0;
    private Paint mPaint;

    public ProgressBarView(Context context) {
        super(context);
        invalidate();
        // Registers at construction. Afterwards setVisibility and window attach/detach add or remove the registration.
        PlayerCallBackData.getInstance().addPosChangedListener((PlayerCallBackData.PosChangedListener) this);
    }

    public final void onThemeChanged() {
        this.barColor = ResTools.getColor("constant_yellow");
    }

    public final void setPercent(int percent) {
        this.mPercent = percent;
        invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // mPercent ranges from 0 to 1000
        int percentWidth = (this.mPercent * width) / 1000;
        getPaint().setColor(this.barColor);
        canvas.drawRect(0.0f, 0.0f, (float) percentWidth, (float) height, getPaint());
    }

    /**
     * The Paint is created on the first draw and reused for later frames.
     */
    private Paint getPaint() {
        if (this.mPaint == null) {
            this.mPaint = new Paint();
        }
        return this.mPaint;
    }

    @Override
    public final void notifySeekPosChanged(boolean available, boolean canPlay, boolean isPlaying, int duration, int position, boolean isBuffering) {
        // While buffering, or without a positive duration, the last percent stays. Example:
        // position 30000 of duration 120000 gives 0.25 * 1000 = 250.
        if (!isBuffering && duration > 0) {
            setPercent((int) (((((float) position) * 1.0f) / ((float) duration)) * 1000.0f));
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is View.VISIBLE; INVISIBLE and GONE both remove the registration.
        if (visibility == 0) {
            PlayerCallBackData.getInstance().addPosChangedListener((PlayerCallBackData.PosChangedListener) this);
        } else {
            PlayerCallBackData data = PlayerCallBackData.getInstance();
            if (data.posListeners.contains(this)) {
                data.posListeners.remove(this);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PlayerCallBackData data = PlayerCallBackData.getInstance();
        // Both conditions are checked, so a view that was hidden while detached does not
        // re-register and one already listed is not added twice.
        if (getVisibility() == View.VISIBLE && !data.posListeners.contains(this)) {
            data.addPosChangedListener((PlayerCallBackData.PosChangedListener) this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlayerCallBackData data = PlayerCallBackData.getInstance();
        if (data.posListeners.contains(this)) {
            data.posListeners.remove(this);
        }
    }
}
