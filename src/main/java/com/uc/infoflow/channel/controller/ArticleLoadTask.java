/*
 * Runnable that, when run, loads an article's URL into the web widget of its subscriber's web
 * window; both the window and the URL are read at run time rather than at construction.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.webcontent.webwindow.WebWindow;

final class ArticleLoadTask implements Runnable {
    final ArticleSubscriber owner;
    final Article article;

    ArticleLoadTask(ArticleSubscriber articleSubscriber, Article article2) {
        owner = articleSubscriber;
        article = article2;
    }

    @Override
    public final void run() {
        WebWindow webWindow = owner.webWindow;
        String url = article.getUrlInfo().url;
        webWindow.webWidget.loadUrl(url);
    }
}
