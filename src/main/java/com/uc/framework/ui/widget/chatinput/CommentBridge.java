/*
 * Delivers a user's comment from a chat input window either to the page's script or to the comment
 * server. sendComment finds the window's current URL, requires a logged-in user, and picks the
 * route by the page's daoliu type from resolveDaoliuType. The script route builds a signed JSON
 * payload and runs it through evaluateScript. The server route resolves an article id and submits
 * a CommentPostRequest whose callback, RecordItemClickListener, gets all the send details.
 * notifyThirdPartyComment pushes a server CommentResult back to the page's onSendComment3rd
 * handler through the same evaluateScript path.
 */
package com.uc.framework.ui.widget.chatinput;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.Response.CommentResult;
import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.request.CommentPostRequest;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.comment.CommentStatHelper;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.webcontent.webclient.IWebWindow;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebView;

import org.json.JSONObject;

public final class CommentBridge {
    /**
     * Single shared instance created at class load; the constructor is private, so getInstance is
     * the only way to obtain it.
     */
    private static CommentBridge instance = new CommentBridge();

    /**
     * Builds the page payload from the result and the current user; unlike sendComment, the uid is
     * MD5-hashed here. A JSON error is swallowed silently, so the script still runs with whatever
     * fields were added before it.
     */
    static void notifyThirdPartyComment(CommentBridge bridge, AbstractWindow abstractWindow, CommentResult result, String reCommentId) {
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        JSONObject json = new JSONObject();
        try {
            json.put("commentId", result.commentId);
            json.put("content", result.mContent);
            json.put("uid", Md5Utils.getMD5(user.mUid));
            json.put("userIcon", user.signature == null ? "" : user.signature);
            json.put("userNickName", user.nickName == null ? "" : user.nickName);
            json.put("service_ticket", user.icon);
            if (!TextUtils.isEmpty(reCommentId)) {
                json.put("reCommentId", reCommentId);
            }
            json.put("statusCode", result.mStatusCode);
            json.put("statusMessage", result.statusMessage);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        evaluateScript(abstractWindow, "javascript:ucapi.comment.onSendComment3rd(" + json.toString() + ")");
    }

    public static CommentBridge getInstance() {
        return instance;
    }

    private CommentBridge() {
    }

    /**
     * Returns false only for empty content, a null window, an empty URL, or no logged-in user.
     * Otherwise it returns true, even when the server route fails to find an article id; the
     * server outcome arrives later through the request callback.
     */
    public final boolean sendComment(AbstractWindow abstractWindow, String content, String reCommentId, ChatInputController.ICommentSentCallback iCommentSentCallback, long mixId) {
        String url;
        AccountUserInfo user;
        if (StringUtils.isEmpty(content) || abstractWindow == null) {
            return false;
        }
        // URL lookup order: IWebWindow's widget URL, then IExtWebWindow's WebView URL, then
        // IChatInputWindow's own URL; a missing view gives an empty URL.
        if (abstractWindow instanceof IWebWindow) {
            WebWidget webWidget = ((IWebWindow) abstractWindow).getWebWidget();
            url = webWidget != null ? webWidget.mCurrentUrl : "";
        } else if (abstractWindow instanceof ChatInputController.IExtWebWindow) {
            WebView iWebView = ((ChatInputController.IExtWebWindow) abstractWindow).getIWebView();
            url = iWebView != null ? iWebView.getUrl() : "";
        } else {
            url = abstractWindow instanceof IChatInputWindow ? ((IChatInputWindow) abstractWindow).getCurrentUrl() : "";
        }
        if (StringUtils.isEmpty(url) || (user = AccountManager.getInstance().getUser(false)) == null) {
            return false;
        }
        int resolveDaoliuType = resolveDaoliuType(abstractWindow, url);
        // Regular pages receive the comment through the page script; these types are posted to the server.
        if (resolveDaoliuType != 3 && resolveDaoliuType != 2 && resolveDaoliuType != 1 && resolveDaoliuType != 123456) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String contentHash = "";
            try {
                // id = lowercase MD5 of (lowercase MD5 of the UTF-8 content + timestamp), so the
                // same text sent at a different millisecond gets a different id.
                contentHash = EndecodeUtil.MD5((EndecodeUtil.MD5(content.getBytes("UTF-8")).toLowerCase() + timestamp).getBytes("UTF-8")).toLowerCase();
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
            // The hash is AES-128 encrypted into ssign; the page gets both the plain hash (as id)
            // and this signed value together with the timestamp.
            String ssign = EncryptHelper.encrypt(contentHash, EncryptMethod.SECURE_AES128);
            JSONObject json = new JSONObject();
            try {
                json.put("content", content);
                json.put("uid", user.mUid);
                json.put("userIcon", user.signature == null ? "" : user.signature);
                json.put("userNickName", user.nickName == null ? "" : user.nickName);
                json.put("id", contentHash);
                json.put("service_ticket", user.icon);
                if (!TextUtils.isEmpty(reCommentId)) {
                    json.put("reCommentId", reCommentId);
                }
                json.put("timestamp", timestamp);
                json.put("ssign", ssign);
            } catch (Exception e2) {
                ExceptionHandler.processSilentException(e2);
            }
            String script = "javascript:ucapi.comment.onSendComment(" + json.toString() + ")";
            // The stat event is recorded before the script is dispatched, and it is recorded even
            // if the window has no web view to run the script.
            CommentStatHelper.getInstance().stat("4", mixId);
            evaluateScript(abstractWindow, script);
        } else {
            String articleId;
            // Article id sources, in order: the ArticleInfo stored with this URL, an id parsed
            // from a URL containing sm_article_id, otherwise empty.
            if (abstractWindow instanceof InfoFlowWebWindow) {
                ArticleInfo articleInfo = (ArticleInfo) ((InfoFlowWebWindow) abstractWindow).getExtra(url, "infoflow_info");
                if (articleInfo != null) {
                    articleId = articleInfo.articleId;
                } else if (url.contains("sm_article_id")) {
                    articleId = ChannelUtils.getArticleIdFromUrl(url);
                } else {
                    articleId = "";
                }
            } else if (abstractWindow instanceof IChatInputWindow) {
                articleId = ((IChatInputWindow) abstractWindow).getArticleId();
            } else {
                articleId = "";
            }
            // Without an article id, nothing is sent and the user sees a failure toast, but the
            // method still returns true.
            if (StringUtils.isEmpty(articleId)) {
                ToastManager.getInstance().showToast(ResTools.getUCString(R.string.comment_send_fail_not_support), 1);
            } else if (user != null) {
                ApiParams apiParams = new ApiParams();
                CommentPostRequest.CommentInfo commentInfo = new CommentPostRequest.CommentInfo();
                commentInfo.articleId = articleId;
                commentInfo.content = content;
                commentInfo.parentId = reCommentId;
                commentInfo.faceImg = user.signature;
                commentInfo.username = user.nickName;
                commentInfo.userId = user.mUid;
                commentInfo.serviceTicket = user.icon;
                commentInfo.mixId = String.valueOf(mixId);
                // The callback gets a freshly resolved daoliu type plus the article id, content,
                // parent comment id, window, mixId, URL and caller callback, so it can report the
                // result without reading the window again.
                RequestQueue.getInstance().submit(CommentPostRequest.create(commentInfo, NetworkUtils.nonNullParams(apiParams), new RecordItemClickListener(this, articleId, content, reCommentId, resolveDaoliuType(abstractWindow, url), abstractWindow, mixId, iCommentSentCallback, url)));
            }
        }
        return true;
    }

    /**
     * Returns -1 whenever the type cannot be determined: an unknown window kind, no stored
     * ArticleInfo and no sm_article_id in the URL, an empty dl type, or a non-numeric one. A URL
     * carrying dl type "2" yields 2.
     */
    private static int resolveDaoliuType(AbstractWindow abstractWindow, String url) {
        if (abstractWindow instanceof InfoFlowWebWindow) {
            ArticleInfo articleInfo = (ArticleInfo) ((InfoFlowWebWindow) abstractWindow).getExtra(url, "infoflow_info");
            if (articleInfo != null) {
                return articleInfo.daoliuType;
            }
            if (!url.contains("sm_article_id")) {
                return -1;
            }
            String dlTypeFromUrl = ChannelUtils.getDlTypeFromUrl(url);
            if (StringUtils.isEmpty(dlTypeFromUrl)) {
                return -1;
            }
            try {
                return Integer.parseInt(dlTypeFromUrl);
            } catch (NumberFormatException e) {
                return -1;
            }
        } else if (abstractWindow instanceof IChatInputWindow) {
            return ((IChatInputWindow) abstractWindow).getDaoliuType();
        } else {
            return -1;
        }
    }

    /**
     * Runs a javascript: URL in the window's web widget or external WebView. Other window kinds
     * and missing views are skipped without any error.
     */
    static void evaluateScript(AbstractWindow abstractWindow, String script) {
        if (abstractWindow instanceof IWebWindow) {
            WebWidget webWidget = ((IWebWindow) abstractWindow).getWebWidget();
            if (webWidget != null) {
                webWidget.loadUrl(script);
            }
        } else if (abstractWindow instanceof ChatInputController.IExtWebWindow) {
            WebView iWebView = ((ChatInputController.IExtWebWindow) abstractWindow).getIWebView();
            if (iWebView != null) {
                iWebView.loadUrl(script);
            }
        }
    }
}
