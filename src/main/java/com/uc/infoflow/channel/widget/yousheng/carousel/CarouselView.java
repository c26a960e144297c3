/*
 * Binds three 50dp round cover slots to one chosen audio item and its successor in audioList,
 * through selectAudio. The middle slot gets the chosen item with its real cover, the front slot
 * gets the same item with the placeholder image, and the back slot gets the next item, wrapping to
 * the first. Slot visibility and a horizontal shift are then set from the list length. audioList
 * and placeholderDrawable are plain fields that must be filled before selectAudio runs.
 */
package com.uc.infoflow.channel.widget.yousheng.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.business.drawable.DrawableProvider;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CarouselView extends FrameLayout {
    /**
     * The one-argument constructor builds the front slot's cover with type 2, while the back and
     * middle slots get the default cover.
     */
    CarouselSlot backSlot, middleSlot, frontSlot;

    List<AudioInfo> audioList = new ArrayList<>();
    Drawable placeholderDrawable;

    public CarouselView(Context context) {
        super(context);
        int playButtonSize = ResTools.dpToPxI(50);

        // The back slot sits flush right and the middle slot is moved left by half a slot (25dp
        // for the 50dp size), so the two overlap by half their width.
        backSlot = new CarouselSlot(getContext(), (byte) 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(backSlot, layoutParams);

        middleSlot = new CarouselSlot(getContext(), (byte) 0);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
        layoutParams2.rightMargin = playButtonSize / 2;
        layoutParams2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(middleSlot, layoutParams2);

        // Left gravity places the front slot at the start edge, apart from the two right-aligned
        // slots.
        frontSlot = new CarouselSlot(getContext());
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
        layoutParams3.rightMargin = playButtonSize;
        layoutParams3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(frontSlot, layoutParams3);
    }

    /**
     * Finds the item whose id equals audioId with StringUtils.equals, then rebinds the slots
     * around it. A null list or an unknown id leaves every slot and the translation untouched.
     */
    final void selectAudio(String audioId) {
        if (audioList == null) {
            return;
        }
        AudioInfo audioInfo = null;
        for (AudioInfo ai : audioList) {
            if (StringUtils.equals(ai.id, audioId)) {
                audioInfo = ai;
                break;
            }
        }
        if (audioInfo != null) {
            int index = audioList.indexOf(audioInfo);

            // The front slot shows the placeholder drawable instead of loading the cover
            AudioCoverView frontCover = frontSlot.coverView;
            if (audioInfo != null && audioInfo.cover != null) {
                frontCover.audioInfo = audioInfo;
                frontCover.contentId = audioInfo.id;
                frontCover.coverImage.getImageView().setImageDrawable(placeholderDrawable);
                frontCover.setInfoTitle(frontCover.contentId);
            }
            middleSlot.bindAudio(audioInfo);
            // The back slot shows the following item and wraps around. With 3 items and index 2,
            // index + 1 = 3 is not below 3, so item 0 is shown. With one item it binds item 0, the
            // same item as the middle slot.
            if (index + 1 < audioList.size()) {
                backSlot.bindAudio(audioList.get(index + 1));
            } else {
                backSlot.bindAudio(audioList.get(0));
            }
            // With one item the back slot is hidden and the whole view is shifted right by half a
            // slot (dpToPxI(50) / 2). With two or more items all three slots show and the shift is
            // cleared back to 0.
            if (audioList.size() == 0) {
                frontSlot.setVisibility(View.GONE);
                middleSlot.setVisibility(View.GONE);
                backSlot.setVisibility(View.GONE);
            } else if (audioList.size() == 1) {
                frontSlot.setVisibility(View.VISIBLE);
                middleSlot.setVisibility(View.VISIBLE);
                backSlot.setVisibility(View.GONE);
                setTranslationX(ResTools.dpToPxI(50)/2);
            } else {
                frontSlot.setVisibility(View.VISIBLE);
                middleSlot.setVisibility(View.VISIBLE);
                backSlot.setVisibility(View.VISIBLE);
                setTranslationX(0);
            }
        }
    }

    /**
     * One circular cell: a plain ImageView behind, which carries the circle background from
     * onThemeChange, and an AudioCoverView in front, inset 2dp on every side, with touch turned
     * off.
     */
    final class CarouselSlot extends FrameLayout {
        AudioCoverView coverView;
        private ImageView coverImage;
        private boolean showCover = false;
        private int coverType = -1;

        public CarouselSlot(Context context) {
            super(context);
            coverType = 2;
            initView();
        }

        /**
         * showCover is only ever false, so the cover's play button, when the cover has one, is
         * always hidden.
         */
        private void initView() {
            coverImage = new ImageView(getContext());
            addView(coverImage);

            // coverType stays -1 for the byte constructor and is 2 for the one-argument
            // constructor, which sets it before calling initView.
            if (coverType != -1) {
                coverView = new AudioCoverView(getContext(), coverType);
            } else {
                coverView = new AudioCoverView(getContext());
            }
            coverView.touchEnabled = false;
            if (!showCover) {
                if (coverView.playButton != null) {
                    coverView.playButton.setVisibility(View.GONE);
                }
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int space = ResTools.dpToPxI(2);
            layoutParams.setMargins(space, space, space, space);
            layoutParams.gravity = Gravity.CENTER;
            addView(coverView, layoutParams);
        }

        public CarouselSlot(Context context, byte unused) {
            super(context);
            initView();
        }

        /**
         * The white circle behind the cover is set only here and never in the constructors, so a
         * slot shows no circle until this runs.
         */
        public final void onThemeChange() {
            coverImage.setBackgroundDrawable(CustomizedUiUtils.getCircleDrawable(ResTools.getColor("default_white"), ResTools.dpToPxI(50), ResTools.dpToPxI(50), true));
            coverView.onThemeChange();
        }

        /**
         * Skips null items and items without a cover object. An empty cover url uses a tinted
         * default drawable instead of loading an image. setInfoTitle receives the item id.
         */
        public final void bindAudio(AudioInfo info) {
            if (info != null && info.cover != null) {
                coverView.audioInfo = info;
                coverView.contentId = info.id;
                if (StringUtils.isEmpty(info.cover.url)) {
                    coverView.coverImage.getImageView().setImageDrawable(
                            DrawableProvider.getInstance().getTintedDrawable("xmly_default_cover.jpg", "constant_dark"));
                } else {
                    coverView.coverImage.setImageUrl(info.cover.url);
                }
                coverView.setInfoTitle(coverView.contentId);
            }
        }
    }
}
