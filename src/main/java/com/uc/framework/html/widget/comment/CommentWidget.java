/*
 * Hosts a full-size comment list and links it to an outer observer. Construction seeds the adapter
 * with the comments passed in plus the user's own local comments for the article, then sends
 * action 440. requestComments asks the outer observer through action 434 to fetch more and shows a
 * loading state. showComments takes the fetched results, merges three groups of comments into the
 * adapter and picks the list's footer state. Actions raised by the list come to handleAction,
 * which handles 434 itself and passes every other action up to the outer observer.
 */
package com.uc.framework.html.widget.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.comment.CommentInfo;
import com.uc.framework.html.model.CommentData;
import com.uc.framework.html.model.CommentItem;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.infoflow.business.comment.CommentModel;

import java.util.ArrayList;
import java.util.List;

public final class CommentWidget extends RelativeLayout implements IUiObserver, ISkinCallback {
    public AllCommentListView commentList;
    private CommentAdapter commentAdapter;
    private IUiObserver observer;
    private String articleId;

    public CommentWidget(Context context, IUiObserver observer, String articleId, List list) {
        super(context);
        this.observer = observer;
        // The list and the adapter get this widget as their observer, so their actions reach
        // handleAction below before the outer observer sees them.
        this.commentList = new AllCommentListView(getContext(), this);
        this.commentAdapter = new CommentAdapter(getContext(), this);
        this.commentList.setAdapter(this.commentAdapter);
        addView(this.commentList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The current theme is applied right after the list is added and before any comments are
        // loaded.
        onThemeChange();
        loadComments(articleId, list);
        // Action 440 is sent only when there is an observer and a non-empty article id; it carries
        // this widget under OBJECT and the id under DATA.
        if (this.observer != null && !TextUtils.isEmpty(articleId)) {
            Params params = Params.obtain();
            params.put(ParamKeys.OBJECT, this);
            params.put(ParamKeys.DATA, articleId);
            this.observer.handleAction(440, params, null);
            params.recycle();
        }
    }

    /**
     * 加载评论
     */
    private void loadComments(String articleId, List list) {
        // The id is stored even when empty, and requestComments checks it later.
        this.articleId = articleId;
        CommentData data = new CommentData();
        // hasMore starts as true, so this first seeding never sets NO_MORE_DATA and never shows
        // the empty view.
        data.hasMore = true;
        if (list != null) {
            data.initialComments = new ArrayList<>();
            for (CommentInfo info : (List<CommentInfo>) list) {
                CommentItem item = new CommentItem();
                item.articleId = this.articleId;
                item.id = info.id;
                item.likeCount = info.likeCount;
                item.replyCount = info.replyCount;
                item.nickname = info.nickname;
                item.avatar = info.avatar;
                item.content = info.content;
                // Every converted comment gets status 2; any field not copied here keeps the
                // CommentItem default.
                item.status = 2;
                data.initialComments.add(item);
            }
        }
        // Local comments are looked up even when no list was passed in.
        data.localComments = CommentModel.InstanceHolder.getInstance().getMyCommentsForArticle(this.articleId);
        // showComments runs only when at least one group has rows, so a widget built with no
        // comments leaves the list state untouched until requestComments.
        if ((data.initialComments != null && data.initialComments.size() > 0) || (data.localComments != null && data.localComments.size() > 0)) {
            showComments(data);
        }
    }

    public final void requestComments(boolean isNormal) {
        // With no observer or no article id nothing can be fetched, so the list goes straight to
        // NETWORK_ERROR.
        if (this.observer == null || TextUtils.isEmpty(this.articleId)) {
            this.commentList.setState(com.uc.framework.html.widget.comment.BaseCommentListView.State.NETWORK_ERROR);
            return;
        }
        Params params = Params.obtain();
        params.put(ParamKeys.DATA, this.articleId);
        // When the list itself raises 434, handleAction always passes true here.
        params.put(ParamKeys.EXTRA, isNormal);
        params.put(ParamKeys.OBJECT, this);
        this.observer.handleAction(434, params, null);
        params.recycle();
        // Set after handleAction returns, so if a reply arrives during that call, this state
        // change comes after it.
        this.commentList.setState(com.uc.framework.html.widget.comment.BaseCommentListView.State.LOADING);
    }

    public final void showComments(CommentData data) {
        List initialList = null;
        List localList;
        List loadedList;
        if (data != null) {
            // The three groups are merged in a fixed order with tags 0, 1 and 2; only the local
            // comments pass true.
            this.commentAdapter.mergeItems(data.initialComments, 0, false);
            this.commentAdapter.mergeItems(data.localComments, 1, true);
            this.commentAdapter.mergeItems(data.loadedComments, 2, false);
        }
        if (data != null) {
            initialList = data.initialComments;
            localList = data.localComments;
            loadedList = data.loadedComments;
        } else {
            localList = null;
            loadedList = null;
        }
        // The empty view is cleared first and shown again only when the reply says there is no
        // more data and the adapter holds no rows at all.
        this.commentList.setEmptyState(false);
        if (data != null && !data.hasMore) {
            if (this.commentAdapter.getCount() == 0) {
                this.commentList.setEmptyState(true);
            } else {
                this.commentList.setState(com.uc.framework.html.widget.comment.BaseCommentListView.State.NO_MORE_DATA);
            }
        }
        // With any rows present IDEL is set, with none NETWORK_ERROR; setState ignores both once
        // NO_MORE_DATA is set or while the empty view shows.
        if ((loadedList != null && loadedList.size() > 0) || ((initialList != null && initialList.size() > 0) || (localList != null && localList.size() > 0))) {
            // For example, a reply with hasMore false and two loaded comments sets NO_MORE_DATA
            // first, and then IDEL here.
            this.commentList.setState(com.uc.framework.html.widget.comment.BaseCommentListView.State.IDEL);
        } else {
            this.commentList.setState(com.uc.framework.html.widget.comment.BaseCommentListView.State.NETWORK_ERROR);
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params outParams) {
        // Only 434 counts as handled here; every other action falls through to the outer observer.
        boolean handled = true;
        switch (action) {
            case 434:
                requestComments(true);
                break;
            default:
                handled = false;
                break;
        }
        // The outer observer must be non-null for every action other than 434.
        return !handled ? this.observer.handleAction(action, params, outParams) : true;
    }

    @Override
    public final void onThemeChange() {
        this.commentList.onThemeChanged();
    }

    @SuppressLint("NewApi")
    public final void setScrollPosition(int position, int offset) {
        // position is an adapter row index, and offset is the row's distance in pixels from the
        // top of the list.
        if (this.commentList != null) {
            this.commentList.setSelectionFromTop(position, offset);
        }
    }
}
