/*
 * Routes share messages from the framework dispatcher to target apps and shows send results as
 * toasts. handleMessage picks a branch by message id. One branch builds a Weibo SDK multi-message
 * from Intent extras, others hand off to the QQ helper or the exporter, and one builds DingTalk
 * requests by source type. The constructor registers this handler with the task manager's
 * listeners, which is how each result reaches onSendState. Results are queued in pendingStates,
 * and processPendingStates shows at most one per call, re-posting its own timer message while the
 * queue is non-empty.
 */
package com.uc.infoflow.business.share.send;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ImageUtil;
import com.uc.framework.MsgIds;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.business.account.service.WeiboAuthCallback;
import com.uc.infoflow.business.account.service.WeiboPlugService;
import com.uc.infoflow.business.share.export.PlatformData;
import com.uc.infoflow.business.share.export.ShareExporter;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.LinkedList;

/**
 * 处理分享发送消息
 */
public final class ShareSendHandler extends AbstractController implements ShareSendTaskManager.ISendStateListener {
    private ShareSendTaskManager sendTaskManager;
    private SharePlatformDataModel platformDataModel;
    private ShareSendConfig shareSendStore;
    /**
     * Queue of send results waiting to be shown. Every access is synchronized on the list itself.
     */
    private LinkedList pendingStates;
    /**
     * Time of the last toast shown from the queue, in milliseconds. Starting at 0 lets the first
     * queued state show at once.
     */
    private long lastSendTime;
    private ShareExporter shareExporter;
    private QqShareHelper qqShareHelper;
    private DingTalkShareHelper dingTalkShareHelper;
    private ShareContextHolder weiboShareHelper;

    public ShareSendHandler(Environment environment) {
        super(environment);
        pendingStates = new LinkedList();
        lastSendTime = 0;
        // The config gets the shared platform model singleton, and the task manager is built on
        // that config, so all three see the same platform data.
        platformDataModel = SharePlatformDataModel.getInstance();
        shareSendStore = new ShareSendConfig(mContext, platformDataModel);
        sendTaskManager = new ShareSendTaskManager(shareSendStore);
        // The listener list is checked and updated under its own lock, so this handler is added at
        // most once.
        synchronized (this.sendTaskManager.listeners) {
            if (!this.sendTaskManager.listeners.contains(this)) {
                this.sendTaskManager.listeners.add(this);
            }
        }
        shareExporter = new ShareExporter(mContext);
        this.qqShareHelper = new QqShareHelper(mContext, mDispatcher);
        this.dingTalkShareHelper = new DingTalkShareHelper(mContext);
        this.weiboShareHelper = new ShareContextHolder(mContext);
        platformDataModel.loadSinaData();
    }

