/*
 * Lets a tap on the list footer continue or retry loading; requestLoadMore ignores taps while a
 * load runs or once no more data remains.
 */
package com.uc.framework.html.widget.comment;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final BaseCommentListView listView;

    FooterClickListener(BaseCommentListView baseCommentListView) {
        this.listView = baseCommentListView;
    }

    public final void onClick(View view) {
        BaseCommentListView.requestLoadMore(this.listView);
    }
}
