/*
 * Answers comment UI actions for the article and reply windows. It sends comment and reply
 * requests through QiquManager, opens the reply window or the chat input, and stores posted or
 * sent comments in CommentModel. Paging cursors are kept in HashMaps keyed by article or comment
 * id and are sent as "-1" when none is stored. Comments loaded before their widget exists wait in
 * pendingEntries until action 440 registers the widget. The controller registers for COMMENT_SENT
 * while an article window is on top, routes each sent comment to the window that sent it, and
 * drops all state when the article window closes.
 */
package com.uc.infoflow.business.qiqu;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.request.CommentFeedbacksRequest;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.html.model.ArticleData;
import com.uc.framework.html.model.CommentData;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.html.widget.comment.CommentWidget;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.CommentStat;
import com.uc.infoflow.business.comment.CommentModel;
import com.uc.infoflow.business.comment.CommentParser;
import com.uc.infoflow.channel.widget.model.NotifyEntry;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HtmlCommentController extends AbstractController implements IDefaultWindowCallBacks, INotify, IUiObserver {

    /**
     * 当需要加载更多评论时，需要缓存当前的最后一条评论的id，请求下一页时提交。 文章id作为key，值为最后一条评论id
     */
    HashMap lastCommentIds = new HashMap();

    /**
     * 当需要加载更多评论时，需要缓存当前的最后一条评论的id，请求下一页时提交。 文章id作为key，值为最后一条评论id
     */
    HashMap lastReplyIds = new HashMap();

    /** 评论id作为key，值为最后一条评论id */
    HashMap agreeStates = new HashMap();

    /** 评论id作为key，值为最后一条评论id */
    HashMap disagreeStates = new HashMap();

    /** 评论id作为key，值为其回复所属的文章id */
    HashMap commentArticleIds = new HashMap();

    /** 评论id作为key，值为已加载的最后一条回复的时间 */
    HashMap commentLastTimes = new HashMap();

    /** 文章id作为key，值为对应的评论控件 */
    HashMap commentViews = new HashMap();

    /** 用于对评论数据进行缓存 */
    private HashMap pendingEntries = new HashMap();

    /**
     * The open article window, if any; its getArticleCid() gives the pid for comment requests, for
     * action 436 and for postComment, and -1 is used without it.
     */
    ArticleQiquWindow detailWindow;

    /** 快评窗口 */
    private QiquCommentWindow replyWindow;

    /**
     * Raised in window state 6 while an article window is on top; clearNeedsRefresh lowers it
     * again.
     */
    boolean needsRefresh = false;

    /**
     * The outer observer: it gets action 439 from notifyObserver and every action 505 with the
     * same args and result.
     */
    IUiObserver observer;

    // 通知观察者执行动作439
    static void notifyObserver(HtmlCommentController controller) {
        if (controller.observer != null) {
            Params params = Params.obtain();
            controller.observer.handleAction(439, null, null);
            params.recycle();
        }
    }

    /**
     * The comments of an answer as the comment widget shows them: the page of comments, the
     * user's own ones and whether more pages follow. Null stays null, so the widget asks again.
     */
    static CommentData toCommentData(ArticleData data) {
        if (data == null) {
            return null;
        }
        CommentData commentData = new CommentData();
        commentData.loadedComments = data.tags;
        commentData.localComments = data.comments;
        commentData.hasMore = data.hasVideo;
        return commentData;
    }

    // 清除刷新标记，始终返回false
    static boolean clearNeedsRefresh(HtmlCommentController controller) {
        controller.needsRefresh = false;
        return false;
    }

    public HtmlCommentController(ControllerEnvironment context, IUiObserver observer) {
        super(context);
        this.observer = observer;
    }

    @Override
    public final void onGoBackClicked() {
        mWindowManager.popWindow(true);
    }

    @Override
    public final void onMenuItemClick(MenuItemView view) {
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte state) {
        // Only states 1, 2, 6 and 7 do anything; every other state returns at once.
        switch (state) {
            case 1 :
            case 2 :
                // The reply window reloads only when it is both the top and the current window.
                // Otherwise an ArticleQiquWindow on top causes COMMENT_SENT registration, which is
                // repeated each time such a state arrives.
                if (mWindowManager.getTopWindow() == replyWindow && mWindowManager.getCurrentWindow() == replyWindow) {
                    replyWindow.requestComments(true);
                } else if (mWindowManager.getTopWindow() instanceof ArticleQiquWindow) {
                    NotificationCenter.getInstance().register(this, NotificationIds.COMMENT_SENT);
                }
                break;
            case 6 :
                if (mWindowManager.getTopWindow() instanceof ArticleQiquWindow) {
                    needsRefresh = true;
                }
                break;
            case 7 :
                // Closing the reply window resets only the reply vote cursors and the detail
                // window's html params. The article cursors and cached widgets stay in place for
                // the article window still open below. State 7 comes once the window has left the
                // stack, so the closed window is the one told, not the top one.
                if (window == replyWindow) {
                    replyWindow = null;
                    agreeStates.clear();
                    disagreeStates.clear();
                    if (detailWindow != null) {
                        detailWindow.setHtmlParams(null);
                    }
                    return;
                }
                // Closing an article window ends the session. Both window references are dropped,
                // the paging and agree/disagree maps, cached widgets and pending entries are
                // cleared, and COMMENT_SENT is unregistered.
                if (window instanceof ArticleQiquWindow) {
                    replyWindow = null;
                    detailWindow = null;
                    agreeStates.clear();
                    disagreeStates.clear();
                    lastCommentIds.clear();
                    lastReplyIds.clear();
                    agreeStates.clear();
                    disagreeStates.clear();
                    commentViews.clear();
                    pendingEntries.clear();
                    NotificationCenter.getInstance().unregister(this, NotificationIds.COMMENT_SENT);
                    return;
                }
                break;
            default :
                return;
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params result) {
        switch (actionId) {
            // Opens the chat input with the keyboard shown, hiding it on focus loss, with no reply
            // target, and records entrance "0" for comment stats.
            case 250 :
                showCommentInput(true, true, null);
                CommentStat.Holder.getInstance().entrance = "0";
                break;
            case 434 :
                // 请求评论数据
                if (args != null && args.get(ParamKeys.OBJECT) instanceof CommentWidget
                        && args.get(ParamKeys.DATA) instanceof String
                        && args.get(ParamKeys.EXTRA) instanceof Boolean) {

                    // Only a weak reference to the widget goes into the callback, so a request
                    // still in flight does not keep a discarded widget reachable.
                    WeakReference soft = new WeakReference((CommentWidget) args.get(ParamKeys.OBJECT));
                    // EXTRA true pages with lastReplyIds and false with lastCommentIds; see
                    // requestComments.
                    requestComments((String) args.get(ParamKeys.DATA),
                            ((Boolean) args.get(ParamKeys.EXTRA)).booleanValue(), new WeakCommentCallback(this,
                                    soft));
                }
                break;
            case 436 : {
                if (args != null && args.get(ParamKeys.OBJECT) instanceof QiquCommentWindow
                        && args.get(ParamKeys.DATA) instanceof ArticleItem
                        && args.get(ParamKeys.EXTRA) instanceof Boolean) {

                    WeakReference soft = new WeakReference((QiquCommentWindow) args.get(ParamKeys.OBJECT));
                    ArticleItem entry = (ArticleItem) args.get(ParamKeys.DATA);

                    HashMap map;
                    // EXTRA true reads the cursor from disagreeStates and false from agreeStates,
                    // keyed by the item's id. For example, right after action 435 both maps are
                    // empty, so a request with EXTRA false sends lastId "-1".
                    if (((Boolean) args.get(ParamKeys.EXTRA)).booleanValue()) {
                        map = disagreeStates;
                    } else {
                        map = agreeStates;
                    }

                    String lastId = (String) map.get(entry.id);
                    if (TextUtils.isEmpty(lastId)) {
                        lastId = "-1";
                    }

                    // Without an open article window the request carries pid -1.
                    long pid = detailWindow != null ? detailWindow.getArticleCid() : -1;

                    QiquManager.getInstance();
                    QiquManager.sendFeedRequest(pid, entry.id, entry.articleId, lastId,
                            new CommentLoadListener(this, soft, entry, lastId));
                }
                break;
            }
            case 440 :
                if (args != null && args.get(ParamKeys.OBJECT) instanceof CommentWidget
                        && args.get(ParamKeys.DATA) instanceof String) {

                    // 缓存列表控件和文章id
                    String id = (String) args.get(ParamKeys.DATA);
                    CommentWidget widget = (CommentWidget) args.get(ParamKeys.OBJECT);
                    // The widget is cached per article id whether or not data is ready, and it
                    // replaces any earlier widget for that id.
                    commentViews.put(id, widget);

                    // 缓存的数据就绪，通知视图进行显示。
                    CommentCacheEntry entry = (CommentCacheEntry) pendingEntries.get(id);
                    // Only an entry whose response has arrived and has not yet been handled is
                    // shown here. If the entry is still loading, nothing is drawn now.
                    if (entry != null && !entry.handled && entry.loaded) {
                        widget.showComments(entry.cachedResult);
                    }
                }
                break;
            case 435 :
                if (args != null && args.get(ParamKeys.EXTRA) instanceof ArticleItem) {
                    ArticleItem entry = (ArticleItem) args.get(ParamKeys.EXTRA);
                    // Items without an id open no window. The agree/disagree cursors are cleared
                    // first, so the new reply window's requests send "-1". Entrance "2" is
                    // recorded for stats.
                    if (entry != null && !TextUtils.isEmpty(entry.id)) {
                        agreeStates.clear();
                        disagreeStates.clear();
                        replyWindow = new QiquCommentWindow(mContext, this, this, entry);
                        mWindowManager.pushWindow(replyWindow, true);
                        CommentStat.Holder.getInstance().entrance = "2";
                    }
                }
                break;
            case 437 :
                if (args != null && args.get(ParamKeys.DATA) instanceof String) {
                    String reCommentId = (String) args.get(ParamKeys.DATA);
                    // A reply to a comment: the keyboard is not forced, the input stays on focus
                    // loss, and the comment id goes out as reCommentId.
                    showCommentInput(false, false, reCommentId);
                }
                break;
            case 444 :
                if (args != null && args.get(ParamKeys.OBJECT) instanceof ArticleItem) {
                    postComment((ArticleItem) args.get(ParamKeys.OBJECT));
                }
                break;
            case 505 :
                // Passed through untouched, with the same args and result, to the outer observer.
                observer.handleAction(505, args, result);
                break;
        }
        // Always false, whether or not a branch handled the action.
        return false;
    }

    /**
     * 将评论加入本地评论数据，并向服务器提交请求。
     *
     * @param entry 一个评论实体。
     */
    public final void postComment(ArticleItem entry) {
        if (entry == null)
            return;

        // The local copy changes before anything is sent. Style is incremented and isFavorite set,
        // and the model is updated and notified no matter how the network request ends.
        entry.style++;
        entry.isFavorite = true;

        long fid = entry.lastUpdate;
        // A lastUpdate of -1 is filled from the open article window and written back into the
        // entry, so the stored comment and the request carry the same id. Without an article
        // window, -1 is sent.
        if (fid == -1 && detailWindow != null) {
            fid = detailWindow.getArticleCid();
            entry.lastUpdate = fid;
        }

        CommentModel model = CommentModel.InstanceHolder.getInstance();
        if (entry != null) {
            model.database.insert(entry);
        }
        if (model.comments != null) {
            // Prepended so the new comment comes first; this is skipped while the model's list has
            // not been created.
            model.comments.add(0, entry);
        }
        model.notifyObservers(new NotifyEntry());
        
        
        // The request uses the entry's fid, articleId and id as updated above, and is only
        // submitted to the shared queue, not awaited.
        CommentFeedbacksRequest request = 
        		CommentFeedbacksRequest.create(
        				fid, entry.articleId, entry.id, 
        				NetworkUtils.nonNullParams(ApiParams.getInstance()), null);
        RequestQueue.getInstance().submit(request);
    }

    /**
     * 显示评论输入框
     *
     * @param showKeyboard 是否在显示评论输入框的同时显示键盘。
     * @param hideOnLostFocus 评论输入框失去焦点时是否隐藏。
     * @param reCommentId 点击评论回复数据时的对应评论id。
     */
    private void showCommentInput(boolean showKeyboard, boolean hideOnLostFocus, String reCommentId) {
        Message msg = Message.obtain();
        msg.what = MsgIds.MSG_SHOW_CHAT_INPUT;
        // arg1 ties the input to the id of the current window.
        msg.arg1 = this.mWindowManager.getCurrentWindow().getWindowID();

        JSONObject json = new JSONObject();
        try {
            json.put("show", "1");
            json.put("hintString", Theme.getString(R.string.chat_inputview_comment_hint));
            json.put("showInputMethod", showKeyboard ? "1" : "0");
            json.put("shouldHideOnLostFocus", hideOnLostFocus ? "1" : "0");
            json.put("theme", "1");
            json.put("needEmotion", "1");
            json.put("isJsdkMode", "1");
            json.put("wordLimit", "500");
            // A null reCommentId makes org.json's put remove the key, so a plain comment carries
            // no reCommentId at all.
            json.put("reCommentId", reCommentId);
        } catch (JSONException e) {
            // A JSON failure is reported silently, and the message is still sent with whatever
            // keys were put before it.
            ExceptionHandler.processSilentException(e);
        }

        msg.obj = json.toString();
        this.mDispatcher.sendMessageSync(msg);
    }

    @Override
    public final void notify(Notification2 msg) {
        // The base class sees every notification first; only COMMENT_SENT is handled below.
        super.notify(msg);
        int msgId = msg.id;
        if (NotificationIds.COMMENT_SENT == msgId) {
            // The Bundle supplies windowId, dataStr, lastSendContent, aid and parent.
            Bundle extra = (Bundle) msg.data;

            // The sender is found by walking every window stack from its root upward.
            // InfoFlowWebWindow is matched by its mId field, every other window by getWindowID().
            int windowId = extra.getInt("windowId");
            AbstractWindow target = null;
            int windowCount = mWindowManager.getWindowStackCount();
            for (int i = 0; i < windowCount; i++) {
                AbstractWindow window = mWindowManager.getStackRootWindow(i);
                while (window != null) {
                    if (window instanceof InfoFlowWebWindow) {
                        if (((InfoFlowWebWindow) window).mId == windowId) {
                            target = window;
                            break;
                        }
                    } else if (window.getWindowID() == windowId) {
                        target = window;
                        break;
                    }

                    window = mWindowManager.getWindowAbove(window);
                }

                // The inner break only leaves one stack's walk, so this check is what stops the
                // outer loop. For example, if the sender sits just above the root of stack 0, the
                // walk matches it on its second window and never looks at stack 1.
                if (target != null) {
                    break;
                }
            }

            String response = extra.getString("dataStr");
            String content = extra.getString("lastSendContent", "");
            String articleId = extra.getString("aid");
            List set = null;
            try {
                // Any exception while parsing or storing leaves set null, and then neither window
                // receives the comment.
                ArticleItem entry = CommentParser.parseComment(new JSONObject(response), articleId);

                if (entry != null) {
                    // The parsed entry is marked liked, its text is replaced by the content the
                    // input last sent, and authorName takes the parent id, or "" when there is
                    // none.
                    entry.isLiked = true;
                    entry.content = content;

                    String parentId = extra.getString("parent", "");
                    entry.authorName = parentId;

                    set = new ArrayList(1);
                    set.add(entry);

                    // Stored in the database and prepended to the model list as postComment does,
                    // but without notifying the model's observers.
                    CommentModel model = CommentModel.InstanceHolder.getInstance();
                    model.database.insertAll(set);
                    if (model.comments != null) {
                        model.comments.addAll(0, set);
                    }
                }
            } catch (Exception e) {
                set = null;
            }

            // Routing goes by sender. The article window gets the entry as html params with
            // hasMore true and then has its params reset to null, and a null set only causes the
            // reset. A sender that is neither window gets nothing beyond the storage above.
            if (detailWindow != null && target == detailWindow) {
                if (set != null) {
                    CommentData params = new CommentData();
                    params.hasMore = true;
                    params.localComments = set;

                    ((ArticleItem) set.get(0)).isLiked = true;

                    detailWindow.setHtmlParams(params);
                }

                detailWindow.setHtmlParams(null);
                return;
            }

            // The reply window gets the entry through setComments and then reloads with
            // requestComments(false), even when parsing failed.
            if (replyWindow != null && target == replyWindow) {
                if (set != null) {
                    replyWindow.setComments(set, true, true, false);
                }

                replyWindow.requestComments(false);
                return;
            }
        }
    }

    /**
     * 初次加载评论（即准备将要显示的评论数据）
     *
     * @param htmlKey 要加载评论的文章id。
     */
    public final void loadComments(String htmlKey) {
        // An empty key does nothing. Otherwise a fresh entry replaces any earlier one for the
        // article, so action 440 can show only the latest load, and the request pages with
        // lastReplyIds.
        if (!TextUtils.isEmpty(htmlKey)) {
            CommentCacheEntry entry = new CommentCacheEntry();
            pendingEntries.put(htmlKey, entry);
            entry.loaded = false;
            entry.handled = false;
            requestComments(htmlKey, true, new CommentRequestCallback(this, entry, htmlKey));
        }
    }

    /**
     * 请求查看评论
     *
     * @param htmlKey 指定要查看评论的文章id。
     * @param isNormal 记录评论类型。
     * @param callback 提供的回调接口
     */
    private void requestComments(String htmlKey, boolean isNormal, ICommentRequestCallback callback) {
        HashMap map;
        // isNormal true pages with lastReplyIds and false with lastCommentIds. Both maps are keyed
        // by htmlKey, and a missing or empty cursor is sent as "-1".
        if (isNormal) {
            map = lastReplyIds;
        } else {
            map = lastCommentIds;
        }

        String lastId = (String) map.get(htmlKey);
        if (TextUtils.isEmpty(lastId)) {
            lastId = "-1";
        }

        long pid = detailWindow != null ? detailWindow.getArticleCid() : -1;

        QiquManager.getInstance();
        // The listener gets this controller together with htmlKey, the lastId actually sent and
        // the caller's callback.
        QiquManager.sendRequest(pid, htmlKey, lastId, new CommentRequestListener(this, htmlKey, lastId, callback));
    }

    /**
     * Holds one article's comments between loadComments and action 440. loaded says whether
     * cachedResult holds a response, and handled says whether it was already shown; both start
     * false.
     */
    final class CommentCacheEntry {
        boolean handled;

        boolean loaded;

        CommentData cachedResult;
    }

    /**
     * 评论请求的回调接口
     */
    interface ICommentRequestCallback {
        void onSuccess(CommentData result);

        void onError(ResponseError error);
    }
}
