/*
 * Drives sharing from framework messages: it gathers share inputs, shows a platform picker window
 * and, once a platform is picked, sends the share through a text intent or a platform intent, each
 * finished by a URL-shortening callback. State set by one message is read by another.
 * MSG_SET_SHARE_TOKEN and MSG_SET_SHARE_BITMAP store a token and a bitmap that MSG_PREPARE_SHARE
 * matches against the intent's "token" extra, and page-supplied share data is served only under
 * its matching token. The usual order is prepare, then MSG_START_SHARE to startShare, then
 * showShareWindow, then onSharePlatformSeleted to shareToPlatform.
 */
package com.uc.infoflow.business.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.JsCommonHelper;
import com.uc.framework.AppPlatform;
import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Environment;
import com.uc.framework.core.Event;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.jsinject.JsApiJsInvoker;
import com.uc.infoflow.base.jsinject.JsInjectManager;
import com.uc.infoflow.business.share.export.ShareIntentHelper;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.share.send.ShareOpResult;
import com.uc.infoflow.webcontent.webclient.IWebWindow;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareController extends BaseController implements SharePlatformWindow.IPlatformWindowListener {
    private ArrayList mListeners = new ArrayList();
    private SharePlatformWindow platformWindow;
    private SharePlatformWindow.IPlatformWindowListener platformListener;
    /**
     * Stays -1 until startShare copies the intent's "entrance_type" extra, which also defaults to
     * -1.
     */
    private int entranceType = -1;
    private HashMap callbackMap = new HashMap(1);
    private BroadcastReceiver shareReceiver = new ShareReceiver(this);
    private ShareUrlShortener shareDispatcher;
    /**
     * Token from MSG_SET_SHARE_TOKEN. MSG_PREPARE_SHARE saves mBitmap to a file only when the
     * intent's token equals this one.
     */
    private String pendingToken = null;
    private String pendingFilePath;
    /**
     * Set by MSG_SET_SHARE_BITMAP, which ignores null. It is cleared by MSG_PREPARE_SHARE's reset,
     * or by startShare after an image source type 5 share.
     */
    private Bitmap mBitmap = null;
    /**
     * Page share data and its token. MSG_GET_JS_SHARE_DATA hands out pendingJsShare only for an
     * equal token, and MSG_PREPARE_SHARE takes the page share path when both tokens match.
     */
    String pendingJsToken = null;
    JSONObject pendingJsShare = null;
    private SharePlatformList platformInfoProvider = new SharePlatformList();
    private Intent pendingIntent;

    public ShareController(Environment context) {
        super(context);
        // The receiver accepts the local share action with any MIME type. It is registered as not
        // exported, so other apps cannot send to it.
        IntentFilter shareIntent = new IntentFilter("action_local_share");
        try {
            shareIntent.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            ExceptionHandler.processFatalException(e);
        }
        try {
            this.mContext.registerReceiver(this.shareReceiver, shareIntent, Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e2) {
            ExceptionHandler.processFatalException(e2);
            // Registration failed: unregister and retry with a fresh filter
            try {
                this.mContext.unregisterReceiver(this.shareReceiver);
            } catch (Exception e3) {
                ExceptionHandler.processFatalException(e3);
            }
            shareIntent = new IntentFilter("action_local_share");
            try {
                shareIntent.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e4) {
                ExceptionHandler.processFatalException(e4);
            }
            try {
                this.mContext.registerReceiver(this.shareReceiver, shareIntent, Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e22) {
                ExceptionHandler.processFatalException(e22);
            }
        }
        this.shareDispatcher = new ShareUrlShortener(this.mContext);
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // The synchronous path starts a page share the same way handleMessage does.
        // MSG_GET_JS_SHARE_DATA returns null unless the caller's token string equals
        // pendingJsToken.
        if (message.what == MsgIds.MSG_REQUEST_JS_SHARE) {
            handleJsShare(message);
        } else if (message.what == MsgIds.MSG_GET_JS_SHARE_DATA) {
            return (message.obj == null || !((String) message.obj).equals(this.pendingJsToken)) ? null : this.pendingJsShare;
        }
        return null;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = 0;
        if (message.what == MsgIds.MSG_SHOW_SHARE_PLATFORM) {
            if (message.obj instanceof Intent) {
                // arg1 is passed on and stored as the window's share source.
                showShareWindow((Intent) message.obj, message.arg1, null);
            }
        } else if (message.what == MsgIds.MSG_SET_SHARE_TOKEN) {
            this.pendingToken = (String) message.obj;
        } else if (message.what == MsgIds.MSG_SET_SHARE_BITMAP) {
            Bitmap bitmap = (Bitmap) message.obj;
            if (bitmap != null) {
                this.mBitmap = bitmap;
            }
        } else if (message.what == MsgIds.MSG_PREPARE_SHARE) {
            if (message.obj instanceof Intent) {
                Intent intent = (Intent) message.obj;
                int cmd = message.arg1;
                this.pendingIntent = intent;
                String token = this.pendingIntent.getStringExtra("token");
                String filePath = null;
                // A bitmap is written to a file only when one is held and the intent's token
                // equals the token set earlier. The path goes into the "file" extra and is kept
                // for the page share branch below.
                if (!(this.mBitmap == null || !StringUtils.equals(token, this.pendingToken))) {
                    filePath = SystemUtil.saveBitmap(this.mBitmap, false);
                    this.pendingIntent.putExtra("file", filePath);
                }
                // The follow-up MSG_START_SHARE is built here but is sent only if no page share
                // takes over below.
                Message msg = Message.obtain();
                msg.what = MsgIds.MSG_START_SHARE;
                msg.obj = this.pendingIntent;
                msg.arg1 = cmd;
                // When page data exists under the same token, the share is handed to the page
                // helper. The method then returns before the reset, so MSG_START_SHARE is not sent
                // and the pending fields stay set.
                if (this.pendingJsShare != null && StringUtils.equals(token, this.pendingJsToken)) {
                    JSONObject jsShare = this.pendingJsShare;
                    if (jsShare != null) {
                        String[] buildShareArgs = ShareController.buildShareArgs(jsShare);
                        // buildShareArgs has already copied screenshotRect into share_rect, so
                        // this tests the page's rect. With no rect and a saved bitmap file, the
                        // file path is passed along; otherwise only the arguments are.
                        if (StringUtils.isEmpty(jsShare.optString("share_rect")) && StringUtils.isNotEmpty(filePath)) {
                            JsCommonHelper.getInstance().handleShare(buildShareArgs, filePath);
                            return;
                        } else {
                            JsCommonHelper.getInstance().handleShare(buildShareArgs);
                            return;
                        }
                    }
                }
                // Everything is reset before dispatch so a later prepare cannot reuse this bitmap,
                // token or page data. The message keeps its own reference to the intent.
                this.pendingJsToken = null;
                this.pendingJsShare = null;
                this.mBitmap = null;
                this.pendingToken = null;
                this.pendingIntent = null;
                mDispatcher.sendMessage(msg, 0);
            }
        } else if (message.what == MsgIds.MSG_START_SHARE) {
            if (message.obj instanceof Intent) {
                startShare((Intent) message.obj, message.arg1, null);
            }
        } else if (message.what == MsgIds.MSG_START_SHARE_WITH_CALLBACK) {
            if (message.obj instanceof HashMap) {
                if (((HashMap) message.obj).get("intent") instanceof Intent) {
                    if (((HashMap) message.obj).get("callback") instanceof SharePlatformWindow.IPlatformWindowListener) {
                        startShare((Intent) ((HashMap) message.obj).get("intent"), message.arg1, (SharePlatformWindow.IPlatformWindowListener) ((HashMap) message.obj).get("callback"));
                    }
                }
            }
        } else if (message.what == MsgIds.MSG_SHARE_RESULT) {
            if (message.obj instanceof ShareOpResult) {
                ShareOpResult result = (ShareOpResult) message.obj;
                if (result != null && !result.success) {
                    // Only failures reach listeners: each registered listener gets onFailed in
                    // list order, and a successful result is ignored.
                    while (i < this.mListeners.size()) {
                        ((IShareResultListener) this.mListeners.get(i)).onFailed();
                        i++;
                    }
                }
            }
        } else if (message.what == MsgIds.MSG_SHARE_TO_PLATFORM_BY_INTENT) {
            if (message.obj instanceof Intent) {
                Intent platformIntent = (Intent) message.obj;
                // Looks up the platform whose id equals the intent's platform id. An empty id or
                // no match leaves platform null, and the message then does nothing.
                String extra = ShareIntentHelper.getPlatformId(platformIntent);
                SharePlatformInfo platform = null;
                if (!TextUtils.isEmpty(extra)) {
                    Iterator it = getSharePlatformInfoList().iterator();
                    while (it.hasNext()) {
                        SharePlatformInfo info = (SharePlatformInfo) it.next();
                        if (info.id != null && info.id.equals(extra)) {
                            platform = info;
                            break;
                        }
                    }
                }
                if (platform != null) {
                    extra = ShareIntentHelper.getFilePath(platformIntent);
                    if (TextUtils.isEmpty(extra)) {
                        platformIntent.putExtra("mine_type", "text/plain");
                    } else {
                        platformIntent.putExtra("mine_type", "image/*");
                        platformIntent.putExtra("file", extra);
                    }
                    // The matched list entry's intent is replaced before sharing.
                    platform.intent = platformIntent;
                    shareToPlatform(platform);
                }
            }
        } else if (message.what == MsgIds.MSG_SHARE_TO_PLATFORM) {
            if (message.obj instanceof SharePlatformInfo) {
                shareToPlatform((SharePlatformInfo) message.obj);
            }
        } else if (message.what == MsgIds.MSG_REQUEST_JS_SHARE) {
            handleJsShare(message);
        }
    }

    private void showShareWindow(Intent intent, int cmd, SharePlatformWindow.IPlatformWindowListener callback) {
        // The window is created lazily and reports back to this controller. It is kept until
        // onPlatformWindowPop clears it.
        if (this.platformWindow == null) {
            this.platformWindow = new SharePlatformWindow(this.mContext);
            this.platformWindow.platformListener = this;
        }
        // Each call replaces the previous callback, so only the latest caller hears pop and
        // selection events.
        this.platformListener = callback;
        this.platformWindow.updatePlatforms(intent);
        this.platformWindow.shareSource = cmd;
        SharePlatformWindow sharePlatformWindow = this.platformWindow;
        // Only a window not yet attached is added, so a second call while it shows just refreshes
        // the platforms and source. The animation follows the current orientation, and
        // hideRunnable is rescheduled 250 ms ahead on each attach.
        if (sharePlatformWindow.containerWindow.getParent() == null) {
            if (sharePlatformWindow.isPortrait()) {
                sharePlatformWindow.layoutParams.windowAnimations = R.style.SharePlatformPortAnim;
            } else {
                sharePlatformWindow.layoutParams.windowAnimations = R.style.SharePlatformLandAnim;
            }
            sharePlatformWindow.containerWindow.removeCallbacks(sharePlatformWindow.hideRunnable);
            sharePlatformWindow.containerWindow.postDelayed(sharePlatformWindow.hideRunnable, 250);
            AppPlatform.addView(sharePlatformWindow.mContext, sharePlatformWindow.containerWindow, sharePlatformWindow.layoutParams);
        }
    }

    @Override
    public final void onWindowExitEvent(boolean forceOrTip) {
    }

    @Override
    public final void onPlatformWindowPop() {
        // Forwards the event first, then drops both references so the next showShareWindow builds
        // a new window.
        if (this.platformListener != null) {
            this.platformListener.onPlatformWindowPop();
        }
        this.platformWindow = null;
        this.platformListener = null;
    }

    final void startShare(Intent shareIntent, int cmd, SharePlatformWindow.IPlatformWindowListener callback) {
        // Image source type 5 with a held bitmap writes the bitmap to the cache and attaches its
        // absolute path only if the file exists. The bitmap is cleared whether or not the save
        // worked.
        int imageSourceType = shareIntent.getIntExtra("image_source_type", -1);
        if (imageSourceType == 5 && this.mBitmap != null) {
            String path = SystemUtil.saveBitmapToCache(this.mBitmap);
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    shareIntent.putExtra("file", file.getAbsolutePath());
                }
            }
            this.mBitmap = null;
        }
        this.entranceType = shareIntent.getIntExtra("entrance_type", -1);
        // The intent is turned into a send action and tagged before it is shown in the picker.
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.putExtra("isUCM", "true");
        showShareWindow(shareIntent, cmd, callback);
    }

    private static boolean canShareDirectly(Intent shareIntent, String shortUrl) {
        // True only if the intent has a URL, the network is up, the URL is shareable, and the
        // transcoded URL is non-empty and differs from it. For example, a transcode that returns
        // the URL unchanged gives false, so callers skip shortening and use the original URL.
        String url = ShareIntentHelper.getUrl(shareIntent);
        return !StringUtils.isEmpty(url) && NetworkUtil.isNetworkConnected() && !ShareUrlShortener.isNotShareable(url) && !StringUtils.isEmpty(shortUrl) && !url.equals(shortUrl);
    }

    @Override
    public final void onDoodleClick(Intent shareIntent) {
    }

    @Override
    public final void onSharePlatformSeleted(SharePlatformInfo platform) {
        // The external callback sees the choice before the window is dismissed and the share
        // starts.
        if (this.platformListener != null) {
            this.platformListener.onSharePlatformSeleted(platform);
        }
        if (this.platformWindow != null) {
            this.platformWindow.dismiss();
        }
        shareToPlatform(platform);
    }

    private void shareToPlatform(SharePlatformInfo platform) {
        if (platform != null) {
            // Type 2 shares as text through the platform's own intent. Other types first notify
            // the page and then share by platform id.
            boolean isIntentShare = platform.type == 2;
            if (isIntentShare) {
                if (platform.intent != null) {
                    Intent intent = platform.intent;
                    intent = ShareIntentHelper.buildShareIntent(intent);
                    // Any content type other than 2 loses its stream extra and is sent as plain
                    // text.
                    if (ShareIntentHelper.getContentType(intent) != 2) {
                        intent.removeExtra("android.intent.extra.STREAM");
                        intent.setType("text/plain");
                        intent.putExtra("mine_type", "text/plain");
                    }
                    String content = intent.getStringExtra("content");
                    String url = intent.getStringExtra("url");
                    String sourceFrom = intent.getStringExtra("share_source_from");
                    // A trailing source label is cut from the content, and a themed string is used
                    // as the label when the intent carries none. For example, content "newsX" with
                    // label "X" becomes "news"; null content becomes empty.
                    if (TextUtils.isEmpty(sourceFrom)) {
                        sourceFrom = Theme.getString(R.string.share_from_uc);
                    }
                    if (content != null) {
                        if (content.endsWith(sourceFrom)) {
                            content = content.substring(0, content.length() - sourceFrom.length());
                        }
                    } else {
                        content = "";
                    }
                    String packageName;
                    // The target component's package name, or an empty string, is used for both
                    // transcoding parameters.
                    ComponentName component = intent.getComponent();
                    if (component != null) {
                        packageName = component.getPackageName();
                    } else {
                        packageName = null;
                    }
                    if (packageName == null) {
                        packageName = "";
                    }
                    String transcodeShareUrl = url != null ? ShareUrlShortener.transcodeShareUrl(url, packageName, packageName) : null;
                    ShareUrlShortener.ShortUrlCallback callback = new TextShareCallback(this, content, intent);
                    // canShareDirectly reads the URL from platform.intent, not from the rebuilt
                    // intent. When it returns false, the callback runs at once with success false
                    // and the original URL.
                    if (canShareDirectly(platform.intent, transcodeShareUrl)) {
                        this.shareDispatcher.requestShortUrl(callback, url, true);
                    } else {
                        callback.onShortUrlResult(false, null, url);
                    }
                }
            } else {
                Object state = sendMessageSync(MsgIds.MSG_QUERY_SHARE_STATE);
                if (state != null) {
                    state.toString();
                }
                JSONObject args;
                try {
                    // A parse failure is logged and leaves args null, which skips the page
                    // notification.
                    args = new JSONObject("{type:2,target:\"" + platform.id + "\"}");
                } catch (JSONException e) {
                    ExceptionHandler.processSilentException(e);
                    args = null;
                }
                // The page hears biz.onShare only when the current window is a web window with a
                // widget, and no reply callback is given.
                if (args != null && (mWindowMgr.getCurrentWindow() instanceof IWebWindow)) {
                    IWebWindow iWebWindow = (IWebWindow) mWindowMgr.getCurrentWindow();
                    if (!(iWebWindow == null || iWebWindow.getWebWidget() == null)) {
                        JsApiJsInvoker.Holder.getInstance().invoke("biz.onShare", args, iWebWindow.getWebWidget().mId, null);
                    }
                }
                // A pending file path is attached once and then cleared.
                if (StringUtils.isNotEmpty(this.pendingFilePath) && platform.intent != null) {
                    platform.intent.putExtra("file", this.pendingFilePath);
                    this.pendingFilePath = null;
                }
                Intent intent = ShareIntentHelper.buildShareIntent(platform.intent);
                // Copy-link uses the intent's URL and falls back to a synchronous query for the
                // current URL. With neither, a toast explains why and nothing is copied.
                if (SharePlatformInfo.isCopyLink(platform.id)) {
                    String url = ShareIntentHelper.getUrl(intent);
                    if (StringUtils.isEmpty(url)) {
                        Message msg = Message.obtain();
                        msg.what = MsgIds.MSG_GET_CURRENT_URL;
                        url = (String) mDispatcher.sendMessageSync(msg);
                        if (StringUtils.isEmpty(url)) {
                            ToastManager toast = ToastManager.getInstance();
                            toast.showToast(Theme.getString(R.string.share_link_copy_prohibit), 0);
                            return;
                        }
                    }
                    ClipboardHelper.getInstance();
                    ClipboardHelper.copyToClipboard(url);
                    ToastManager toast = ToastManager.getInstance();
                    toast.showToast(Theme.getString(R.string.share_link_copied_to_clipboard), 0);
                } else {
                    String url = intent.getStringExtra("url");
                    // The third transcoding argument depends on the platform id checks and is null
                    // for other platforms. An empty URL skips transcoding, which makes
                    // canShareDirectly false.
                    String transcodeShareUrl = StringUtils.isNotEmpty(url) ? ShareUrlShortener.transcodeShareUrl(url, platform.id, SharePlatformInfo.isSinaWeibo(platform.id) ? "webweibo" : (SharePlatformInfo.isWechatSession(platform.id) || SharePlatformInfo.isWechatTimeline(platform.id)) ? "com.tencent.mm" : null) : null;
                    boolean isShareDirectly = canShareDirectly(platform.intent, transcodeShareUrl);
                    ShareUrlShortener.ShortUrlCallback platformCallback = new PlatformShareCallback(this, intent, platform);
                    if (isShareDirectly) {
                        boolean isSina = SharePlatformInfo.isSinaWeibo(platform.id);
                        // The last argument is false only for the platform matched by isSinaWeibo.
                        this.shareDispatcher.requestShortUrl(platformCallback, url, !isSina);
                    } else {
                        platformCallback.onShortUrlResult(false, null, url);
                    }
                }
            }
        }
    }

    @Override
    public final ArrayList getSharePlatformInfoList() {
        // Calls buildPlatforms on every request, including each lookup by intent.
        return this.platformInfoProvider.buildPlatforms();
    }

    @Override
    public final void notify(Event event) {
        if (event.id == NotificationIds.ORIENTATION_CHANGE) {
            if (this.platformWindow != null) {
                SharePlatformWindow sharePlatformWindow = this.platformWindow;
                boolean isVerticalState = sharePlatformWindow.isPortrait();
                // Animations apply only when the stored AnimationIsOpen flag is true (it defaults
                // to false); 0 turns them off. The views are then rebuilt and refilled from the
                // window's stored intent.
                if (KeyValueStore.getBoolean("AnimationIsOpen", false)) {
                    if (isVerticalState) {
                        sharePlatformWindow.layoutParams.windowAnimations = R.style.SharePlatformPortAnim;
                    } else {
                        sharePlatformWindow.layoutParams.windowAnimations = R.style.SharePlatformLandAnim;
                    }
                } else {
                    sharePlatformWindow.layoutParams.windowAnimations = 0;
                }
                sharePlatformWindow.setupViews();
                sharePlatformWindow.updatePlatforms(sharePlatformWindow.shareIntent);
            }
            // The device manager is told of every orientation change, whether or not a window is
            // showing.
            mDeviceMgr.onOrientationChanged();
        } else if (event.id == NotificationIds.THEME_CHANGE && this.platformWindow != null) {
            this.platformWindow.onThemeChange();
        }
    }

    private void handleJsShare(Message message) {
        // Requires a web window. It schedules MSG_JS_SHARE_TIMEOUT 500 ms ahead with the token and
        // arg1, and posts the token as the pending share token.
        if (message != null && (mWindowMgr.getCurrentWindow() instanceof IWebWindow)) {
            String token = (String) message.obj;
            Message msg = Message.obtain();
            msg.what = MsgIds.MSG_JS_SHARE_TIMEOUT;
            msg.obj = token;
            msg.arg1 = message.arg1;
            mDispatcher.sendMessage(msg, 500);
            msg = Message.obtain();
            msg.what = MsgIds.MSG_SET_SHARE_TOKEN;
            msg.obj = token;
            mDispatcher.sendMessage(msg, 0);
            IWebWindow iWebWindow = (IWebWindow) mWindowMgr.getCurrentWindow();
            if (iWebWindow != null && iWebWindow.getWebWidget() != null) {
                String currentUrl = iWebWindow.getWebWidget().mCurrentUrl;
                if (currentUrl == null || !currentUrl.startsWith("file://")) {
                    JsInjectManager.Holder.getInstance();
                    JSONObject args;
                    try {
                        args = new JSONObject("{type:1}");
                    } catch (JSONException e) {
                        ExceptionHandler.processSilentException(e);
                        args = null;
                    }
                    JsApiJsInvoker.Holder.getInstance().invoke("biz.onShare", args, iWebWindow.getWebWidget().mId, new ShareJsCallback(this, token));
                }
            }
        }
    }

    /**
     * Changes the object in place, copying the page's field names into the names the share helper
     * reads; missing fields become empty strings through optString. For example, {"sourceUrl":"u"}
     * gains "url":"u" and "share_rect":"". The whole object is returned as a single-element array.
     */
    private static String[] buildShareArgs(JSONObject jsObj) {
        try {
            jsObj.put("share_rect", jsObj.optString("screenshotRect"));
            jsObj.put("url", jsObj.optString("sourceUrl"));
            jsObj.put("invisible_platforms", jsObj.optString("disableTarget"));
            jsObj.put("share_source_from", jsObj.optString("source"));
        } catch (JSONException e) {
            ExceptionHandler.processFatalException(e);
        }
        return new String[]{jsObj.toString()};
    }
}
