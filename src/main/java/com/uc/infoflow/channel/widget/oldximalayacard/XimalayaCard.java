/*
 * Builds a circular audio cover card. It stacks a placeholder, the cover, a dark hint overlay and,
 * depending on layoutMode, a PlayingIndicatorView and/or an AudioPlayButton. It also draws a thin
 * border and an optional rotating sweep ring. bindCard loads the cover and brings the indicator in
 * line with the current player state. A tap within touch slop goes to observer as action 384. The
 * indicator reports play changes back through handleAction as action 423, which fades the hint
 * and, in mode 2, toggles the button. setPlayState drives the ring and the button.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.channel.widget.audio.AudioPlayButton;
import com.uc.util.base.string.StringUtils;

public final class XimalayaCard extends FrameLayout implements IUiObserver {

	private final int autoHideDelay = 8000;
    private CircleImageView placeholderImage;
    /**
     * Semi-transparent black overlay laid over the cover while the indicator reports playing.
     */
    CircleImageView hintImage;
	private CircleImageView coverImage;
	private XmlyAudioInfo cardData;
	private String audioId;
	private WeMediaHelper imageLoader;
	private LayoutParams centerParams;
	
	private PlayingIndicatorView playIcon;
	private AudioPlayButton audioButton;
	
	/**
	 * Last value given to setPlayState. dispatchDraw keeps requesting frames only while it is 2.
	 */
	int playState;
	/**
	 * 0 adds the button only, 1 the indicator only, 2 both. The one-argument constructor leaves it
	 * at 0.
	 */
	private int layoutMode;
	/**
	 * When false, onTouchEvent returns false at once, so the card neither presses nor sends taps.
	 */
	boolean touchEnabled = true;
	private int downX, downY;
	private float touchSlop;
	
    private Paint sweepPaint;
    private Paint borderPaint;
	private float ringRadius;
	/**
	 * Enables the ring drawing. The ring stays invisible until setPlayState(2) sets its alpha and
	 * radius.
	 */
	boolean spinning = true;
	/**
	 * Ring rotation in degrees, advanced 8 per drawn frame and wrapped below 360.
	 */
	private float rotationAngle;
	
	/**
	 * Receives taps and every action other than 423. It must be set before any such action reaches
	 * handleAction, because it is called without a null check.
	 */
	IUiObserver observer;
	
	public XimalayaCard(Context context) {
		super(context);
		initView();
	}
	
	public XimalayaCard(Context context, byte layoutMode) {
	    super(context);
	    // Assigned before initView, which reads it to choose the child views.
	    this.layoutMode = layoutMode;
	    initView();
	}
	
	private void initView() {
	    imageLoader = new WeMediaHelper();
	    
        ResTools.getDimen(R.dimen.infoflow_constellation_icon_size);
        ResTools.getDimen(R.dimen.infoflow_constellation_icon_size);

	    //Image layout params
        centerParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Placeholder, cover and hint share this one object, so the later resizing in bindCard
        // changes all three.
        centerParams.gravity = Gravity.CENTER;

        //Placeholder image
        placeholderImage = new CircleImageView(getContext());
        // Order of adding sets drawing order: placeholder at the back, then cover, then hint, with
        // indicator and button on top.
        addView(placeholderImage, centerParams);
        // Black at alpha 25 of 255, about 10%, shown where no cover has loaded.
        placeholderImage.setImageDrawable(
                new ColorDrawable(Color.argb(25, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK))));
        
        //Cover image
        coverImage = new CircleImageView(getContext());
        coverImage.setBorderWidth(0);
        addView(coverImage, centerParams);
        
        //Hint image
        hintImage = new CircleImageView(getContext());
        addView(hintImage, centerParams);
        // Black at alpha 125, about 49%. It starts GONE and handleAction fades it for action 423.
        hintImage.setImageDrawable(
                new ColorDrawable(Color.argb(125, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK))));
        hintImage.setVisibility(View.GONE);

        //Play icon/button
        LayoutParams buttonParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(44.0f), ResTools.dpToPxI(44.0f));
        buttonParams.gravity = Gravity.CENTER;
        LayoutParams iconSizeParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        iconSizeParams.gravity = Gravity.CENTER;
        // Any other mode adds neither child, leaving playIcon and audioButton null, and later uses
        // check for that.
        switch(layoutMode) {
        case 0:
            audioButton = new AudioPlayButton(getContext());
            addView(audioButton, buttonParams);
            audioButton.setBackgroundEnabled(false);
            audioButton.setButtonSize(ResTools.dpToPxI(44.0f), ResTools.dpToPxI(44.0f));
            break;
        case 1:
            playIcon = new PlayingIndicatorView(getContext());
            addView(playIcon, iconSizeParams);
            // The indicator's 423 reports come back into this card's handleAction.
            playIcon.observer = this;
            break;
        case 2:
            playIcon = new PlayingIndicatorView(getContext());
            addView(playIcon, iconSizeParams);
            playIcon.observer = this;
            audioButton = new AudioPlayButton(getContext());
            // The button fills the card on top of the indicator. handleAction hides it while
            // playing so the indicator shows through.
            addView(audioButton, iconSizeParams);
            audioButton.setBackgroundEnabled(false);
            audioButton.setButtonSize(ResTools.dpToPxI(44.0f), ResTools.dpToPxI(44.0f));
            break;
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        //Sweep paint
        sweepPaint = createStrokePaint();
        // The sweep ring starts fully transparent until setPlayState(2).
        sweepPaint.setAlpha(0);
        //Border paint
        borderPaint = createStrokePaint();
	}
	
	/**
	 * Anti-aliased 1 dp stroke. Colour and shader come from onThemeChange.
	 */
	private static Paint createStrokePaint() {
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeWidth(ResTools.dpToPxI(1.0f));
	    return paint;
	}

    /**
     * A null article or null cover returns early and keeps the previous binding. size and size2
     * become the shared image width and height, and size also goes to the loader. An empty cover
     * string shows a packaged default cover.
     */
    public final void bindCard(XmlyAudioInfo article, int size, int size2) {
        if (article == null) {
            return;
        }
        if (article.cover == null) {
            return;
        }
        cardData = article;
        audioId = cardData.id;

        centerParams.width = size;
        centerParams.height = size2;
        coverImage.setLayoutParams(centerParams);
        placeholderImage.setLayoutParams(centerParams);

        if (StringUtils.isEmpty(article.cover)) {
            coverImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_default_cover.jpg", "constant_dark"));
        } else {
            imageLoader.displayImage(article.cover, coverImage, size);
        }
        // If the player's current uri matches this card and is playing, the indicator fades in.
        // Otherwise it is hidden at once without animation, and a not-playing 423 is still sent so
        // the hint goes away.
        if (playIcon != null) {
            playIcon.currentAudioId = audioId;
            if (playIcon.isCurrentAudio(AudioPlayerClient.getInstance().getCurrentUri())
                    && AudioPlayerClient.getInstance().isPlaying()) {
                playIcon.setPlaying(true);
            } else {
                playIcon.imageView.setVisibility(View.INVISIBLE);
                if (playIcon.observer != null) {
                    Params param = Params.obtain();
                    param.put(ParamKeys.KEY_PLAYING, false);
                    playIcon.observer.handleAction(423, param, null);
                    param.recycle();
                }
            }
        }
    }

	public final void onThemeChange() {
        if (placeholderImage != null) {
        	ResTools.setImageViewDrawable(placeholderImage, placeholderImage.getDrawable());
        }
        if (hintImage != null) {
            ResTools.setImageViewDrawable(hintImage, hintImage.getDrawable());
        }
        coverImage.onThemeChanged();
        if (audioButton != null) {
            audioButton.setIconNames("morning_audios_play.png", "morning_audios_pause.png");
	        audioButton.invalidate();
        }
		// Centred at the origin because dispatchDraw translates to the card centre. Stops 0,1,1
		// run from transparent at the start angle to default_white at the end of the turn.
		sweepPaint.setShader(new SweepGradient(0, 0,
		        new int[] {Color.parseColor("#00FFFFFF"), ResTools.getColor("default_white"), Color.parseColor("#00FFFFFF")},
		        new float[] {0, 1, 1}));
		if (playIcon != null) {
			playIcon.onThemeChange();
		}
		borderPaint.setColor(Color.argb(25, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK)));
		invalidate();
	}

	@Override
    protected final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the ring and border are painted over them.
        super.dispatchDraw(canvas);
        if (spinning) {
            canvas.save();
            // Integer halves: an odd width, such as 101, puts the centre at 50.
            canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            canvas.rotate(rotationAngle);
            canvas.drawCircle(0, 0, ringRadius, sweepPaint);
            // The angle moves in the draw pass itself, so one turn takes 360/8 = 45 frames, and
            // speed follows the frame rate.
            rotationAngle = (rotationAngle + 8) % 360;
            canvas.restore();
            // Requests the next frame only in state 2, so the loop ends once another state is set.
            if (playState == 2) {
                invalidate();
            }
        }
        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // Half the width minus half the stroke keeps the stroke inside the bounds: width 100 and
        // stroke 3 give a radius of 50 - 1.5 = 48.5.
        canvas.drawCircle(0, 0, getMeasuredWidth() / 2 -borderPaint.getStrokeWidth() / 2 , borderPaint);
        canvas.restore();
    }

	@Override
    public final boolean onTouchEvent(MotionEvent event) {
	    if (touchEnabled) {
	    	switch (event.getAction() & MotionEvent.ACTION_MASK) {
	    	// Returning true on DOWN is what delivers the later UP or CANCEL to this view.
	    	case MotionEvent.ACTION_DOWN:
	    		animatePress(false);
	    		downX = (int) event.getX();
	    		downY = (int) event.getY();
	    		return true;
	    	case MotionEvent.ACTION_UP:
	    		// A tap needs less than touchSlop of movement on both axes. With slop 16, a move
	    		// of 10 by 20 px is not a tap.
	    		if (Math.abs(event.getX() - downX) < touchSlop
	    		        && Math.abs(event.getY() - downY) < touchSlop) {
	    			if (observer != null) {
		    			Params param = Params.obtain();
		    			// The bean is added only after bindCard stored data, while the id is
		    			// always sent and is null before binding.
		    			if (cardData != null) {
		    			    AudioTrackBean playingBean = new AudioTrackBean();
		    			    playingBean.setId(cardData.id);
		    			    playingBean.setTitle(cardData.title);
		    			    playingBean.albumTitle = cardData.albumTitle;
		    			    playingBean.duration = cardData.duration;
		    			    param.put(ParamKeys.KEY_AUDIO_BEAN, playingBean);
		    			}
		    			param.put(ParamKeys.KEY_AUDIO_ID, audioId);
		    			observer.handleAction(384, param, null);
		    			param.recycle();
	    			}
	    		}
	    		// Returns to full size whether or not the gesture counted as a tap.
	    		animatePress(true);
	    		break;
	    	case MotionEvent.ACTION_CANCEL:
	    		animatePress(true);
	    		break;
	    	}
	    	return super.onTouchEvent(event);
	    } else {
	        return false;
	    }
	}

	/**
	 * Scales the whole card about its centre over 100 ms, to 0.9 on press and back to 1 on
	 * release. Each animation starts from a fixed value, so a quick release first jumps to 0.9.
	 */
	private void animatePress(boolean released) {
        ViewHelper.setPivotX(this, getWidth() / 2);
        ViewHelper.setPivotY(this, getHeight() / 2);
        AnimatorSet set = new AnimatorSet();
        if (released) {
            set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f),
                    ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f));
            set.setDuration(100L);
        } else {
            set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f));
            set.setDuration(100L);
        }
        set.start();
    }
	
	/**
	 * Set circle sweep layer play state.
	 * @param playState the play state; 2 shows the rotating sweep ring.
	 */
	public final void setPlayState(int playState) {
	    if (playState == 2) {
            sweepPaint.setAlpha(255);
            // Two-thirds of the half width in integer steps: width 100 gives 100/2 = 50, 50/3 =
            // 16, 16*2 = 32. Before layout the width is 0, so the radius is 0.
            ringRadius = getMeasuredWidth() / 2 / 3 * 2;
        } else {
            ringRadius = 0;
            sweepPaint.setAlpha(0);
        }
        // Stored before invalidate so the next dispatchDraw sees the new state.
        this.playState = playState;
	    if (audioButton != null) {
	        audioButton.animateState(playState);
        }
        invalidate();
	}
	
	public final void resetAudioState() {
	    if (audioButton != null) {
	        audioButton.setPlayState(1);
	    }
	}

    @Override
    public final boolean handleAction(int actionId, Params args, Params retArgs) {
        // Action 423 is handled here and returns true even when args is null. Every other id
        // returns the observer's result.
        boolean returnValue = true;
        switch(actionId) {
        case 423:
            if (args != null) {
                // The sender must put a Boolean under KEY_PLAYING, since it is unboxed directly.
                boolean playing = (Boolean) args.get(ParamKeys.KEY_PLAYING);
                if (playing) {
                    if (hintImage.getVisibility() != View.VISIBLE
                            || !(hintImage.getAlpha() >= 1.0f)) {
                        hintImage.setVisibility(View.VISIBLE);
                        createAlphaAnimator(hintImage, true).start();
                    }
                } else {
                    if (hintImage.getVisibility() != View.GONE) {
                        hintImage.setVisibility(View.VISIBLE);
                        Animator animator = createAlphaAnimator(hintImage, false);
                        animator.addListener(new HideOnEndListener(this));
                        animator.start();
                    }
                }
                if (layoutMode == 2) {
                    // In mode 2 the button is shown when not playing and made INVISIBLE while
                    // playing, keeping its space.
                    boolean show = !playing;
                    if (audioButton != null) {
                        if (show) {
                            audioButton.setVisibility(View.VISIBLE);
                        } else {
                            audioButton.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            } else {
                break;
            }
        default:
            returnValue = false;
        }
        return returnValue ? true : observer.handleAction(actionId, args, retArgs);
    }

    /**
     * Same 200 ms alpha fade as the indicator's, so hint and indicator fade together.
     */
    private static Animator createAlphaAnimator(View view, boolean forward) {
        ObjectAnimator animator;
        if (forward) {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        }
        animator.setDuration(200);
        return animator;
    }
}
