/*
 * Second guide step: an illustration frame holding a small cover image, the audio's title and its
 * category at fixed offsets, followed by the shared title, subtitle and button. Its button sends
 * action 492 with empty params, which the dialog treats as a request to dismiss.
 */
package com.uc.infoflow.business.audios.subscribeguide;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class SubscribeStep2View extends SubscribeGuideBaseView {

    private FrameLayout illustrationFrame;
    private NetImageWrapper avatar;
    private TextView titleView2, subtitleView2;

    public SubscribeStep2View(Context context, IUiObserver iUiObserver, Audio audio) {
        super(context, iUiObserver);
        setOrientation(LinearLayout.VERTICAL);

        illustrationFrame = new FrameLayout(getContext());
        illustrationFrame.setBackgroundDrawable(PicZipManager.getInstance().getDrawableOrFallback("audio_guide_step2.png", "constant_dark"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResTools.dpToPxI(330f), ResTools.dpToPxI(250f));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The negative bottom margin pulls the shared title block 65dp up, so it overlaps the
        // lower part of the 250dp illustration.
        params.bottomMargin = -ResTools.dpToPxI(65f);
        addView(illustrationFrame, params);

        avatar = new NetImageWrapper(getContext());
        final int r = ResTools.dpToPxI(64f);
        avatar.setImageSize(r, r);
        // The cover sits 17dp from the left and 52dp from the top of the illustration, so at 64dp
        // tall it spans 52 to 116dp vertically.
        FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(r, r);
        p2.leftMargin = ResTools.dpToPxI(17f);
        p2.topMargin = ResTools.dpToPxI(52f);
        illustrationFrame.addView(avatar, p2);
        avatar.setImageUrl(audio.getCoverUrl());
        avatar.onThemeChange();

        titleView2 = new TextView(getContext());
        titleView2.setText(audio.getTitle());
        titleView2.setSingleLine();
        titleView2.setEllipsize(TextUtils.TruncateAt.END);
        titleView2.setTextColor(ResTools.getColor("constant_white"));
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_12dp));
        FrameLayout.LayoutParams p3 = new FrameLayout.LayoutParams(ResTools.dpToPxI(90f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left margin is 17 + 64 + 10 = 91dp, placing the text 10dp right of the cover; the 90dp
        // width with single-line end ellipsis keeps a long title within that width.
        p3.leftMargin = ResTools.dpToPxI(17f) + r + ResTools.dpToPxI(10f);
        // The title at 70dp and the category at 90dp from the top both fall inside the cover's 52
        // to 116dp span.
        p3.topMargin = ResTools.dpToPxI(70f);
        illustrationFrame.addView(titleView2, p3);

        subtitleView2 = new TextView(getContext());
        subtitleView2.setText(audio.getCategory());
        subtitleView2.setSingleLine();
        subtitleView2.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView2.setTextColor(ResTools.getColor("default_gray50"));
        subtitleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_10dp));
        FrameLayout.LayoutParams p4 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 17dp avatar left + 64dp avatar + 10dp gap
        p4.leftMargin = r + ResTools.dpToPxI(17f) + ResTools.dpToPxI(10f);
        p4.topMargin = ResTools.dpToPxI(90f);
        illustrationFrame.addView(subtitleView2, p4);

        // Called after the illustration is added, so the shared title, subtitle and button stack
        // beneath it.
        bindAudio(audio);

        setTitle(ResTools.getUCString(R.string.audio_subscribe_guide_step2_title));
        setSubtitle(ResTools.getUCString(R.string.audio_subscribe_guide_step2_subtitle));
        setButtonText(ResTools.getUCString(R.string.audio_subscribe_guide_step2_btn));
    }

    @Override
    public void onClick(View v) {
        if (actionButton == v) {
            Params params = Params.obtain();
            // No extras are put in the params; the dialog acts on the action id alone.
            observer.handleAction(492, params, null);
            params.recycle();
        }
    }
}
