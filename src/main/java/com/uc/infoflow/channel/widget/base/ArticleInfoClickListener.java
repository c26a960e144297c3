/*
 * Opens the author link of an ArticleInfoBar. On a click, the author bean's action content is
 * passed to ArticleInfoBar.openUrl, and the click does nothing while the bar has no author.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

/**
 * Click on an article info bar: opens the page its action points at.
 */
final class ArticleInfoClickListener implements View.OnClickListener {
    final ArticleInfoBar bar;

    ArticleInfoClickListener(ArticleInfoBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        if (this.bar.articleAuthor != null) {
            ArticleInfoBar.openUrl(this.bar.articleAuthor.actionContent);
        }
    }
}
