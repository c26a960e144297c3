/*
 * Shows an animated "now playing" image while the bound audio plays. It fades in on play and fades
 * out on pause, on completion, or when the player moves to another id. isCurrentAudio matches the
 * bound id directly, or, when listType is 2, matches any track in the cached list stored under
 * that id. animateVisibility runs one 200 ms alpha fade at a time and cancels the fade going the
 * other way. Each fade it starts reports the playing flag to uiObserver as action 423.
 * FadeOutListener finishes a fade-out by hiding the image and stopping the frame animation.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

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

public final class AudioPlayingIndicator extends AudioBaseCard
{
    public IUiObserver uiObserver;
    /**
     * Each direction keeps its own animator. A new fade starts only when the one for the same
     * direction is not running.
     */
    private Animator showAnimator;
    private Animator hideAnimator;
    private String audioId;
    /**
     * 1 matches the bound id directly. 2 treats the bound id as the key of a cached track list.
     */
    int listType = 1;

    public AudioPlayingIndicator(Context context)
    {
        super(context, (byte) 0);
        // The image starts hidden and appears only through a fade-in.
        imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * If the bound audio is the player's current one and it is playing, the image fades in, and
     * that path reports true. Otherwise the image hides at once with no animation, and false is
     * reported straight away.
     */
    public final void bindAudioId(String audioId)
    {
        this.audioId = audioId;
        if (isCurrentAudio(AudioPlayerClient.getInstance().getCurrentUri()) && AudioPlayerClient.getInstance().isPlaying())
        {
            animateVisibility(true);
            return;
        }
        imageView.setVisibility(View.INVISIBLE);
        if (uiObserver != null)
        {
            Params params = Params.obtain();
            params.put(ParamKeys.IS_PLAYING, false);
            uiObserver.handleAction(423, params, null);
            params.recycle();
        }
    }

    @Override
    public final void onThemeChange()
    {
        // Reloads each frame by formatting its index into frameNameFormat. The LightingColorFilter
        // multiplies RGB by 0 and adds yellow, so every pixel becomes yellow while its alpha is
        // kept.
        for (int i = 0; i < frames.length; i++)
        {
            Drawable drawable = ResTools.getDrawable(String.format(frameNameFormat, Integer.valueOf(i)));
            drawable.setColorFilter(new LightingColorFilter(0, ResTools.getColor("constant_yellow")));
            frames[i] = drawable;
        }
        defaultFrame = frames[0];
        // The first frame is set only when nothing plays, so a running frame animation is not
        // replaced.
        if (!AudioPlayerClient.getInstance().isPlaying())
        {
            imageView.setImageDrawable(defaultFrame);
        }
    }

    /**
     * Returns in both branches, so a prepare callback changes nothing.
     */
    @Override
    public final void onAudioPrepareCallBack(String audioId)
    {
        if (isCurrentAudio(audioId))
        {
            return;
        }
    }

    @Override
    public final void onAudioPlayCallBack(String audioId)
    {
        if (isCurrentAudio(audioId))
        {
            animateVisibility(true);
        }
    }

    @Override
    public final void onAudioPauseCallBack(String audioId)
    {
        if (isCurrentAudio(audioId))
        {
            animateVisibility(false);
        }
    }

    @Override
    public final void onAudioCompleteCallBack(String audioId)
    {
        if (isCurrentAudio(audioId))
        {
            animateVisibility(false);
        }
    }

    @Override
    public final void onAudioErrorCallBack(String audioId, int errorCode, int extra)
    {
    }

    @Override
    public final void onAudioIdChange(String audioIdOld, String audioIdNew)
    {
        if (isCurrentAudio(audioIdOld))
        {
            animateVisibility(false);
        }
    }

    private void animateVisibility(boolean show)
    {
        if (show)
        {
            // Animator.cancel also calls onAnimationEnd. Cancelling a fade-out therefore runs
            // FadeOutListener, which sets the image INVISIBLE and stops the frames. That is why
            // VISIBLE is set again afterwards.
            if (hideAnimator != null && hideAnimator.isRunning())
            {
                hideAnimator.cancel();
                hideAnimator = null;
            }
            // Repeated play callbacks while the fade-in runs neither restart it nor send 423
            // again.
            if (showAnimator == null || !showAnimator.isRunning())
            {
                imageView.setVisibility(View.VISIBLE);
                showAnimator = createAlphaAnimator(imageView, true);
                showAnimator.addListener(new AnimationEndListener(this));
                showAnimator.start();
                if (uiObserver != null)
                {
                    Params params = Params.obtain();
                    params.put(ParamKeys.IS_PLAYING, true);
                    uiObserver.handleAction(423, params, null);
                    params.recycle();
                }
            }
        }
        else
        {
            if (showAnimator != null && showAnimator.isRunning())
            {
                showAnimator.cancel();
                showAnimator = null;
            }
            if (hideAnimator == null || !hideAnimator.isRunning())
            {
                // The image is made visible first, so a fade-out that starts while it is hidden
                // still runs from alpha 1 to 0.
                imageView.setVisibility(View.VISIBLE);
                hideAnimator = createAlphaAnimator(imageView, false);
                hideAnimator.addListener(new FadeOutListener(this));
                hideAnimator.start();
                if (uiObserver != null)
                {
                    Params params = Params.obtain();
                    params.put(ParamKeys.IS_PLAYING, false);
                    uiObserver.handleAction(423, params, null);
                    params.recycle();
                }
            }
        }
    }

    /**
     * Fades the view's alpha from 0 to 1 to show it, or from 1 to 0 to hide it, over 200 ms.
     */
    private static Animator createAlphaAnimator(View view, boolean show)
    {
        ObjectAnimator objectAnimator;
        if (show)
        {
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        }
        else
        {
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        }
        objectAnimator.setDuration(200L);
        return objectAnimator;
    }

    private boolean isCurrentAudio(String audioId)
    {
        // In list mode the bound id maps to a list of tracks; match any of them
        if (listType == 2)
        {
            // The list is looked up under the bound id, not under the id being tested. A null or
            // empty list returns false.
            List<AudioTrackBean> list = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.getTrackList(this.audioId);
            if (list != null && list.size() > 0)
            {
                for (AudioTrackBean audioTrackBean : list)
                {
                    if (StringUtils.equals(audioId, audioTrackBean.getId()))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        return AudioUtils.isSameId(audioId, this.audioId);
    }
}
