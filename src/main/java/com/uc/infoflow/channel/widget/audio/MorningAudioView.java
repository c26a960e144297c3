/*
 * Draws a circular audio card: a colored disk, a sunrise bitmap clipped to a circle, a duration
 * label and, while loading, a rotating gradient spinner, with a centered PlayButtonView child on
 * top. A tap either asks AudioPlayerClient to play this card's audio or pauses it, then reports
 * the result to uiObserver. Player callbacks, filtered to this card's audioId, move the shared
 * playState field, which both the button and dispatchDraw read. Two endless rotation animators,
 * started in the constructor, drive redraws through their update listeners.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;

public class MorningAudioView extends FrameLayout implements IAudioPlayCallbackListener, IAudioSeekBarCallBackListener {
    protected int mHeight;
    protected int mWidth;
    public IUiObserver uiObserver;
    private String audioId;
    private String audioSource;
    private String durationText;
    public boolean isMobileNetwork;
    /**
     * State read by dispatchDraw and the tap logic: 0 after construction or setAudioData, 1 when
     * play is requested or confirmed or a seek happens, 2 from the VPS start callback until play
     * or error, 3 when paused or failed.
     */
    private int playState;
    /**
     * Set when the user pauses with a tap and never cleared here; every later tap-to-play then
     * sends the resume statistic.
     */
    private boolean userPaused;
    protected float progressAngle;
    /**
     * Weak cache of the circular mask from getCirclarMask, so the mask can be reclaimed and
     * rebuilt on demand.
     */
    private WeakReference cachedMaskRef;
    protected PlayButtonView playButton;
    /**
     * Platform touch slop in pixels, read once in the constructor and used for tap detection in
     * onTouchEvent.
     */
    private int touchSlop;
    /**
     * Touch-down position, truncated to whole pixels, compared with the UP position.
     */
    private int downX;
    private int downY;
    /**
     * Caller value from setAudioData, sent back unchanged in the action sent on every tap.
     */
    private int extraInfo;
    /**
     * Gap added below half the resume icon height to place the duration text baseline.
     */
    private static final int TEXT_OFFSET = ResTools.dpToPxI(5.0f);
    private static final int SPINNER_RADIUS = ResTools.dpToPxI(25.0f);
    /**
     * Spinner rotation in degrees, advanced by 8 on each draw while playState is 2 and kept below
     * 360.
     */
    private float spinnerAngle;
    private Paint textPaint;
    private Paint backgroundPaint;
    /**
     * Touches are handled only while this equals 1; drawSunrise scales the bitmap by it.
     */
    protected float sunriseScale;
    protected Bitmap sunriseBitmap;
    Paint spinnerPaint;
    private Bitmap resumeIcon;
    private Paint dimPaint;
    private Paint iconPaint;
    protected float secondRotationAngle;
    protected float rotationAngle;
    protected AnimatorSet rotationAnimatorSet;
    protected Paint bitmapPaint;
    protected PorterDuffXfermode maskXfermode;

    public MorningAudioView(final Context context) {
        super(context);
        this.mWidth = ResTools.dpToPxI(96.0f);
        this.mHeight = ResTools.dpToPxI(96.0f);
        this.durationText = "1M";
        this.playState = 0;
        this.initPaints();
        this.loadBitmaps();
        (this.playButton = new PlayButtonView(this.getContext())).setIconResources("morning_audios_play.png", "morning_audios_pause.png");
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(40.0f), ResTools.dpToPxI(40.0f));
        layoutParams.gravity = Gravity.CENTER;
        this.addView(this.playButton, layoutParams);
        // Rotation starts at construction, so the redraws run from the first frame, even before
        // any audio data is set.
        this.startRotationAnimation();
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        // The network type is checked only here; a later network change does not update whether
        // the duration label shows.
        if (NetworkUtil.is2GNetwork() || NetworkUtil.is3GAboveNetwork()) {
            this.isMobileNetwork = true;
        }
        // Registers with the shared player client, so the callbacks below get events for any
        // audio; each callback filters by audioId.
        AudioPlayerClient.getInstance().addPlayCallbackListener((IAudioPlayCallbackListener)this);
        AudioPlayerClient.getInstance().addSeekBarListener((IAudioSeekBarCallBackListener)this);
    }

    /**
     * Restores full scale, which also turns tap handling in onTouchEvent back on.
     */
    public final void resetSunriseScale() {
        this.sunriseScale = 1.0f;
    }

    /**
     * Called from the constructor, onThemeChange and onAttachedToWindow; resumeIcon is used only
     * for its height, to place the duration text.
     */
    protected void loadBitmaps() {
        this.sunriseBitmap = ResTools.getBitmap("morning_audios_sunrise.png");
        this.resumeIcon = ResTools.getBitmap("icon_video_resume.png");
    }

    protected void initPaints() {
        (this.backgroundPaint = new Paint()).setAntiAlias(true);
        this.backgroundPaint.setColor(ResTools.getColor("morning_audios_sunrise_bg"));
        (this.bitmapPaint = new Paint()).setAntiAlias(true);
        (this.dimPaint = new Paint()).setAntiAlias(true);
        this.dimPaint.setAlpha(138);
        this.maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        (this.iconPaint = new Paint()).setAntiAlias(true);
        this.iconPaint.setAlpha(189);
        (this.textPaint = new Paint()).setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(ResTools.getColor("default_white"));
        // setColor replaces the alpha with the color's own, so the half-transparent text alpha
        // must be set after it.
        this.textPaint.setAlpha(128);
        this.textPaint.setTextSize((float)ResTools.dpToPxI(10.0f));
        (this.spinnerPaint = new Paint()).setAntiAlias(true);
        // The spinner starts invisible; onVpsStartCallback fades it in and the play or error
        // callbacks set it back to 0.
        this.spinnerPaint.setAlpha(0);
        this.spinnerPaint.setStyle(Paint.Style.STROKE);
        this.spinnerPaint.setStrokeWidth((float)ResTools.dpToPxI(1.0f));
        // Centered at the origin because dispatchDraw translates to the view center before
        // drawing; positions 0, 1, 1 run from transparent to white over the full sweep, then jump
        // back to transparent.
        this.spinnerPaint.setShader(new SweepGradient(0.0f, 0.0f, new int[] { Color.parseColor("#00FFFFFF"), ResTools.getColor("default_white"), Color.parseColor("#00FFFFFF") }, new float[] { 0.0f, 1.0f, 1.0f }));
    }

    /**
     * Replaces the 96dp defaults with the real size, which every draw method and the mask use.
     */
    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        this.mWidth = this.getWidth();
        this.mHeight = this.getHeight();
        this.playButton.setSize(ResTools.dpToPxI(40.0f), ResTools.dpToPxI(40.0f));
    }

    /**
     * Draws the card content first; super.dispatchDraw runs last, so the play button paints on
     * top.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        canvas.save();
        this.drawBackground(canvas);
        // The duration label appears only in state 0 and only on a mobile network.
        if (this.playState == 0 && this.isMobileNetwork) {
            canvas.save();
            // Baseline x is the center; y is the center plus half the icon height plus
            // TEXT_OFFSET, e.g. for a 96px view, a 40px icon and a 10px offset, 48 + 20 + 10 = 78.
            canvas.translate((float)(this.mWidth / 2), (float)(this.mHeight / 2 + this.resumeIcon.getHeight() / 2 + MorningAudioView.TEXT_OFFSET));
            canvas.drawText(this.durationText, 0.0f, 0.0f, this.textPaint);
            canvas.restore();
        }
        if (this.playState == 2) {
            canvas.save();
            canvas.translate((float)(this.mWidth / 2), (float)(this.mHeight / 2));
            canvas.rotate(this.spinnerAngle);
            canvas.drawCircle(0.0f, 0.0f, (float)MorningAudioView.SPINNER_RADIUS, this.spinnerPaint);
            // The angle advances per draw, not per unit of time, so spin speed follows the redraw
            // rate; the modulo wraps it, e.g. 356 + 8 = 364 becomes 4.
            this.spinnerAngle = (this.spinnerAngle + 8.0f) % 360.0f;
            canvas.restore();
        }
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * Fills a disk of radius half the width, centered in the view, then layers the sunrise on top.
     */
    protected void drawBackground(final Canvas canvas) {
        canvas.drawCircle((float)(this.mWidth / 2), (float)(this.mHeight / 2), (float)(this.mWidth / 2), this.backgroundPaint);
        this.drawSunrise(canvas);
    }

    /**
     * Draws into an offscreen layer so the DST_IN mask affects only the sunrise pixels, not the
     * background disk already on the canvas.
     */
    protected void drawSunrise(final Canvas canvas) {
        final int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float)this.mWidth, (float)this.mHeight, (Paint)null, 31);
        final int save = canvas.save();
        // Centers the bitmap horizontally and places its center 30dp below the view center.
        canvas.translate((float)((this.mWidth - this.sunriseBitmap.getWidth()) / 2), (float)(this.mHeight / 2 + ResTools.dpToPxI(30.0f) - this.sunriseBitmap.getHeight() / 2));
        // Scales around the bitmap's own center, so sunriseScale grows or shrinks it in place.
        canvas.scale(this.sunriseScale, this.sunriseScale, (float)(this.sunriseBitmap.getWidth() / 2), (float)(this.sunriseBitmap.getHeight() / 2));
        ResTools.drawBitmap(this.getContext(), canvas, this.sunriseBitmap, 0.0f, 0.0f, this.bitmapPaint);
        // Undoes only the translate and scale, so the mask is drawn from the layer origin and
        // covers the whole view.
        canvas.restoreToCount(save);
        // clip the sunrise layer to a circle through the DST_IN mask
        this.bitmapPaint.setXfermode(this.maskXfermode);
        ResTools.drawBitmap(this.getContext(), canvas, getCirclarMask(this.mWidth, this.mHeight), 0.0f, 0.0f, this.bitmapPaint);
        // Clears the xfermode so the next sunrise draw with this shared paint blends normally.
        this.bitmapPaint.setXfermode(null);
        // Composites the masked layer back onto the canvas.
        canvas.restoreToCount(saveLayer);
    }

    /**
     * Returns an oval mask filling n by n2 and reuses the cached bitmap while it is neither
     * cleared nor recycled; a cached mask is returned whatever size is passed.
     */
    private Bitmap getCirclarMask(final int n, final int n2) {
        Bitmap cachedMaskRef;
        if (this.cachedMaskRef == null) {
            cachedMaskRef = null;
        } else {
            cachedMaskRef = (Bitmap)this.cachedMaskRef.get();
        }
        if (cachedMaskRef == null || cachedMaskRef.isRecycled()) {
            cachedMaskRef = Bitmap.createBitmap(n, n2, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(cachedMaskRef);
            final Paint paint = new Paint(1);
            // Only alpha counts under DST_IN: the opaque oval keeps the sunrise inside it, and the
            // transparent area outside removes it.
            canvas.drawOval(new RectF(0.0f, 0.0f, (float)n, (float)n2), paint);
            this.cachedMaskRef = new WeakReference<>(cachedMaskRef);
        }
        return cachedMaskRef;
    }

    /**
     * Runs an eased 0-to-1 animation for 1000ms after a 200ms delay and passes each frame to
     * SunriseScaleUpdateListener.
     */
    public final void startFadeAnimation() {
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new SunriseScaleUpdateListener(this));
        ofFloat.setInterpolator(new EaseInterpolator());
        ofFloat.setDuration(1000L);
        ofFloat.setStartDelay(200L);
        ofFloat.start();
    }

    /**
     * Builds the set lazily and starts it only if it is not already running, so repeated calls
     * don't stack animators on a running set.
     */
    public void startRotationAnimation() {
        if (this.rotationAnimatorSet == null) {
            this.rotationAnimatorSet = new AnimatorSet();
        }
        if (!this.rotationAnimatorSet.isRunning()) {
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 360.0f);
            ofFloat.addUpdateListener(new RotationUpdateListener(this));
            ofFloat.setDuration(15000L);
            ofFloat.setRepeatMode(1);
            // Each loop restarts from 0 and repeats without end (-1 is ValueAnimator.INFINITE), so
            // only stopRotationAnimation ends them.
            ofFloat.setRepeatCount(-1);
            final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 360.0f);
            ofFloat2.addUpdateListener(new SecondRotationUpdateListener(this));
            ofFloat2.setDuration(10000L);
            ofFloat2.setRepeatMode(1);
            ofFloat2.setRepeatCount(-1);
            // The 10s and 15s loops run together; only the 10s listener invalidates, so it sets
            // the redraw rate.
            this.rotationAnimatorSet.playTogether(new Animator[] { (Animator)ofFloat2, (Animator)ofFloat });
            this.rotationAnimatorSet.start();
        }
    }

    /**
     * Ends the set and drops it, so the next startRotationAnimation builds a new one instead of
     * reusing ended animators.
     */
    public final void stopRotationAnimation() {
        if (this.rotationAnimatorSet != null) {
            this.rotationAnimatorSet.end();
            this.rotationAnimatorSet = null;
        }
    }

    /**
     * Handles taps only at full sunrise scale; otherwise every touch goes straight to
     * FrameLayout's default handling.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (this.sunriseScale != 1.0f) {
            return super.onTouchEvent(motionEvent);
        }
        // Action codes: 0 is DOWN, 1 is UP and 3 is CANCEL. CANCEL only releases the press.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Shrinks the card to 90% while pressed; UP or CANCEL scales it back.
                this.animatePress(false);
                this.downX = (int)motionEvent.getX();
                this.downY = (int)motionEvent.getY();
                // Returning true claims the gesture, so the matching UP or CANCEL arrives here.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // counts as a tap when the pointer moved less than the touch slop along both axes
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && Math.abs(motionEvent.getX() - this.downX) < this.touchSlop && Math.abs(motionEvent.getY() - this.downY) < this.touchSlop) {
                    // While loading (state 2) the state is kept, so the inner switch does nothing
                    // and only the observer is told.
                    if (this.playState != 2) {
                        // Pauses only when the player is playing and its current URI equals this
                        // card's non-empty audioId; any other case asks for play.
                        if (AudioPlayerClient.getInstance().isPlaying() && StringUtils.isNotEmpty(this.audioId) && StringUtils.equals(this.audioId, AudioPlayerClient.getInstance().getCurrentUri())) {
                            this.playState = 3;
                        }
                        else {
                            this.playState = 1;
                        }
                    }
                    switch (this.playState) {
                        case 1: {
                            // uiObserver is used here without a null check, so it must be set
                            // before a tap can ask for play.
                            this.uiObserver.handleAction(420, null, null);
                            // Stops other media playback before starting this audio from position
                            // 0.
                            MediaPlayerManager.getInstance().stopPlayback();
                            // The button moves to the playing state only if the client accepts the
                            // play request.
                            if (AudioPlayerClient.getInstance().play(this.audioId, 0)) {
                                this.playButton.setPlayState(this.playState);
                            }
                            // A tap-to-play after an earlier user pause reports with code 2.
                            if (this.userPaused) {
                                InfoFlowStatReporter.getInstance();
                                InfoFlowStatReporter.reportRadioCard("2", "-1");
                            }
                            break;
                        }
                        case 3: {
                            this.playButton.setPlayState(this.playState);
                            this.userPaused = true;
                            AudioPlayerClient.getInstance().pauseAudios();
                            InfoFlowStatReporter.getInstance();
                            // The pause report includes the current playback position in
                            // milliseconds.
                            InfoFlowStatReporter.reportRadioCard("1", String.valueOf(AudioPlayerClient.getInstance().getCurrentMsec()));
                            break;
                        }
                    }
                    if (this.uiObserver != null) {
                        final Params actionParams = Params.obtain();
                        actionParams.put(ParamKeys.EXTRA_INFO, this.extraInfo);
                        actionParams.put(ParamKeys.PLAY_STATE, this.playState);
                        if (this.playState == 1) {
                            final int[] array = new int[2];
                            this.getLocationInWindow(array);
                            // x is the window left plus half the height minus half of 24dp; for
                            // left 100px, height 96px and 24dp = 48px that gives 100 + 48 - 24 =
                            // 124.
                            actionParams.put(ParamKeys.LOCATION_X, array[0] + this.getHeight() / 2 - ResTools.dpToPxI(24.0f) / 2);
                            actionParams.put(ParamKeys.LOCATION_Y, array[1]);
                        }
                        this.uiObserver.handleAction(385, actionParams, null);
                        // Params are recycled right after handleAction, so the observer must not
                        // keep them.
                        actionParams.recycle();
                    }
                }
                // Scales back on every UP or CANCEL, tap or not, to match the shrink on DOWN.
                this.animatePress(true);
                break;
            }
            default: {
                break;
            }
        }
        // Handled events still go on to FrameLayout's default handling, and its result is
        // returned.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Pivots at the center and runs a 100ms scale on both axes: true grows from 0.9 to 1.0, false
     * shrinks from 1.0 to 0.9. Each call starts a new set without cancelling the previous one.
     */
    private void animatePress(final boolean b) {
        ViewHelper.setPivotX(this, (float)(this.getWidth() / 2));
        ViewHelper.setPivotY(this, (float)(this.getHeight() / 2));
        final AnimatorSet set = new AnimatorSet();
        if (b) {
            set.playTogether(new Animator[] { ObjectAnimator.ofFloat((Object)this, "scaleX", new float[] { 0.9f, 1.0f }), ObjectAnimator.ofFloat((Object)this, "scaleY", new float[] { 0.9f, 1.0f }) });
            set.setDuration(100L);
        }
        else {
            set.playTogether(new Animator[] { ObjectAnimator.ofFloat((Object)this, "scaleX", new float[] { 1.0f, 0.9f }), ObjectAnimator.ofFloat((Object)this, "scaleY", new float[] { 1.0f, 0.9f }) });
            set.setDuration(100L);
        }
        set.start();
    }

    /**
     * duration is the text shown with an "M" suffix, for example "3" becomes "3M".
     */
    public final void setAudioData(final String duration, final String audioId, final String audioSource, final int extraInfo) {
        this.durationText = duration + "M";
        this.audioId = audioId;
        this.audioSource = audioSource;
        this.extraInfo = extraInfo;
        // Rebinding resets the state and hides the spinner, so no loading state from the previous
        // audio carries over.
        this.playState = 0;
        this.spinnerPaint.setAlpha(0);
        final PlayButtonView playButton = this.playButton;
        // When this audio is the client's current URI and is playing, the button is set directly
        // to its opaque playing icon without animation; otherwise it gets state 3.
        if (StringUtils.isNotEmpty(audioId) && StringUtils.equals(audioId, AudioPlayerClient.getInstance().getCurrentUri()) && AudioPlayerClient.getInstance().isPlaying()) {
            this.playState = 1;
            playButton.playState = 1;
            playButton.currentIcon = playButton.buildIcon(playButton.playingIcon);
            playButton.activeIconPaint.setAlpha(255);
            playButton.inactiveIconPaint.setAlpha(0);
            playButton.invalidate();
        }
        else {
            playButton.applyState(3);
        }
    }

    /**
     * Reloads bitmaps and recolors paints from the current theme; the text alpha is set again
     * because setColor resets it, and the spinner shader is rebuilt with the new white.
     */
    public final void onThemeChange() {
        this.loadBitmaps();
        this.backgroundPaint.setColor(ResTools.getColor("morning_audios_sunrise_bg"));
        this.textPaint.setColor(ResTools.getColor("default_white"));
        this.textPaint.setAlpha(128);
        this.spinnerPaint.setShader(new SweepGradient(0.0f, 0.0f, new int[] { Color.parseColor("#00FFFFFF"), ResTools.getColor("default_white"), Color.parseColor("#00FFFFFF") }, new float[] { 0.0f, 1.0f, 1.0f }));
        // Only the button is invalidated here; the card itself picks up the new paints on its next
        // redraw.
        this.playButton.invalidate();
    }

    /**
     * Reloads the bitmaps if a detach recycled the sunrise bitmap, so drawSunrise has one again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.sunriseBitmap == null) {
            this.loadBitmaps();
        }
    }

    /**
     * Frees the sunrise bitmap; drawSunrise needs it, so the view must not draw again until
     * onAttachedToWindow reloads it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.recycleBitmaps();
    }

    /**
     * Recycles and nulls only the sunrise bitmap; the null check makes a second call do nothing.
     */
    public void recycleBitmaps() {
        if (this.sunriseBitmap != null) {
            this.sunriseBitmap.recycle();
            this.sunriseBitmap = null;
        }
    }

    @Override
    public void onAudioSeekBarChangedCallBack(final String audioId, final float progress) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            this.playState = 1;
            this.playButton.setPlayState(this.playState);
        }
    }

    @Override
    public void onVpsStartCallback(final String audioId) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            if (this.spinnerPaint.getAlpha() != 255) {
                ofFloat.addUpdateListener(new SpinnerAlphaUpdateListener(this));
                ofFloat.setDuration(200L);
                ofFloat.start();
            }
            this.playState = 2;
            this.playButton.setPlayState(this.playState);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportRadioCard("0", "-1");
        }
    }

    /**
     * Ignored; the card reacts to the VPS start and play callbacks instead.
     */
    @Override
    public void onAudioPrepareCallBack(final String audioId) {
    }

    @Override
    public void onAudioPlayCallBack(final String audioId) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            if (this.spinnerPaint.getAlpha() > 0) {
                this.spinnerPaint.setAlpha(0);
                // Invalidates only when the spinner was visible, to erase it.
                this.invalidate();
            }
            this.playState = 1;
            this.playButton.animateToState(this.playState);
        }
    }

    @Override
    public void onAudioPauseCallBack(final String audioId) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            this.playState = 3;
            this.playButton.animateToState(this.playState);
        }
    }

    /**
     * Ignored, so after completion the card keeps its last state until another callback or
     * setAudioData.
     */
    @Override
    public void onAudioCompleteCallBack(final String audioId) {
    }

    @Override
    public void onAudioErrorCallBack(final String audioId, final int errorCode, final int extra) {
        if (AudioUtils.isSameAudio(audioId, this.audioId)) {
            this.spinnerPaint.setAlpha(0);
            this.playState = 3;
            this.playButton.setPlayState(this.playState);
            this.invalidate();
        }
    }

    /**
     * Ignored; an id change does not rebind audioId.
     */
    @Override
    public void onAudioIdChange(final String audioId, final String newAudioId) {
    }

    /**
     * Ignored; buffering progress is not shown on the card.
     */
    @Override
    public void onAudioBufferingUpdate(final String audioId, final int percent) {
    }
}
