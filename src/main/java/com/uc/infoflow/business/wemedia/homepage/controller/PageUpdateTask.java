/*
 * Deferred Runnable that may set a window type on a homepage window and then asks its
 * ArticleListController to show it.
 */
package com.uc.infoflow.business.wemedia.homepage.controller;

import com.uc.infoflow.business.wemedia.homepage.view.articles.WeMediaHomepageWindow;

final class PageUpdateTask implements Runnable {

    final ArticleListController owner;
    final int index;
    final WeMediaHomepageWindow view;
    final String pageId;
    final boolean animate;

    PageUpdateTask(ArticleListController owner, int index, WeMediaHomepageWindow view, String pageId, boolean animate) {
        this.owner = owner;
        this.index = index;
        this.view = view;
        this.pageId = pageId;
        this.animate = animate;
    }

    @Override
    public final void run() {
        // An index of 0 or less leaves the window type unchanged; showPage runs in every case.
        if (index > 0) {
            view.setWindowType(index);
        }
        owner.showPage(view, pageId, animate);
    }
}
