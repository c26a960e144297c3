/*
 * Vertical title block: a title capped at two lines, a subtitle that starts hidden, and a bottom
 * bar. onMeasure hides the subtitle once the title wraps past one line, so the block never shows a
 * wrapped title together with a subtitle. The highlighted flag picks the title colour that
 * onThemeChanged applies, and the constructor calls onThemeChanged once after building its
 * children.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.BottomBarView;

public abstract class AbstractTitleCardView extends LinearLayout {
    /**
     * Starts false to match the GONE visibility set in the constructor, and setSubtitleVisible
     * keeps the flag and the view in step.
     */
    private boolean subtitleVisible;
    boolean highlighted;
    TextView subtitleView;
    CardTitleView titleView;
    BottomBarView bottomBar;
    String subtitleText;

    public AbstractTitleCardView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        titleView = new CardTitleView(getContext());
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.titleView, titleParams);

        subtitleView = new TextView(context);
        subtitleView.setVisibility(View.GONE);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0f);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_size));
        LinearLayout.LayoutParams subtitleParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subtitleParam.topMargin = ResTools.dpToPxI(5);
        addView(this.subtitleView, subtitleParam);

        bottomBar = new SingleImageBottomBar(this, context, true);
        LayoutParams bottomParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomParam.topMargin = ResTools.getDimenInt(R.dimen.infoflow_text_item_bottom_bar_margin_top);
        addView(bottomBar, bottomParam);

        onThemeChanged();
    }

    /**
     * Returns true only when the visibility actually changed, which lets onMeasure skip a second
     * measure pass when nothing changed.
     */
    final boolean setSubtitleVisible(boolean visible) {
        boolean newVisibleState = false;
        if (visible != this.subtitleVisible) {
            this.subtitleVisible = visible;
            if (visible) {
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            newVisibleState = true;
        }
        return newVisibleState;
    }

    public final void onThemeChanged() {
        // highlighted is read only here, so a change to it shows up only on the next
        // onThemeChanged call.
        titleView.setTextColor(ResTools.getColor(highlighted ? "default_gray75" : "default_grayblue"));
        subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        bottomBar.onThemeChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The title's line count is known only after a measure pass. So the first pass runs, and a
        // wrapped title then hides the subtitle and triggers a second pass that accounts for the
        // now-gone view. Nothing here ever shows the subtitle again.
        if (titleView.getLineCount() > 1) {
            if (setSubtitleVisible(false)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    protected abstract ViewParent getParentView();

}