    /**
     * Dispatches on message.what. Every branch except the timer branch needs message.obj to be an
     * Intent. The toast at the end is reached only from the two exporter branches, when they get
     * an Intent and the app is missing, and from the DingTalk branch when that app is missing.
     * Unknown ids return without doing anything.
     */
    @Override
    public final void handleMessage(Message message) {
        if (message.what == MsgIds.reservedId66) {
            if (message.obj instanceof Intent) {
                Intent intent = (Intent) message.obj;
                Bundle extras = intent.getExtras();
                String imagePath = null;
                if (extras != null && extras.get("android.intent.extra.STREAM") != null) {
                    imagePath = extras.get("android.intent.extra.STREAM").toString();
                    if (imagePath != null && imagePath.startsWith("file://")) {
                        imagePath = imagePath.substring(7);
                    }
                }
                intent.getStringExtra("content");
                String url = intent.getStringExtra("url");
                String title = intent.getStringExtra("title");
                intent.getIntExtra("source_type", -1);
                intent.getStringExtra("summary");
                intent.getStringExtra("share_source_from");
                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                // Text is title, a space, then url, or only the non-empty one of the two. Only one
                // of the two needs to be non-empty for the text object to be attached.
                if (StringUtils.isNotEmpty(title) || StringUtils.isNotEmpty(url)) {
                    String text = StringUtils.isEmpty(title) ? url : (StringUtils.isEmpty(url) ? title : new StringBuilder().append(title).append(" ").append(url).toString());
                    TextObject textObject = new TextObject();
                    textObject.text = text;
                    weiboMultiMessage.textObject = textObject;
                }
                // An image is attached only when a path was found, so a text-only share is still
                // sent.
                if (StringUtils.isNotEmpty(imagePath)) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.imagePath = imagePath;
                    weiboMultiMessage.imageObject = imageObject;
                }
                WeiboPlugService weiboService = WeiboPlugService.getInstance();
                SendMultiMessageToWeiboRequest sendMultiMessageToWeiboRequest = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the request's transaction id.
                sendMultiMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
                sendMultiMessageToWeiboRequest.multiMessage = weiboMultiMessage;
                AuthInfo authInfo = new AuthInfo(SystemContextHolder.AppContext.getContext(), AppKeys.getAltAppId(), "http://www.newsapp.example/", null);
                // A missing token object leaves token as the empty string. The request is still
                // sent without a token, but the empty case is first reported to login stats along
                // with whether Weibo is installed.
                Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(SystemContextHolder.AppContext.getApplicationContext());
                String token = "";
                if (accessToken != null) {
                    token = accessToken.getToken();
                }
                if (StringUtils.isEmpty(token)) {
                    LoginStatReporter.LoginStatHolder.getInstance();
                    LoginStatReporter.reportWeiboEvent(0, "", weiboService.isWeiboInstalled(), 1);
                }
                // The cast requires the held context to be an Activity. Any other kind of context
                // throws ClassCastException here.
                weiboService.shareApi.sendRequest((Activity) SystemContextHolder.AppContext.getContext(), sendMultiMessageToWeiboRequest, authInfo, token, new WeiboAuthCallback(weiboService));
                return;
            }
            return;
        }
        // Qzone sharing is handed entirely to the helper.
        if (message.what == MsgIds.reservedId68) {
            if (message.obj instanceof Intent) {
                Intent intent = (Intent) message.obj;
                this.qqShareHelper.shareToQzone(intent);
            }
            return;
        }
        // The share type from ShareParams picks the path. Types 3 and 2 need QQ installed at
        // version 4.2.0 or newer, and otherwise show a not-installed toast or a version tip. Any
        // other type goes to the helper's shareFallback when QQ is missing or older.
        if (message.what == MsgIds.reservedId67) {
            if (message.obj instanceof Intent) {
                Intent intent = (Intent) message.obj;
                int shareType = ShareParams.getShareType(intent);
                if (shareType == 3) {
                    if (!UrlParamEncoder.isAppInstalled("com.tencent.mobileqq")) {
                        QqShareHelper.showNotInstalledToast();
                    } else if (QqShareHelper.isVersionLowerThan("4.2.0")) {
                        QqShareHelper.showVersionTooLowTip();
                    } else {
                        QqShareHelper.shareToQq(intent);
                    }
                } else if (shareType == 2) {
                    if (!UrlParamEncoder.isAppInstalled("com.tencent.mobileqq")) {
                        QqShareHelper.showNotInstalledToast();
                    } else if (!QqShareHelper.isVersionLowerThan("4.2.0")) {
                        // Type 2 builds the QQ share URI here. Values are put into a Bundle, with
                        // defaults for a null summary or target URL, and then read back out.
                        Bundle bundle = new Bundle();
                        String title = ShareParams.getTitle(intent);
                        bundle.putString("title", title);
                        String summary = ShareParams.getSummary(intent);
                        if (summary == null) {
                            summary = "newsapp share";
                        }
                        bundle.putString("summary", summary);
                        String targetUrl = ShareParams.getTargetUrl(intent);
                        if (targetUrl == null) {
                            targetUrl = "http://newsapp.example";
                        }
                        bundle.putString("targetUrl", targetUrl);
                        String imageUrl = ShareParams.getImageUrl(intent);
                        if (imageUrl != null && imageUrl.startsWith("file://")) {
                            imageUrl = imageUrl.substring(7);
                        }
                        bundle.putString("imageLocalUrl", imageUrl);
                        // req_type is put as 5, so the later read with default 1 always yields 5.
                        bundle.putInt("req_type", 5);
                        String shareTitle = bundle.getString("title");
                        String shareSummary = bundle.getString("summary");
                        String shareUrl = bundle.getString("targetUrl");
                        // No audio_url is put into the bundle, so audioUrl is null and the
                        // audioUrl parameter is left out.
                        String audioUrl = bundle.getString("audio_url");
                        int reqType = bundle.getInt("req_type", 1);
                        // The helper's app name is used first. The bundle has no appName key, so a
                        // null from the helper leaves appName null and that parameter is skipped.
                        String appName = QqShareHelper.getAppName(qqShareHelper.mContext);
                        if (appName == null) {
                            appName = bundle.getString("appName");
                        }
                        String imageLocalUrl = bundle.getString("imageLocalUrl");
                        // Each optional value is appended only when non-empty, Base64-encoded from
                        // its bytes in the default charset. share_id is the only value appended
                        // unencoded.
                        StringBuffer stringBuffer = new StringBuffer("mqqapi://share/to_fri?src_type=app&version=1&file_type=news");
                        if (!StringUtils.isEmpty(imageLocalUrl)) {
                            stringBuffer.append("&file_data=" + Base64.encodeToString(imageLocalUrl.getBytes(), 2));
                        }
                        if (!StringUtils.isEmpty(shareTitle)) {
                            stringBuffer.append("&title=" + Base64.encodeToString(shareTitle.getBytes(), 2));
                        }
                        if (!StringUtils.isEmpty(shareSummary)) {
                            stringBuffer.append("&description=" + Base64.encodeToString(shareSummary.getBytes(), 2));
                        }
                        if (!StringUtils.isEmpty(AppKeys.getQqAppId())) {
                            stringBuffer.append("&share_id=" + AppKeys.getQqAppId());
                        }
                        if (!StringUtils.isEmpty(shareUrl)) {
                            stringBuffer.append("&url=" + Base64.encodeToString(shareUrl.getBytes(), 2));
                        }
                        if (!StringUtils.isEmpty(appName)) {
                            // Names longer than 20 characters are cut to 20 and get "..." appended
                            // before encoding, e.g. a 25-character name becomes 23 characters.
                            if (appName.length() > 20) {
                                appName = appName.substring(0, 20) + "...";
                            }
                            stringBuffer.append("&app_name=" + Base64.encodeToString(appName.getBytes(), 2));
                        }
                        if (!StringUtils.isEmpty(audioUrl)) {
                            stringBuffer.append("&audioUrl=" + Base64.encodeToString(audioUrl.getBytes(), 2));
                        }
                        // req_type is always appended, encoded from its decimal string, so 5 is
                        // sent as the Base64 of "5".
                        stringBuffer.append("&req_type=" + Base64.encodeToString(String.valueOf(reqType).getBytes(), 2));
                        Uri uri = Uri.parse(stringBuffer.toString());
                        // A VIEW intent pinned to the QQ package opens the URI. If no activity
                        // handles it, the exception is reported silently and nothing else happens.
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setPackage("com.tencent.mobileqq");
                        viewIntent.setData(uri);
                        try {
                            qqShareHelper.mContext.startActivity(viewIntent);
                        } catch (ActivityNotFoundException e) {
                            ExceptionHandler.processSilentException(e);
                        }
                    } else {
                        QqShareHelper.showVersionTooLowTip();
                    }
                } else if (!UrlParamEncoder.isAppInstalled("com.tencent.mobileqq")) {
                    qqShareHelper.shareFallback(intent);
                } else if (QqShareHelper.isVersionLowerThan("4.2.0")) {
                    qqShareHelper.shareFallback(intent);
                } else {
                    QqShareHelper.shareToQq(intent);
                }
            }
            return;
        }
        if (message.what == MsgIds.reservedId69) {
            if (message.obj instanceof Intent) {
                Intent intent = (Intent) message.obj;
                // Both exporter messages run the same check, and the boolean passed to share is
                // the only difference between them. A missing app falls through to the toast at
                // the end.
                if (ShareExporter.isAppInstalled(mContext)) {
                    this.shareExporter.share(intent, true);
                    return;
                }
            } else {
                return;
            }
        } else if (message.what == MsgIds.reservedId70) {
            if (message.obj instanceof Intent) {
                Intent intent = (Intent) message.obj;
                if (ShareExporter.isAppInstalled(mContext)) {
                    this.shareExporter.share(intent, false);
                    return;
                }
            } else {
                return;                
            }
        } else if (message.what == MsgIds.reservedId81) {
            // reservedId81 is the delayed message that processPendingStates posts to itself.
            processPendingStates();
            return;
        } else if (message.what == MsgIds.reservedId72) {
            // The install check comes before the Intent check, so a missing DingTalk app shows the
            // toast even when message.obj is not an Intent.
            if (dingTalkShareHelper.ddShareApi.isDDAppInstalled()) {
                if (!(message == null || !(message.obj instanceof Intent))) {
                    Intent intent = (Intent) message.obj;
                    String url = intent.getStringExtra("url");
                    String title = intent.getStringExtra("title");
                    String content = intent.getStringExtra("content");
                    int sourceType = intent.getIntExtra("source_type", -1);
                    String imagePath = intent.getParcelableExtra("android.intent.extra.STREAM") != null
                            ? intent.getParcelableExtra("android.intent.extra.STREAM").toString() : null;
                    if (imagePath != null && imagePath.startsWith("file://")) {
                        imagePath = imagePath.substring(7);
                    }
                    // source_type picks the message kind. A missing extra gives -1, which, like
                    // any other unlisted value, sends nothing.
                    switch (sourceType) {
                        case 0:
                        case 1:
                            // Types 0 and 1 send a web page card. They need a URL plus a title or
                            // content. The thumbnail is a 140 by 140 image built from the local
                            // path when there is one.
                            if (!StringUtils.isEmpty(url) && (!StringUtils.isEmpty(title) || !StringUtils.isEmpty(content))) {
                                DDWebpageMessage webpageMessage = new DDWebpageMessage();
                                webpageMessage.mUrl = url;
                                DDMediaMessage mediaMessage = new DDMediaMessage();
                                mediaMessage.mMediaObject = webpageMessage;
                                mediaMessage.mTitle = title;
                                mediaMessage.mContent = content;
                                if (imagePath != null) {
                                    mediaMessage.mThumbUrl = imagePath;
                                    mediaMessage.setThumbImage(ImageUtil.createImageThumbnail(imagePath, 140, 140));
                                } else {
                                    mediaMessage.setThumbImage(null);
                                }
                                SendMessageToDD.Req req = new SendMessageToDD.Req();
                                req.mMediaMessage = mediaMessage;
                                dingTalkShareHelper.ddShareApi.sendReq(req);
                                return;
                            }
                            return;
                        case 2:
                            // The web URL is kept only when use_web_url is true and url is
                            // non-null. Otherwise the local image path is shared, and nothing is
                            // sent if that is empty too.
                            if (!intent.getBooleanExtra("use_web_url", false) || url == null) {
                                url = imagePath;
                            }
                            if (!StringUtils.isEmpty(url)) {
                                DDImageMessage imageMessage = new DDImageMessage();
                                imageMessage.mImageUrl = url;
                                DDMediaMessage mediaMessage = new DDMediaMessage();
                                mediaMessage.mMediaObject = imageMessage;
                                mediaMessage.mContent = content;
                                SendMessageToDD.Req req = new SendMessageToDD.Req();
                                req.mMediaMessage = mediaMessage;
                                dingTalkShareHelper.ddShareApi.sendReq(req);
                                return;
                            }
                            return;
                        case 3:
                            // Type 3 sends plain text and needs non-empty content.
                            if (!StringUtils.isEmpty(content)) {
                                DDTextMessage textMessage = new DDTextMessage();
                                textMessage.mText = content;
                                DDMediaMessage mediaMessage = new DDMediaMessage();
                                mediaMessage.mMediaObject = textMessage;
                                SendMessageToDD.Req req = new SendMessageToDD.Req();
                                req.mMediaMessage = mediaMessage;
                                dingTalkShareHelper.ddShareApi.sendReq(req);
                                return;
                            }
                            return;                            
                        default:
                            break;
                    }
                }
                return;
            }
        } else {
            return;
        }
        showAppNotInstalledToast();
    }

    private static void showAppNotInstalledToast() {
        ToastManager.getInstance().show(ThemeManager.getInstance().currentTheme.getString(R.string.share_app_not_installed), 0);
    }

    /**
     * Shows at most one queued result per call, and only when more than 1000 ms have passed since
     * the last one. While the queue head is non-null it re-posts reservedId81 after 1000 ms, so
     * the queue keeps draining. Example: with three states queued at once, the first shows now and
     * the others show on later ticks, each more than a second after the previous toast.
     */
    private void processPendingStates() {
        SendState peek;
        boolean intervalElapsed = false;
        synchronized (pendingStates) {
            peek = (SendState) pendingStates.peek();
            // The comparison is strictly greater than 1000, so a tick that lands exactly one
            // second after the last toast waits for the next tick.
            if (System.currentTimeMillis() - lastSendTime > 1000) {
                intervalElapsed = true;
            }
            // The repost happens whenever the head was non-null at peek time. This includes the
            // call that shows the last entry, so one extra tick runs and finds the queue empty.
            if (peek != null) {
                mDispatcher.sendMessageDelayed(MsgIds.reservedId81, 1000);
            }
            if (peek == null || !intervalElapsed) {
            } else {
                SendState sendState = (SendState) pendingStates.poll();
                if (sendState != null) {
                    lastSendTime = System.currentTimeMillis();
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    // The flags choose the text, checked in this order. supportsImage gives the
                    // sending tip with #platform# replaced by the platform name. supportsText
                    // gives a success message, and supportsWebPage an authorize-timeout message.
                    // With none of the three set, a failed login is recorded and a failure message
                    // is shown. A null theme switches to fixed English text.
                    if (sendState.supportsImage) {
                        ToastManager.getInstance().show(theme != null ? Theme.getString(R.string.share_send_sending_tips).replace("#platform#", Theme.getString(PlatformData.getNameResId(sendState.getPlatformId()))) : "Sending...", 1);
                    } else if (sendState.supportsText) {
                        ToastManager.getInstance().show(theme != null ? new StringBuilder().append(Theme.getString(PlatformData.getNameResId(sendState.getPlatformId()))).append(Theme.getString(R.string.share_send_success)).toString() : "Share Success!", 1);
                    } else if (sendState.supportsWebPage) {
                        ToastManager.getInstance().show(theme != null ? Theme.getString(R.string.share_send_failed_authorize_timeout) : "Authorize Time out", 1);
                    } else {
                        platformDataModel.recordLoginResult(sendState.getPlatformId(), false);
                        ToastManager.getInstance().show(theme != null ? new StringBuilder().append(Theme.getString(PlatformData.getNameResId(sendState.getPlatformId()))).append(Theme.getString(R.string.share_send_failed)).toString() : "Share falied!!", 1);
                    }
                }
            }
        }
    }

    /**
     * The task manager calls this for each result. It updates the platform model from the state's
     * flags, queues the state, and then tries to show it at once.
     */
    @Override // com.uc.infoflow.business.share.send.ShareSendTaskManager.ISendStateListener
    public final void onSendState(SendState sendState) {
        if (sendState != null) {
            // The check order here is not the toast's order. A state with both supportsWebPage and
            // supportsText clears platform data here but still shows the success toast. A state
            // with none of the three flags records a failure here and again when its toast is
            // shown.
            if (sendState.supportsWebPage) {
                platformDataModel.clearPlatformData(sendState.getPlatformId());
            } else if (sendState.supportsText) {
                platformDataModel.recordLoginResult(sendState.getPlatformId(), true);
            } else {
                platformDataModel.recordLoginResult(sendState.getPlatformId(), false);
            }
            synchronized (pendingStates) {
                pendingStates.add(sendState);
            }
            // Called after the lock is released, because processPendingStates takes the same lock
            // itself.
            processPendingStates();
        }
    }

}
