/*
 * Shows up to three of an article's tags as "#name" chips in a row. bindTags trims the list and
 * reuses the existing TextViews when the count matches, or rebuilds them. It then sets each chip's
 * text and a fresh TagClickListener, and reports a display statistic when StatGate allows it for
 * the article. onThemeChange colours each leading "#" and sets padding and a rounded background,
 * so it must run after bindTags, whose setText drops that span.
 */
package com.uc.infoflow.channel.widget.article;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleTag;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.StatGate;

import java.util.ArrayList;
import java.util.List;

public final class TagContainerView extends LinearLayout {
    /**
     * A longer list is cut to its first MAX_COUNT entries; five tags show the first three.
     */
    private int MAX_COUNT = 3;
    /**
     * TextViews added to this layout, in the same order as the bound tags. Its size decides
     * whether bindTags can reuse them.
     */
    private List tagViews = new ArrayList();
    IUiObserver uiObserver;

    public TagContainerView(Context context, IUiObserver observer) {
        super(context);
        this.uiObserver = observer;
    }

    public final void bindTags(Article article, List list, boolean fromRecommend) {
        if (list.size() > this.MAX_COUNT) {
            list = list.subList(0, this.MAX_COUNT);
        }
        // Views are rebuilt only when the count changes; rebinding two tags over two keeps the
        // views and replaces only text and listeners.
        if (this.tagViews.size() != list.size()) {
            removeAllViews();
            this.tagViews.clear();
            for (int i = 0; i < list.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.commen_textsize_13dp));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = ResTools.dpToPxI(10.0f);
                addView(textView, layoutParams);
                this.tagViews.add(textView);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            String tag = ((ArticleTag) list.get(i)).tagName;
            ((TextView) this.tagViews.get(i)).setText("#" + tag);
            ((TextView) this.tagViews.get(i)).setOnClickListener(new TagClickListener(this, tag, fromRecommend));
        }
        if (StatGate.shouldStat(article.getId())) {
            for (int i = 0; i < list.size(); i++) {
                String tag = ((ArticleTag) list.get(i)).tagName;
                // Display reports use kind 1 with a false flag, while clicks report kind 2 with
                // the bound flag.
                InfoFlowStatReporter.getInstance().reportShortCardTag(tag, 1, false);
            }
        }
    }

    public final void onThemeChange() {
        if (this.tagViews.size() > 0) {
            for (TextView textView : (List<TextView>) this.tagViews) {
                SpannableStringBuilder newSpannableWithText = new SpannableStringBuilder(textView.getText());
                // The span covers only index 0, the "#" added in bindTags; the rest of the text
                // takes the gray set below.
                newSpannableWithText.setSpan(new ForegroundColorSpan(ResTools.getColor("constant_yellow")), 0, 1, 34);
                textView.setText(newSpannableWithText);
                textView.setTextColor(ResTools.getColor("default_gray75"));
                textView.setPadding(ResTools.dpToPxI(12.0f), ResTools.dpToPxI(3.0f), ResTools.dpToPxI(12.0f), ResTools.dpToPxI(3.0f));
                textView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.getDimenInt(R.dimen.common_button_round_radius_3), ResTools.getColor("default_background_gray")));
            }
        }
    }
}
