/*
 * Builds a vertical stack for the player's loading state: the spinner, a line of loading text, and
 * a hidden row holding a slow-playback tip and an underlined download label. The large flag only
 * picks the spinner's size and its percent text size from two sets of dimension resources. Callers
 * drive it through showPercentage, showLoadingText and onThemeChanged, which write the spinner's
 * public fields and paints and ask it to redraw. Text colors are set only in onThemeChanged, so it
 * must be called before the texts take theme colors.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

/**
 * 自定义的播放前后loading view
 */
public final class LoadingView extends LinearLayout {
    public boolean tipsShown = false;

    public LoadingSpinnerView loadingView;
    public TextView loadingText;
    public LinearLayout slowTipsLayout;
    public TextView slowTipsText;
    public TextView downloadText;

    private boolean large;

    public LoadingView(Context context, boolean large) {
        super(context);
        this.large = large;
        this.setOrientation(VERTICAL);

        float textSize = Theme.getDimen(R.dimen.player_loading_text_size);
        int txtHeight = (int) Theme.getDimen(R.dimen.player_loading_bottom_height);
        int width = 0;
        float percentSize = 0;
        if (this.large) {
            width = (int) Theme.getDimen(R.dimen.player_loading_size);
            percentSize = Theme.getDimen(R.dimen.player_loading_percent_size);
        } else {
            width = (int) Theme.getDimen(R.dimen.mini_player_loading_size);
            percentSize = Theme.getDimen(R.dimen.mini_player_loading_percent_size);
        }

        // loading icon
        LayoutParams layoutParams = new LayoutParams(width, width);
        layoutParams.gravity = Gravity.CENTER;

        loadingView = new LoadingSpinnerView(context);
        // The percent size goes only to mPaint, which draws the primary text; secondaryPaint keeps
        // its initial size of 15, so the "%" sign is drawn at that size.
        loadingView.mPaint.setTextSize(percentSize);
        loadingView.postInvalidate();
        addView(loadingView, layoutParams);

        // loading text
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, txtHeight);
        textLayoutParams.gravity = Gravity.CENTER;
        loadingText = new TextView(context);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(loadingText, textLayoutParams);

        // add slow tips layout
        int tipsMaigin = (int) ResTools.getDimenFloat(R.dimen.video_player_view_play_slow_tips_margin);
        slowTipsLayout = new LinearLayout(context);
        slowTipsLayout.setPadding(tipsMaigin, 0, tipsMaigin, 0);
        slowTipsLayout.setGravity(Gravity.CENTER);
        slowTipsText = new TextView(context);
        slowTipsText.setGravity(Gravity.CENTER_VERTICAL);
        slowTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        downloadText = new TextView(context);
        String tmpStr = Theme.getString(R.string.video_play_slow_tips_dl_btn_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(tmpStr);
        UnderlineSpan ul = new UnderlineSpan();
        // Underlines the whole label from index 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either end outside the underline.
        builder.setSpan(ul, 0, tmpStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        downloadText.setGravity(Gravity.CENTER_VERTICAL);
        downloadText.setText(builder);
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        slowTipsLayout.addView(slowTipsText, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The same margin resource serves as the row's side padding and as the gap between the tip
        // text and the download label.
        layoutParams.leftMargin = (int) ResTools.getDimenFloat(R.dimen.video_player_view_play_slow_tips_margin);
        slowTipsLayout.addView(downloadText, layoutParams);

        // Shares textLayoutParams with loadingText, so the tips row gets the same fixed height and
        // centering. It starts GONE and takes no space until its visibility is changed.
        addView(slowTipsLayout, textLayoutParams);
        slowTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the buffered percent in the spinner; text that is no number shows the plain spinner.
     */
    public final void showPercentage(String percentText) {
        loadingView.primaryText = percentText;
        loadingView.secondaryText = "%";
        try {
            // Text such as "45" gives percent 45, which selects the percentage branch. "0" or a
            // negative number still shows the plain text, and non-numeric text falls back to -1. A
            // null argument throws NullPointerException, which is not caught here.
            loadingView.percent = Float.parseFloat(percentText);
        } catch (NumberFormatException e) {
            loadingView.percent = -1;
        }
        loadingView.postInvalidate();
    }

    public final void showLoadingText(String text) {
        loadingText.setText(text);
    }

    public final void onThemeChanged() {
        int textColor = ResTools.getColor("constant_white");
        loadingView.mPaint.setColor(textColor);
        loadingView.secondaryPaint.setColor(textColor);
        loadingText.setTextColor(textColor);
        slowTipsText.setTextColor(textColor);
        // Only the download label is yellow; every other text uses white.
        downloadText.setTextColor(ResTools.getColor("constant_yellow"));
        loadingView.postInvalidate();
    }
}
