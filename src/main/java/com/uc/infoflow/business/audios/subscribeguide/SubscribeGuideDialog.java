/*
 * Bottom-aligned two-step dialog built in a FrameLayout: a white panel, then the step-one view,
 * then the step-two view stacked above it but hidden, with its button detached. show() animates
 * the step-one cover in, and button clicks from both steps arrive at handleAction because the
 * dialog is passed to each view as its observer. There the step-one action cross-fades to step two
 * only while a stored flag is unset, otherwise dismisses, and the step-two action dismisses; every
 * action is then forwarded to the outer observer and its result returned.
 */
package com.uc.infoflow.business.audios.subscribeguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.model.KeyValueStore;

public final class SubscribeGuideDialog extends BaseDialog implements IUiObserver {
    IUiObserver observer;
    Audio audioItem;
    private SubscribeStep1View step1View;
    private SubscribeStep2View step2View;
    private FrameLayout contentFrame;

    public SubscribeGuideDialog(Context context, IUiObserver iUiObserver, Audio audio) {
        super(context);

        audioItem = audio;
        observer = iUiObserver;

        contentFrame = new FrameLayout(getContext());
        setContentView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // White background
        View v = new View(getContext());
        v.setBackgroundColor(ResTools.getColor("default_white"));
        // The panel is 320dp tall and bottom-aligned, so any part of a step view taller than that
        // rises above the white area.
        FrameLayout.LayoutParams pTemp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(320f));
        pTemp.gravity = Gravity.BOTTOM;
        pTemp.topMargin = ResTools.dpToPxI(50f);
        contentFrame.addView(v, pTemp);

        // Step 1 content
        step1View = new SubscribeStep1View(getContext(), SubscribeGuideDialog.this, audioItem);
        pTemp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pTemp.gravity = Gravity.BOTTOM;
        contentFrame.addView(step1View, pTemp);

        // Step 2 content
        step2View = new SubscribeStep2View(getContext(), SubscribeGuideDialog.this, audioItem);
        pTemp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pTemp.gravity = Gravity.BOTTOM;
        step2View.setVisibility(View.GONE);
        // Step two's button stays unresponsive until handleAction reveals that step.
        step2View.setButtonClickable(false);
        contentFrame.addView(step2View, pTemp);

        setOnCancelListener(new DialogCancelListener(this));
    }

    @Override
    public void show() {
        super.show();

        // After a 150ms delay and over 500ms, the cover rises from 160dp below its place while
        // growing from half to full size.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(step1View.avatar, "TranslationY", ResTools.dpToPxI(160f), 0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(step1View.avatar, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(step1View.avatar, "scaleY", 0.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(150);
        animatorSet.setInterpolator(new AnimInterpolator());
        animatorSet.start();
    }

    @Override
    public boolean handleAction(int actionId, Params params, Params result) {
        if (actionId == 414) {
            // Once the flag is stored, the cross-fade never happens again for any later dialog
            // reading the same store; the step-one button then simply dismisses.
            if (!KeyValueStore.getBoolean("15324EDE5F6E492A8D2C87B13632DCF0", false)) {
                ObjectAnimator a1 = ObjectAnimator.ofFloat(step1View, "alpha", 1, 0f);
                a1.setDuration(300);
                a1.start();
                // Step one stays in the layout at zero alpha, so its button is detached to ignore
                // taps.
                step1View.setButtonClickable(false);

                ObjectAnimator a2 = ObjectAnimator.ofFloat(step2View, "alpha", 0, 1);
                a2.setDuration(300);
                a2.start();
                step2View.setVisibility(View.VISIBLE);
                step2View.setButtonClickable(true);

                KeyValueStore.setBoolean("15324EDE5F6E492A8D2C87B13632DCF0", true);
            } else {
                dismiss();
            }

            AudioStats.getInstance();
            AudioStats.reportLead(0);
        } else if (actionId == 492) {
            dismiss();

            AudioStats.getInstance();
            AudioStats.reportLead(1);
        }

        // Forwarded for every action id, including ones not matched above, so the outer observer
        // also receives the step-one action with the audio item in its params.
        return observer.handleAction(actionId, params, result);
    }

    /**
     * These builder methods add nothing and return null, so all content comes from the
     * constructor's frame.
     */
    @Override public BaseDialog addCustomView(View view, LinearLayout.LayoutParams layoutParams) {
        return null;
    }

    @Override public BaseDialog addButtons(String s, String s2) {
        return null;
    }

    @Override public BaseDialog addTitle(String s) {
        return null;
    }

    @Override public BaseDialog addMessage(String s) {
        return null;
    }
}
