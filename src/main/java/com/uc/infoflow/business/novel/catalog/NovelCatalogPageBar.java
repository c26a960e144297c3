/*
 * A RelativeLayout built with a null Context, plus callbacks for expand, next and previous page
 * actions.
 */
package com.uc.infoflow.business.novel.catalog;

import android.widget.RelativeLayout;

public final class NovelCatalogPageBar extends RelativeLayout {
    protected NovelCatalogPageBar() {
        super(null);
    }

    interface PageToolbarCallback {
        void onExpandClick();
        void onNextClick();
        void onPreClick();
    }
}
