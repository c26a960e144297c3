/*
 * Builds a row of a highlight text, a weighted description and a button text, and only the button
 * gets a click listener. A button tap sends the action's content as a URL to the owning card as
 * action 449, through the card rather than an observer. The texts are filled by whoever sets the
 * public fields. This view only styles them, and its colours follow onThemeChanged, which the
 * constructor also calls once.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.ActionBar;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Row under an article card: a highlighted word, a description and a button that opens the
 * action's content (a url) through the card.
 */
public final class CardActionBarView extends LinearLayout implements View.OnClickListener {
    public Article article;
    public ActionBar.ActionInfo action;
    public final TextView highlightView;
    public final TextView descView;
    public final TextView actionButton;
    /**
     * Receives the button's action through handleAction.
     */
    private final AbstractInfoFlowCard card;

    public CardActionBarView(Context context, AbstractInfoFlowCard card) {
        super(context);
        this.card = card;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.highlightView = new TextView(context);
        this.highlightView.setSingleLine(true);
        this.highlightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ResTools.dpToPxI(6.0f);
        addView(this.highlightView, params);
        this.descView = new TextView(context);
        this.descView.setSingleLine(true);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        // Width 0 with weight 1 gives the description the room left between the highlight and the
        // button; its text is cut with an ellipsis at the end.
        addView(this.descView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        this.actionButton = new TextView(context);
        this.actionButton.setSingleLine(true);
        this.actionButton.setGravity(Gravity.CENTER);
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        int padding = ResTools.dpToPxI(8.0f);
        this.actionButton.setPadding(padding, 0, padding, 0);
        this.actionButton.setOnClickListener(this);
        // MATCH_PARENT height makes the button tappable over the row's full height.
        addView(this.actionButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onThemeChanged();
    }

    @Override
    public final void onClick(View view) {
        // Without an action, or with empty action content, a tap does nothing.
        if (this.action == null || TextUtils.isEmpty(this.action.actionContent)) {
            return;
        }
        Params params = Params.obtain();
        params.put(ParamKeys.URL, this.action.actionContent);
        this.card.handleAction(449, params, null);
        // The params go back through recycle right after the card handles the action.
        params.recycle();
    }

    public final void onThemeChanged() {
        this.highlightView.setTextColor(ResTools.getColor("constant_red"));
        this.descView.setTextColor(ResTools.getColor("default_gray50"));
        this.actionButton.setTextColor(ResTools.getColor("default_grayblue"));
        setBackgroundColor(ResTools.getColor("default_background_gray"));
    }
}
