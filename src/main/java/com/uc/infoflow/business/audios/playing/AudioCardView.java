/*
 * Builds one card of the playing list: a square cover the height of the play panel with a brand
 * tag, an error image, and a centered play icon. It also reacts to clicks and to player callbacks.
 * The adapter sets audio, position and currentPosition, then calls setSelectedState. Unselected,
 * the card shows the play icon and shrinks the cover to 0.95; selected, it hides the icon and
 * grows the cover to full size. Player events reach the card through AudioPlayerClient and run
 * setSelectedState again when playback starts or the playing id changes.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.anim.interpolator.AnimInterpolator;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.RoundRectImageView;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.picview.PicViewPictureTab;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class AudioCardView extends FrameLayout implements View.OnClickListener, IAudioPlayCallbackListener {
    AudioTrackBean audio;
    private AnimatorSet scaleAnimator;
    /**
     * Selected position the adapter held when it last bound this card; onVpsStartCallback compares
     * it with position.
     */
    int currentPosition;
    private PicViewPictureTab.PictureTabClickListener errorClickListener;
    /**
     * Stays -1 until the adapter binds the card.
     */
    int position = -1;
    private IUiObserver uiObserver;
    private FrameLayout coverContainer;
    RoundRectImageView coverImage;
    private FrameLayout.LayoutParams coverParams;
    BrandTagView brandTag;
    private ImageView errorView;
    /**
     * The adapter reads this to restore the same left padding on every bind.
     */
    int paddingLeft;
    private CircleImageView placeholderView;
    private ImageView resumeIcon;
    WeMediaHelper wemediaHelper;

    public AudioCardView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        int coverHeight = (int) PlayPanel.getPanelHeight();
        this.coverContainer = new FrameLayout(getContext());
        LayoutParams coverContainerParams = new LayoutParams(coverHeight, coverHeight);
        coverContainerParams.gravity = Gravity.CENTER;
        addView(this.coverContainer, coverContainerParams);
        this.coverImage = new RoundRectImageView(getContext());
        this.coverImage.enableRoundCorner();
        this.coverImage.setCornerRadius(ResTools.dpToPxI(4.0f));
        this.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.coverParams = new LayoutParams(coverHeight, coverHeight);
        this.coverParams.gravity = Gravity.CENTER;
        this.coverContainer.addView(this.coverImage, this.coverParams);
        this.brandTag = new BrandTagView(getContext(), true);
        LayoutParams brandTagParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The brand tag sits in the cover's bottom-right corner.
        brandTagParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.coverContainer.addView(this.brandTag, brandTagParams);
        // The cover starts at the unselected scale, so a first setSelectedState(false) finds it
        // within tolerance and runs no animation.
        this.coverContainer.setScaleX(0.95f);
        this.coverContainer.setScaleY(0.95f);
        this.errorView = new ImageView(getContext());
        // The error image shares coverParams with the cover, so both are a centered square of
        // panel height.
        addView(this.errorView, this.coverParams);
        this.errorView.setVisibility(View.GONE);
        this.errorView.setOnClickListener(this);
        // 8% of the window width, truncated: a 1080px window gives 86px (86.4).
        this.paddingLeft = (int) (HardwareUtil.windowWidth * 0.08d);
        setPadding(this.paddingLeft, 0, 0, 0);
        this.placeholderView = new CircleImageView(getContext());
        FrameLayout.LayoutParams placeholderParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(45.0f), ResTools.dpToPxI(45.0f));
        placeholderParams.gravity = Gravity.CENTER;
        addView(this.placeholderView, placeholderParams);
        this.resumeIcon = new ImageView(getContext());
        LayoutParams resumeIconParams = new LayoutParams(ResTools.dpToPxI(32.0f), ResTools.dpToPxI(32.0f));
        resumeIconParams.gravity = Gravity.CENTER;
        addView(this.resumeIcon, resumeIconParams);
        this.resumeIcon.setImageDrawable(ResTools.getDrawable("icon_video_resume.png"));
        // The play icon stays hidden until setSelectedState decides.
        setPlayIconVisible(false);
        ResTools.transformDrawableForThemeChanged(this.coverImage);
        this.placeholderView.setImageDrawable(new ColorDrawable(ResTools.getColor("constant_dark")));
        this.brandTag.onThemeChanged();
        this.wemediaHelper = new WeMediaHelper();
        // Registering here is what lets onVpsStartCallback and onAudioIdChange below receive
        // player events.
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        // Clicks on the card and on errorView both go to onClick, which tells them apart by the
        // view passed in.
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // An error-image click reports the bound position to errorClickListener; a click on the
        // card sends action 417 with the bound audio.
        if (this.errorView == v && this.errorClickListener != null) {
            this.errorClickListener.onErrorClick(this.position);
        } else if (v == this && this.uiObserver != null) {
            Params create = Params.obtain();
            create.put(ParamKeys.AUDIO_ITEM, this.audio);
            this.uiObserver.handleAction(417, create, null);
            // The Params object is recycled as soon as handleAction returns.
            create.recycle();
        }
    }

    private void setPlayIconVisible(boolean visible) {
        if (visible) {
            this.placeholderView.setVisibility(View.VISIBLE);
            this.resumeIcon.setVisibility(View.VISIBLE);
            return;
        }
        this.placeholderView.setVisibility(View.GONE);
        this.resumeIcon.setVisibility(View.GONE);
    }

    /**
     * isPlaying false shows the play icon and shrinks the cover; true hides it and grows the
     * cover. An animation runs only when the scale is more than 0.01 from the target, so a cover
     * already at 0.955 is left as it is.
     */
    final void setSelectedState(boolean isPlaying) {
        if (!isPlaying) {
            setPlayIconVisible(true);
            if (Math.abs(this.coverContainer.getScaleX() - 0.95f) > 0.01) {
                animateScale(false, this.coverContainer);
            }
        } else {
            setPlayIconVisible(false);
            if (Math.abs(this.coverContainer.getScaleX() - 1.0f) > 0.01) {
                animateScale(true, this.coverContainer);
            }
        }
    }

    /**
     * Cancels any running scale animation first, so only one animator drives the cover.
     */
    private void animateScale(boolean scaleIn, View... views) {
        if (this.scaleAnimator != null && this.scaleAnimator.isRunning()) {
            this.scaleAnimator.cancel();
        }
        this.scaleAnimator = new AnimatorSet();
        // The loop runs once and builds animators only for views[0].
        for (int i = 0; i <= 0; i++) {
            View view = views[0];
            AnimatorSet animatorSet = this.scaleAnimator;
            List<Animator> arrayList = new ArrayList<>();
            ObjectAnimator scaleX = scaleIn ? ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.95f, 1.0f}) : ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 0.95f});
            ObjectAnimator scaleY = scaleIn ? ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.95f, 1.0f}) : ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 0.95f});
            arrayList.add(scaleX);
            arrayList.add(scaleY);
            animatorSet.playTogether(arrayList);
        }
        // The animation always starts from the fixed values 0.95 or 1.0, not from the current
        // scale, so a reversal mid-animation jumps to that start value.
        this.scaleAnimator.setDuration(500);
        this.scaleAnimator.setInterpolator(new AnimInterpolator());
        this.scaleAnimator.start();
    }

    /**
     * Sum of the left padding and the cover width: a 1080px window with a 600px panel gives
     * (int)(86.4 + 600) = 686.
     */
    public static int getCardPadding() {
        return (int) ((((double) HardwareUtil.windowWidth) * 0.08d) + PlayPanel.getPanelHeight());
    }

    @Override
    public final void onVpsStartCallback(String key) {
        // Selects the card when a non-empty key arrives and the card's audio is the current one.
        // Otherwise it deselects only cards within one position of currentPosition: with
        // currentPosition 5, cards 4, 5 and 6 are deselected and card 8 is left untouched.
        if (StringUtils.isNotEmpty(key) && AudioUtils.isCurrentAudio(this.audio.getId())) {
            setSelectedState(true);
        } else if (Math.abs(this.currentPosition - this.position) < 2) {
            setSelectedState(false);
        }
    }

    /**
     * This callback and the four after it leave the card unchanged.
     */
    @Override
    public final void onAudioPrepareCallBack(String key) {
    }

    @Override
    public final void onAudioPlayCallBack(String key) {
    }

    @Override
    public final void onAudioPauseCallBack(String key) {
    }

    @Override
    public final void onAudioCompleteCallBack(String key) {
    }

    @Override
    public final void onAudioErrorCallBack(String key, int what, int extra) {
    }

    @Override
    public final void onAudioIdChange(String oldId, String newId) {
        // When the playing id moves away from this card's audio, the card returns to the
        // unselected look.
        if (AudioUtils.isSameAudioId(oldId, this.audio.getId())) {
            setSelectedState(false);
        }
    }
}
