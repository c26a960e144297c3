/*
 * Shows the play state of one audio item on a card. Player callbacks arrive here, and
 * isCurrentAudio checks each reported id against currentAudioId. On a match, setPlaying fades the
 * inherited imageView in or out. Each change in visibility is also reported to observer as action
 * 423 with KEY_PLAYING. XimalayaCard sets currentAudioId and observer when it builds and binds the
 * card.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioBaseCard;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class PlayingIndicatorView extends AudioBaseCard {
	/**
	 * Selects how isCurrentAudio matches ids: 2 accepts any track in the cached list for
	 * currentAudioId, and any other value compares with currentAudioId directly.
	 */
	private int playMode = 1;
	
	/**
	 * Set by XimalayaCard.bindCard; every callback compares against it.
	 */
	String currentAudioId;
    IUiObserver observer;
	
	public PlayingIndicatorView(Context context) {
		super(context, (byte) 0);
		// Starts hidden, so the first setPlaying(true) finds the view not VISIBLE and runs the
		// fade-in.
		imageView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onThemeChange() {
		// Each frame is rebuilt from the resource named by frameNameFormat and its index. The
		// filter multiplies the colour by zero and adds constant_yellow, so every drawn pixel
		// takes that colour. A frame whose drawable is missing keeps its earlier value.
		for (int i = 0; i < frames.length; i++) {
			Drawable drawable = ResTools.getDrawable(String.format(frameNameFormat, i));
	        LightingColorFilter mColorFilter = new LightingColorFilter(0x000000, ResTools.getColor("constant_yellow")); 
	        if (drawable != null) {
	        	drawable.setColorFilter(mColorFilter);
	        	frames[i] = drawable;
	        }
		}
		// The resting image is applied only when the player is idle, so a running frame sequence
		// is not overwritten.
		defaultFrame = frames[0];
		if (!AudioPlayerClient.getInstance().isPlaying()) {
			imageView.setImageDrawable(defaultFrame);
		}
	}

    @Override
    public final void onAudioPrepareCallBack(String audioId) {
        if (isCurrentAudio(audioId));
    }

	@Override
    public final void onAudioPlayCallBack(String audioId) {
		if (isCurrentAudio(audioId)) {
			setPlaying(true);
		}
	}

	@Override
    public final void onAudioPauseCallBack(String audioId) {
		if (isCurrentAudio(audioId)) {
			setPlaying(false);
		}
	}

	@Override
    public final void onAudioCompleteCallBack(String audioId) {
		if (isCurrentAudio(audioId)) {
			setPlaying(false);
		}
	}

	@Override
    public final void onAudioErrorCallBack(String audioId, int what, int extra) {
    }

    @Override
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
		// Only the old id is checked: the card fades out if it showed the audio being switched
		// away from. The new id waits for onAudioPlayCallBack.
		if (isCurrentAudio(oldAudioId)) {
			setPlaying(false);
		}
    }
	
	/**
	 * Both branches act only when visibility actually changes, so a repeated call with the same
	 * value starts no second animation and sends no second report. A change fades imageView over
	 * 200 ms and posts action 423 to observer.
	 */
	void setPlaying(boolean playing) {
		if (playing) {
			if (imageView.getVisibility() != View.VISIBLE) {
				imageView.setVisibility(View.VISIBLE);
				Animator animator = createAlphaAnimator(imageView, true);
				animator.addListener(new ResetOnEndListener(this));
				animator.start();
				if (observer != null) {
	                Params param = Params.obtain();
	                param.put(ParamKeys.KEY_PLAYING, true);
	                observer.handleAction(423, param, null);
	                param.recycle();
				}
			}
		} else {
			if (imageView.getVisibility() != View.INVISIBLE) {
				// Kept VISIBLE so the fade-out can be seen. HideEndListener makes it INVISIBLE
				// afterwards, so another false call within those 200 ms passes this check again.
				imageView.setVisibility(View.VISIBLE);
				Animator animator = createAlphaAnimator(imageView, false);
				animator.addListener(new HideEndListener(this));
				animator.start(); 
				if (observer != null) {
	                Params param = Params.obtain();
	                param.put(ParamKeys.KEY_PLAYING, false);
	                observer.handleAction(423, param, null);
	                param.recycle();
				}
			}
		}
	}
	
	/**
	 * Forward fades alpha from 0 to 1, otherwise from 1 to 0, each over 200 ms. The caller adds
	 * listeners and starts it.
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
	
	/**
	 * Example: with playMode 2 and a cached list for currentAudioId holding B and C, an id of C
	 * returns true. A null or empty list returns false.
	 */
	boolean isCurrentAudio(String audioId) {
		if (playMode == 2) {
			List<AudioTrackBean> relatedAudios = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.getTrackList(currentAudioId);
			if (relatedAudios != null && relatedAudios.size() > 0) {
				for (AudioTrackBean audio : relatedAudios) {
					if (StringUtils.equals(audioId, audio.getId())) {
						return true;
					}
				}
			}
			return false;
		} else {
			return AudioUtils.isSameAudio(audioId, currentAudioId);
		}
	}
}
