/*
 * Shows the replies to one comment. bindComment builds a header holding that comment, a spacer, a
 * title row and a hidden empty-state placeholder, and it replaces any header from an earlier call.
 * Empty state and theming work as in the full comment list, except that the header views exist
 * only after bindComment has run.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.html.widget.ReplyHeaderView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class ReplyListView extends BaseCommentListView {
    private CommentItemView commentItem;
    private View dividerView;
    private EmptyCommentView emptyView;
    private boolean emptyState;
    private LinearLayout headerLayout;
    private ReplyHeaderView moreRepliesView;

    public ReplyListView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
    }

    public final void bindComment(ArticleItem articleItem) {
        // Removing the old header first keeps repeated binds from stacking headers.
        if (this.headerLayout != null) {
            removeHeaderView(this.headerLayout);
        }
        this.headerLayout = new LinearLayout(getContext());
        this.headerLayout.setOrientation(LinearLayout.VERTICAL);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.headerLayout.setLayoutParams(layoutParams);
        addHeaderView(this.headerLayout);
        // A new CommentItemView is built on each bind rather than rebinding the old one.
        this.commentItem = new CommentItemView(getContext(), this.uiObserver);
        this.commentItem.bindComment(articleItem);
        this.headerLayout.addView(this.commentItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.dividerView = new View(getContext());
        // A 10 dp spacer whose color is set in onThemeChanged.
        this.headerLayout.addView(this.dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(10.0f)));
        this.moreRepliesView = new ReplyHeaderView(getContext());
        this.moreRepliesView.setTitle(ResTools.getUCString(R.string.comment_all_replies));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.getDimenInt(R.dimen.comment_desc_height));
        this.headerLayout.addView(this.moreRepliesView, layoutParams2);
        this.emptyView = new EmptyCommentView(getContext());
        this.headerLayout.addView(this.emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.comment_empty_height)));
        // Hidden until setEmptyState(true) shows it.
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected final boolean canLoadMore() {
        return !this.emptyState;
    }

    /**
     * Requires a prior bindComment call, since emptyView is created there. While empty,
     * canLoadMore is false and the base class ignores every state change.
     */
    public final void setEmptyState(boolean empty) {
        this.emptyState = empty;
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.footerLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public final void onThemeChanged() {
        super.onThemeChanged();
        // The null checks cover a theme change that arrives before the first bindComment.
        if (this.dividerView != null) {
            this.dividerView.setBackgroundColor(ResTools.getColor("default_background_gray"));
        }
        if (this.moreRepliesView != null) {
            this.moreRepliesView.onThemeChanged();
        }
        if (this.emptyView != null) {
            this.emptyView.onThemeChanged();
        }
    }
}
