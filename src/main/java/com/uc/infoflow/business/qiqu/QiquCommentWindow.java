/*
 * Shows the reply list for one comment in a window without its own toolbar, leaving room at the
 * bottom for the toolbar height. Loading is delegated: requestComments sends action 436 with this
 * window and the comment to the observer, and results come back through setComments, which merges
 * in the user's locally cached replies before handing them to the adapter. Actions 434 and 435 are
 * consumed here, everything else goes to the observer, and window state 6 sends action 437 with
 * the comment id.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.html.widget.comment.BaseCommentListView;
import com.uc.framework.html.widget.comment.CommentListAdapter;
import com.uc.framework.html.widget.comment.ReplyListView;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.framework.ui.widget.chatinput.IChatInputWindow;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.comment.CommentModel;
import com.uc.util.base.endecode.Md5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QiquCommentWindow extends DefaultWindow implements IChatInputWindow, IUiObserver {
    private RelativeLayout contentLayout;
    private IUiObserver observer;
    private ReplyListView commentListView;
    private CommentListAdapter commentAdapter;
    /**
     * The comment whose replies are shown; its articleId and id key both the request and the
     * local-cache match.
     */
    private ArticleItem commentParams;

    public QiquCommentWindow(Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks, IUiObserver observer, ArticleItem commentInfo) {
        super(context, iDefaultWindowCallBacks, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER);
        this.observer = observer;
        this.commentListView = new ReplyListView(getContext(), this);
        this.commentAdapter = new CommentListAdapter(getContext(), this);
        this.commentListView.setAdapter(this.commentAdapter);
        // contentLayout is assigned only in onCreateContent, so this relies on that having run
        // during the super constructor.
        this.contentLayout.addView(this.commentListView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.commentListView.bindComment(commentInfo);
        onThemeChange();
        this.commentParams = commentInfo;
    }

    @Override
    protected final View onCreateContent() {
        this.contentLayout = new RelativeLayout(getContext());
        WindowLayoutParams layoutParams = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.type = 1;
        // Keeps the list clear of a toolbar-height strip at the bottom, though onCreateToolbar
        // supplies no toolbar.
        layoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_toolbar_height);
        this.baseLayer.addView(this.contentLayout, layoutParams);
        return this.contentLayout;
    }

    @Override
    protected final ToolBar onCreateToolbar() {
        return null;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        this.commentListView.onThemeChanged();
    }

    public final void requestComments(boolean z) {
        if (this.observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.OBJECT, this);
            params.put(ParamKeys.DATA, this.commentParams);
            params.put(ParamKeys.EXTRA, z);
            // The flag reaches the observer under EXTRA; action 434 always passes true. Params is
            // recycled after the call, so the observer must not keep it.
            this.observer.handleAction(436, params, null);
            params.recycle();
            return;
        }
        // With no observer nothing can be requested, so the list shows the network-error state
        // instead.
        this.commentListView.setState(BaseCommentListView.State.NETWORK_ERROR);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        boolean handled = true;
        switch (actionId) {
            case 434:
                // After requesting, control falls into case 435 and the action counts as consumed.
                requestComments(true);
                // fall through
            case 435:
                break;
            default:
                handled = false;
                break;
        }
        return handled ?  handled : this.observer.handleAction(actionId, params, params2);
    }

    public final void setComments(List list, boolean z, boolean z2) {
        // Passes false as the adapter's merge flag and moves the caller's second flag into the
        // skip-local-merge position.
        setComments(list, z, false, z2);
    }

    public final void setComments(List list, boolean z, boolean z2, boolean z3) {
        // Local replies are merged only into the first load, while the adapter is still empty, and
        // only when the caller does not opt out with z3.
        if (this.commentAdapter.getCount() == 0 && !z3) {
            // Merge the current user's locally cached replies into the list
            CommentModel cache = CommentModel.InstanceHolder.getInstance();
            String articleId = this.commentParams.articleId;
            String commentId = this.commentParams.id;
            List arrayList = new ArrayList();
            AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
            // Every key must be present: the cache, both ids and a logged-in user with a uid;
            // otherwise nothing is merged.
            if (!(cache.comments == null || TextUtils.isEmpty(articleId) || TextUtils.isEmpty(commentId) || userInfo == null || TextUtils.isEmpty(userInfo.mUid))) {
                String md5 = Md5Utils.getMD5(userInfo.mUid);
                for (ArticleItem comment : cache.comments) {
                    // A cached reply is kept when its articleId matches, its authorName equals
                    // this comment's id, and its avatarUrl equals the MD5 of the user's uid
                    // ignoring case; matches are marked liked in the shared cache objects
                    // themselves.
                    if (!(comment.articleId == null || !comment.articleId.equals(articleId) || comment.authorName == null || !comment.authorName.equals(commentId) || !md5.equalsIgnoreCase(comment.avatarUrl))) {
                        comment.isLiked = true;
                        arrayList.add(comment);
                    }
                }
            }
            if (arrayList.size() > 0) {
                if (list == null) {
                    list = new ArrayList();
                    list.addAll(arrayList);
                } else {
                    // Removes entries already in the server list so they are not shown twice; this
                    // depends on ArticleItem equality.
                    for (ArticleItem remove : (List<ArticleItem>) list) {
                        arrayList.remove(remove);
                    }
                    list.addAll(arrayList);
                }
                // Example: server list [A, B] and cached matches [B, C] give [A, B, C] after
                // de-duplication, then TimeDescComparator orders it.
                Collections.sort(list, new TimeDescComparator(this));
            }
        }
        if (list != null) {
            // Mode 2 and z2 are handed to the adapter unchanged; a null list leaves the adapter as
            // it was.
            this.commentAdapter.mergeItems(list, 2, z2);
        }
        this.commentListView.setEmptyState(false);
        // When z is false, an empty adapter shows the empty state and a non-empty one the
        // no-more-data state.
        if (!z) {
            if (this.commentAdapter.getCount() == 0) {
                this.commentListView.setEmptyState(true);
            } else {
                this.commentListView.setState(BaseCommentListView.State.NO_MORE_DATA);
            }
        }
        // Set after the branch above, the final state depends only on list: null or empty gives
        // NETWORK_ERROR, anything else IDEL.
        if (list == null || list.size() <= 0) {
            this.commentListView.setState(BaseCommentListView.State.NETWORK_ERROR);
        } else {
            this.commentListView.setState(BaseCommentListView.State.IDEL);
        }
    }

    @Override
    public final String getArticleId() {
        return this.commentParams.articleId;
    }

    @Override
    public final int getDaoliuType() {
        return 123456;
    }

    @Override
    public final String getCurrentUrl() {
        return "default";
    }

    @Override
    protected final void onWindowStateChange(byte b) {
        super.onWindowStateChange(b);
        // Only state 6 notifies the observer, with action 437 and the comment id.
        if (6 == b && this.observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.DATA, this.commentParams.id);
            this.observer.handleAction(437, params, null);
            params.recycle();
        }
    }
}
