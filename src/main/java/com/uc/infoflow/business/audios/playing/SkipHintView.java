/*
 * A text hint placed along the playback width to mark a skippable part of the audio. It registers
 * with AudioPlayerClient when built. On callback type 2 with a bundle it reads a start percent and
 * a number, and at most once every two seconds it moves itself to that position and fades in and
 * then out. The text is updated on every such callback, even when the animation is held back. A
 * tap hides it.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.IAudioExtBussinessListener;
import com.uc.util.base.device.HardwareUtil;

public final class SkipHintView extends TextView implements View.OnClickListener, IAudioExtBussinessListener {
    private AnimatorSet hintAnimatorSet;
    /**
     * -1 means no hint has been shown yet; the gap to the current time is then far above two
     * seconds, so the first callback always animates.
     */
    private long lastJumpTime = -1;

    public SkipHintView(Context context) {
        super(context);
        setAlpha(0.0f);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(13.0f));
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.LEFT);
        setOnClickListener(this);
        AudioPlayerClient.getInstance().addExtBusinessListener(this);
    }

    @Override
    public final void onClick(View view) {
        setAlpha(0.0f);
    }

    @Override
    public final void OnAudioExtBussinessCallback(int callbackType, String errorMsg, Bundle bundle) {
        if (callbackType != 2 || bundle == null) {
            return;
        }
        // A missing or non-Integer value falls back to 0.
        int percent = bundle.get("skip_begin_percent") instanceof Integer ? ((Integer) bundle.get("skip_begin_percent")).intValue() : 0;
        int businessType = bundle.get("skip_text") instanceof Integer ? ((Integer) bundle.get("skip_text")).intValue() : 0;
        new StringBuilder("percent:").append(percent).append(" mLastJumpBeginPercentL:").append(this.lastJumpTime);
        // The hint animation is restarted at most once every two seconds
        if (Math.abs(this.lastJumpTime - System.currentTimeMillis()) >= 2000) {
            this.lastJumpTime = System.currentTimeMillis();
            // Padding is 9.6% of the window width on each side. For a width of 1000: padding is 96
            // and the usable width is 808, so 50% gives 404. The cap is 500 minus 96, which is
            // also 404, so 80% (646) is clamped to 404 as well.
            float padding = 0.096f * HardwareUtil.windowWidth;
            int translationX = (int) Math.min((int) (percent * ((HardwareUtil.windowWidth - 2.0f * padding) * 1.0f) / 100.0f),
                    HardwareUtil.windowWidth / 2 - padding);
            setAlpha(0.0f);
            setTranslationX(translationX);
            // A running set is cancelled first, so that two animations never drive alpha at once.
            if (this.hintAnimatorSet != null && this.hintAnimatorSet.isRunning()) {
                this.hintAnimatorSet.cancel();
                this.hintAnimatorSet = null;
            }
            this.hintAnimatorSet = new AnimatorSet();
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.0f});
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0f, 1.0f});
            this.hintAnimatorSet.playSequentially(fadeInAnimator, fadeOutAnimator);
            // An AnimatorSet duration applies to each child animation, so the fade-in takes 3 s
            // and the fade-out takes 3 s after it.
            this.hintAnimatorSet.setDuration(3000);
            this.hintAnimatorSet.setInterpolator(new AnimInterpolator());
            this.hintAnimatorSet.start();
        }
        // The format string takes the number read from skip_text as an integer.
        setText(String.format(ResTools.getUCString(R.string.audio_jump_bussiness_part), Integer.valueOf(businessType)));
    }
}
