/*
 * Qiqu helper logic sits behind a singleton created on first getInstance, which owns two byte
 * converters; CommentPanel uses contentConverter as a request parser. Static helpers submit
 * comment requests to RequestQueue, decide whether a channel or article is Qiqu, read the feature
 * switch, and look up an index in the shared channelGroups list. Channel IDs come from a remote
 * parameter, with a built-in fallback. Instance methods load a tag list once from shared
 * preferences and join it back with ';' separators, in the same form the loader splits.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.request.CommentsRequest;
import com.uc.application.infoflow.model.network.request.HotCommentListRequest;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.system.SystemContextHolder.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.business.ParamUtil;
import com.uc.framework.netapiwrapper.BytesConverter;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QiquManager {
    /**
     * findFireChannelIndex expects each element of channelGroups to be a List whose first element
     * is an EmojiImageInfo.
     */
    public static List channelGroups = new ArrayList();
    public static List pendingGroups = new ArrayList();

    /**
     * Null until loadCachedTags first runs; after that, every call returns this same list.
     */
    private ArrayList cachedTags;
    
    BytesConverter contentConverter;
    BytesConverter listConverter;

    public QiquManager() {
        contentConverter = new ContentBytesConverter(this);
        listConverter = new QiquBytesConverter(this);
    }
    
    /**
     * 获取单例
     */
    public static QiquManager getInstance() {
        return SingletonHolder.instance;
    }
    
    /**
     * 单例持有者
     */
    private static final class SingletonHolder {
        // 单例
        private static final QiquManager instance = new QiquManager();
    }
    
    /**
     * 发送评论请求
     */
    public static boolean sendRequest(long channelId, String cmt_list_xss_id, String cmt_hot_list_xss_id, ResponseListener responseListener) {
    	// An empty uid is sent when no user is returned.
    	String uid = "";
    	AccountUserInfo accountUserInfo = AccountManager.getInstance().getUser(true);
        if(accountUserInfo != null) {
            uid = accountUserInfo.mUid;
        }
        RequestQueue requestQueue = RequestQueue.getInstance();
        return requestQueue.submit(HotCommentListRequest.create(channelId, cmt_list_xss_id, cmt_hot_list_xss_id, uid, responseListener));
    }
    
    /**
     * 发送评论请求
     */
    public static boolean sendFeedRequest(long channelId, String aid, String requestId, String replyId, ResponseListener responseListener) {
        RequestQueue requestQueue = RequestQueue.getInstance();
        // CommentsRequest.create takes requestId before aid, the reverse of this method's own
        // parameter order.
        return requestQueue.submit(CommentsRequest.create(channelId, requestId, aid, replyId, responseListener));
    }

    /**
     * 奇趣频道
     */
    public static boolean isQiquChannel(long channelId) {
        boolean ret = false;
        // Linear scan over the current ID list. With the fallback list, 10072 returns true and
        // 10074 returns false.
        long[] channelIds = getChannelIds();
        for (int i = 0; i < channelIds.length; i++) {
            if (channelIds[i] == channelId) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static long[] getChannelIds() {
        // Fallback IDs, replaced only when qiqu_channel_list_gz parses as a JSON object with a
        // non-empty channels array. A JSONException leaves ret as it stood when the exception was
        // thrown.
        long[] ret =  {10070, 10071, 10072, 10073, 10160};
        try {
            String channelData = ParamUtil.getStringParam("qiqu_channel_list_gz");
            JSONObject jsonObject = new JSONObject(channelData);
            JSONArray jsonArray = jsonObject.optJSONArray("channels");
            if (jsonArray != null && jsonArray.length() > 0) {
                long[] tmp = new long[jsonArray.length()];
                ret = tmp;
                for (int i = 0; i < jsonArray.length(); i++) {
                    tmp[i] = jsonArray.getLong(i);
                }
            }
        } catch (JSONException e) {
        }
        return ret;
    }

    public static boolean isQiquEnabled() {
        // Both switches must agree: the remote enable_qiqu_special must be exactly 1 and the
        // stored flag must be true, otherwise the result is false.
        int qiquEnable = ParamUtil.getIntParam("enable_qiqu_special", 0);
        if (qiquEnable == 1) {
            return com.uc.model.KeyValueStore.getBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", false);
        } else {
            return false;
        }
    }

    public static boolean isDensityArticle(Article article) {
        boolean ret = false;
        if (isQiquArticle(article)) {
            DeprecatedUtils.getScreenDensity();
            ParamUtil.getIntParam("qiqu_support_density", 1080);
            ret = true;
        }
        return ret;
    }

    public static boolean isQiquArticle(Article article) {
        int cardType = article.getCardType();
        boolean isAttached = false;
        // An article counts only if its card type is one of the five Qiqu card constants and its
        // extra info carries qiquData.
        if (cardType == CardType.QIQU_CARD_FIRST
                || cardType == CardType.QIQU_CARD_SECOND
                || cardType == CardType.QIQU_CARD_THIRD
                || cardType == CardType.QIQU_CARD_FOURTH
                || cardType == CardType.QIQU_CARD_FIFTH) {
            isAttached = true;
        } else {
            isAttached = false;
        }
        return article.getExtraInfo().qiquData != null && isAttached;
    }

    /**
     * 获得本地保存的tag列表
     */
    public final ArrayList loadCachedTags() {
        // Preferences are read at most once. Once cachedTags exists, even empty, later calls skip
        // the read.
        if (cachedTags != null) {
            return cachedTags;
        } else {
            cachedTags = new ArrayList();
        }
        Context c = AppContext.getContext();
        String lastTags = SharedPreferencesUtil.getStringValue(c, "E1607425ADD24D230788C8C6905883FD", "B2689EFE73E3FFB1C06C6620BFA5E84A", "");

        if (!StringUtils.isEmpty(lastTags)) {
            // split drops trailing empty strings, so a stored "a;b;" yields [a, b]; an inner ";;"
            // still adds an empty tag.
            String[] tags = lastTags.split(";");
            if (tags == null || tags.length == 0) {
                return cachedTags;
            } else {
                for (String tag : tags) {
                    if (tag != null) {
                        cachedTags.add(tag);
                    }
                }
                return cachedTags;
            }
        } else {
            return cachedTags;
        }
    }

    public final String joinCachedTags() {
        String ret = "";
        // Null or empty gives "". Otherwise each tag is followed by ';', so [a, b] becomes "a;b;",
        // which loadCachedTags splits back into [a, b].
        if (cachedTags == null) {
            ret = "";
        } else if (cachedTags.size() == 0) {
            ret = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : (ArrayList<String>) cachedTags) {
                sb.append(s);
                sb.append(";");
            }
            ret = sb.toString();
        }
        return ret;
    }
    
    /**
     * @return fire channel index, if not found return 0
     */
    public static int findFireChannelIndex() {
        int idx = 0;
        // already init ?
        if (channelGroups == null || channelGroups != null && channelGroups.size() == 0) {
            return idx;
        }

        for (int i = 0; i < channelGroups.size(); i++) {
            List channel = (List) channelGroups.get(i);
            if (channel != null && channel.size() > 0) {
                EmojiImageInfo imageInfo = (EmojiImageInfo) channel.get(0);
                // A group matches when its first item's previewUrl equals "火". The result is the
                // group position plus 2, so a match in the first group gives 2.
                if (imageInfo != null && StringUtils.equals("火", imageInfo.previewUrl)) {
                    return i + 2;
                }
            }
        }
        return idx;
    }
}
