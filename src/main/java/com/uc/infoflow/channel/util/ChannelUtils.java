/*
 * Static helpers for the information-flow channel screens. They turn channel-opening URLs into
 * ChannelController objects and gate features on server parameters, stored switches, device model,
 * CPU, screen size and network. They also tint drawables and bitmaps, size text and images, check
 * and launch installed packages, and route integer commands to the audio recommend model. Several
 * checks keep their first answer in plain static fields (danmakuState, highResState, webpState,
 * hevcReported), so later calls skip the work for the rest of the process. The color filters are
 * built lazily and reused the same way, and none of these fields is synchronized.
 */
package com.uc.infoflow.channel.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.device.Mobileinfo;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.database.DbColumn;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioRecommendModel;
import com.uc.infoflow.business.audios.model.album.RecommendItemTable;
import com.uc.infoflow.business.media.VideoThemeState;
import com.uc.infoflow.business.scan.SclInfo;
import com.uc.infoflow.channel.controller.ChannelController;
import com.uc.model.KeyValueStore;
import com.uc.util.BitmapUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelUtils {
    /**
     * Read by isAnimSupported together with the SDK level, and changed only through
     * setAnimEnabled.
     */
    private static boolean animEnabled = true;
    /**
     * Gates isPlayableArticle; while false, no article counts as playable.
     */
    private static boolean articleEnabled = true;
    /**
     * -1 means the server switch has not been read yet; 0 and 1 are the cached answer of
     * isVideoDanmakuEnabled.
     */
    private static int danmakuState = -1;
    /**
     * Created on first use in night mode and then reused for every later drawable.
     */
    private static ColorFilter nightFilter = null;
    private static ColorFilter whiteFilter = null;
    private static ColorFilter blackFilter = null;
    /**
     * -1 means not yet measured, 1 low resolution, 2 high resolution, as set by isLowResScreen.
     */
    private static int highResState = -1;
    /**
     * -1 means the decoder probe has not run, 0 the probe failed, 1 the probe decoded.
     */
    private static int webpState = -1;
    /**
     * Keeps the lentp mismatch exception to one report per process.
     */
    private static boolean hevcReported = false;

    public static final void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
    }

    /**
     * Null or empty input returns "" without calling URLUtil; otherwise the result is whatever
     * URLUtil finds for the sm_article_id parameter.
     */
    public static final String getArticleIdFromUrl(String url) {
        return StringUtils.isEmpty(url) ? "" : URLUtil.getParamFromUrl(url, "sm_article_id");
    }

    public static final String getDlTypeFromUrl(String url) {
        return StringUtils.isEmpty(url) ? "" : URLUtil.getParamFromUrl(url, "dl_type");
    }

    /**
     * Builds a title-only controller with no real channel: channelId -1, source code 12 (the same
     * default parseChannelFromUrl starts with), and the add button hidden.
     */
    public static final ChannelController createChannelFromTitle(String title) {
        ChannelController channelController = new ChannelController();
        channelController.from = 12;
        channelController.channelId = -1;
        channelController.title = title;
        channelController.showAddButton = false;
        channelController.titleOnly = true;
        return channelController;
    }

    /**
     * An ArticleInfo always wins, even when the url carries dl_type. The url is read only when it
     * contains sm_article_id. For example, a null info with "...?sm_article_id=5&dl_type=3" gives
     * 3, while dl_type=abc fails to parse and leaves -1.
     */
    public static final int resolveDlType(ArticleInfo articleInfo, String url) {
        int dlType = -1;
        if (articleInfo != null) {
            dlType = articleInfo.dlType;
        } else if (url != null && url.contains("sm_article_id")) {
            String dlTypeFromUrl = getDlTypeFromUrl(url);
            if (!StringUtils.isEmpty(dlTypeFromUrl)) {
                try {
                    dlType = Integer.parseInt(dlTypeFromUrl);
                } catch (NumberFormatException e) {
                }
            }
        }
        return dlType;
    }

    public static final boolean isAnimSupported() {
        // Property animation classes such as ObjectAnimator exist only from API level 11, so older
        // devices report false whatever the switch says.
        return animEnabled && Build.VERSION.SDK_INT >= 11;
    }

    /**
     * Three URL forms are tried in order, and the first that matches wins. A url matching none of
     * them, or an empty one, yields a controller with only from set to 12.
     */
    public static final ChannelController parseChannelFromUrl(String url) {
        ChannelController channelController = new ChannelController();
        channelController.from = 12;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("ext:iflow_open_channel_")) {
                // The substring is cut at the prefix length from the start of the url, so the id
                // comes out right only when the url begins with the prefix. For example,
                // "ext:iflow_open_channel_42" leaves the text "42", and 100 is passed as the
                // second argument to StringUtils.parseLong.
                channelController.channelId = StringUtils.parseLong(url.substring("ext:iflow_open_channel_".length()), 100);
                channelController.from = 5;
            } else if (url.contains("ext:info_flow_open_channel")) {
                // The parameters sit after the second colon, so
                // "ext:info_flow_open_channel:ch_id=5&from=3" gives split[2] = "ch_id=5&from=3".
                // Any later colon would cut them short, which is why values such as icon_url and
                // ch_title arrive URL-encoded and are decoded here.
                String[] split = url.split(":");
                if (split != null && split.length > 2) {
                    for (String split2 : split[2].split("&")) {
                        // A piece without "=", or with an empty value ("key=" splits to one
                        // element), is skipped, and unknown keys are ignored. A repeated key
                        // overwrites the earlier value.
                        String[] split3 = split2.split("=");
                        if (split3 != null && split3.length > 1) {
                            if (split3[0].equals("ch_id")) {
                                channelController.channelId = StringUtils.parseLong(split3[1]);
                            } else if (split3[0].equals("from")) {
                                channelController.from = StringUtils.parseInt(split3[1]);
                            } else if (split3[0].equals("type")) {
                                channelController.type = split3[1];
                            } else if (split3[0].equals("hide_add_btn")) {
                                // Only the value "1" hides the add button; any other value shows
                                // it. goto_rootwindow and force_new_window likewise turn on only
                                // for "1".
                                channelController.showAddButton = !"1".equals(split3[1]);
                            } else if (split3[0].equals("goto_rootwindow")) {
                                channelController.gotoRootWindow = "1".equals(split3[1]);
                            } else if (split3[0].equals("icon_url")) {
                                channelController.iconUrl = URLDecoder.decode(split3[1]);
                            } else if (split3[0].equals("ch_title")) {
                                channelController.title = URLDecoder.decode(split3[1]);
                            } else if (split3[0].equals("force_new_window")) {
                                channelController.forceNewWindow = "1".equals(split3[1]);
                            }
                        }
                    }
                }
            } else if (url.contains("sclinfo=")) {
                // SclInfo does the parsing of the sclinfo parameter; only its data and channel id
                // are copied across.
                SclInfo sclInfoParser = new SclInfo(url);
                channelController.sclData = sclInfoParser.sclData;
                channelController.channelId = sclInfoParser.channelId;
            }
        }
        return channelController;
    }

    /**
     * The first gate is a parameter not equal to "0" plus an armv7 CPU. HEVC support 0 reports the
     * mismatch once and returns false. Support 1 enables lentp for parameter "1" on any network,
     * and for "2" only on 2G or 3G-and-above. A missing parameter passes the first gate but
     * matches neither "1" nor "2", so it returns false.
     */
    public static final boolean shouldUseLentp() {
        boolean useLentp = false;
        String ucParam = UcParamService.getInstance().getUcParam("infoflow_webview_lentp");
        if (!"0".equals(ucParam) && HardwareUtil.getCpuArch().startsWith("armv7")) {
            if (Mobileinfo.getSupportHEVC() == 0) {
                if (!hevcReported) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportException("e_lentp_not_match", "", null);
                    hevcReported = true;
                }
            } else if (Mobileinfo.getSupportHEVC() == 1) {
                if ("1".equals(ucParam)) {
                    useLentp = true;
                } else if ("2".equals(ucParam) && (NetworkUtil.is2GNetwork() || NetworkUtil.is3GAboveNetwork())) {
                    useLentp = true;
                }
            }
        }
        return useLentp;
    }

    /**
     * Only channel 10013 can be closed. An empty server list falls back to the built-in model list
     * "LA-Q1".
     */
    public static final boolean isHumorousChannelClosed(long channelId) {
        boolean closed = false;
        if (10013 == channelId) {
            String ucParam = UcParamService.getInstance().getUcParam("infoflow_humorous_channel_close_hwac");
            if (StringUtils.isEmpty(ucParam)) {
                closed = isModelInList("LA-Q1");
            } else {
                closed = isModelInList(ucParam);
            }
        }
        return closed;
    }

    private static boolean isModelInList(String models) {
        boolean found = false;
        if (!StringUtils.isEmpty(models)) {
            // Entries are compared exactly as split, without trimming, and case-insensitively
            // against Build.MODEL. For example, "A1,b2" matches a device whose model is "B2".
            String[] split = StringUtils.split(models, ",");
            if (split != null && split.length > 0) {
                for (String model : split) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }

    public static String stripRepeatedPrefix(String url, String prefix, boolean requireHttp) {
        String previous = "";
        while (url.startsWith(prefix)) {
            String substring = url.substring(url.indexOf(prefix) + prefix.length());
            previous = url;
            url = substring;
        }
        // When requireHttp is set and the stripped result is not an http or https URL, the method steps back
        // one level to previous. If nothing was stripped, previous is still "", so the method returns "".
        if (requireHttp && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = previous;
        }
        return url;
    }

    /**
     * Returns a square size, with the same delete-size dimension used for both width and height.
     */
    public static final int[] getDeleteIconSize() {
        return new int[]{ResTools.getDimenInt(R.dimen.infoflow_delete_size), ResTools.getDimenInt(R.dimen.infoflow_delete_size)};
    }

    /**
     * Returns a new list of the subscribed items, in their original order; the input list is not
     * changed. A null list gives an empty list, and every element must be a ChannelItem or the
     * cast fails.
     */
    public static List filterChecked(List list) {
        List arrayList = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ChannelItem channelItem = (ChannelItem) it.next();
                if (channelItem.subscribed) {
                    arrayList.add(channelItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Null-safe; only the two exchange-card ids match.
     */
    public static final boolean isExchangeCard(ChannelArticle channelArticle) {
        return channelArticle != null && ("apps_exchange_new_card".equals(channelArticle.getId()) || "apps_exchange_active_card".equals(channelArticle.getId()));
    }

    public static String trace(Throwable th, int i) {
        return Utilities.trace(th, i);
    }

    public static int getTransparentColor(boolean white) {
        // Both results are fully transparent. The white variant keeps white RGB under a zero
        // alpha, and 0 is transparent black.
        return white ? Color.parseColor("#00FFFFFF") : 0;
    }

    /**
     * In night mode the color is blended with the night_cover resource; otherwise it is returned
     * unchanged.
     */
    public static int getNightAdjustedColor(int color) {
        if (ResTools.isNightMode()) {
            color = ResTools.getMixedColor(AppContext.getResources().getColor(R.color.night_cover), color);
        }
        return color;
    }

    /**
     * Mutates and returns the same drawable. Outside night mode nothing is done, so a filter set
     * earlier stays on the drawable.
     */
    public static Drawable applyNightFilter(Drawable drawable) {
        if (ResTools.isNightMode() && drawable != null) {
            if (nightFilter == null) {
                nightFilter = new LightingColorFilter(-7829368, 2135180356);
            }
            drawable.setColorFilter(nightFilter);
        }
        return drawable;
    }

    public static Drawable applyNightFilterConstant(Drawable drawable) {
        if (ResTools.isNightMode() && drawable != null) {
            if (nightFilter == null) {
                nightFilter = new LightingColorFilter(ResTools.getColor("constant_white"), 2137483111);
            }
            drawable.setColorFilter(nightFilter);
        }
        return drawable;
    }

    /**
     * LightingColorFilter multiplies RGB by the first color and adds the second, clamping each
     * channel. Adding all-ones saturates every channel to white while the source alpha is kept, so
     * the result is a white silhouette in a new ARGB_8888 bitmap of the same size. A null or
     * recycled source, or any exception while drawing, returns null, and the source bitmap is left
     * untouched.
     */
    public static final Bitmap createWhiteTintedBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (whiteFilter == null) {
            whiteFilter = new LightingColorFilter(-1, -1);
        }
        try {
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(whiteFilter);
            Canvas canvas = new Canvas();
            canvas.setBitmap(createBitmap);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            return createBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Multiplying by black zeroes RGB and adding 0 keeps it zero, so each pixel turns black with
     * its own alpha kept, giving a black silhouette.
     */
    public static final Bitmap createBlackTintedBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (blackFilter == null) {
            blackFilter = new LightingColorFilter(-16777216, 0);
        }
        try {
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(blackFilter);
            Canvas canvas = new Canvas();
            canvas.setBitmap(createBitmap);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            return createBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns -1 when the url or its cid parameter is empty, or when parsing throws. For example,
     * "...?cid=7" gives 7.
     */
    public static final long parseCid(String url) {
        long cid = -1;
        if (StringUtils.isNotEmpty(url)) {
            String paramFromUrl = URLUtil.getParamFromUrl(url, "cid");
            if (StringUtils.isNotEmpty(paramFromUrl)) {
                try {
                    cid = StringUtils.parseLong(paramFromUrl);
                } catch (Exception e) {
                }
            }
        }
        return cid;
    }

    /**
     * The parameter and SDK checks (17 or later, but not 18) run on every call. Only the decode
     * probe is cached, so switching the parameter off takes effect at once, while the probe result
     * never changes after the first run.
     */
    public static boolean isWebpSupported() {
        if ("1".equals(UcParamService.getInstance().getUcParam("infoflow_image_webp_enable")) && 18 != Build.VERSION.SDK_INT && Build.VERSION.SDK_INT >= 17) {
            if (webpState == -1) {
                // A tiny lossless WebP image used to probe the platform decoder once.
                byte[] bArr = new byte[]{(byte) 82, (byte) 73, (byte) 70, (byte) 70, (byte) 26, (byte) 0, (byte) 0, (byte) 0, (byte) 87, (byte) 69, (byte) 66, (byte) 80, (byte) 86, (byte) 80, (byte) 56, (byte) 76, (byte) 13, (byte) 0, (byte) 0, (byte) 0, (byte) 47, (byte) 0, (byte) 0, (byte) 0, (byte) 16, (byte) 7, (byte) 16, (byte) 17, (byte) 17, (byte) 136, (byte) 136, (byte) 254, (byte) 7, (byte) 0};
                try {
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                    if (decodeByteArray != null) {
                        webpState = 1;
                        // The decoded bitmap only shows that decoding works, so it is recycled at
                        // once.
                        decodeByteArray.recycle();
                    } else {
                        webpState = 0;
                    }
                } catch (Exception e) {
                    webpState = 0;
                }
            }
            if (webpState == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pixel area is compared once and cached, using HardwareUtil's size at the first call. For
     * example, 720×1280 = 921600 is above 518400, so the screen is high-res, while 480×800 =
     * 384000 is low-res.
     */
    public static boolean isLowResScreen() {
        if (highResState == -1) {
            if (518400 < HardwareUtil.screenHeight * HardwareUtil.screenWidth) {
                highResState = 2;
            } else {
                highResState = 1;
            }
        }
        if (highResState == 1) {
            return true;
        }
        return false;
    }

    public static boolean isHighResScreen() {
        return !isLowResScreen();
    }

    /**
     * The comparison is ordered and pairwise on name, subscribed, id and status. A null list or a
     * size difference always counts as changed.
     */
    public static boolean isItemListChanged(List list, List list2) {
        if (list == null || list2 == null || list.size() != list2.size()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils.equals(((ChannelItem) list.get(i)).name, ((ChannelItem) list2.get(i)).name) || ((ChannelItem) list.get(i)).subscribed != ((ChannelItem) list2.get(i)).subscribed || ((ChannelItem) list.get(i)).id != ((ChannelItem) list2.get(i)).id || ((ChannelItem) list.get(i)).status != ((ChannelItem) list2.get(i)).status) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tip shows only when a phone number is known and the phone is not yet bound.
     */
    public static final boolean shouldShowPhoneBindTip() {
        return (StringUtils.isEmpty(DeprecatedUtils.getPhoneNum()) || SystemUtil.isPhoneBound()) ? false : true;
    }

    /**
     * Rotation swings between -24 and +24 degrees at every tenth of the 2000 ms run (every 200
     * ms), starting and ending at 0. The caller must start the returned animator.
     */
    public static final ObjectAnimator createShakeAnimator(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(View.ROTATION, new Keyframe[]{Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, -24.0f), Keyframe.ofFloat(0.2f, 24.0f), Keyframe.ofFloat(0.3f, -24.0f), Keyframe.ofFloat(0.4f, 24.0f), Keyframe.ofFloat(0.5f, -24.0f), Keyframe.ofFloat(0.6f, 24.0f), Keyframe.ofFloat(0.7f, -24.0f), Keyframe.ofFloat(0.8f, 24.0f), Keyframe.ofFloat(0.9f, -24.0f), Keyframe.ofFloat(1.0f, 0.0f)})).setDuration(2000);
    }

    public static float getTextLineHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The line height is rounded up to a whole pixel; for example, top -11.2 and bottom 3.1
        // give 14.3, which becomes 15.
        return (float) Math.ceil((double) (fontMetrics.bottom - fontMetrics.top));
    }

    /**
     * Renders an unattached view: it gives the view wrap-content layout params if it has none
     * (this changes the view), measures and lays it out at its measured size, then draws it over a
     * default_white background. If BitmapUtils returns null, null is returned and nothing is
     * drawn.
     */
    public static Bitmap createViewBitmap(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.measure(-2, -2);
        int size = View.MeasureSpec.getSize(view.getMeasuredWidth());
        int size2 = View.MeasureSpec.getSize(view.getMeasuredHeight());
        view.layout(0, 0, size, size2);
        Bitmap createBitmap = BitmapUtils.createBitmap(size, size2, Bitmap.Config.ARGB_8888);
        if (createBitmap != null) {
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(ResTools.getColor("default_white"));
            view.draw(canvas);
        }
        return createBitmap;
    }

    public static void setArticleEnabled(boolean enabled) {
        articleEnabled = enabled;
    }

    /**
     * Both getCardInfo and getMediaInfo are dereferenced without null checks once the article
     * itself is non-null.
     */
    public static final boolean isPlayableArticle(Article article, boolean suppressed) {
        // suppressed always stops playback. Otherwise only card type 30 with playable media
        // qualifies, and only while articleEnabled is on.
        return articleEnabled && article != null && article.getCardInfo().cardType == 30 && article.getMediaInfo().playable && !suppressed;
    }

    /**
     * Flag 1 is PackageManager.GET_ACTIVITIES. The result is null when the file is missing, the
     * archive cannot be parsed, the name is empty, or an exception occurs; exceptions go to the
     * silent handler.
     */
    public static String getPackageNameFromApk(String apkPath) {
        Context context = AppContext.getContext();
        String packageName = null;
        try {
            if (new File(apkPath).exists()) {
                PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 1);
                if (packageArchiveInfo != null) {
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    if (!(applicationInfo == null || StringUtils.isEmpty(applicationInfo.packageName))) {
                        packageName = applicationInfo.packageName;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        return packageName;
    }

    /**
     * A package counts as installed only if getPackageInfo returns without throwing; a missing
     * package throws and gives false. A null context also gives false.
     */
    public static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        if (AppContext.getContext() != null) {
            installed = true;
            try {
                AppContext.getContext().getPackageManager().getPackageInfo(packageName, 1);
            } catch (Exception e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * The argument is a KeyValueStore key whose stored value is the package name. The method
     * returns false when that value is empty or the package is not installed, and otherwise
     * returns whatever launchPackage returns.
     */
    public static boolean launchStoredPackage(String str) {
        str = KeyValueStore.getStringValue(str);
        return StringUtils.isEmpty(str) ? false : isPackageInstalled(str) ? launchPackage(str) : false;
    }

    private static boolean launchPackage(String packageName) {
        // The launch intent may be null for a package without a launcher activity; any exception
        // from startActivity is turned into false.
        Intent launchIntentForPackage = AppContext.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            AppContext.getContext().startActivity(launchIntentForPackage);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUnionFreeState() {
        return getUnionState() == 1;
    }

    /**
     * Asks the free-flow handler through MessageSender. A reply that is not an Integer, null
     * included, gives -1, and isUnionFreeState treats only 1 as free.
     */
    public static int getUnionState() {
        Object result = MessageSender.getInstance().queryMessage(MsgIds.getFreeFlowState);
        if (result instanceof Integer) {
            return ((Integer) result).intValue();
        }
        return -1;
    }

    public static boolean isFreeFlowFlagOn() {
        // A reply that is not a Boolean, null included, gives false.
        Object result = MessageSender.getInstance().queryMessage(MsgIds.isFreeFlowEnabled);
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue();
        }
        return false;
    }

    public static boolean isFreeFlowContentEnabled() {
        return "1".equals(UcParamService.getInstance().getUcParam("free_flow_content_switch_key"));
    }

    /**
     * Sends the string synchronously under a fixed bundle key and reads the reply as a Boolean,
     * defaulting to false. The message is recycled right after the send returns, so the handler
     * must not keep a reference to it.
     */
    public static boolean sendDataMessage(String data) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("198B8E2C6427FDAB2F69852B8DACCD8D", data);
        msg.setData(bundle);
        msg.what = MsgIds.MSG_QUERY_WITH_DATA;
        Object result = MessageSender.getInstance().sendSyncMessage(msg);
        msg.recycle();
        return result instanceof Boolean ? ((Boolean) result).booleanValue() : false;
    }

    // Command 1 stores a channel's progress value, command 2 queries the audio model by key.
    public static Object dispatchCommand(int commandId, Object... objArr) {
        switch (commandId) {
            case 1:
                long channelId;
                long progress = 0;
                if (objArr != null) {
                    // A missing or non-Long first argument gives channelId 0, which ends the
                    // command with null and changes nothing. A progress sent as an Integer is
                    // widened to long; any other type leaves progress at 0.
                    if (objArr.length <= 0 || !(objArr[0] instanceof Long)) {
                        channelId = 0;
                    } else {
                        channelId = ((Long) objArr[0]).longValue();
                    }
                    if (objArr.length > 1 && (objArr[1] instanceof Integer)) {
                        progress = (long) ((Integer) objArr[1]).intValue();
                    }
                    if (channelId != 0) {
                        AudioRecommendModel model = AudioModelHolder.AudioModelHubHolder.getInstance().playModel;
                        boolean foundInChildren = false;
                        ChannelItem channelItem = null;
                        // Each top-level track is checked first, then its subchannels. A top-level
                        // match sets progress and stops, with foundInChildren still false; a child
                        // match sets the child's progress and stops both loops.
                        if (!model.tracks.isEmpty()) {
                            Iterator it = model.tracks.iterator();
                            while (it.hasNext()) {
                                channelItem = (ChannelItem) it.next();
                                if (channelItem.id == channelId) {
                                    channelItem.progress = progress;
                                    break;
                                }
                                if (channelItem.subChannels != null) {
                                    for (ChannelItem child : (List<ChannelItem>) channelItem.subChannels) {
                                        if (child.id == channelId) {
                                            child.progress = progress;
                                            foundInChildren = true;
                                            break;
                                        }
                                    }
                                    if (foundInChildren) {
                                        break;
                                    }
                                }
                            }
                        }
                        // After a child match, the matched child's parent's whole children list is
                        // serialized into the CHILDREN column of the row keyed by the channel id.
                        // In every other case, including no match in memory, only the PROGRESS
                        // column of that row is written.
                        if (foundInChildren && channelItem != null) {
                            DbColumn[] columns = {RecommendItemTable.CHILDREN};
                            String[] values = {channelItem.serializeChildren().toString()};
                            model.database.update(columns, values, String.valueOf(channelId));
                            return null;
                        }
                        DbColumn[] columns = {RecommendItemTable.PROGRESS};
                        String[] values = {String.valueOf(progress)};
                        model.database.update(columns, values, String.valueOf(channelId));
                        return null;
                    }
                }
                return null;
            case 2:
                // The first argument is cast to String, and with no arguments the empty string is
                // looked up.
                return AudioModelHolder.AudioModelHubHolder.getInstance().playModel.hasTrack(objArr.length > 0 ? (String) objArr[0] : "");
        }
        return null;
    }

    public static final int getArticleUpdateInterval() {
        int interval;
        if (NetworkUtil.isWifiNetworkFromCache()) {
            interval = ParamUtil.getIntParam("info_flow_wifi_update_time");
        } else {
            interval = ParamUtil.getIntParam("info_flow_article_update_time");
        }
        // The chosen parameter is scaled by 60; for example, 30 gives 1800. The Wi-Fi check reads
        // the cached network state.
        return interval * 60;
    }

    public static final int getItemImageWidth() {
        // One third of the window width after two side margins and 2 dp. For example, window 1080,
        // margin 36 px and 2 dp = 6 px gives (1080 - 72 - 6) / 3 = 334.
        return (int) ((((HardwareUtil.windowWidth - (ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2)) - ResTools.dpToPxF(2.0f)) * 1.0f) / 3.0f);
    }

    public static void fitTextSize(TextView textView, int targetWidth, String text) {
        // The available width is the target minus both paddings and a further 10 px. For example,
        // targetWidth=200 with padding 8 and 8 leaves 174 px. If that is not positive, the text size is left
        // unchanged.
        int availableWidth = (targetWidth - ((textView.getPaddingLeft() + textView.getPaddingRight()) + 10));
        if (availableWidth > 0) {
            TextPaint textPaint = new TextPaint(textView.getPaint());
            float textSize = textPaint.getTextSize();
            // Shrinks the size by 1 px per step until the text fits, then applies the size in raw
            // pixels. The measuring is done on a copy of the view's paint, so the view
            // changes only once.
            while (true) {
                float size = textSize;
                if (textPaint.measureText(text) <= ((float) availableWidth)) {
                    // Applied in COMPLEX_UNIT_PX because the paint measures in pixels; the plain
                    // setTextSize(float) would read the value as sp and scale it again.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    return;
                } else {
                    textSize = size - 1.0f;
                    textPaint.setTextSize(textSize);
                }
            }
        }
    }

    /**
     * The switch is read only once, so a later change to enable_video_danmaku has no effect until
     * the process restarts.
     */
    public static boolean isVideoDanmakuEnabled() {
        if (danmakuState < 0) {
            if ("1".equals(UcParamService.getInstance().getUcParam("enable_video_danmaku"))) {
                danmakuState = 1;
            } else {
                danmakuState = 0;
            }
        }
        return danmakuState == 1;
    }

    public static boolean isPrefEnabled() {
        // Defaults to on when nothing has been stored.
        return KeyValueStore.getBoolean("7882EF641082DFA462F9B0C3FD68F5F4", true);
    }

    public static void setPrefEnabled(boolean enabled) {
        KeyValueStore.setBoolean("7882EF641082DFA462F9B0C3FD68F5F4", enabled);
    }

    /**
     * Whether the related-videos list at the end of a video is switched on: the stored switch,
     * on unless the user turned it off.
     */
    public static boolean isRecommendEnabled() {
        return isPrefEnabled();
    }

    /**
     * Whether the server offers related videos: they come with the immersive video feature, which
     * the parameter video_enable_immerse turns on only with the exact value "1".
     */
    public static boolean isRecommendSupported() {
        return "1".equals(UcParamService.getInstance().getUcParam("video_enable_immerse"));
    }

    public static boolean shouldPreloadOnNetwork() {
        // Mode 0, the default, preloads only on Wi-Fi; mode 1 preloads on Wi-Fi or mobile; any
        // other mode never preloads.
        int mode = KeyValueStore.getIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 0);
        if (mode == 0) {
            return NetworkUtil.isWifiNetwork();
        }
        if (mode != 1) {
            return false;
        }
        if (NetworkUtil.isWifiNetwork() || NetworkUtil.isMobileNetwork()) {
            return true;
        }
        return false;
    }

    /**
     * Only http and https addresses are downloaded from the feed; any other scheme is blocked.
     * An empty url is not blocked here: the caller checks it before starting a download.
     */
    public static boolean isBlockedDownload(String url) {
        return StringUtils.isNotEmpty(url) && !(url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isDefaultPrefOn() {
        // When nothing is stored, the default comes from VideoThemeState.getDefaultEnabled.
        return KeyValueStore.getBoolean("D072A61A09825A0821A81E80ECD187BC", VideoThemeState.getDefaultEnabled());
    }
}
