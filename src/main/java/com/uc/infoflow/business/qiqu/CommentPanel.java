/*
 * Shows a paged list of the user's own posts with a title-bar submit item, switching among a
 * loading view, the post list and an empty view. The constructor stacks the three views in
 * contentContainer with only the loading view visible. The first layer change to 1 calls
 * requestPosts, whose parsed response goes to a ListResultObserver bound to this panel.
 * updatePostList appends each page to postList.items and decides which view shows. Action 454
 * fetches the next page, while every other action and the submit click are passed on to the
 * observer given at construction.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.framework.ui.widget.titlebar.TitleBarItem;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.webcontent.webwindow.ItemClickFrame;
import com.uc.infoflow.business.qiqu.parse.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public final class CommentPanel extends TitleBarHost implements IUiObserver {

    /** 评论列表控制器 */
    CommentManager postList;
    /** 没有评论时的空布局 */
    private MyPostMsgView emptyView;
    /** 加载提示视图 */
    private ItemClickFrame loadingView;
    /** 外部回调接口 */
    private IUiObserver mParentInterface;
    /** 分页索引 */
    int pageIndex = 1;

    public CommentPanel(Context context, IDefaultWindowCallBacks defaultWindowCallBacks, IUiObserver observer) {
        super(context, defaultWindowCallBacks);
        mParentInterface = observer;
        postList = new CommentManager(getContext(), this);
        // Views are added in the order list, empty, loading. The list and empty views start GONE,
        // so the loading tip is what shows until updatePostList hides it.
        contentContainer.addView(postList, getContentLayoutParams());
        postList.setVisibility(View.GONE);
        setTitle(ResTools.getUCString(R.string.mypostmsg_content));
        emptyView = new MyPostMsgView(getContext(), this);
        emptyView.setVisibility(View.GONE);
        contentContainer.addView(emptyView, getContentLayoutParams());
        loadingView = new ItemClickFrame(getContext());
        loadingView.setTipText(ResTools.getUCString(R.string.load_tips));
        loadingView.setButtonText(ResTools.getUCString(R.string.load_button_tips));
        contentContainer.addView(loadingView, getContentLayoutParams());
        List<TitleBarItem> titleBarItems = new ArrayList<TitleBarItem>();
        TitleBarItem titleBarItem = new TitleBarItem(getContext());
        titleBarItem.setText(ResTools.getUCString(R.string.qiqu_bottom_tip_submission));
        titleBarItem.setTextColorName("constant_yellow");
        // onTitleBarActionItemClick compares against 90026 to recognize this submit item.
        titleBarItem.actionId = 90026;
        titleBarItems.add(titleBarItem);
        titleBar.setActionItems(titleBarItems);
    }

    @Override
    public final boolean handleAction(int codeId, Params arg, Params values) {
        // Action 454 is handled here and reports true; any other code goes to the parent observer,
        // whose result is returned as-is.
        boolean result = true;
        boolean isApplied = false;
        switch (codeId) {
            case 454: // 更新发表评论列表
                isApplied = true;
                requestPosts(true);
                break;
            default:
                break;
        }
        if (!isApplied) {
            result = mParentInterface.handleAction(codeId, arg, values);
        }
        return result;
    }

    @Override
    public final void onTitleBarActionItemClick(int index) {
        super.onTitleBarActionItemClick(index);
        // The click is reported with 1 when the list already holds posts and 0 otherwise, then
        // action 455 is passed up to the parent.
        if (90026 == index) {
            int hasItems = postList.items != null && postList.items.size() > 0 ? 1 : 0;
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportContributionState(hasItems, 1);
            mParentInterface.handleAction(455, null, null);
        }
    }

    @Override
    protected final void onLayerStateChange(byte layer) {
        super.onLayerStateChange(layer);
        switch (layer) {
            case 1:
                // Loads page one only while items is still null; once updatePostList has created
                // the list, later layer changes to 1 do not repeat the request.
                if (postList.items == null) {
                    requestPosts(false);
                }
            default:
                break;
        }
    }

    final void requestPosts(boolean isMore) {
        // Incrementing before the request means the initial load uses _page=1, and two later 454
        // actions ask for pages 2 and 3.
        if (isMore) {
            pageIndex++;
        }
        QiquManager manager = QiquManager.getInstance();
        ListResultObserver mResultObserver = new ListResultObserver(this);
        EmojiManager emojiManager = new EmojiManager();
        // Asks the mpost path for ten posts per page, with the listed fields.
        RequestBuilder builder = emojiManager.appendPath("mpost").addParam("_fetch", 1).addParam("_max_age", 1).addParam("_page", pageIndex).addParam("_fetch_incrs", 1)
                .addParam("_size", 10).addStringParam("_select", "title,tag,imgUrl,content,comment_total,ck_status,ck_msg,list_info,is_hot,media_data,qiqu_index_url,xss_id");
        builder.method = "GET";
        // The response is parsed through contentConverter, and the parsed result reaches
        // ListResultObserver (the builder's own converter, set when built, passes it on).
        builder.parser = manager.contentConverter;
        emojiManager.build().send(mResultObserver);
    }

    public final void updatePostList(ArrayList arrayList) {
        if (postList != null) {
            CommentManager postList2 = postList;
            // Without an adapter nothing is appended, but the view switching below still runs.
            if (postList2.adapter != null) {
                if (postList2.items == null) {
                    postList2.items = new ArrayList();
                }
                if (arrayList != null) {
                    postList2.items.addAll(arrayList);
                }
                // An empty or null page marks the list NO_MORE_DATA without touching the adapter.
                // A non-empty page hands the whole accumulated list back to the adapter.
                if (arrayList == null || arrayList.size() <= 0) {
                    postList2.listView.setState(MyPostMsgListView.State.NO_MORE_DATA);
                } else {
                    postList2.listView.setState(MyPostMsgListView.State.IDLE);
                    postList2.adapter.setItems(postList2.items);
                }
            }
            // Visibility depends on the total, not on this page. Ten posts from page 1 followed by
            // an empty page 2 keep the list shown, while an empty first page shows emptyView.
            if (postList.items == null || postList.items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                postList.setVisibility(View.GONE);
            } else {
                postList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // Hidden on every call, so any response, even an empty one, clears the loading tip.
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        CommentManager postList2 = postList;
        if (postList2.listView != null) {
            postList2.listView.onThemeChange();
        }
        loadingView.onThemeChange();
        MyPostMsgView myPostMsgView = emptyView;
        if (myPostMsgView.tipsText != null) {
            myPostMsgView.tipsText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (myPostMsgView.postButton != null) {
            myPostMsgView.postButton.setTextColor(ResTools.getColor("default_white"));
            myPostMsgView.postButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(30.0f), ResTools.getColor("constant_yellow")));
        }
        if (myPostMsgView.arrowUpView != null) {
            myPostMsgView.arrowUpView.setImageDrawable(ResTools.getDrawable("xiaojian_up.png"));
        }
        if (myPostMsgView.arrowNextView != null) {
            myPostMsgView.arrowNextView.setImageDrawable(ResTools.getDrawable("account_mgnt_next.png"));
        }
    }

}
