/*
 * Builds the full comment list with two header views above the inherited items and footer. The
 * first is an open vertical container that callers fill through headerLayout; the second holds a
 * title row and an empty-state placeholder. setEmptyState switches between the placeholder and the
 * loading footer, and through canLoadMore it freezes the base class's load state while the list is
 * empty. A return to the top of the list is reported to the observer.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.widget.ReplyHeaderView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class AllCommentListView extends BaseCommentListView {
    private ReplyHeaderView allCommentsView;
    private EmptyCommentView emptyView;
    private boolean emptyState;
    /**
     * Public so callers can add their own views; it is the topmost header.
     */
    public LinearLayout headerLayout;
    private LinearLayout repliesLayout;

    public AllCommentListView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
        this.headerLayout = new LinearLayout(getContext());
        this.headerLayout.setOrientation(LinearLayout.VERTICAL);
        this.headerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.repliesLayout = new LinearLayout(getContext());
        this.repliesLayout.setOrientation(LinearLayout.VERTICAL);
        this.repliesLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.allCommentsView = new ReplyHeaderView(getContext());
        this.allCommentsView.setTitle(ResTools.getUCString(R.string.comment_all_comment));
        this.repliesLayout.addView(this.allCommentsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.getDimenInt(R.dimen.comment_desc_height)));
        this.emptyView = new EmptyCommentView(getContext());
        this.repliesLayout.addView(this.emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.comment_empty_height)));
        // Hidden until setEmptyState(true) shows it.
        this.emptyView.setVisibility(View.GONE);
        // Order matters: headerLayout is added first, so it sits above the title row and
        // placeholder.
        addHeaderView(this.headerLayout);
        addHeaderView(this.repliesLayout);
    }

    @Override
    protected final boolean canLoadMore() {
        return !this.emptyState;
    }

    public final void setEmptyState(boolean empty) {
        this.emptyState = empty;
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.footerLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public final void onThemeChanged() {
        super.onThemeChanged();
        this.allCommentsView.onThemeChanged();
        this.emptyView.onThemeChanged();
    }

    @Override
    protected final void onScroll(int i) {
        if (this.uiObserver != null && i == 0) {
            this.uiObserver.handleAction(442, null, null);
        }
    }
}
