package com.uc.infoflow.business.novel.util;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.uc.base.net.util.Base64;
import com.uc.business.us.UcParamService;
import com.uc.base.system.screen.ScreenState;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AppPlatform;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.NovelAccountDataModel;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.AccountInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.reader.ReaderConfig;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.system.PhoneTypeUtil;

import java.net.URLDecoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说工具类.
 */
public final class NovelUtils {

    /**
     * 获取蒙层Filter.
     */
    public static ColorFilter SHADE_FILTER = new PorterDuffColorFilter(Color.parseColor("#88000000"), PorterDuff.Mode.SRC_ATOP);

    /**
     * 构建本地小说key，bookName&&-&&author的MD5.
     */
    public static String buildNovelKey(String bookName, String author) {
        String key = bookName + "&&-&&" + author;
        return EndecodeUtil.MD5(key.getBytes());
    }

    /**
     * 计算字符串MD5.
     */
    public static String md5Of(String keyString) {
        return EndecodeUtil.MD5(keyString.getBytes());
    }

    /**
     * byte数组转换为int.
     */
    public static int byteArrayToInt(byte[] bytes) {
        if (bytes == null) {
            return -1;
        }
        return ((bytes[0] << 24) & 0x0ff000000) |
                ((bytes[1] << 16) & 0x0ff0000) |
                ((bytes[2] << 8) & 0x0ff00) |
                (bytes[3] & 0x0ff);
    }

