/*
 * Turns any click on the view into a load-more request on the list view it was built with.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

final class MyPostMsgClickListener implements android.view.View.OnClickListener {
    private final MyPostMsgListView listView;

    MyPostMsgClickListener(MyPostMsgListView myPostMsgListView) {
        this.listView = myPostMsgListView;
    }

    @Override
    public final void onClick(View view) {
        MyPostMsgListView.triggerLoadMore(this.listView);
    }
}
