/*
 * Click handler for recommendation items. It reads the Article stored as the clicked view's tag
 * and passes it to the tab's callback.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;

final class RecommendClickListener implements View.OnClickListener {
    final PicViewRecommendTab tab;

    RecommendClickListener(PicViewRecommendTab picViewRecommendTab) {
        this.tab = picViewRecommendTab;
    }

    @Override
    public final void onClick(View view) {
        this.tab.callback.onItemClick((Article) view.getTag());
    }
}
