/*
 * Supplies comment rows as CommentItemView instances, creating one only when the list offers no
 * view to reuse, and otherwise rebinding the reused view to the comment at the requested position.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.infoflow.base.params.IUiObserver;

public final class CommentListAdapter extends CommentAdapter {
    public CommentListAdapter(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new CommentItemView(this.mContext, this.uiObserver);
        }
        ((CommentItemView) view).bindComment(getItemAt(i));
        return view;
    }
}
