/*
 * First guide step: a tilted 120dp cover image of the audio above the shared title, subtitle and
 * button, with the title formatted around the audio's title. Its button sends action 414 with the
 * audio item to the observer.
 */
package com.uc.infoflow.business.audios.subscribeguide;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class SubscribeStep1View extends SubscribeGuideBaseView {
    NetImageWrapper avatar;

    public SubscribeStep1View(Context context, IUiObserver iUiObserver, Audio audio) {
        super(context, iUiObserver);
        avatar = new NetImageWrapper(getContext());
        avatar.setRotation(5f);
        // Starts with zero horizontal scale, so the cover stays invisible until the dialog's
        // show() animation sets scaleX from 0.5 up to 1.
        avatar.setScaleX(0f);
        final int r = ResTools.dpToPxI(120f);
        avatar.setImageSize(r, r);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(r, r);
        p1.topMargin = ResTools.dpToPxI(10f);
        p1.bottomMargin = ResTools.dpToPxI(10f);
        p1.gravity = Gravity.CENTER_HORIZONTAL;
        avatar.setImageUrl(audio.getCoverUrl());
        avatar.onThemeChange();
        addView(avatar, p1);

        bindAudio(audio);

        setTitle(String.format(ResTools.getUCString(R.string.audio_subscribe_guide_step1_title), audio.getTitle()));
        setSubtitle(ResTools.getUCString(R.string.audio_subscribe_guide_step1_subtitle));
        setButtonText(ResTools.getUCString(R.string.audio_subscribe_guide_step1_btn));
    }

    @Override
    public void onClick(View v) {
        if (actionButton == v) {
            Params params = Params.obtain();
            params.put(ParamKeys.AUDIO_ITEM, audioItem);
            // Params is recycled right after the call returns, so the observer must copy anything
            // it wants to keep from it.
            observer.handleAction(414, params, null);
            params.recycle();
        }
    }

}
