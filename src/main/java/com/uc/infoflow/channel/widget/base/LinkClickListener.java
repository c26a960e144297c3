/*
 * Handles a tap on the article link by sending action 101 to the action bar's uiObserver. It
 * passes a pooled Params holding the article, the on-screen rectangle of the picture (or of the
 * tapped view when no picture was given) and the optional tag. Nothing is sent without an observer
 * or an article.
 */
package com.uc.infoflow.channel.widget.base;

import android.graphics.Rect;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.util.base.string.StringUtils;

/**
 * The link of the article action bar: opens the article (action 101) from the place of its
 * picture; a non-empty tag goes along with it.
 */
public final class LinkClickListener implements View.OnClickListener {
    final ArticleActionBar actionBar;
    final Article article;
    final View imageView;
    final String tag;

    public LinkClickListener(ArticleActionBar actionBar, Article article, View imageView, String tag) {
        this.actionBar = actionBar;
        this.article = article;
        this.imageView = imageView;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        if (this.actionBar.uiObserver == null || this.article == null) {
            return;
        }
        Rect rect = new Rect();
        (this.imageView != null ? this.imageView : view).getGlobalVisibleRect(rect);
        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE, this.article);
        params.put(ParamKeys.VIEW_RECT, rect);
        if (StringUtils.isNotEmpty(this.tag)) {
            params.put(ParamKeys.TAG, this.tag);
        }
        this.actionBar.uiObserver.handleAction(101, params, null);
        // The params are recycled as soon as handleAction returns, so the handler has to copy
        // anything it needs before returning.
        params.recycle();
    }
}
