/*
 * Draws a round audio cover as stacked layers: a translucent placeholder, the network cover image
 * and a darker overlay. On top come a play button, a playing indicator or both, chosen by the
 * layout mode given at construction. Over the children it paints a rotating sweep ring while play
 * state 2 is set, plus a thin border ring. The indicator reports back through action 423, which
 * fades the overlay and, in mode 2, toggles the button. Taps run a short press-scale animation and
 * send action 384 with the track and content id to the outer observer.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.channel.widget.audio.AudioPlayButton;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.string.StringUtils;

public final class AudioCoverView extends FrameLayout implements View.OnClickListener, IUiObserver {
    public Paint borderPaint;
    public String contentId;
    public NetImageWrapper coverImage;
    public AudioPlayButton playButton;
    /**
     * Last state given to setPlayState; dispatchDraw keeps redrawing every frame only while it is
     * 2.
     */
    public int playState;
    private Paint sweepPaint;
    public IUiObserver uiObserver;
    public AudioInfo audioInfo = null;
    private FrameLayout.LayoutParams layoutParams;
    private int layoutMode;
    private AudioPlayingIndicator infoView;
    private CircleImageView placeholderView;
    private CircleImageView overlayView;
    private ObjectAnimator rotateAnimator;
    /**
     * Whether the overlay was last faded in; together with the overlay's alpha it decides whether
     * setOverlayVisible animates.
     */
    private boolean coverVisible = false;
    /**
     * When false, dispatchTouchEvent returns false, so the press animation, the children and the
     * click listener all miss the touch.
     */
    public boolean touchEnabled = true;
    /**
     * False keeps the cover still while playing: startSpin does nothing.
     */
    public boolean rotateWhilePlaying = true;
    /** False leaves out the round placeholder behind the cover. */
    public boolean drawBackground = true;
    /** False leaves out the ring around the cover. */
    public boolean drawBorder = true;
    /**
     * Gates the sweep ring in dispatchDraw, including the angle step; starts true.
     */
    boolean spinning = true;
    /**
     * Current angle of the sweep ring, kept in [0, 360) by dispatchDraw.
     */
    private float rotateAngle = 0.0f;
    private final int rotateDuration = 8000;
    /**
     * Radius of the sweep ring; 0 makes it invisible.
     */
    private float glowRadius = 0.0f;

    public AudioCoverView(Context context) {
        super(context);
        initView();
    }

    public AudioCoverView(Context context, int layoutMode) {
        super(context);
        this.layoutMode = layoutMode;
        initView();
    }

    /**
     * Builds the children in drawing order, since a FrameLayout draws them in the order they are
     * added: placeholder, cover, overlay, then the mode-specific controls. Modes other than 0, 1
     * and 2 add no button or indicator, leaving playButton and infoView null; each later use
     * checks for that.
     */
    private void initView() {
        int dimen = (int) ResTools.getDimen(R.dimen.infoflow_constellation_icon_size);
        int dimen2 = (int) ResTools.getDimen(R.dimen.infoflow_constellation_icon_size);
        this.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.layoutParams.gravity = Gravity.CENTER;
        this.placeholderView = new CircleImageView(getContext());
        // The placeholder, cover and overlay are added with one shared params object, which
        // bindCover and setCoverSize later resize.
        addView(this.placeholderView, this.layoutParams);
        this.placeholderView.setImageDrawable(CustomizedUiUtils.getAlphaColorDrawable(-16777216, 25));
        CircleImageView circleImageView = new CircleImageView(getContext());
        this.coverImage = new NetImageWrapper(getContext(), circleImageView, true);
        NetImageWrapper netImageWrapper = this.coverImage;
        // Until bindCover or setCoverSize runs, the image is requested at the icon dimension in
        // both directions.
        netImageWrapper.setImageSize(dimen, dimen2);
        addView(netImageWrapper, this.layoutParams);
        this.overlayView = new CircleImageView(getContext());
        this.overlayView.setImageDrawable(CustomizedUiUtils.getAlphaColorDrawable(-16777216, 125));
        addView(this.overlayView, this.layoutParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(44.0f), ResTools.dpToPxI(44.0f));
        layoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER;
        switch (this.layoutMode) {
            case 0:
                this.playButton = new AudioPlayButton(getContext());
                addView(this.playButton, layoutParams);
                this.playButton.setBackgroundEnabled(false);
                this.playButton.setButtonSize(ResTools.dpToPxI(44.0f), ResTools.dpToPxI(44.0f));
                break;
            case 1:
                this.infoView = new AudioPlayingIndicator(getContext());
                addView(this.infoView, layoutParams2);
                // The indicator sends its actions to this view, which handles 423 itself and
                // passes the rest outward.
                this.infoView.uiObserver = this;
                break;
            case 2:
                this.infoView = new AudioPlayingIndicator(getContext());
                addView(this.infoView, layoutParams2);
                this.infoView.uiObserver = this;
                this.playButton = new AudioPlayButton(getContext());
                // In mode 2 the button is added after the indicator, so it draws above it.
                addView(this.playButton, layoutParams2);
                this.playButton.setBackgroundEnabled(false);
                this.playButton.setButtonSize(ResTools.dpToPxI(44.0f), ResTools.dpToPxI(44.0f));
                break;
        }
        this.sweepPaint = createStrokePaint();
        // The sweep paint starts fully transparent; setPlayState makes it opaque only for state 2.
        this.sweepPaint.setAlpha(0);
        this.borderPaint = createStrokePaint();
        setOnClickListener(this);
        // onThemeChange uses both paints and the optional children, so it runs after they are all
        // created.
        onThemeChange();
    }

    private static Paint createStrokePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ResTools.dpToPxI(1.0f));
        return paint;
    }

    /**
     * Rotates the whole view through a full turn every 8 s at a constant rate, restarting
     * endlessly. A call while an animation is running does nothing; otherwise a fresh animator
     * starts from 0 degrees. The pivot is moved to the centre only once the view has a width.
     */
    public final void startSpin() {
        if (!this.rotateWhilePlaying) {
            return;
        }
        if (this.rotateAnimator == null || !this.rotateAnimator.isRunning()) {
            if (getWidth() != 0) {
                setPivotX(getWidth() / 2);
                setPivotY(getHeight() / 2);
            }
            this.rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{0.0f, 360.0f});
            this.rotateAnimator.setInterpolator(new LinearInterpolator());
            this.rotateAnimator.setRepeatMode(1);
            this.rotateAnimator.setRepeatCount(-1);
            this.rotateAnimator.setDuration(8000L);
            this.rotateAnimator.start();
        }
    }

    /**
     * Cancelling leaves the rotation at the angle it had reached; the next startSpin begins again
     * from 0.
     */
    public final void stopSpin() {
        if (this.rotateAnimator != null) {
            this.rotateAnimator.cancel();
            this.rotateAnimator = null;
        }
    }

    /**
     * Stores the content id and sizes the inner image view and the requested image to width by
     * height. When StringUtils.isEmpty reports the URL empty, a packaged fallback cover is shown
     * instead. The content id is also passed to the indicator, if there is one.
     */
    public final void bindCover(String coverUrl, String contentId, int width, int height) {
        this.contentId = contentId;
        this.layoutParams.width = width;
        this.layoutParams.height = height;
        // The shared params object is resized and set on the inner image view, not on the wrapper
        // as setCoverSize does.
        this.coverImage.getImageView().setLayoutParams(this.layoutParams);
        this.coverImage.setImageSize(width, height);
        if (StringUtils.isEmpty(coverUrl)) {
            this.coverImage.getImageView().setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_default_cover.jpg", "constant_dark"));
        } else {
            this.coverImage.setImageUrl(coverUrl);
        }
        setInfoTitle(contentId);
    }

    /**
     * Rebuilds everything theme-dependent and ends with invalidate so the new paints show. The
     * theme circle is sized to the current width and height, which are 0 when this runs from
     * initView before layout.
     */
    public final void onThemeChange() {
        ShapeDrawable circleDrawable = CustomizedUiUtils.getCircleDrawable(Color.argb(25, Color.red(-16777216), Color.green(-16777216), Color.blue(-16777216)), getWidth(), getHeight(), true);
        INetImageViewManager.ThemeConfig imageConfig = new INetImageViewManager.ThemeConfig(circleDrawable);
        this.coverImage.onThemeChange(imageConfig);
        if (this.coverImage.getImageView() instanceof CircleImageView) {
            ((CircleImageView) this.coverImage.getImageView()).onThemeChanged();
        }
        this.overlayView.onThemeChanged();
        if (this.playButton != null) {
            this.playButton.setIconNames("morning_audios_play.png", "morning_audios_pause.png");
            this.playButton.invalidate();
        }
        // The gradient is centred at the origin, which dispatchDraw moves to the view centre. With
        // stops 0, 1 and 1 it brightens from transparent to white over the full turn and drops
        // back to transparent at the seam.
        this.sweepPaint.setShader(new SweepGradient(0.0f, 0.0f, new int[]{Color.parseColor("#00FFFFFF"), ResTools.getColor("default_white"), Color.parseColor("#00FFFFFF")}, new float[]{0.0f, 1.0f, 1.0f}));
        if (this.infoView != null) {
            this.infoView.onThemeChange();
        }
        // The border uses the same black at alpha 25 as the theme circle.
        this.borderPaint.setColor(Color.argb(25, Color.red(-16777216), Color.green(-16777216), Color.blue(-16777216)));
        invalidate();
    }

    @Override // android.view.ViewGroup
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Skipping the draw hides the placeholder while it keeps its place in the layout.
        if (child == this.placeholderView && !this.drawBackground) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so both rings paint over the cover and the controls.
        super.dispatchDraw(canvas);
        if (this.spinning) {
            canvas.save();
            canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            canvas.rotate(this.rotateAngle);
            canvas.drawCircle(0.0f, 0.0f, this.glowRadius, this.sweepPaint);
            // Advancing 8 degrees per draw takes 45 draws for a full turn; the modulo keeps the
            // angle below 360.
            this.rotateAngle = (this.rotateAngle + 8.0f) % 360.0f;
            canvas.restore();
            // In play state 2 the sweep ring keeps turning by redrawing every frame
            if (this.playState == 2) {
                invalidate();
            }
        }
        if (!this.drawBorder) {
            return;
        }
        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // The radius is half the width less half the stroke, so the whole stroke stays inside the
        // view: a 100 px view with a 3 px stroke gets radius 48.5, whose outer edge reaches 50.
        canvas.drawCircle(0.0f, 0.0f, (getMeasuredWidth() / 2) - (this.borderPaint.getStrokeWidth() / 2.0f), this.borderPaint);
        canvas.restore();
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!this.touchEnabled) {
            return false;
        }
        // Down shrinks the view to 0.9 and up or cancel restores it, each over 100 ms.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                animatePress(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animatePress(true);
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Each call starts a new 100 ms scale animation about the centre from a fixed start value,
     * whatever the scale was at that moment.
     */
    private void animatePress(boolean released) {
        ViewHelper.setPivotX(this, getWidth() / 2);
        ViewHelper.setPivotY(this, getHeight() / 2);
        AnimatorSet animatorSet = new AnimatorSet();
        if (released) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1.0f), ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1.0f));
            animatorSet.setDuration(100L);
        } else {
            animatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.9f), ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.9f));
            animatorSet.setDuration(100L);
        }
        animatorSet.start();
    }

    /**
     * State 2 turns the sweep ring on at two thirds of half the measured width, using integer
     * steps: width 100 gives 50, then 16, then a radius of 32. An unmeasured view gets radius 0,
     * and any other state hides the ring. The button, if any, animates to the same state, and the
     * redraw starts the per-frame loop for state 2.
     */
    public final void setPlayState(int state) {
        if (state == 2) {
            this.sweepPaint.setAlpha(255);
            this.glowRadius = ((getMeasuredWidth() / 2) / 3) * 2;
        } else {
            this.glowRadius = 0.0f;
            this.sweepPaint.setAlpha(0);
        }
        this.playState = state;
        if (this.playButton != null) {
            this.playButton.animateState(state);
        }
        invalidate();
    }

    /**
     * Only sets the button back to state 1; playState, the sweep ring and the indicator keep their
     * values.
     */
    public final void resetPlayState() {
        if (this.playButton != null) {
            this.playButton.setPlayState(1);
        }
    }

    public final void setInfoTitle(String audioId) {
        if (this.infoView != null) {
            this.infoView.bindAudioId(audioId);
        }
    }

    public final void setInfoMode() {
        if (this.infoView != null) {
            this.infoView.listType = 2;
        }
    }

    /**
     * Fades the overlay in or out over 100 ms and ignores calls while the view is GONE. It
     * animates when the overlay's alpha is not yet at the target or the flag differs. A view
     * starts at alpha 1 while coverVisible starts false, so the first call with true still fades
     * in from 0; a repeat call with true then does nothing.
     */
    public final void setOverlayVisible(boolean visible) {
        if (getVisibility() != View.GONE) {
            if (visible) {
                if (!(this.overlayView.getAlpha() >= 1.0f) || this.coverVisible != visible) {
                    createAlphaAnimator(this.overlayView, true).start();
                    this.coverVisible = true;
                    return;
                }
                return;
            }
            if (!(this.overlayView.getAlpha() <= 0.0f) || this.coverVisible != visible) {
                createAlphaAnimator(this.overlayView, false).start();
                this.coverVisible = false;
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean handled;
        switch (actionId) {
            case 423:
                if (params != null) {
                    // IS_PLAYING must be present. In mode 2 the button becomes INVISIBLE,
                    // keeping its space, while the overlay shows, and visible otherwise.
                    boolean playing = ((Boolean) params.get(ParamKeys.IS_PLAYING)).booleanValue();
                    setOverlayVisible(playing);
                    if (this.layoutMode == 2) {
                        boolean showButton = !playing;
                        if (this.playButton != null) {
                            if (showButton) {
                                this.playButton.setVisibility(View.VISIBLE);
                            } else {
                                this.playButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        if (!handled) {
            return this.uiObserver.handleAction(actionId, params, result);
        }
        return handled;
    }

    /**
     * The animation always runs the full range, from 0 to 1 or from 1 to 0, so a partly faded
     * overlay first jumps to the start value.
     */
    private static Animator createAlphaAnimator(View view, boolean fadeIn) {
        ObjectAnimator ofFloat = fadeIn ? ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f) : ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        ofFloat.setDuration(100L);
        return ofFloat;
    }

    /**
     * A null drawable keeps the current placeholder, which starts as black at alpha 25.
     */
    public final void setPlaceholder(Drawable drawable) {
        if (drawable != null) {
            this.placeholderView.setImageDrawable(drawable);
        }
    }

    /**
     * The small form: only the round cover with its play button, without the playing indicator.
     */
    public final void useCompactStyle() {
        if (this.infoView != null) {
            this.infoView.setVisibility(View.GONE);
        }
    }

    /**
     * Cover, placeholder and overlay are drawn at this square size; the image is fetched at it.
     */
    public final void setCoverSize(int size) {
        this.layoutParams.width = size;
        this.layoutParams.height = size;
        this.placeholderView.setLayoutParams(this.layoutParams);
        // Here the wrapper itself gets the shared params, whereas bindCover sets them on the inner
        // image view.
        this.coverImage.setLayoutParams(this.layoutParams);
        this.overlayView.setLayoutParams(this.layoutParams);
        this.coverImage.setImageSize(size, size);
    }

    public final void setPlayButtonSize(int size) {
        if (this.playButton != null) {
            this.playButton.setButtonSize(size, size);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view == this && this.uiObserver != null) {
            Params params = Params.obtain();
            if (this.audioInfo != null) {
                AudioTrackBean audioTrackBean = new AudioTrackBean();
                audioTrackBean.setId(this.audioInfo.id);
                audioTrackBean.setTitle(this.audioInfo.title);
                // A missing album leaves the album title null.
                audioTrackBean.albumTitle = this.audioInfo.album != null ? this.audioInfo.album.title : null;
                audioTrackBean.duration = this.audioInfo.duration;
                params.put(ParamKeys.AUDIO_TRACK, audioTrackBean);
            }
            params.put(ParamKeys.CONTENT_ID, this.contentId);
            this.uiObserver.handleAction(384, params, null);
            params.recycle();
        }
    }
}
