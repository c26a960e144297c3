/*
 * A LinearLayout tied to its ArticleWeexWindow whose empty dispatchSaveInstanceState keeps the
 * view and its children from saving instance state.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.LinearLayout;

final class ArticleContentView extends LinearLayout {
    final ArticleWeexWindow window;

    ArticleContentView(ArticleWeexWindow articleWeexWindow, Context context) {
        super(context);
        this.window = articleWeexWindow;
    }

    @Override
    protected final void dispatchSaveInstanceState(SparseArray<Parcelable> sparseArray) {
    }
}
