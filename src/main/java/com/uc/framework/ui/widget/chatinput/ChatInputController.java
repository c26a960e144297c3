/*
 * Shows, rebuilds and removes a comment input bar at the bottom of app windows in response to
 * requests from web pages, and reports each outcome back as a JS result message. Requests arrive
 * through handleMessage (the result is posted later) or handleMessageSync (the result is returned
 * as "1"/"0"). Each request's JSON is parsed and resolved to a window in the window stacks. The
 * bar is a FrameLayout tagged 1002, holding a ChatInputView, placed in the window's
 * mLayerContainer. One draft slot (draftContent, draftReCommentId, sourceWindowId) and the last
 * sent text (lastSendContent, lastReCommentId) are shared across requests. They refill the input
 * when it reopens for the same window and reply target, and handleCommentResult clears or restores
 * them after a send.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.articlemodel.Response.CommentResult;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.base.util.temp.Utilities;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DefaultWindow;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Event;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.weex.WeexAppDef;
import com.uc.infoflow.business.weex.WeexBaseWindow;
import com.uc.infoflow.webcontent.bizcustom.BizCustomStats;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.WebWindowBase;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.WebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives input requests as messages and emotion-panel statistics as UI actions; handleAction
 * never claims an action, since it always returns false.
 */
public final class ChatInputController extends BaseController implements IUiObserver {
    /**
     * Only one draft is kept for the whole controller, so saving a draft for one window replaces
     * the draft of any other window.
     */
    private String draftContent;
    private String draftReCommentId;
    /**
     * A draft or last sent text is restored only when the requesting window id equals this value,
     * as set by setDraftInfo.
     */
    private int sourceWindowId;
    /**
     * Text of the last send attempt. It is restored into the view when a send fails, cleared on
     * success, and reused when the input reopens for the same reply target.
     */
    String lastSendContent;
    String lastReCommentId;
    /**
     * Set by showInputView for the most recent input and passed to the success/fail statistics in
     * handleCommentResult.
     */
    private String pageId = "";
    private String pageType = "";

    public ChatInputController(ControllerContext iDispatcher) {
        super(iDispatcher);
    }

