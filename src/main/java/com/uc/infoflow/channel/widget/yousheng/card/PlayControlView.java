/*
 * Extends the video play button with an AudioPlayingIndicator layered over its resume icon, and
 * serves as that indicator's UI observer. AudioCard binds the indicator to a track id.
 * handleAction answers action 423 by hiding the resume icon when IS_PLAYING is true and showing it
 * otherwise; any other action returns false. Theme changes dye the icon white and pass on to the
 * indicator.
 */
package com.uc.infoflow.channel.widget.yousheng.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.video.PlayButtonView;
import com.uc.infoflow.channel.widget.ximalayacard.AudioPlayingIndicator;

/**
 * 播放按钮，内含播放状态指示，播放时隐藏播放图标
 */
public final class PlayControlView extends PlayButtonView implements IUiObserver {
    /**
     * Created by the field initialiser, before the constructor body adds it as a full-size child.
     */
    AudioPlayingIndicator playControl = new AudioPlayingIndicator(getContext());

    public PlayControlView(Context context, int ciImgSize, float stroke) {
        super(context, ciImgSize, stroke);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The indicator sits over the resume icon.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(playControl, layoutParams);
        // Makes this view the indicator's observer, so actions it raises land in handleAction.
        playControl.uiObserver = this;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        ResTools.setImageViewDrawable(resumeImage, CustomizedUiUtils.getDyeDrawable("audio_icon.png", ResTools.getColor("constant_white")));
        // If onThemeChanged runs from the super constructor, field initialisers have not run yet
        // and playControl is still null.
        if (playControl != null) {
            playControl.onThemeChange();
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean temp;
        switch (actionId) {
            case 423:
                if (params != null) {
                    // Unboxes IS_PLAYING directly, so non-null params must hold a Boolean under
                    // that key.
                    if (((Boolean) params.get(ParamKeys.IS_PLAYING)).booleanValue()) {
                        resumeImage.setVisibility(View.INVISIBLE);
                    } else {
                        resumeImage.setVisibility(View.VISIBLE);
                    }
                }
                // Reports 423 as handled even when params is null.
                temp = true;
                break;
            default:
                temp = false;
                break;
        }
        return temp;
    }
}
