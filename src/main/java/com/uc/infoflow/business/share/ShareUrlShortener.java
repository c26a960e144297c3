/*
 * Turns URLs into forms used for sharing. requestShortUrl asks a configured shortening service for
 * a short form of a URL and answers through a ShortUrlCallback in one of three ways: at once when
 * the service address or URL is missing, from the handler's failed or finished callback, or from
 * ShortUrlTimeoutTask after 5 seconds. The responded and cancelled flags on each ShortUrlRequest
 * stop the timeout and a reply from both answering the same request. transcodeShareUrl separately
 * rewrites a URL onto a configured prefix, with the original URL and the share source encoded into
 * its query.
 */
package com.uc.infoflow.business.share;

import android.content.Context;
import android.util.Base64;

import com.uc.app.AppPaths;
import com.uc.base.ResListChecker;
import com.uc.base.system.StorageLocator;
import com.uc.business.BaseBusinessRequest;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.ParamUtil;
import com.uc.business.BusinessRequestHelper;
import com.uc.business.SimpleBusinessHandler;
import com.uc.business.us.UcParamService;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareUrlShortener implements IBusinessHandlerListener {
    /**
     * The handler sends the requests and reports back to this object through the
     * IBusinessHandlerListener methods.
     */
    private SimpleBusinessHandler businessHandler;
    private Context mContext;

    /**
     * Gets one result per request: a success flag, the short URL or null, and the URL that was
     * asked for, so callers can fall back to it.
     */
    public static abstract class ShortUrlCallback {
        public abstract void onShortUrlResult(boolean success, String url, String originalUrl);
    }

    /**
     * Carries the callback and original URL along with the request, so the listener methods can
     * answer the right caller.
     */
    final class ShortUrlRequest extends BaseBusinessRequest {
        /**
         * Set by ShortUrlTimeoutTask once it has answered with the original URL; a later reply
         * then skips the callback.
         */
        boolean cancelled;
        ShortUrlCallback callback;
        String originalUrl;
        /**
         * Set when the service replies with a failure or with data, so the pending timeout stays
         * silent.
         */
        boolean responded;

        public ShortUrlRequest(ShortUrlCallback callback, String originalUrl) {
            this.cancelled = false;
            this.responded = false;
            this.callback = callback;
            this.originalUrl = originalUrl;
        }

        @Override
        public final byte[] serialize() {
            return null;
        }
    }

    public ShareUrlShortener(Context context) {
        this.mContext = context;
        this.businessHandler = new SimpleBusinessHandler();
        // Registering this object makes the handler's finished and failed callbacks land in the
        // methods below.
        this.businessHandler.setListener(this);
    }

    public final void requestShortUrl(ShortUrlCallback callback, String url, boolean needWaiting) {
        // The service address comes from the share_url_short_addr param. Without it, or without a
        // URL, the callback runs at once with failure and the original URL, and no toast, request
        // or timeout is started.
        String shortUrlAddr = UcParamService.getInstance().getUcParam("share_url_short_addr");
        if (StringUtils.isEmpty(shortUrlAddr) || StringUtils.isEmpty(url)) {
            callback.onShortUrlResult(false, null, url);
            return;
        }
        if (needWaiting) {
            // The toast appears only when the caller waits, but dismissToast runs on every reply
            // whether or not a toast was shown.
            String toastText = Theme.getString(R.string.share_shortulr_requesting);
            ToastManager.getInstance().showToast(toastText);
        }

        // The query is built as addr?app_key=UCShare&url_long=<encoded url>&sign=<encoded MD5 of
        // url>; for example, a space in the URL is sent as "+" by URLEncoder.
        StringBuilder sb = new StringBuilder();
        sb.append(shortUrlAddr).append("?");
        sb.append("app_key=").append(URLEncoder.encode("UCShare")).append("&");
        sb.append("url_long=").append(URLEncoder.encode(url)).append("&");
        String md5 = EndecodeUtil.MD5(("" + url).getBytes());
        sb.append("sign=").append(URLEncoder.encode(md5));
        String requestUrl = sb.toString();

        ShortUrlRequest request = new ShortUrlRequest(callback, url);
        // The request is unprepared while its URL and common params are set, and is marked
        // prepared only just before it is sent.
        request.setPrepared(false);
        request.setRequestUrl(requestUrl);
        BusinessRequestHelper.addCommonParams(request, true);
        request.setPrepared(true);
        businessHandler.sendRequest(request);

        // falls back to the original url if no answer arrives in time
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ShortUrlTimeoutTask(this, request, callback, url), 5000L);
    }

    private void dismissToast() {
        // The dismissal is posted to the UI thread 500 ms after a reply.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ToastDismissTask(this), 500L);
    }

    @Override
    public final void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
        // This runs for every failed request, including one the timeout has already answered.
        dismissToast();
        if (request instanceof ShortUrlRequest) {
            ShortUrlRequest req = (ShortUrlRequest) request;
            // Marking responded stops a pending timeout from answering too. The callback is
            // skipped if the timeout has already answered.
            req.responded = true;
            ShortUrlCallback cb = req.callback;
            String originalUrl = req.originalUrl;
            boolean cancelled = req.cancelled;
            if (cb != null && !cancelled) {
                cb.onShortUrlResult(false, null, originalUrl);
            }
        }
    }

    @Override
    public final void onBusinessRequestFinished(IBusinessRequest request, byte[] data) {
        dismissToast();
        // A finished request with null data leaves responded false, so the timeout later answers
        // with the original URL.
        if (data != null && request instanceof ShortUrlRequest) {
            ShortUrlRequest req = (ShortUrlRequest) request;
            req.responded = true;
            ShortUrlCallback cb = req.callback;
            String originalUrl = req.originalUrl;
            if (cb != null) {
                String shortUrl = null;
                boolean success = false;
                String json = new String(data);
                try {
                    JSONObject jobj = null;
                    // The body may be a JSON array whose first element is the result, or a single
                    // object; if reading it as an array fails, the same text is parsed as an
                    // object.
                    try {
                        JSONArray array = new JSONArray(json);
                        jobj = array.getJSONObject(0);
                    } catch (JSONException e) {
                        ExceptionHandler.processSilentException(e);
                        jobj = new JSONObject(json);
                    }
                    // If success is true but url_short is missing, the exception leaves success
                    // true with a null shortUrl. PlatformShareCallback covers this case because it
                    // also requires a non-empty URL.
                    String successStr = jobj.getString("success");
                    success = StringUtils.parseBoolean(successStr);
                    if (success) {
                        shortUrl = jobj.getString("url_short");
                    }
                } catch (JSONException e) {
                    ExceptionHandler.processSilentException(e);
                }
                // A reply that arrives after the timeout has answered is parsed but not delivered.
                if (!req.cancelled) {
                    cb.onShortUrlResult(success, shortUrl, originalUrl);
                }
            }
        }
    }

    public static boolean isNotShareable(String url) {
        return url == null || url.startsWith("file://") || url.startsWith("content://") || url.contains(StorageLocator.getStoragePath());
    }

    public static String transcodeShareUrl(String url, String targetPlatform, String shareFrom) {
        if (isNotShareable(url)) {
            return url;
        }
        // When ResShareUrlTranscodeBackList is non-empty and checkUrl returns 0 for the URL, the
        // URL is returned as is; an empty list blocks nothing.
        boolean isBlocked = !ResListChecker.isListEmpty("ResShareUrlTranscodeBackList") && ResListChecker.checkUrl("ResShareUrlTranscodeBackList", url) == 0;
        if (isBlocked) {
            return url;
        }
        // The same happens when ResShareUrlTranscodeList is non-empty and checkUrl returns
        // nonzero; the two lists stop the rewrite on opposite results.
        boolean isSkip = !ResListChecker.isListEmpty("ResShareUrlTranscodeList") && ResListChecker.checkUrl("ResShareUrlTranscodeList", url) != 0;
        if (isSkip) {
            return url;
        }

        // A null source becomes "unknow", so the encoded source at the end of the URL is never
        // built from null.
        if (shareFrom == null) {
            shareFrom = "unknow";
        }

        // The prefix is the share_url_replace param, unless share_url.txt in the data dir holds
        // non-empty text, which then takes its place.
        String prefix = "";
        String deflt = ParamUtil.getParam("share_url_replace");
        if (StringUtils.isNotEmpty(deflt)) {
            prefix = deflt;
        }
        String localPrefix = prefix;
        File f = new File(AppPaths.getDataDir() + "share_url.txt");
        if (f.exists()) {
            byte[] bytes = FileUtils.readBytes(f);
            if (bytes != null) {
                String savedPrefix = new String(bytes);
                if (StringUtils.isNotEmpty(savedPrefix)) {
                    localPrefix = savedPrefix;
                }
            }
        }

        // A URL that already starts with the prefix is returned unchanged, so transcoding twice
        // does not nest one rewrite inside another.
        if (url != null && !url.startsWith(localPrefix)) {
            // The target is mapped to a ucshareplatform code through the SharePlatformInfo checks
            // in this order; a null or unmatched target leaves -1.
            int ucPlatform = -1;
            if (targetPlatform != null) {
                if (SharePlatformInfo.usesPlatformCodeZero(targetPlatform)) {
                    ucPlatform = 0;
                } else if (SharePlatformInfo.usesPlatformCodeFour(targetPlatform)) {
                    ucPlatform = 4;
                } else if ("".equals(targetPlatform)) {
                    ucPlatform = 6;
                } else if (SharePlatformInfo.usesPlatformCodeSeven(targetPlatform)) {
                    ucPlatform = 7;
                } else if (SharePlatformInfo.usesPlatformCodeTen(targetPlatform)) {
                    ucPlatform = 10;
                }
            }

            String encodedUrl = null;
            try {
                // For example, a byte 0x41 becomes 0xBE after inversion; the inverted bytes are
                // then base64-encoded and URL-encoded.
                byte[] bytes = url.getBytes("UTF-8");
                // invert every byte before base64 encoding
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (bytes[i] ^ 0xFF);
                }
                byte[] b64 = EndecodeUtil.base64Encode(bytes, 2);
                if (b64 != null) {
                    encodedUrl = URLEncoder.encode(new String(b64, "UTF-8"));
                }
                // With an encoded source the result reads
                // prefix?v=1&src=<enc>&restype=1&ucshare=1&ucshareplatform=4 for code 4. If
                // encoding produced nothing, the plain URL-encoded URL is used and v=1 is left
                // out.
                if (StringUtils.isNotEmpty(encodedUrl)) {
                    url = localPrefix + "?v=1&src=" + encodedUrl + "&restype=1&ucshare=1&ucshareplatform=" + ucPlatform + "";
                } else {
                    url = localPrefix + "?src=" + URLEncoder.encode(url) + "&restype=1&ucshare=1&ucshareplatform=" + ucPlatform + "";
                }
                // The share source is M8-encoded, base64-encoded with android.util.Base64 flag 2
                // (NO_WRAP), URL-encoded, and then appended to the end of the URL.
                url = url + "" + URLEncoder.encode(Base64.encodeToString(M8EncryptionHandler.m8Encode(shareFrom.getBytes(), M8EncryptionHandler.COMMON_M8_KEY), 2));
            } catch (Exception e) {
                // Any failure goes to processFatalException, and the method returns url as it
                // stood at that point, which may already be partly rewritten.
                ExceptionHandler.processFatalException(e);
            }
        }
        return url;
    }
}
