/*
 * Builds the grey footer shown below the audio list: a centred vertical layout with a tips line
 * and, under it, a feedback line that reacts to taps. Text sizes and margins are pixels converted
 * from dp. Colours come from the theme through onThemeChanged, which the constructor calls last
 * and owners call again on a theme switch. A tap on the feedback line asks the observer, through
 * action 362 carrying an OPEN_URL message, to open the configured feedback page in a new window.
 */
package com.uc.infoflow.business.audios;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.MsgIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

public final class AudioFeedbackTipsView extends LinearLayout implements View.OnClickListener {
    private IUiObserver observer;
    private TextView feedbackTextView;
    private TextView tipsTextView;

    public AudioFeedbackTipsView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        this.tipsTextView = new TextView(getContext());
        // The size is given in pixels already converted from dp.
        this.tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(13.0f));
        this.tipsTextView.setGravity(Gravity.CENTER);
        this.tipsTextView.setText(ResTools.getUCString(R.string.audio_bottom_separator_tips1));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResTools.dpToPxI(22.0f);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.tipsTextView, layoutParams);

        this.feedbackTextView = new TextView(getContext());
        // The feedback line takes its size from a dimension resource, unlike the fixed 13 dp of
        // the tips line.
        this.feedbackTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_separator_text_size));
        this.feedbackTextView.setGravity(Gravity.CENTER);
        this.feedbackTextView.setText(ResTools.getUCString(R.string.audio_bottom_separator_tips2));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = ResTools.dpToPxI(10.0f);
        // 22 dp above the tips and below the feedback frame the pair, with 10 dp between the two
        // lines.
        layoutParams2.bottomMargin = ResTools.dpToPxI(22.0f);
        layoutParams2.gravity = Gravity.CENTER;
        addView(this.feedbackTextView, layoutParams2);
        this.feedbackTextView.setOnClickListener(this);
        // Called only after both text views exist, because onThemeChanged sets their colours and
        // would fail on null fields.
        onThemeChanged();
    }

    public final void onThemeChanged() {
        setBackgroundColor(ResTools.getColor("default_background_gray"));
        this.feedbackTextView.setTextColor(ResTools.getColor("constant_yellow"));
        this.tipsTextView.setTextColor(ResTools.getColor("default_gray75"));
    }

    @Override
    public final void onClick(View v) {
        // Only the feedback line has this listener; with a null observer the tap does nothing.
        if (v == this.feedbackTextView && this.observer != null) {
            UrlRequest urlRequest = new UrlRequest();
            // The configured page address gets a fixed query and fragment appended.
            urlRequest.url = ParamUtil.getStringParam("feedback_my_comment")
                    + "?instance=ucnewsapp&uc_param_str=einibicppfmivefrlantcunwsssvjbktchnnsnddds#my";
            urlRequest.openInNewWindow = true;
            urlRequest.typeCode = 82;
            Params obtain = Params.obtain();
            obtain.put(ParamKeys.MESSAGE_ID, Integer.valueOf(MsgIds.OPEN_URL));
            obtain.put(ParamKeys.MESSAGE_OBJ, urlRequest);
            this.observer.handleAction(362, obtain, null);
            // The params are recycled once handleAction returns, so the observer has to read them
            // during the call.
            obtain.recycle();
        }
    }
}