    /**
     * int转换为byte数组.
     */
    public static byte[] intToByteArray(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte)((value >> 24) & 0x0FF);
        bytes[1] = (byte)((value >> 16) & 0x0FF);
        bytes[2] = (byte)((value >> 8) & 0x0FF);
        bytes[3] = (byte)(value & 0x0FF);
        return bytes;
    }

    /**
     * 根据url的过期时间,判断链接是否未过期.
     */
    public static boolean isUrlNotExpired(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        long endTime = 0;
        long currTime = System.currentTimeMillis() / 1000;
        endTime = currTime + 1;
        int index = url.lastIndexOf("=");
        if (index >= 0) {
            String validTimeStr = url.substring(index + 1);
            try {
                endTime = Long.parseLong(validTimeStr);
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return endTime >= currTime;
    }

    private static String nullToEmpty(String original) {
        if (TextUtils.isEmpty(original)) {
            original = "";
        } else if ("null".equalsIgnoreCase(original) || "undefined".equalsIgnoreCase(original)) {
            original = "";
        }
        return original;
    }

    /**
     * 解析小说信息.
     */
    public static NovelInfo parseNovelInfo(String nklog) {
        return parseNovelInfoWithCatalog(nklog, true);
    }

    /**
     * 解析小说信息,并决定是否解析阅读中的章节信息.
     */
    public static NovelInfo parseNovelInfoWithCatalog(String nklog, boolean parseChapter) {
        NovelInfo novelInfo = null;
        CatalogChapter currCatalog = null;

        nklog = nullToEmpty(nklog);
        if (StringUtils.isEmpty(nklog)) {
            return null;
        }

        JSONObject json;
        try {
            json = new JSONObject(nklog);
        } catch (JSONException e1) {
            ExceptionHandler.processFatalException(e1);
            return null;
        }
        String bookName = json.optString("bookName");
        String authorName = json.optString("author");
        if (StringUtils.isEmpty(bookName) || StringUtils.isEmpty(authorName)) {
            return null;
        }
        String noveltype = json.optString("noveltype");
        String novelId = json.optString("novelId");
        if (TextUtils.equals(noveltype, "shuqi")) {
            // 书旗
            novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
            if (novelInfo == null || novelInfo.novelType != 4) {
                novelInfo = new NovelInfo();
            }
            if (json.has("payMode")) {
                novelInfo.payMode = json.optInt("payMode");
            }

            novelInfo.chapterPrice = json.optString("price");
            novelInfo.novelId = novelId;
            novelInfo.className = json.optString("className");
            novelInfo.setNovelType(4);
        } else if (TextUtils.equals(noveltype, "migu")) {
            String migUid = novelId + "_" + json.optString("mgNovelId");
            novelInfo = NovelModel.getInstance().getNovelInfo(migUid);
            if (novelInfo == null) {
                novelInfo = new NovelInfo();
            }
            novelInfo.novelId = migUid;
            novelInfo.setNovelType(5);
            if (json.has("price")) {
                novelInfo.chapterPrice = json.optString("price");
            }
            if (json.has("payMode")) {
                novelInfo.payMode = json.optInt("payMode");
            }
        } else {
            novelInfo = NovelModel.getInstance().getNovelInfo(bookName, authorName);
            if (novelInfo == null) {
                novelInfo = new NovelInfo();
            }
            novelInfo.novelId = buildNovelKey(bookName, authorName);
        }
        novelInfo.setNovelName(bookName);
        novelInfo.setNovelAuthor(authorName);

        if (json.has("dlUrl")) {
            String dlUrl = json.optString("dlUrl");
            novelInfo.offlineDownloadUrl = nullToEmpty(dlUrl);
        }
        if (json.has("coverUrl")) {
            String coverUrl = json.optString("coverUrl");
            novelInfo.setCoverImageUrl(nullToEmpty(coverUrl));
        }
        if (json.has("dlSize")) {
            String dlSize = json.optString("dlSize");
            novelInfo.offlineSize = nullToEmpty(dlSize);
        }
        if (json.has("hostUrl")) {
            String hostUrl = json.optString("hostUrl");
            novelInfo.catalogUrl = nullToEmpty(hostUrl);
        }
        if (json.has("finished")) {
            int finished = json.optInt("finished");
            novelInfo.finished = finished;
        }
        if (!parseChapter) {
            return novelInfo;
        }

        if (novelInfo == null) {
            return novelInfo;
        }

        JSONObject subObj = json.optJSONObject("readingInfo");
        if (subObj != null) {
            currCatalog = new CatalogChapter();
            currCatalog.chapterId = subObj.optString("cid");
            currCatalog.chapterName = subObj.optString("cname");

            if (novelInfo.novelType != 4) {
                currCatalog.chapterKey = nullToEmpty(subObj.optString("contentKey"));
                currCatalog.cdnUrl = nullToEmpty(subObj.optString("cdnUrl"));
            } else { // 解析书旗cdnUrl
                String commenUrl = subObj.optString("commenUrl");
                String updateTime = subObj.optString("updateTime");
                currCatalog.chapterKey = subObj.optString("cid");
                String suffix = subObj.optString("suffix");

                String bookId = novelInfo.getNovelId();
                String chapId = currCatalog.chapterId;
                String cdnUrl = commenUrl;
                if (!StringUtils.isEmpty(cdnUrl) && !cdnUrl.endsWith("_")) {
                    cdnUrl += "_";
                }
                cdnUrl += bookId + "_" + chapId + "_" + updateTime + "_" + suffix;
                currCatalog.cdnUrl = cdnUrl;
                currCatalog.chapterUpdateTime = StringUtils.parseLong(updateTime);
            }
        }

        if (currCatalog != null) {
            novelInfo.setReadingInfo(currCatalog);
        }

        return novelInfo;
    }

    /**
     * 构造章节信息json数据.
     */
    public static JSONObject buildCatalogJson(CatalogChapter catalog)
            throws JSONException {
        JSONObject json = null;
        if (catalog != null) {
            json = new JSONObject();
            json.put("cid", catalog.chapterId);
            json.put("cname", catalog.chapterName);
            json.put("contentkey", catalog.chapterKey);
            json.put("cdnurl", catalog.getCdnUrl());
        }
        return json;
    }

    /**
     * 判断两个URL是否指向同一个页面，忽略#之后的锚链接
     */
    public static boolean isSameUrlIgnoringFragment(String urlA, String urlB) {
        boolean result = false;
        if (!StringUtils.isEmpty(urlA) && !StringUtils.isEmpty(urlB)) {
            int index = urlA.lastIndexOf("#");
            if (index > 0) {
                urlA = urlA.substring(0, index);
            }
            index = urlB.lastIndexOf("#");
            if (index > 0) {
                urlB = urlB.substring(0, index);
            }

            result = StringUtils.equals(urlA, urlB);
        }
        return result;
    }

    public static String replaceHost(String dlUrl, String baseUrl) {
        String newUrl = "";
        if (!StringUtils.isEmpty(baseUrl) && !StringUtils.isEmpty(dlUrl)) {
            baseUrl = baseUrl.trim();
            if (!baseUrl.startsWith("http://")) {
                baseUrl = "http://" + baseUrl;
            }
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            if (dlUrl.startsWith("http://")) {
                newUrl = dlUrl.replaceFirst("http://.*/", baseUrl);
            } else {
                newUrl = dlUrl.replaceFirst(".*/", baseUrl);
            }
        }
        return newUrl;
    }

    /**
     * 根据正文url抽取到尾部的路径
     */
    public static String extractContentPath(String contentUrl) {
        if (TextUtils.isEmpty(contentUrl)) {
            return null;
        }

        if (!contentUrl.contains("OSSAccessKeyId")) {
            // 不含OSSAccessKeyId的url, 全部都返回url本身
            return contentUrl;
        }

        String contentPath;
        try {
            // 先抽取出path部分
            contentPath = Uri.parse(contentUrl).getPath();
            String keyDecode = URLDecoder.decode(contentPath);
            if (TextUtils.isEmpty(keyDecode)
                    || !keyDecode.contains("/content/")) {
                contentPath = "";
            } else {
                // 从未decode的path里面截取
                contentPath = contentPath.substring(keyDecode.indexOf("/content/") + "/content/".length());
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            contentPath = null;
        }
        return contentPath;
    }

    /**
     * 格式化进度，规则：Page总数及SubPage总数均不为零，且page和subpage的值均不能超限，否则返回空。 另若计算得的百分比为100%时，如果仍未到最后一页，则返回99.9%。
     */
    public static String formatProgress(int page, int subPage, int pageTotal, int subPageTotal) {
        if ((pageTotal != 0) && (subPageTotal != 0) && (page <= pageTotal) && (subPage <= subPageTotal)) {
            String progressStr = "0.0%";
            DecimalFormat df = new DecimalFormat("0.0%");
            float progress = ((float) page / pageTotal) + ((float) subPage / (pageTotal * subPageTotal));
            try {
                progressStr = df.format(progress);
            } catch (Throwable e) {
                ExceptionHandler.processSilentException(e);
            }

            if ("0.0%".equals(progressStr)) {
                progressStr = "0.1%";
            }

            if ("100.0%".equals(progressStr)) {
                // 格式化结果为100.0%但仍未到最后一页时，置为99.9%
                if (page + 1 < pageTotal) {
                    progressStr = "99.9%";
                } else if (page + 1 == pageTotal) {   // 如果为最后一页判断是否是最后一个子页
                    if (subPage + 1 < subPageTotal) {  // 不是最后一个子页就格式化99.9%
                        progressStr = "99.9%";
                    }
                }
            }

            if ((page + 1 >= pageTotal) && (subPage + 1 >= subPageTotal)) {  // 最后一页进度必定为100%
                progressStr = "100%";
            }

            return progressStr;
        }
        return "";
    }

    public static Animation createSlideAnimation(float fromY, float toY) {
        Animation mFooterInAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        mFooterInAnimation.setDuration(250);
        return mFooterInAnimation;
    }

    public static String applyThemeParam(String originalUrl) {
        if (Utilities.isHighQualityThemeEnabled()) {
            String mImageParam = "180_240";
            return replaceQueryParam(originalUrl, "tv", mImageParam);
        }
        return originalUrl;
    }

    private static String replaceQueryParam(String originalUrl, String key, String value) {
        String newUrl = originalUrl;
        try {
            if (!StringUtils.isEmpty(newUrl) && !StringUtils.isEmpty(value)) {
                // 匹配查询参数的键及其值。
                String reg = "(" + key + "=[^&]*)";
                newUrl = newUrl.replaceAll(reg, key + "=" + value);
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        return newUrl;
    }

    /**
     * 是否支持小说功能
     *
     * @return true/false
     */
    public static boolean isNovelFeatureAvailable() {
        boolean novelDisabled = Boolean.parseBoolean((String) NovelSettings.getInstance().settings.extras.get("novel_disabled_key"));
        return AppPlatform.isSupported()
                && !novelDisabled
                && !PhoneTypeUtil.isMeizuMXSeries();
    }

    public static boolean isSupportedDevice() {
        return AppPlatform.isSupported() && !PhoneTypeUtil.isMeizuMXSeries();
    }

    /**
     * rot13: 加密/解密
     *
     * @param s 需要加解密的数据
     * @return 加解密后的串
     */
    public static String rot13(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder r13Buf = new StringBuilder(s);
        for (int i = 0; i < r13Buf.length(); i++) {
            char tmp = r13Buf.charAt(i);
            if ('A' <= tmp && tmp <= 'Z') {
                tmp += 13;
                tmp = (char) (tmp > 'Z' ? tmp % 'Z' + 'A' - 1 : tmp);
            } else if ('a' <= tmp && tmp <= 'z') {
                tmp += 13;
                tmp = (char) (tmp > 'z' ? tmp % 'z' + 'a' - 1 : tmp);
            }
            r13Buf.setCharAt(i, tmp);
        }
        return r13Buf.toString();
    }

    public static String passThrough(String s) {
        return s;
    }

    public static String getUtdIdMd5() {
        KeyValueStore.ensureLoaded();
        String utdId = KeyValueStore.getStringValue("UBIUtdId");
        return com.uc.util.base.endecode.Md5Utils.getMD5(utdId);
    }

    /**
     * 使用M8对字符串进行加密。
     */
    public static String m8EncryptToString(String srcStr) {
        if (StringUtils.isEmpty(srcStr)) {
            return "";
        }
        String result = "";
        try {
            byte[] bytes = srcStr.getBytes("utf-8");
            byte[] encodedBytes = M8EncryptionHandler.m8Encode(bytes, M8EncryptionHandler.COMMON_M8_KEY);
            if (encodedBytes != null) {
                result = Base64.encode(encodedBytes, "utf-8");
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return result;
    }

    /**
     * 使用M8对字符串进行解密。
     */
    public static String m8DecryptToString(String srcStr) {
        if (StringUtils.isEmpty(srcStr)) {
            return "";
        }
        String result = "";
        try {
            byte[] bytes = srcStr.getBytes("utf-8");
            byte[] decodedBytes = Base64.decode(bytes);
            decodedBytes = M8EncryptionHandler.m8Decode(decodedBytes, M8EncryptionHandler.COMMON_M8_KEY);
            if (decodedBytes != null) {
                result = new String(decodedBytes);
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return result;
    }

    /**
     * 获取缺省小说类型
     */
    public static int getDefaultNovelType() {
        return 4;
    }

    public static String getConstantOne() {
        return m8DecryptToString("");
    }

    public static String getConstantTwo() {
        return m8DecryptToString("");
    }

    public static String getConstantThree() {
        return m8DecryptToString("");
    }

    public static String resolveChapterUrl(String bookId, String cdnUrl) {
        NovelInfo mNovelInfo = NovelModel.getInstance().getNovelInfo(bookId);
        String chapterUrl = cdnUrl;
        if (mNovelInfo != null) {
            if (!StringUtils.isEmpty(cdnUrl)) {
                if (mNovelInfo.novelType != 2) {
                    chapterUrl = extractContentPath(cdnUrl);
                } else {
                    chapterUrl = cdnUrl;
                }
            } else {
                chapterUrl = mNovelInfo.catalogUrl;
            }
        }

        return chapterUrl;
    }

    /**
     * 判断小说是否为收费小说。
     *
     * @param bookId 小说的bookId
     * @return 找到小说、有收费模式且收费类型为2时为true
     */
    public static boolean isPaidNovelById(String bookId) {
        if (StringUtils.isEmpty(bookId)) {
            return false;
        }
        NovelInfo novel = NovelModel.getInstance().getNovelInfo(bookId);
        return novel != null && novel.payMode != 0 && novel.payMode == 2;
    }

    public static ReaderConfig createReaderConfig(ScreenState mNovelCallBack) {
        if (mNovelCallBack == null) {
            return null;
        }
        ReaderConfig config = new ReaderConfig();
        int screenHeight;
        if (mNovelCallBack.height == 0) {
            screenHeight = -1;
        } else {
            screenHeight = mNovelCallBack.height;
        }
        int screenWidth;
        if (mNovelCallBack.width == 0) {
            screenWidth = -1;
        } else {
            screenWidth = mNovelCallBack.width;
        }
        config.screenRatio = screenHeight * 1.0f / screenWidth;
        // 横屏
        config.landscape = Configuration.ORIENTATION_LANDSCAPE == mNovelCallBack.orientation;
        return config;
    }

    /**
     * 判断小说是否为收费小说。
     *
     * @param book 小说
     */
    public static boolean isPaidBook(NovelInfo book) {
        if (book == null || book.payMode == 0) {
            return false;
        }
        return book.payMode == 2;
    }

    /**
     * 返回本地存储的 account token,  m8解密后返回
     */
    public static String getStoredAccountToken() {
        final String mAccountKey = "c0c7061ec418c6351291b46c1a7217e3";
        final String accountTokenM8 = KeyValueStore.getStringValue(mAccountKey);
        return m8DecryptToString(accountTokenM8);
    }

    /**
     * 保存 account 的token. token m8加密后存储
     */
    public static void saveAccountToken(String accountToken) {
        final String mAccountKey = "c0c7061ec418c6351291b46c1a7217e3";
        final String accountTokenM8Encrypt = m8EncryptToString(accountToken);
        KeyValueStore.setStringValue(mAccountKey, accountTokenM8Encrypt);
        AccountInfo mAccountInfo = new AccountInfo();
        mAccountInfo.encryptedToken = accountTokenM8Encrypt;
        NovelAccountDataModel model = NovelAccountDataModel.getInstance();
        synchronized (model) {
            model.accountData = mAccountInfo;
            model.taskHandler.removeCallbacks(model.saveRunnable);
            model.taskHandler.postDelayed(model.saveRunnable, 0L);
        }
    }

    public static boolean isFullScreenReading() {
        return NovelSettings.getInstance().settings.downloadInfo.fullScreen;
    }

    /**
     * The request sign keys come with the server parameters; none is kept in the app.
     */
    public static String getSignKey() {
        return UcParamService.getInstance().getUcParam("novel_sign_key");
    }

    public static String getCatalogSignKey() {
        return UcParamService.getInstance().getUcParam("novel_catalog_sign_key");
    }

    public static String getBookInfoSignKey() {
        return UcParamService.getInstance().getUcParam("novel_bookinfo_sign_key");
    }

    public NovelUtils() {
    }
}
