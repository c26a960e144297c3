/*
 * Shared layout for the two subscribe guide steps: a vertical LinearLayout that, once bindAudio
 * runs, appends a centred title, a subtitle and a fixed-size action button below whatever the
 * subclass added first. Subclasses add their own header views in the constructor, call bindAudio,
 * then fill the texts through setTitle, setSubtitle and setButtonText. Button clicks reach the
 * subclass's onClick, which forwards an action to the observer, and setButtonClickable lets the
 * dialog detach that listener while a step should not respond.
 */
package com.uc.infoflow.business.audios.subscribeguide;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.dialog.XmlButton;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.network.bean.Audio;

public abstract class SubscribeGuideBaseView extends LinearLayout implements View.OnClickListener {
    /**
     * Receives the action a step sends on button click; in the guide this is the
     * SubscribeGuideDialog itself.
     */
    protected IUiObserver observer;
    protected Audio audioItem;
    protected TextView titleView, subtitleView;
    protected XmlButton actionButton;

    public SubscribeGuideBaseView(Context context, IUiObserver iUiObserver) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        observer = iUiObserver;
    }

    /**
     * Appends views on every call, so a second call would add a second title, subtitle and button;
     * the three setters below throw NullPointerException if used before it, since their views are
     * created only here.
     */
    protected final void bindAudio(Audio audio) {
        audioItem = audio;

        titleView = new TextView(getContext());
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.common_text_size_20));
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 70dp side margins narrow the width a long title can use, so it wraps well inside the
        // panel.
        p2.leftMargin = ResTools.dpToPxI(70f);
        p2.rightMargin = ResTools.dpToPxI(70f);
        p2.topMargin = ResTools.dpToPxI(10f);
        p2.gravity = Gravity.CENTER_HORIZONTAL;
        addView(titleView, p2);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.commen_textsize_13dp));
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p3.topMargin = ResTools.dpToPxI(12f);
        p3.gravity = Gravity.CENTER_HORIZONTAL;
        addView(subtitleView, p3);

        actionButton = new XmlButton(getContext(), "dialog_recommend_okbt.xml");
        actionButton.setBackgroundDrawable(CustomizedUiUtils.getPressStateListDrawable(ResTools.getColor("default_grayblue"), ResTools.getColor("default_gray50")));
        actionButton.setPadding((int) ResTools.getDimen(R.dimen.dialog_recommend_title_line_title_marginleft), 0,
                (int) ResTools.getDimen(R.dimen.dialog_recommend_title_line_title_marginleft), 0);
        actionButton.setTextColor(ResTools.getColor("default_white"));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.dialog_recommend_cancel_button_textsize));
        actionButton.setOnClickListener(this);
        // The button keeps a fixed 172 by 44 dp size whatever its text length.
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(ResTools.dpToPxI(172f), ResTools.dpToPxI(44f));
        p4.bottomMargin = (int) ResTools.getDimen(R.dimen.dialog_recommend_title_line_title_margintop);
        p4.topMargin = ResTools.dpToPxI(30f);
        p4.gravity = Gravity.CENTER_HORIZONTAL;
        addView(actionButton, p4);
    }

    protected final void setTitle(String title) {
        titleView.setText(title);
    }

    protected final void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    protected final void setButtonText(String text) {
        actionButton.setText(text);
    }

    /**
     * Detaching the listener instead of disabling the button leaves its look unchanged while
     * clicks do nothing; the dialog uses this to silence the step that is hidden or faded out.
     */
    public final void setButtonClickable(boolean clickable) {
        if (clickable) {
            actionButton.setOnClickListener(this);
        } else {
            actionButton.setOnClickListener(null);
        }
    }
}
