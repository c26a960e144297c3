/*
 * Builds a share request from the bar's article and hands it to the bar's observer as action 105.
 * The Params object is taken from the pool before the call and given back right after it.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * The share button of the article action bar: asks the observer to share the article (action
 * 105 with its title and url, without a picture).
 */
public final class ActionButtonClickListener implements View.OnClickListener {
    final ArticleActionBar actionBar;
    final Article article;

    public ActionButtonClickListener(ArticleActionBar actionBar, Article article) {
        this.actionBar = actionBar;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        // If no observer is set, or the listener was made without an article, the tap does
        // nothing.
        if (this.actionBar.uiObserver == null || this.article == null) {
            return;
        }
        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE, this.article);
        params.put(ParamKeys.TITLE, this.article.getContentInfo().title);
        params.put(ParamKeys.URL, this.article.getUrl());
        params.put(ParamKeys.imagePath, "");
        this.actionBar.uiObserver.handleAction(105, params, null);
        // The params go back through recycle as soon as handleAction returns, so nothing here
        // touches them after the call.
        params.recycle();
    }
}
