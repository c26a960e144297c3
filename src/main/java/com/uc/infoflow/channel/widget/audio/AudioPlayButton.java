/*
 * Draws the audio card's round button in three layers: an optional translucent circle, then the
 * play or pause icon as a picture or as plain shapes, then either a turning quarter ring or an arc
 * of the played part. Every setter stores its value and invalidates, so onDraw reads all state
 * fresh each frame. Two animators drive the frames. ringAnimator exists only while the ring should
 * turn, and whether it exists decides which arc is drawn; switchAnimator fades the icon in after a
 * state change.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;

/**
 * The round play/pause button of the audio cards. State 1 shows the pause icon (playing), any
 * other state the play icon; state 3 (loading) turns a ring around the icon while the progress
 * ring is enabled.
 */
public class AudioPlayButton extends View {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_LOADING = 3;

    /**
     * Public, but writing it directly skips updateRing and invalidate; setPlayState keeps the ring
     * in step with it. The start value 2 shows the play icon with no ring.
     */
    public int state = 2;
    private Drawable playIcon;
    private Drawable pauseIcon;
    private boolean backgroundEnabled = true;
    private boolean progressVisible = true;
    private boolean useImageIcons = true;
    private boolean playIconEnabled = true;
    /**
     * Icon opacity from 0 to 1, scaled to 0 to 255 when drawn. It stays 1 except during the fade
     * of animateState.
     */
    private float iconAlpha = 1.0f;
    /**
     * Start angle in degrees of the turning ring's 90-degree arc, fed by ringAnimator from 0 to
     * 360.
     */
    private float ringAngle;
    /** Part of the audio already played, 0 to 100; drawn as an arc while the progress shows. */
    private float playedPercent;
    private ValueAnimator ringAnimator;
    private ValueAnimator switchAnimator;
    /**
     * One paint is shared by the circle, the shapes and the arcs, so each draw sets style and
     * color before use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every frame, so onDraw allocates nothing for the arc bounds.
     */
    private final RectF ringRect = new RectF();
    private final Path iconPath = new Path();

    public AudioPlayButton(Context context) {
        super(context);
        // The default pictures; a card may replace them through setIconNames.
        setIconNames("morning_audios_play.png", "morning_audios_pause.png");
    }

    public final void setIconNames(String playIconName, String pauseIconName) {
        // If a lookup gives null, onDraw skips the picture, and while image icons are on nothing
        // is drawn in its place.
        this.playIcon = ResTools.getDrawableSmart(playIconName);
        this.pauseIcon = ResTools.getDrawableSmart(pauseIconName);
        invalidate();
    }

