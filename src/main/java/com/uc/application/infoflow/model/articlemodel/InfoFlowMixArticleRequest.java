/*
 * Sends channel-article requests to a default server, an alternate GUANGZHOU server, or both,
 * depending on remote parameters that list channel ids. requestArticles clears per-request state
 * and picks a paging anchor (recoId and fetchTime), either from the cached channel articles or
 * from stored values. It then issues one or two requests through doRequest; each is wrapped in a
 * RequestResponseListener that reports its RequstType to one shared MixRequestCallback. The static
 * channel lists are loaded lazily by loadConfig and kept afterwards, and the static lastRecoId and
 * lastFetchTime are shared by all instances. Static helpers merge lists and maps, flag GUANGZHOU
 * items, reposition ads and persist each channel's first and last anchors in a JSON preference
 * string.
 */
package com.uc.application.infoflow.model.articlemodel;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ItemListArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.response.ArticleItem;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.api.NetworkApi;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InfoFlowMixArticleRequest {
    /**
     * Channel id lists filled by loadConfig; each stays null until loaded, and the two
     * request-type lists stay null when the parameter has no such array.
     */
    private static JSONArray bothChannels;
    private static JSONArray guangzhouChannels;
    private static JSONArray bjStrategyChannels;
    /**
     * Per-request state that reset clears at the start of every requestArticles call, so an
     * earlier request's results and errors never carry over.
     */
    int responseCount = 0;
    HashMap results = new HashMap();
    HashMap extras = new HashMap();
    HashMap errors = new HashMap();
    /**
     * Anchor of the current request, chosen in requestArticles and copied into DEFAULT params by
     * setRequestType.
     */
    private long channelId;
    private String recoId;
    private long fetchTime;
    long startTime;
    /**
     * Shared by every instance and channel: the anchor used by GUANGZHOU requests on bj-strategy
     * channels, written by saveLastArticleInfo and kept until the next write.
     */
    static long lastFetchTime;
    static String lastRecoId;

    /**
     * Always returns true; the result of each doRequest call is not checked.
     */
    public final boolean requestArticles(ChannelArticleRequestParam param, RequestCallback callback) {
        reset();

        RequstType type = getRequestType(param.channelId);
        // Only DEFAULT requests read the instance anchor, so a pure GUANGZHOU channel skips the
        // scan and keeps the cleared values.
        if (type != RequstType.GUANGZHOU) {
            ArticleList articleResult = InfoFlowChannelArticleModel.getInstance().getChannel(param.channelId);
            if (articleResult != null) {
                List articles = articleResult.getArticles();
                List list = new ArrayList();
                // Keeps, in order, the articles that have a recoId and are not GUANGZHOU-styled,
                // so the anchor always comes from a default-server article.
                splitArticles(articles, list, null);
                ChannelArticle anchorArticle = null;
                // A refresh anchors on the newest article (first in the list); loading more
                // anchors on the oldest (last).
                if (param.isRefresh()) {
                    if (!list.isEmpty()) {
                        anchorArticle = (ChannelArticle) list.get(0);
                    }
                } else if (!list.isEmpty()) {
                    anchorArticle = (ChannelArticle) list.get(list.size() - 1);
                }
                if (anchorArticle != null) {
                    fetchTime = anchorArticle.getFetchTime();
                    recoId = anchorArticle.getRecoId();
                }
            }
        }
        channelId = param.channelId;
        if (isBjStrategyChannel(param.channelId)) {
            saveLastArticleInfo(param);
        }

        startTime = System.currentTimeMillis();
        // The callback is told to expect two responses for BOTH and one otherwise.
        MixRequestCallback listener = new MixRequestCallback(this, (type == RequstType.BOTH ? 2 : 1), type, callback);
        if (type == RequstType.BOTH) {// 双请求
            // The copy is taken so each request has its own param object; RequestResponseListener
            // reads requestType from its param when the response arrives, so one shared object
            // would label both responses with the type set last.
            ChannelArticleRequestParam requestParam2 = param.copy();
            setRequestType(param, InfoFlowMixArticleRequest.RequstType.DEFAULT);
            doRequest(param, listener);

            setRequestType(requestParam2, RequstType.GUANGZHOU);

            doRequest(requestParam2, listener);

        } else if (type == RequstType.GUANGZHOU) {// 走广州服务器
            setRequestType(param, type);
            doRequest(param, listener);

        } else { // 只走默认服务器
            setRequestType(param, InfoFlowMixArticleRequest.RequstType.DEFAULT);

            doRequest(param, listener);
        }

        return true;
    }

    private void setRequestType(ChannelArticleRequestParam param, RequstType requestType) {
        param.requestType = requestType;
        // DEFAULT uses the anchor picked from the in-memory list in requestArticles.
        if (requestType == RequstType.DEFAULT) {
            param.recoId = recoId;
            param.fetchTime = fetchTime;
        }

        if (requestType == RequstType.GUANGZHOU) {
            // Channels outside the bj-strategy list read the anchor persisted by
            // saveChannelLastInfo; bj-strategy channels use the static anchor refreshed by
            // saveLastArticleInfo in the same requestArticles call.
            if (!isBjStrategyChannel(channelId)) {
                param.recoId = getLastRecoId(param);
                param.fetchTime = getLastFetchTime(param);

            } else {
                param.recoId = lastRecoId;
                param.fetchTime = lastFetchTime;
            }

            // Only GUANGZHOU requests get the extra user_from parameter, and only when this
            // boolean model value is true; it defaults to false.
            if (ModelAdapter.getInstance().getModelCallback().getBooleanValue("6C9E5580FF616F9590051F0C2BAA5CCD", false)) {
                param.appendParam("user_from=", "qiqu");
            }
        }
    }

    /**
     * Leaves the static anchor unchanged when the channel is not cached, has a null list, or has
     * no articles.
     */
    private static void saveLastArticleInfo(ChannelArticleRequestParam param) {
        ArticleList articleList;

        if ((articleList = InfoFlowChannelArticleModel.getInstance().getChannel(param.channelId)) == null) {
            return;
        }

        List articles;
        if ((articles = articleList.getArticles()) != null) {
            if (articles.size() == 0) {
                return;
            }

            ChannelArticle article = null;
            int index;
            int bound;
            if (param.isRefresh()) {
                bound = articles.size();

                // Scans forward to the first article that is non-null, has a recoId and has
                // fetchTime above 0; invalid entries set article to null and the loop goes on.
                // Example: [A with empty recoId, B with recoId "x" and fetchTime 100] stops at B.
                for (index = 0; index < bound && ((article = (article = (ChannelArticle) articles.get(index)) == null ? null : (TextUtils.isEmpty(article.getRecoId()) || article.getFetchTime() <= 0L ? null : article)) == null); ++index) {
                    ;
                }
            } else {
                bound = articles.size() - 1;

                // Same test, scanning backward from the last article when loading more.
                for (index = bound; index >= 0 && ((article = (article = (ChannelArticle) articles.get(index)) == null ? null : (TextUtils.isEmpty(article.getRecoId()) || article.getFetchTime() <= 0L ? null : article)) == null); --index) {
                    ;
                }
            }

            // If no article qualifies, article ends null and the previous static values stay.
            if (article != null) {
                lastFetchTime = article.getFetchTime();
                lastRecoId = article.getRecoId();
            }

        }
    }

    /**
     * Articles with an empty recoId go into neither list; a null target list just drops its share.
     */
    static void splitArticles(List articles, List defaultList, List guangzhouList) {
        if (articles != null) {
            if (!articles.isEmpty()) {
                ChannelArticle article;
                for (int i = 0; i < articles.size(); ++i) {
                    if ((article = (ChannelArticle) articles.get(i)) != null) {
                        ArticleStyle style = article.getStyle();
                        if (!TextUtils.isEmpty(article.getRecoId())) {
                            if (style.isGuangzhou) {
                                if (guangzhouList != null) {
                                    guangzhouList.add(article);
                                }
                            } else if (defaultList != null) {
                                defaultList.add(article);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Each ad key is a target index in the combined sequence of banners followed by items, as
     * produced by collectAds. Ads not found in items are skipped. Entries are handled in map
     * order, so each move sees the lists as earlier moves left them.
     */
    static void moveAdToPosition(Map ads, ArticleListBean layoutBean) {
        if (ads != null && ads.size() > 0 && layoutBean != null) {
            List banners = layoutBean.banners;
            List items = layoutBean.items;
            for (Map.Entry entry : (Set<Map.Entry>) ads.entrySet()) {
                if (!(entry.getValue() instanceof ArticleItem)) {
                    continue;
                }
                ArticleItem ad = (ArticleItem) entry.getValue();
                int targetPosition = (Integer) entry.getKey();

                int itemIndex = -1;
                for (int i = 0; i < items.size(); ++i) {
                    if (items.get(i) != null && TextUtils.equals(((ArticleItem) items.get(i)).id, ad.id)) {
                        itemIndex = i;
                        break;
                    }
                }

                if (itemIndex == -1) {
                    continue;
                }

                // Combined index of the ad: its item index plus the number of banners.
                int position = itemIndex + (banners != null ? banners.size() : 0);
                // A target inside the banner range moves the ad into banners.
                if (banners != null && targetPosition < banners.size()) {
                    int bannerIndex = -1;
                    for (int i = 0; i < banners.size(); ++i) {
                        if (TextUtils.equals(((ArticleItem) banners.get(i)).id, ad.id)) {
                            bannerIndex = i;
                            break;
                        }
                    }

                    // If the ad is already a banner at another index, only the banner list is
                    // reordered; otherwise the ad is taken out of items and inserted into banners
                    // at the target.
                    if (bannerIndex != -1 && bannerIndex != targetPosition) {
                        banners.remove(bannerIndex);
                        banners.add(targetPosition, ad);
                    } else {
                        items.remove(itemIndex);
                        banners.add(targetPosition, ad);
                    }
                } else if (position != targetPosition) {
                    // afterPkgPosition equals itemIndex. Example: 2 banners, ad at item 3
                    // (combined 5), target 4: items[3] is removed and the ad is inserted at item
                    // index 2.
                    int afterPkgPosition = position - (banners != null ? banners.size() : 0);
                    new StringBuilder("afterPkgPosition:").append(afterPkgPosition).append(" targetPosition:")
                            .append(targetPosition).append(" finish:")
                            .append(targetPosition - (banners != null ? banners.size() : 0)).append(" banner:")
                            .append(banners != null ? banners.size() : 0);

                    items.remove(afterPkgPosition);
                    items.add(targetPosition - (banners != null ? banners.size() : 0), ad);
                }
            }
        }
    }

    /**
     * Finds new items that match an AlbumChannelItem in the new item map by id with adType 8. Each
     * match is stored under its combined index (item index plus new banner count), in ascending
     * order.
     */
    static Map collectAds(ArticleListBean newLayoutBean, ArticleListBean oldLayoutBean) {
        Map itemMap = newLayoutBean.getItemMap();
        List oldItems = oldLayoutBean.items;
        List oldBanners = oldLayoutBean.banners;
        Map ads = new LinkedHashMap();
        if (itemMap != null) {
            if (itemMap.size() > 0) {
                // Skipped when the old layout has neither list, or has both lists and both are
                // empty; the result is then empty.
                if ((oldItems != null || oldBanners != null) && (oldItems == null || !oldItems.isEmpty() || oldBanners == null || !oldBanners.isEmpty())) {
                    List items;

                    items = newLayoutBean.items;

                    for (int i = 0; i < items.size(); ++i) {
                        int position = -1;
                        ArticleItem ad = null;
                        Iterator iterator = itemMap.entrySet().iterator();

                        Object value;
                        // Walks the item-map values until a matching AlbumChannelItem is found;
                        // value is null when none matches.
                        do {
                            if (!iterator.hasNext()) {
                                value = null;
                                break;
                            }

                            value = ((Map.Entry) iterator.next()).getValue();
                        } while (!(value instanceof AlbumChannelItem) || !TextUtils.equals(((ArticleItem) items.get(i)).id, ((AlbumChannelItem) value).id) || 8 != ((AlbumChannelItem) value).adType);

                        if (value != null) {
                            position = i;
                            ad = (ArticleItem) items.get(i);
                        }

                        if (position != -1) {
                            // Example: 1 new banner and a match at item 2 give key 3.
                            ads.put(position + ((newLayoutBean.banners != null ? newLayoutBean.banners.size() : 0)), ad);
                            new StringBuilder("put ad id:").append(ad.id).append(" position:").append(position);
                        }
                    }
                }
            }
        }
        return ads;
    }

    /**
     * Adds, in source order, each source element that is not already in target by identity or
     * equals. Elements are checked only against target, so duplicates inside source are all added.
     * A negative index appends; otherwise the elements are inserted at index. Returns false and
     * changes nothing if either list is null.
     */
    public static boolean addAllAbsent(List target, List source, int index) {
        if (target != null && source != null) {
            ArrayList absent = new ArrayList();
            for (Object candidate : source) {
                boolean contained = false;
                for (Object existing : target) {
                    if (candidate == existing || candidate.equals(existing)) {
                        contained = true;
                        break;
                    }
                }

                if (!contained) {
                    absent.add(candidate);
                }
            }

            if (index >= 0) {
                target.addAll(index, absent);
            } else {
                target.addAll(absent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false and copies nothing when either map is null.
     */
    public static boolean putAllMap(Map target, Map source) {
        if (target != null && source != null) {
            target.putAll(source);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must run before each request; otherwise a channel without an anchor article would send the
     * previous request's recoId and fetchTime.
     */
    final void reset() {
        responseCount = 0;
        results.clear();
        extras.clear();
        errors.clear();
        fetchTime = 0L;
        recoId = "";
        startTime = 0L;
    }

    /**
     * Without enable_guangzhou_server equal to "1", every channel is DEFAULT.
     */
    private static RequstType getRequestType(long channelId) {
        int index = 0;

        if (!TextUtils.equals("1", ModelAdapter.getInstance().getModelCallback().getUcParam("enable_guangzhou_server"))) {
            return RequstType.DEFAULT;

        } else {
            loadConfig();

            try {
                // The guangzhou list is checked first, so an id listed in both lists becomes
                // GUANGZHOU. A JSONException ends the scan and gives DEFAULT.
                for (index = 0; guangzhouChannels != null && index < guangzhouChannels.length(); ++index) {
                    // Elements are cast to Integer and widened for comparison with the long
                    // channel id.
                    if (channelId == ((Integer) guangzhouChannels.get(index)).intValue()) {
                        return RequstType.GUANGZHOU;
                    }
                }

                for (index = 0; bothChannels != null && index < bothChannels.length(); ++index) {
                    if (channelId == ((Integer) bothChannels.get(index)).intValue()) {
                        return RequstType.BOTH;
                    }
                }
            } catch (JSONException e) {
            }

            return RequstType.DEFAULT;
        }
    }

    /**
     * Gated by the same enable_guangzhou_server check as getRequestType; entries that are not
     * Integers are skipped.
     */
    public static boolean isBjStrategyChannel(long channelId) {
        if (!TextUtils.equals("1", ModelAdapter.getInstance().getModelCallback().getUcParam("enable_guangzhou_server"))) {
            return false;
        } else {
            loadConfig();

            boolean find = false;
            try {
                if (bjStrategyChannels != null) {
                    for (int i = 0; i < bjStrategyChannels.length(); ++i) {
                        if (bjStrategyChannels.get(i) instanceof Integer && channelId == (long) ((Integer) bjStrategyChannels.get(i)).intValue()) {
                            find = true;
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
            }

            return find;
        }
    }

    /**
     * Parses the lists once and keeps them. Because reloading depends only on null checks, a
     * missing guangzhou or both array makes every call parse the parameter again.
     */
    private static void loadConfig() {
        if (bothChannels == null || guangzhouChannels == null) {
            JSONObject config = JsonUtils.createJSONObject(ModelAdapter.getInstance().getModelCallback().getUcParam("article_request_type"));
            guangzhouChannels = config.optJSONArray("guangzhou");
            bothChannels = config.optJSONArray("both");
        }

        if (bjStrategyChannels == null) {
            bjStrategyChannels = JsonUtils.createJOSNArray(ModelAdapter.getInstance().getModelCallback().getUcParam("gzrequest_bjstrategy"));
        }

    }

    /**
     * Unlike getRequestType, this check does not consult enable_guangzhou_server.
     */
    public static boolean isGuangzhouOrBothChannel(long channelId) {
        try {
            loadConfig();
            if (guangzhouChannels != null) {
                for (int i = 0; i < guangzhouChannels.length(); ++i) {
                    if (channelId == ((Integer) guangzhouChannels.get(i)).intValue()) {
                        return true;
                    }
                }
            }
            if (bothChannels != null) {
                for (int i = 0; i < bothChannels.length(); ++i) {
                    if (channelId == ((Integer) bothChannels.get(i)).intValue()) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Same check as above against the guangzhou list only, also without the
     * enable_guangzhou_server gate.
     */
    public static boolean isGuangzhouChannel(long channelId) {
        try {
            InfoFlowMixArticleRequest.loadConfig();
            if (guangzhouChannels != null) {
                for (int i = 0; i < guangzhouChannels.length(); ++i) {
                    if (channelId != ((Integer) guangzhouChannels.get(i)).intValue()) continue;
                    return true;
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Each request gets its own RequestResponseListener holding its param, so responses can be
     * told apart by requestType.
     */
    private boolean doRequest(ChannelArticleRequestParam param, RequestCallback callback) {
        return NetworkApi.submitChannelArticles(param, new RequestResponseListener(this, callback, param));
    }

    /**
     * Only GUANGZHOU responses are flagged. Maps that are not HashMap instances (LinkedHashMap
     * counts as one) are left untouched.
     */
    static void markGuangzhouItems(ChannelArticleResult response, RequstType type) {
        if (response != null && type == RequstType.GUANGZHOU) {
            ArticleListBean articleListBean = response.data;
            if (articleListBean != null) {
                Iterator iterator;
                Map.Entry entry;
                if (articleListBean.getItemMap() instanceof HashMap) {
                    iterator = ((HashMap) articleListBean.getItemMap()).entrySet().iterator();
                    while (iterator.hasNext()) {
                        entry = (Map.Entry) iterator.next();
                        Object value = entry.getValue();
                        if (!(value instanceof AlbumChannelItem))
                            continue;
                        ((AlbumChannelItem) value).isGuangzhou = true;
                    }
                }
                // Banner groups are flagged together with every sub-item they contain.
                if (articleListBean.getBannerItemMap() instanceof HashMap) {
                    iterator = ((HashMap) articleListBean.getBannerItemMap()).entrySet().iterator();
                    while (iterator.hasNext()) {
                        entry = (Map.Entry) iterator.next();
                        Object value = entry.getValue();
                        if (!(value instanceof ItemListArticleBean))
                            continue;
                        ItemListArticleBean articleGroupItem = (ItemListArticleBean) value;
                        articleGroupItem.isGuangzhou = true;
                        List list = articleGroupItem.items;
                        if (list == null)
                            continue;
                        for (int i = 0; i < list.size(); ++i) {
                            ((ArticleSubItem) list.get(i)).isGuangzhou = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps one JSON entry per channel in a string preference, holding the first and last article
     * anchors of the given list. An empty list changes nothing.
     */
    static void saveChannelLastInfo(long channelId, List articles) {
        if (articles.isEmpty()) {
            return;
        }
        JSONArray array = JsonUtils.createJOSNArray(ModelAdapter.getInstance().getModelCallback().getStringValue("C97B8C85BFDE5D957F6F22B32088A5AD", ""));
        try {
            JSONObject channelInfo;
            channelInfo = null;
            if (array == null) {
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                // Entries are matched through optInt, so the stored id is compared as an int.
                if (item == null || item.optInt("channelId") != channelId)
                    continue;
                channelInfo = item;
                break;
            }
            if (channelInfo == null) {
                channelInfo = new JSONObject();
                array.put(channelInfo);
            }
            ChannelArticle firstArticle = (ChannelArticle) articles.get(0);
            ChannelArticle lastArticle = (ChannelArticle) articles.get(articles.size() - 1);
            channelInfo.put("channelId", channelId);
            // Each field is written only when present (non-empty recoId, fetchTime above 0), so
            // older values survive otherwise.
            if (firstArticle != null) {
                if (!TextUtils.isEmpty(firstArticle.getRecoId())) {
                    channelInfo.put("first_recoId", (Object) firstArticle.getRecoId());
                }
                if (firstArticle.getFetchTime() > 0) {
                    channelInfo.put("first_fetchtime", firstArticle.getFetchTime());
                }
            }
            if (lastArticle != null) {
                if (!TextUtils.isEmpty(lastArticle.getRecoId())) {
                    channelInfo.put("end_recoId", (Object) lastArticle.getRecoId());
                }
                if (lastArticle.getFetchTime() > 0) {
                    channelInfo.put("end_fetchtime", lastArticle.getFetchTime());
                }
            }
            // The whole array is written back, including entries for other channels.
            ModelAdapter.getInstance().getModelCallback().setStringValue("C97B8C85BFDE5D957F6F22B32088A5AD", array.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Returns null when nothing is stored, no entry matches the channel, or the value is not a
     * String.
     */
    private static String getLastRecoId(ChannelArticleRequestParam param) {
        JSONArray array = JsonUtils.createJOSNArray(ModelAdapter.getInstance().getModelCallback().getStringValue("C97B8C85BFDE5D957F6F22B32088A5AD", ""));
        if (array == null) {
            return null;
        }
        try {
            JSONObject channelInfo;
            channelInfo = null;
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                if (item == null || item.optInt("channelId") != param.channelId)
                    continue;
                channelInfo = item;
                break;
            }
            if (channelInfo == null)
                return null;
            Object value;
            // get throws JSONException when the key is missing; it is caught and null is returned.
            // Example: a refresh on an entry holding only end_recoId gives null.
            if (param.isRefresh())
                value = channelInfo.get("first_recoId");
            else {
                value = channelInfo.get("end_recoId");
            }
            if (value instanceof String) {
                return (String) value;
            }
            return null;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * A stored fetchTime is read back when JSON parses it as a number, whether Integer or Long.
     * Any other value is returned as 0.
     */
    private static long getLastFetchTime(ChannelArticleRequestParam param) {
        JSONArray array = JsonUtils.createJOSNArray(ModelAdapter.getInstance().getModelCallback().getStringValue("C97B8C85BFDE5D957F6F22B32088A5AD", ""));
        if (array == null)
            return 0L;
        try {
            JSONObject channelInfo;
            channelInfo = null;
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                if (item == null || item.optInt("channelId") != param.channelId)
                    continue;
                channelInfo = item;
                break;
            }
            if (channelInfo == null)
                return 0L;
            Object value;
            // A missing first_fetchtime or end_fetchtime key throws JSONException, which is caught
            // and gives 0.
            if (param.isRefresh()) {
                value = channelInfo.get("first_fetchtime");
            } else
                value = channelInfo.get("end_fetchtime");
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            return 0L;
        } catch (JSONException e) {
        }
        return 0L;
    }

    /**
     * Base callback whose methods all do nothing; callers override only the ones they need.
     * onResult and onError also receive the RequstType of the request that answered.
     */
    public static class RequestCallback implements ResponseListener {
        public void onResult(ResponsePayload payload, RequstType requestType) {
        }

        public void onError(ResponseError error, RequstType requestType) {
        }

        public void onChannelResult(ChannelArticleResult result, Object data) {
        }

        @Override
        public void onResponse(ResponsePayload response) {
        }

        @Override
        public void onErrorResponse(ResponseError error) {
        }
    }

    /**
     * BOTH sends one DEFAULT request and one GUANGZHOU request; it never reaches setRequestType
     * itself.
     */
    public static enum RequstType {
        DEFAULT, // 默认
        GUANGZHOU,
        BOTH
    }
}