    /**
     * Walks only the current window and the windows below it, returning the first one that holds a
     * ChatInputView, or null when none does.
     */
    private AbstractWindow findWindowWithInput() {
        AbstractWindow currentWindow = mWindowManager.getCurrentWindow();
        while (currentWindow != null) {
            if (findChatInputView(currentWindow) != null) {
                return currentWindow;
            }
            currentWindow = mWindowManager.getWindowBelow(currentWindow);
        }
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
        // These defaults go into the JS result even when parsing fails early, so an error result
        // can still be built with whatever was read.
        String function = "";
        String callback = "";
        int windowId = -1;
        JSApiResult jSResult;
        // Asynchronous show/hide request: the Bundle carries the JSON in method_args, plus
        // nativeToJsMode, callbackId and a raw window id.
        if (msg.what == MsgIds.MSG_SHOW_CHAT_INPUT) {
            AbstractWindow targetWindow;
            boolean isVisible;
            boolean hideBar;
            String placeholder;
            boolean showInputPanel;
            int wordLimit;
            String reCommentId;
            String initContent;
            String ucidSign;
            int needEmotion;
            int jumpEmotion;
            int themeMode;
            try {
                Bundle b = msg.getData();
                String args = b.getString("method_args");
                JSONObject json = new JSONObject(args);
                function = b.getString("nativeToJsMode");
                callback = b.getString("callbackId");
                int rawWindowId = b.getInt("windowId");
                try {
                    // The raw id from the page is mapped to the real window id through a
                    // synchronous message. A null reply fails the Integer unboxing and is caught,
                    // leaving -1.
                    windowId = ((Integer) MessageSender.getInstance().sendMessageSync(MsgIds.MSG_GET_REAL_WINDOW_ID, rawWindowId, rawWindowId)).intValue();
                } catch (Exception e) {
                    // the id stays -1 when it can't be resolved
                }
                targetWindow = findWindowById(windowId);
                // An unknown window ends handling here, before the JS result at the end is built,
                // so the caller gets no reply for this request.
                if (targetWindow == null) {
                    return;
                }
                isVisible = json.optBoolean("isVisible");
                // isShowBar defaults to true, so hideBar is false when the key is absent. The
                // value is later passed as the shouldHideOnLostFocus argument of showInputView.
                hideBar = !json.optBoolean("isShowBar", true);
                placeholder = json.optString("placeholder");
                showInputPanel = json.optBoolean("showInputPanel");
                wordLimit = json.optInt("wordLimit");
                reCommentId = json.optString("reCommentId");
                initContent = json.optString("initContent");
                ucidSign = json.optString("ucidSign");
                needEmotion = json.optInt("needEmotion", 0);
                jumpEmotion = json.optInt("jumpEmotion", 0);
                themeMode = 0;
                try {
                    // A missing themeType makes optString return "", Integer.valueOf("") throws
                    // NumberFormatException, and the theme stays 0.
                    themeMode = Integer.valueOf(json.optString("themeType")).intValue();
                } catch (NumberFormatException e1) {
                    ExceptionHandler.processSilentException(e1);
                }
                if (showInputPanel) {
                    // A window implementing ChatInputParams can veto the keyboard even when the
                    // page asks for it.
                    if (targetWindow instanceof ChatInputParams) {
                        showInputPanel = ((ChatInputParams) targetWindow).canShowInputMethod() && showInputPanel;
                    }
                }
                // When both a reply target and ucidSign are given, the MD5 of the logged-in user's
                // uid is compared case-insensitively with ucidSign. On a match the call returns
                // status "1" with a message and shows no input.
                if (!(StringUtils.isEmpty(reCommentId) || StringUtils.isEmpty(ucidSign))) {
                    AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
                    if (userInfo != null) {
                        String myUidStr = Md5Utils.getMD5(userInfo.mUid);
                        if (!StringUtils.isEmpty(myUidStr)) {
                            if (StringUtils.equalsIgnoreCase(ucidSign, myUidStr)) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("status", "1");
                                jSONObject.put("msg", "replay your own comment.");
                                jSResult = new JSApiResult(JSApiResult.JsResultStatus.OK, jSONObject, function, callback, windowId);
                                Message resultMsg = Message.obtain();
                                resultMsg.what = MsgIds.MSG_SEND_JS_RESULT;
                                resultMsg.obj = jSResult;
                                MessageSender.getInstance().sendMessage(resultMsg);
                                return;
                            }
                        }
                    }
                }
                // The view is looked up before any removal, so the draft saved near the end still
                // reads the text of the input that existed when the request arrived.
                ChatInputView ipView = findChatInputView(targetWindow);
                if (isVisible) {
                    boolean needShowPanelOnly = false;
                    if (ipView != null) {
                        // A visible layout is kept and only refocused. A hidden (GONE) one is
                        // dropped so that a fresh one is built below.
                        View v = findInputLayout(targetWindow);
                        if (v != null && v.getVisibility() == View.VISIBLE) {
                            needShowPanelOnly = true;
                        } else {
                            removeInputView(targetWindow);
                        }
                    }
                    boolean isSameReCommentId;
                    // Refilling happens only when the page supplies no initContent and the request
                    // comes from the draft's window. Example: lastSendContent "hi" with
                    // lastReCommentId "" and request reCommentId "" gives "hi". A non-empty
                    // draftContent whose target matches then overrides it.
                    if (TextUtils.isEmpty(initContent) && windowId == sourceWindowId) {
                        if (TextUtils.isEmpty(lastSendContent)) {
                            isSameReCommentId = false;
                        } else if ((TextUtils.isEmpty(reCommentId) && TextUtils.isEmpty(lastReCommentId)) || (!(TextUtils.isEmpty(reCommentId) || TextUtils.isEmpty(lastReCommentId)) && reCommentId.equals(lastReCommentId))) {
                            isSameReCommentId = true;
                        } else {
                            isSameReCommentId = false;
                        }
                        if (isSameReCommentId) {
                            initContent = lastSendContent;
                        }
                        if (!TextUtils.isEmpty(draftContent)) {
                            // The draft's target differs when either id is non-empty and they are
                            // not both non-empty and equal. Two empty ids count as the same
                            // top-level comment.
                            if ((!TextUtils.isEmpty(reCommentId) || !TextUtils.isEmpty(draftReCommentId)) && (TextUtils.isEmpty(reCommentId) || TextUtils.isEmpty(draftReCommentId) || !reCommentId.equals(draftReCommentId))) {
                                isSameReCommentId = false;
                            } else {
                                isSameReCommentId = true;
                            }
                            if (isSameReCommentId) {
                                initContent = draftContent;
                            }
                        }
                    }
                    // Reuses the visible input: only its text, page type, reply target and
                    // placeholder are updated before the keyboard opens.
                    if (needShowPanelOnly && showInputPanel) {
                        if (!TextUtils.isEmpty(initContent)) {
                            ipView.setInputContent(initContent, reCommentId);
                        } else if ((TextUtils.isEmpty(reCommentId) ^ TextUtils.isEmpty(draftReCommentId)) || (!(TextUtils.isEmpty(reCommentId) || TextUtils.isEmpty(draftReCommentId)) && !reCommentId.equals(draftReCommentId))) {
                            // the draft belongs to another comment, so start empty
                            ipView.setInputContent("", reCommentId);
                        }
                        ipView.mPageType = "web";
                        ipView.showInputMethod();
                        if (!TextUtils.isEmpty(reCommentId)) {
                            ipView.mReCommentId = reCommentId;
                        }
                        if (!TextUtils.isEmpty(placeholder)) {
                            ipView.setPlaceholder(placeholder, StringUtils.isEmpty(reCommentId));
                        }
                    } else {
                        // A visible input without a keyboard request is still rebuilt from
                        // scratch. This path always passes true for isJsdkMode.
                        if (needShowPanelOnly) {
                            removeInputView(targetWindow);
                        }
                        showInputView(windowId, targetWindow, placeholder, showInputPanel, themeMode, wordLimit, true, hideBar, initContent, reCommentId, needEmotion, jumpEmotion);
                    }
                } else {
                    // A hide request removes the layout entirely rather than setting it GONE.
                    removeInputView(targetWindow);
                }
                // When an input existed on entry, its current text becomes the draft for this
                // window and the request's reply target. With no previous input the draft slot is
                // left untouched.
                if (ipView != null) {
                    setDraftInfo(windowId, ipView.mInputEditText.getText().toString(), reCommentId);
                }
                jSResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "", function, callback, windowId);
            } catch (Exception e2) {
                // Any failure, including malformed JSON in method_args, is still answered, with
                // UNKNOWN_ERROR.
                jSResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "", function, callback, windowId);
                ExceptionHandler.processSilentException(e2);
            }
            Message rMsg = Message.obtain();
            rMsg.what = MsgIds.MSG_SEND_JS_RESULT;
            rMsg.obj = jSResult;
            MessageSender.getInstance().sendMessage(rMsg);
        } else if (msg.what == MsgIds.MSG_CHAT_INPUT_SEND_RESULT) {
            try {
                Bundle b = msg.getData();
                String args = b.getString("method_args");
                JSONObject json = new JSONObject(args);
                function = b.getString("nativeToJsMode");
                callback = b.getString("callbackId");
                String callerUrl = b.getString("callerUrl");
                json.optString("id");
                int status = json.optInt("status");
                String aid = json.optString("aid");
                int rawWindowId = b.getInt("windowId");
                try {
                    windowId = ((Integer) MessageSender.getInstance().sendMessageSync(MsgIds.MSG_GET_REAL_WINDOW_ID, rawWindowId, rawWindowId)).intValue();
                } catch (Exception e3) {
                    // the id stays -1 when it can't be resolved
                }
                findWindowById(windowId);
                handleCommentResult(windowId, status, aid, callerUrl, null);
                jSResult = new JSApiResult(JSApiResult.JsResultStatus.OK, "", function, callback, windowId);
            } catch (Exception e22) {
                jSResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "", function, callback, windowId);
                ExceptionHandler.processSilentException(e22);
            }
            Message rMsg2 = Message.obtain();
            rMsg2.what = MsgIds.MSG_SEND_JS_RESULT;
            rMsg2.obj = jSResult;
            MessageSender.getInstance().sendMessage(rMsg2);
        } else if (msg.what == MsgIds.MSG_UPDATE_CHAT_INPUT) {
            // Asks the input in the window passed as msg.obj to refresh its state; it does nothing
            // when that window has no input.
            AbstractWindow window = (AbstractWindow) msg.obj;
            if (window != null) {
                ChatInputView ipView = findChatInputView(window);
                if (ipView != null) {
                    ipView.updateInputState();
                }
            }
        } else if (msg.what == MsgIds.MSG_QIQU_ADD_FAVORITE) {
            // Adds an image id to the cached favorites list, persists the joined list, and shows a
            // toast for max reached, added, or already present.
            QiquManager nm = QiquManager.getInstance();
            String imageId = (String) msg.getData().get("imageID");
            if (!StringUtils.isEmpty(imageId)) {
                // The check is a strict greater-than, so a list of exactly 100 still accepts one
                // more id, reaching 101. From then on every add shows the max toast.
                if (nm.loadCachedTags().size() > 100) {
                    ToastManager.getInstance().showToast((byte) 5, ResTools.getUCString(R.string.qiqu_favo_max), 1000, ResTools.getColor("default_grayblue"));
                } else if (!nm.loadCachedTags().contains(imageId)) {
                    nm.loadCachedTags().add(imageId);
                    String favoriteIds = nm.joinCachedTags();
                    SharedPreferencesUtil.putStringValue(AppContext.getContext(), "E1607425ADD24D230788C8C6905883FD", "B2A604513F4EE6FDA3F8C46036E8682C", favoriteIds);
                    ToastManager.getInstance().showToast((byte) 5, ResTools.getUCString(R.string.qiqu_favo_add_success), 1000, ResTools.getColor("default_grayblue"));
                } else {
                    ToastManager.getInstance().showToast((byte) 5, ResTools.getUCString(R.string.qiqu_favo_has_added), 1000, ResTools.getColor("default_grayblue"));
                }
            }
            // Runs even when imageID is empty or the add was refused, so the active input always
            // receives the whole Bundle as command 20.
            ChatInputView inputView = getActiveChatInputView();
            if (inputView != null) {
                Params params = Params.obtain();
                params.put(ParamKeys.IMAGE_BUNDLE, msg.getData());
                inputView.processCommand(20, params, null);
                params.recycle();
            }
        } else if (msg.what == MsgIds.MSG_QIQU_SEND_IMAGE) {
            // Passes imageSrc to the active input as command 21, then pops back to the window
            // holding that input so it is on top again.
            ChatInputView inputView = getActiveChatInputView();
            if (inputView != null) {
                Bundle b22 = msg.getData();
                Params param = Params.obtain();
                param.put(ParamKeys.IMAGE_SRC, b22.get("imageSrc"));
                inputView.processCommand(21, param, null);
                param.recycle();
                AbstractWindow win = findWindowWithInput();
                if (win != null) {
                    mWindowManager.popToWindow(win);
                }
            }
        }
    }

    /**
     * Returns the input of the topmost window that has one, or null when no window has an input.
     */
    private ChatInputView getActiveChatInputView() {
        AbstractWindow win = findWindowWithInput();
        if (win != null) {
            return findChatInputView(win);
        }
        return null;
    }

    /**
     * Status 1 means success. It clears the draft for the window, broadcasts COMMENT_SENT with
     * count -1, and resets the hint. Any other status reports a failure and puts lastSendContent
     * back into the input.
     */
    final void handleCommentResult(int sourceWindowId, int status, String aid, String callerUrl, CommentResult commentData) {
        AbstractWindow window = findWindowById(sourceWindowId);
        if (status == 1) {
            setDraftInfo(sourceWindowId, "", null);
            Bundle b = new Bundle();
            b.putString("aid", aid);
            b.putInt("count", -1);
            b.putInt("windowId", sourceWindowId);
            b.putString("callerUrl", callerUrl);
            if (commentData != null) {
                if (commentData.data != null) {
                    b.putString("dataStr", commentData.data.toString());
                }
                b.putString("parent", commentData.parent);
            }
            // The last sent text is copied into the event before it is cleared just below, so
            // listeners still get the sent text.
            b.putString("lastSendContent", lastSendContent);
            NotificationCenter.getInstance().notify(new Event(NotificationIds.COMMENT_SENT, b));
            BizCustomStats.statCommentResult(pageId, pageType, "succ", "");
            lastSendContent = "";
            lastReCommentId = "";
        } else {
            BizCustomStats.statCommentResult(pageId, pageType, "fail", "");
        }
        ChatInputView ipView = findChatInputView(window);
        if (ipView != null) {
            if (status == 1) {
                if (!StringUtils.isEmpty(ipView.mDefaultHint)) {
                    ipView.mInputEditText.setHint(ipView.mDefaultHint);
                }
            } else {
                ipView.setInputContent(lastSendContent, lastReCommentId);
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        if (actionId == 501 || actionId == 502) {
            UrlRequest urlRequest = new UrlRequest();
            urlRequest.openInNewWindow = true;
            // The URL comes from the server parameter qiqu_emotion_shop and opens in a new window.
            // Action 501 reports stat 2 and 502 reports 5.
            urlRequest.url = UcParamService.getInstance().getUcParam("qiqu_emotion_shop");
            Message msg = Message.obtain();
            msg.obj = urlRequest;
            msg.what = MsgIds.MSG_OPEN_URL;
            sendMessage(msg);
            if (actionId == 501) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportQiquExpAction(2);
            } else {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportQiquExpAction(5);
            }
        } else if (actionId == 503) {
            if (!(params == null || params.get(ParamKeys.STAT_TYPE) == null)) {
                if (params.get(ParamKeys.STAT_TYPE) instanceof Integer) {
                    Integer stype = (Integer) params.get(ParamKeys.STAT_TYPE);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportQiquExpAction(stype.intValue());
                }
            }
        } else if (actionId == 504) {
            if (!(params == null || params.get(ParamKeys.STAT_TYPE) == null)) {
                if (params.get(ParamKeys.STAT_TYPE) instanceof Integer) {
                    Integer stype1 = (Integer) params.get(ParamKeys.STAT_TYPE);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportQiquExpSend(stype1.intValue());
                }
            }
        } else if (actionId == 498 || actionId == 496 || actionId == 497) {
            if (!(params == null || params.get(ParamKeys.STAT_TYPE) == null)) {
                if (params.get(ParamKeys.STAT_TYPE) instanceof Integer) {
                    Integer stype2 = (Integer) params.get(ParamKeys.STAT_TYPE);
                    QiquManager nm = QiquManager.getInstance();
                    List list = nm.loadCachedTags();
                    // Example: three cached favorites report existence 1 and count 3. A null or
                    // empty list reports 0 and 0.
                    boolean userDataExisted = list != null && !list.isEmpty();
                    int fNum = 0;
                    if (userDataExisted) {
                        fNum = list.size();
                    }
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportQiquExpTab(stype2.intValue(), userDataExisted ? 1 : 0, fNum);
                }
            }
        }
        return false;
    }

    /**
     * Returns the first direct child of the tagged layout that is a ChatInputView. The
     * TouchInterceptView added first is skipped by the type check.
     */
    private static ChatInputView findChatInputView(AbstractWindow window) {
        View v = findInputLayout(window);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof ChatInputView) {
                    return (ChatInputView) child;
                }
            }
        }
        return null;
    }

    /**
     * Scans only the direct children of mLayerContainer, so a layout nested deeper is not found.
     * Returns null when the container is null.
     */
    static View findInputLayout(AbstractWindow window) {
        ViewGroup contentContainer = window.mLayerContainer;
        if (contentContainer != null) {
            for (int i = 0; i < contentContainer.getChildCount(); i++) {
                View child = contentContainer.getChildAt(i);
                Object tag = child.getTag();
                // the chat input layout is tagged with 1002
                if ((tag instanceof Integer) && ((Integer) tag).intValue() == 1002) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == MsgIds.MSG_SHOW_CHAT_INPUT) {
            if (msg.arg1 < 0) {
                return "0";
            }
            AbstractWindow targetWindow;
            // For these types arg1 names a window type, not an id. Every stack is searched from
            // top to bottom and the first WeexBaseWindow found is used.
            if (WeexAppDef.containsType(msg.arg1)) {
                targetWindow = null;
                int macroWinType = 0;
                while (targetWindow == null && macroWinType < mWindowManager.getWindowStackCount()) {
                    AbstractWindow window = mWindowManager.getStackTopWindow(macroWinType);
                    while (window != null) {
                        if (window instanceof WeexBaseWindow) {
                            targetWindow = window;
                            break;
                        }
                        window = mWindowManager.getWindowBelow(window);
                    }
                    macroWinType++;
                }
            } else {
                targetWindow = findWindowById(msg.arg1);
            }
            if (!(msg.obj instanceof String) || targetWindow == null) {
                return "0";
            }
            JSONObject json;
            String status;
            String placeholder;
            String canShowInputMethod;
            int needEmotion;
            String shouldHideOnLostFocus;
            String isJsdkMode;
            int wordLimit;
            String reCommentId;
            int jumpEmotion;
            int mTheme;
            String initContent;
            try {
                json = new JSONObject((String) msg.obj);
                status = json.optString("show");
                placeholder = json.optString("hintString");
                canShowInputMethod = json.optString("showInputMethod");
                needEmotion = json.optInt("needEmotion", 0);
                shouldHideOnLostFocus = json.optString("shouldHideOnLostFocus");
                isJsdkMode = json.optString("isJsdkMode");
                wordLimit = json.optInt("wordLimit");
                reCommentId = json.optString("reCommentId");
                jumpEmotion = json.optInt("jumpEmotion", 0);
                mTheme = 0;
                try {
                    mTheme = Integer.valueOf(json.optString("theme")).intValue();
                } catch (NumberFormatException e) {
                    ExceptionHandler.processSilentException(e);
                }
                initContent = "";
                boolean isSameReCommentId;
                // Same refill rules as the asynchronous path, but initContent always starts empty
                // here, so the page cannot supply its own text.
                if (msg.arg1 == sourceWindowId) {
                    if (!TextUtils.isEmpty(lastSendContent)) {
                        if ((TextUtils.isEmpty(reCommentId) && TextUtils.isEmpty(lastReCommentId)) || (!(TextUtils.isEmpty(reCommentId) || TextUtils.isEmpty(lastReCommentId)) && reCommentId.equals(lastReCommentId))) {
                            isSameReCommentId = true;
                        } else {
                            isSameReCommentId = false;
                        }
                        if (isSameReCommentId) {
                            initContent = lastSendContent;
                        }
                    }
                    if (!TextUtils.isEmpty(draftContent)) {
                        if (TextUtils.isEmpty(reCommentId) && TextUtils.isEmpty(draftReCommentId)) {
                            isSameReCommentId = true;
                        } else if (TextUtils.isEmpty(reCommentId) || TextUtils.isEmpty(draftReCommentId)) {
                            isSameReCommentId = false;
                        } else if (reCommentId.equals(draftReCommentId)) {
                            isSameReCommentId = true;
                        } else {
                            isSameReCommentId = false;
                        }
                        if (isSameReCommentId) {
                            initContent = draftContent;
                        }
                    }
                }
                // Any existing input is always removed first, so "show" = "1" rebuilds it, any
                // other value just hides it, and both return "1".
                removeInputView(targetWindow);
                if ("1".equalsIgnoreCase(status)) {
                    showInputView(msg.arg1, targetWindow, placeholder, "1".equalsIgnoreCase(canShowInputMethod), mTheme, wordLimit, "1".equalsIgnoreCase(isJsdkMode), "1".equalsIgnoreCase(shouldHideOnLostFocus), initContent, reCommentId, needEmotion, jumpEmotion);
                }
                return "1";
            } catch (JSONException e2) {
                ExceptionHandler.processSilentException(e2);
            }
            return "0";
        } else if (msg.what == MsgIds.MSG_WINDOW_KEY_EVENT) {
            // back (4) or menu (82) key
            if ((msg.obj instanceof AbstractWindow) && msg.arg1 == 1 && (msg.arg2 == 4 || msg.arg2 == 82)) {
                // Collapsing an expanded input consumes the key, so the window does not also act
                // on it.
                ChatInputView ipView = findChatInputView((AbstractWindow) msg.obj);
                if (ipView != null && ipView.isExpanded()) {
                    ipView.collapse();
                    return Boolean.valueOf(true);
                }
            }
            return Boolean.valueOf(false);
        } else if (msg.what == MsgIds.MSG_HAS_CHAT_INPUT) {
            AbstractWindow window = (AbstractWindow) msg.obj;
            // Still true while the layout is hidden with hideInputLayout, because that keeps it
            // attached.
            return Boolean.valueOf(window != null && findInputLayout(window) != null);
        } else if (msg.what == MsgIds.MSG_HIDE_EMOTION_PANEL) {
            if (msg.obj instanceof AbstractWindow) {
                ChatInputView ipView = findChatInputView((AbstractWindow) msg.obj);
                // The back handling is consumed only when the emotion panel is actually open.
                if (ipView != null && ipView.mEmotionPanel != null && ipView.mEmotionPanel.getVisibility() == View.VISIBLE) {
                    ipView.hideEmotionPanel();
                    return Boolean.valueOf(true);
                }
            }
            return Boolean.valueOf(false);
        }
        return null;
    }

    /**
     * Detaches the tagged layout and clears the window tag that showInputView set to 1001. It does
     * nothing when no layout is present.
     */
    static void removeInputView(AbstractWindow window) {
        View view = findInputLayout(window);
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            window.setTag(null);
        }
    }

    static void hideInputLayout(AbstractWindow window) {
        View view = findInputLayout(window);
        if (view != null) {
            // The layout stays attached, so findInputLayout still finds it.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses hideInputLayout. A layout shown again keeps its ChatInputView and text.
     */
    static void showInputLayout(AbstractWindow window) {
        View view = findInputLayout(window);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches every window stack from top to bottom. An InfoFlowWebWindow matches by its mId
     * field instead of getWindowID, and null is returned when nothing matches.
     */
    private AbstractWindow findWindowById(int windowId) {
        for (int i = 0; i < mWindowManager.getWindowStackCount(); i++) {
            AbstractWindow window = mWindowManager.getStackTopWindow(i);
            while (window != null) {
                int id;
                if (window instanceof InfoFlowWebWindow) {
                    id = ((InfoFlowWebWindow) window).mId;
                } else {
                    id = window.getWindowID();
                }
                if (id == windowId) {
                    return window;
                }
                window = mWindowManager.getWindowBelow(window);
            }
        }
        return null;
    }

    /**
     * Called with an empty content and null target after a successful send, which makes later
     * refills skip the draft.
     */
    final void setDraftInfo(int windowId, String content, String reCommentId) {
        this.sourceWindowId = windowId;
        this.draftContent = content;
        this.draftReCommentId = reCommentId;
    }

    private void showInputView(int sourceWindowId, AbstractWindow window, String placeholder, boolean isShowInputMethod, int theme, int wordLimit, boolean isJsdkMode, boolean shouldHideOnLostFocus, String initContent, String reCommentId, int needEmotion, int jumpEmotion) {
        // Builds nothing unless the window is one of these three kinds and has no input yet, so
        // callers remove the old layout first to force a rebuild.
        if ((window instanceof DefaultWindow || window instanceof WebWindowBase || window instanceof InfoFlowWebWindow) && findInputLayout(window) == null) {
            View webContent = null;
            InfoFlowWebWindow wwin = null;
            if (window instanceof InfoFlowWebWindow) {
                InfoFlowWebWindow webWindow = (InfoFlowWebWindow) window;
                if (!(webWindow == null || webWindow.getWebWidget() == null)) {
                    webContent = (ViewGroup) webWindow.getWebWidget().getParent();
                }
                wwin = webWindow;
            } else if (window instanceof DefaultWindow) {
                webContent = ((DefaultWindow) window).getContentView();
            } else {
                webContent = ((WebWindowBase) window).getContent();
            }
            // The input is added only when the content view is a direct child of mBaseLayer, whose
            // children carry margin layout params.
            if (webContent != null && webContent.getParent() == window.mBaseLayer) {
                ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) webContent.getLayoutParams();
                // Theme 1 in an info-flow web window whose toolbar is hidden reserves 52dp below
                // the content. Other cases keep whatever bottom margin the content already has.
                if (theme == 1 && wwin != null && !wwin.isToolbarShown()) {
                    contentParams.bottomMargin = (int) Utilities.convertDipToPixels(window.getContext(), 52.0f);
                }
                webContent.setLayoutParams(contentParams);
                // The colour comes from a synchronous message and is unboxed as Long.
                long fgColor = ((Long) mDispatcher.sendMessageSync(MsgIds.MSG_GET_CHAT_INPUT_COLOR)).longValue();
                FrameLayout layout = new FrameLayout(mContext);
                layout.setTag(Integer.valueOf(1002));
                ChatInputView wv = new ChatInputView(mContext, this, theme, shouldHideOnLostFocus, needEmotion, fgColor);
                // The full-width touch layer goes in first so that the ChatInputView, added after
                // it, draws above it.
                layout.addView(new TouchInterceptView(mContext, wv), new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Pins the input to the bottom of the layout.
                layout.addView(wv, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                if (!TextUtils.isEmpty(initContent)) {
                    wv.setInputContent(initContent, reCommentId);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 0;
                // Marks the window as holding an input; removeInputView resets this tag to null.
                window.setTag(Integer.valueOf(1001));
                wv.mPlaceholderEditText = new EditText(wv.getContext());
                wv.mPlaceholderEditText.setTag(Integer.valueOf(1001));
                wv.mPlaceholderEditText.setBackgroundColor(0);
                android.view.ViewGroup.LayoutParams lp2 = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 350);
                ((ViewGroup) wv.getParent()).addView(wv.mPlaceholderEditText, lp2);
                wv.mSourceWindowId = sourceWindowId;
                // A limit of zero or below leaves the length unlimited; otherwise LengthFilter
                // caps the text at wordLimit characters.
                if (!(wv.mInputEditText == null || wordLimit <= 0)) {
                    wv.mWordLimit = wordLimit;
                    wv.mInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});
                }
                wv.mReCommentId = reCommentId;
                // The second argument is true only when the input is not replying to a comment.
                wv.setPlaceholder(placeholder, StringUtils.isEmpty(reCommentId));
                String tmpPageId;
                if (window instanceof InfoFlowWebWindow && ((InfoFlowWebWindow) window).webContentData != null) {
                    tmpPageId = ((InfoFlowWebWindow) window).webContentData.pageId;
                } else {
                    tmpPageId = "";
                }
                // Only an info-flow web window with content data supplies a page id; every other
                // window records "" for the statistics.
                pageId = tmpPageId;
                pageType = "web";
                wv.mPageType = "web";
                wv.mPageId = tmpPageId;
                // The callback receives the layout and its params with the window, so the input's
                // later events can act on this window's layout.
                wv.inputHandler = new ChatInputViewCallback(this, window, layout, params, isJsdkMode, sourceWindowId, shouldHideOnLostFocus, theme);
                // The layout is attached only after the view is fully configured.
                window.mLayerContainer.addView(layout, params);
                // With jumpEmotion 0 the keyboard opens only if requested. A non-zero jumpEmotion
                // takes the branch below instead.
                if (isShowInputMethod && jumpEmotion == 0) {
                    wv.showInputMethod();
                }
                if (jumpEmotion != 0) {
                    // A non-zero stored value opens the emotion panel at once. Otherwise the
                    // keyboard opens if requested, and ShowInputTask runs on the UI thread after
                    // 300 ms.
                    if (KeyValueStore.getIntValue("B2F6E6F41C36E913308536C48D619618", 0) != 0) {
                        wv.showEmotionPanel(false);
                    } else {
                        if (isShowInputMethod) {
                            wv.showInputMethod();
                        }
                        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ShowInputTask(this, wv), 300L);
                    }
                }
            }
        }
    }

    public interface ChatInputCancelListener {
        void onCancalInput();
    }

    /**
     * Lets a window decide whether the keyboard may open; it is checked in the asynchronous show
     * path.
     */
    public interface ChatInputParams {
        boolean canShowInputMethod();
    }

    public interface ICommentSentCallback {
        void onCommentSendResult(int status, String aid, int windowId, String callerUrl, String content, CommentResult result);
    }

    public interface IExtWebWindow {
        WebView getIWebView();
    }

    /**
     * Full-width layer behind the input inside its layout; it holds the ChatInputView so it can
     * close it on an outside touch.
     */
    private final class TouchInterceptView extends View {
        private ChatInputView inputView;

        public TouchInterceptView(Context context, ChatInputView inputView) {
            super(context);
            this.inputView = inputView;
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            // The first touch outside an expanded input closes both the emotion panel and the
            // keyboard, and is consumed. Other touches pass through.
            if (this.inputView != null && this.inputView.isExpanded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                this.inputView.hideEmotionPanel();
                this.inputView.hideInputMethod();
                return true;
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
