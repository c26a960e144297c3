/*
 * Forwards a tap on a comment row to the list view's UI observer as action 435, with the tapped
 * position under DATA and the adapter's item at that position under EXTRA; nothing is sent while
 * the list has no observer.
 */
package com.uc.framework.html.widget.comment;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final BaseCommentListView listView;

    CommentItemClickListener(BaseCommentListView baseCommentListView) {
        this.listView = baseCommentListView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (this.listView.uiObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.DATA, i);
            params.put(ParamKeys.EXTRA, this.listView.getAdapter().getItem(i));
            this.listView.uiObserver.handleAction(435, params, null);
            // The pooled Params is recycled as soon as handleAction returns, so the observer must
            // read its values during that call.
            params.recycle();
        }
    }
}
