/*
 * Vertical header for a humorous card, with a HumorousCardTitle wrapped in a FrameLayout on top
 * and a CardTitleView for the body text below it. Both children share the same left/right padding
 * and the same bottom padding from dimension resources, and only the title bar gets top padding.
 * The constructor only builds the layout; the fields are package-visible so that other code can
 * fill them in.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;

public final class HumorousCardHeader extends LinearLayout {
    HumorousCardTitle titleBar;
    CardTitleView contentText;
    FrameLayout titleContainer;
    boolean highlighted;

    public HumorousCardHeader(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.titleContainer = new FrameLayout(context);
        this.titleBar = new HumorousCardTitle(context);
        int dimension = (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding);
        int dimension2 = (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_top_padding);
        this.titleBar.setPadding(dimension, dimension2, dimension, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_btm_padding));
        this.titleContainer.addView(this.titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.titleContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.contentText = new CardTitleView(context);
        // No top padding here, because the title bar's bottom padding already separates the two
        // views.
        this.contentText.setPadding(dimension, 0, dimension, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_btm_padding));
        // Text is drawn at 1.2x line height and is cut after nine lines with a trailing ellipsis.
        this.contentText.setLineSpacing(0.0f, 1.2f);
        this.contentText.setMaxLines(9);
        this.contentText.setEllipsize(TextUtils.TruncateAt.END);
        addView(this.contentText);
    }
}
