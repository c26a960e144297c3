/*
 * Forwards each click to the title bar's listener as onNovelTitleBack, and ignores it when no
 * listener is set.
 */
package com.uc.infoflow.business.novel.catalog;

import android.view.View;

final class TitleBarBackListener implements View.OnClickListener {
    final NovelTitleBar titleBar;

    TitleBarBackListener(NovelTitleBar novelTitleBar) {
        this.titleBar = novelTitleBar;
    }

    @Override
    public final void onClick(View view) {
        if (this.titleBar.listener != null) {
            this.titleBar.listener.onNovelTitleBack();
        }
    }
}
