/*
 * Wraps a MoreLabelView, which shows the localized wemedia_article_more text with an arrow, as the
 * content of an AbstractFeedbackWrapperView. The content fills its parent in both directions, and
 * the owning ArticleListView is kept in a final field.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.AbstractFeedbackWrapperView;
import com.uc.infoflow.R;

final class MoreFeedbackView extends AbstractFeedbackWrapperView {
    final ArticleListView articleListView;

    MoreFeedbackView(ArticleListView articleListView, Context context) {
        super(context, true);
        this.articleListView = articleListView;
    }

    @Override
    public final View createContentView() {
        MoreLabelView moreLabelView = new MoreLabelView(getContext());
        moreLabelView.setText(ResTools.getUCString(R.string.wemedia_article_more));
        return moreLabelView;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams() {
        // MATCH_PARENT on both axes makes the label area as large as the wrapper.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