    public final void setButtonSize(int width, int height) {
        // A view not yet given layout params gets new ones. Otherwise the existing params are
        // changed in place, keeping their other fields, and setLayoutParams asks for a new layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * Whether the translucent circle is drawn behind the icon.
     */
    public final void setBackgroundEnabled(boolean enabled) {
        this.backgroundEnabled = enabled;
        invalidate();
    }

    /**
     * Whether the play/pause icons are drawn from the named pictures (true) or as plain shapes
     * (false).
     */
    public final void setUseImageIcons(boolean useImageIcons) {
        this.useImageIcons = useImageIcons;
        invalidate();
    }

    /**
     * Whether the play/pause icon is drawn at all.
     */
    public final void setPlayIconEnabled(boolean enabled) {
        this.playIconEnabled = enabled;
        invalidate();
    }

    /**
     * Whether the loading ring turns while the state is loading.
     */
    public final void setProgressVisible(boolean visible) {
        this.progressVisible = visible;
        // Turning progress off stops and drops a running ring; turning it on while loading starts
        // one.
        updateRing();
        invalidate();
    }

    /**
     * The part of the audio already played, 0 to 100, drawn as an arc round the button.
     */
    public final void setProgress(float percent) {
        // Clamped, so 150 is drawn as a full circle and -5 as no arc.
        this.playedPercent = Math.max(0.0f, Math.min(100.0f, percent));
        invalidate();
    }

    /**
     * Shows the state at once.
     */
    public final void setPlayState(int state) {
        // A fade still running would keep writing iconAlpha after the reset below, so it is
        // cancelled first.
        if (this.switchAnimator != null) {
            this.switchAnimator.cancel();
        }
        this.state = state;
        this.iconAlpha = 1.0f;
        updateRing();
        invalidate();
    }

    /**
     * Shows the state with a short fade of the icon.
     */
    public final void animateState(final int state) {
        // Same state: no fade is started, and a fade already running is not restarted.
        if (this.state == state) {
            return;
        }
        // State and ring change at once; only the icon's alpha animates.
        setPlayState(state);
        this.switchAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.switchAnimator.setDuration(200L);
        this.switchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iconAlpha = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        this.switchAnimator.start();
    }

    private void updateRing() {
        // The ring turns only while loading with progress enabled; any other state, or progress
        // turned off, stops it.
        boolean turning = this.progressVisible && this.state == STATE_LOADING;
        // Created once per loading spell: a second call while still loading keeps the running
        // animator and its angle.
        if (turning && this.ringAnimator == null) {
            // One turn per second, linear and endless; for example, at 250 ms the arc starts at 90
            // degrees.
            this.ringAnimator = ValueAnimator.ofFloat(0.0f, 360.0f);
            this.ringAnimator.setDuration(1000L);
            this.ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.ringAnimator.setInterpolator(new LinearInterpolator());
            this.ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ringAngle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            this.ringAnimator.start();
        } else if (!turning && this.ringAnimator != null) {
            // Setting the animator to null also switches onDraw back to the played-part arc.
            this.ringAnimator.cancel();
            this.ringAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator when the view leaves the window. It is made again only by the
        // next setPlayState or setProgressVisible, so a button reattached while still loading
        // shows no ring until one of those runs.
        if (this.ringAnimator != null) {
            this.ringAnimator.cancel();
            this.ringAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Radius of the largest circle that fits the view: a 100×60 px view gives 30.
        float radius = Math.min(width, height) / 2.0f;
        if (this.backgroundEnabled) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(ResTools.getColor("constant_black25"));
            canvas.drawCircle(width / 2.0f, height / 2.0f, radius, this.paint);
        }
        // Only state 1 picks the pause icon; loading and every other state show play.
        Drawable icon = this.state == STATE_PLAYING ? this.pauseIcon : this.playIcon;
        if (this.playIconEnabled && this.useImageIcons && icon != null) {
            // The picture is stretched over the whole view, not fitted to the circle.
            icon.setBounds(0, 0, width, height);
            // For example, iconAlpha 0.5 gives alpha 127.
            icon.setAlpha((int) (255 * this.iconAlpha));
            icon.draw(canvas);
        } else if (this.playIconEnabled && !this.useImageIcons) {
            // Shape size is half the radius, so on a 60 px button the icon spans about 30 px in
            // height.
            drawIconShape(canvas, width / 2.0f, height / 2.0f, radius / 2.0f);
        }
        // The ring and the played arc never show together: a running ring hides the played part.
        if (this.ringAnimator != null) {
            float stroke = ResTools.dpToPxI(2.0f);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(stroke);
            this.paint.setColor(ResTools.getColor("constant_white"));
            // Inset by the stroke width so the whole line stays inside the view.
            this.ringRect.set(stroke, stroke, width - stroke, height - stroke);
            // A 90-degree arc starting at ringAngle; Canvas angles run clockwise from three
            // o'clock.
            canvas.drawArc(this.ringRect, this.ringAngle, 90.0f, false, this.paint);
        } else if (this.progressVisible && this.playedPercent > 0.0f) {
            // The played part runs clockwise from the top.
            float stroke = ResTools.dpToPxI(2.0f);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(stroke);
            this.paint.setColor(ResTools.getColor("constant_white"));
            this.ringRect.set(stroke, stroke, width - stroke, height - stroke);
            // The sweep is the played share of 360: 25 percent draws 90 degrees, from -90 (top) to
            // 0 (right).
            canvas.drawArc(this.ringRect, -90.0f, 360.0f * this.playedPercent / 100.0f, false, this.paint);
        }
    }

    /**
     * Draws the icon as shapes: two bars while playing, a triangle otherwise.
     */
    private void drawIconShape(Canvas canvas, float cx, float cy, float size) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(ResTools.getColor("constant_white"));
        // Alpha is set after the color because setColor replaces it.
        this.paint.setAlpha((int) (255 * this.iconAlpha));
        if (this.state == STATE_PLAYING) {
            // Each bar is size/3 wide and 2×size tall, with outer edges 0.6×size from the center.
            // For size 15, the bars are 5 px wide and span cx-9 to cx-4 and cx+4 to cx+9.
            float barWidth = size / 3.0f;
            canvas.drawRect(cx - size * 0.6f, cy - size, cx - size * 0.6f + barWidth, cy + size, this.paint);
            canvas.drawRect(cx + size * 0.6f - barWidth, cy - size, cx + size * 0.6f, cy + size, this.paint);
        } else {
            this.iconPath.reset();
            // A triangle pointing right: its left corners sit at cx-0.6×size at the top and
            // bottom, and its tip at cx+size at mid-height.
            this.iconPath.moveTo(cx - size * 0.6f, cy - size);
            this.iconPath.lineTo(cx + size, cy);
            this.iconPath.lineTo(cx - size * 0.6f, cy + size);
            this.iconPath.close();
            canvas.drawPath(this.iconPath, this.paint);
        }
        // Back to opaque on the shared paint after the fade.
        this.paint.setAlpha(255);
    }
}
