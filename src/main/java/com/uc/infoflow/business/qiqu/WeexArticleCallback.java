/*
 * Receives loaded article data and opens it in a new Qiqu Weex window: the article becomes the
 * controller's current article, a window is built from it and the first Qiqu bundle URL, given the
 * Weex window type and the controller as callbacks, then pushed. If construction throws
 * WeexException no window is pushed, but currentArticle has already been replaced.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.application.infoflow.model.articlemodel.IInfoFlowArticleDataCallback;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.framework.WindowTypes;
import com.uc.infoflow.business.weex.WeexAppDef;
import com.uc.infoflow.business.weex.WeexException;

final class WeexArticleCallback implements IInfoFlowArticleDataCallback {
    final ArticleCardController controller;

    WeexArticleCallback(ArticleCardController articleCardController) {
        this.controller = articleCardController;
    }

    @Override
    public final void onArticleDataCallback(Article article) {
        // Set first because buildArticleParams and later callbacks such as the favorite handlers
        // read currentArticle.
        this.controller.currentArticle = article;
        try {
            this.controller.weexWindow = new ArticleWeexWindow(this.controller.mContext, this.controller, this.controller.mPanelManager,
                    ArticleCardController.createWebContentConfig(), this.controller, ArticleCardController.buildArticleParams(this.controller.currentArticle),
                    this.controller.currentArticle, null, WeexAppDef.WeexApp.QIQU.bundleUrls[0]);
            this.controller.weexWindow.setWindowType(WindowTypes.WEEX_WINDOW);
            this.controller.weexWindow.callBacks = this.controller;
            this.controller.windowManager.pushWindow(this.controller.weexWindow, true);
        } catch (WeexException e) {
        }
    }
}
