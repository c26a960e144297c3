/*
 * Keeps the in-memory article lists for each news channel and moves articles between that cache,
 * the article database and the network. Loads start with loadChannelArticles, which queues a
 * database read. Its result returns through notifyLocalLoadResult, which can fall through to
 * loadArticles for a network request; network results reach handleChannelResult, which queues a
 * save before the caller is told. Two reference-count maps track which channels are shown in the
 * foreground or held in the background. When a channel's foreground count drops to zero,
 * recycleIfUnused marks it or clears it, unless a transaction is open. All database work goes
 * through Message objects posted to ArticleDbManager's handler, so reads and writes finish after
 * the calling method returns.
 */
package com.uc.application.infoflow.model.articlemodel;

import android.os.Message;
import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.articlemodel.Response.ResponseParams;
import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleTag;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.bean.search.SearchParams;
import com.uc.application.infoflow.model.bean.article.ArticleUpdate;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.application.infoflow.model.database.ArticleDbMessage;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.request.ArticleDetailRequest;
import com.uc.application.infoflow.model.network.request.ConstellationRequest;
import com.uc.application.infoflow.model.network.request.RelatedLogRequest;
import com.uc.application.infoflow.model.network.request.ArticleSearchRequest;
import com.uc.application.infoflow.model.network.request.InfoFlowUrlRequest;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.channelmodel.VideoChannelModel;
import com.uc.application.infoflow.model.util.CardFactory;
import com.uc.application.infoflow.model.util.CommonUtils;
import com.uc.application.infoflow.model.util.TimeUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新闻数据模型
 *
 */
public class InfoFlowChannelArticleModel {

    private static final String TAG = InfoFlowChannelArticleModel.class.getName();

    /**
     * Lazy holder: INSTANCE is built only when getInstance first touches this class, and JVM class
     * initialisation ensures it is built once. The constructor is public, so an instance made with
     * new is separate from this shared one.
     */
    private static final class ModelHolder {
        private static final InfoFlowChannelArticleModel INSTANCE = new InfoFlowChannelArticleModel();
    }
    /**
     *  新闻缓存
     */
    public ArticleDataManager articleCache;
    /**
     * 当前文章
     */
    public ChannelArticle currentArticle;
    public long cacheLimit;

    /**
     * 当前打开的频道统计
     */
    private HashMap foregroundRefCounts;
    /**
     * 失去焦点的频道统计
     */
    private HashMap backgroundRefCounts;
    /**
     * 是否处于事务期间，期间不回收频道数据
     */
    public boolean inTransaction;
    /**
     * 数据回收通知
     */
    public IInfoFlowArticleDataRecycleCallback recycleCallback;
    /**
     * Starts with an empty cache, no current article, no open transaction and empty reference
     * maps, so every channel begins with counts treated as zero.
     */
    public InfoFlowChannelArticleModel() {
        articleCache = new ArticleDataManager();
        currentArticle = null;
        inTransaction = false;
        foregroundRefCounts = new HashMap();
        backgroundRefCounts = new HashMap();
        cacheLimit = 100;
    }

    public static InfoFlowChannelArticleModel getInstance() {
        return ModelHolder.INSTANCE;
    }

    /** 本地数据读取完成：有数据则直接回调，无数据时按需发起网络请求 */
    static void notifyLocalLoadResult(InfoFlowChannelArticleModel model, int count, long startTime,
            ChannelArticleRequestParam param, boolean requestIfEmpty, IInfoFlowChannelArticleDataCallback callback) {
        // Any positive local count is reported at once as a LOCAL result; the elapsed time is
        // measured from startTime, the moment loadChannelArticles queued the database read.
        if (count > 0) {
            if (callback != null) {
                callback.onChannelArticleDataCallback(param.channelId,
                        InfoFlowResponse.success(InfoFlowNetConstDef.ChannelMethodType.LOCAL, count, true, -1,
                        System.currentTimeMillis() - startTime, param.channelType));
            }
        } else if (requestIfEmpty) {
            // With an empty local result and requestIfEmpty set, the same callback is passed to
            // the network path, so the caller gets one answer from either source.
            model.loadArticles(param, callback);
        } else if (callback != null) {
            // Without the network fallback, the empty (or non-positive) count is still reported,
            // so the caller is never left waiting.
            callback.onChannelArticleDataCallback(param.channelId,
                    InfoFlowResponse.success(InfoFlowNetConstDef.ChannelMethodType.LOCAL, count, true, -1,
                    System.currentTimeMillis() - startTime, param.channelType));
        }
    }

    /** 网络数据返回：有文章则交给数据库保存，否则直接回调 */
    static void handleChannelResult(InfoFlowChannelArticleModel model, ChannelArticleResult result,
            ResponseParams info, IInfoFlowChannelArticleDataCallback callback) {
        // A result counts only when it holds at least one article; a null result, null data or
        // zero count all take the else branch and report a success with count 0.
        if (result != null && result.data != null && result.data.getCount() > 0) {
            if (info.methodType == InfoFlowNetConstDef.ChannelMethodType.NEW) {
                // Only a NEW (pull-down) load forwards the server's pull-down hint to the native
                // adapter; history or other loads skip it.
                ModelAdapter.getInstance().getNativeAdapter().onReceivePullDownHint(result.data.pullDownHint);
            }
            // The articles to save are the keys of the map from getArticles, copied into a list
            // for the database message.
            List articles = new ArrayList(result.data.getArticles().keySet());
            ArticleDbManager dbManager = ArticleDbManager.getInstance();
            // The caller's callback is wrapped, so the caller is told only after the database work
            // for message code 4 has run.
            ChannelDataProcessCallback saveCallback = new ChannelDataProcessCallback(model, result, info, callback);
            ArticleDbMessage msg = new ArticleDbMessage();
            msg.callback = saveCallback;
            msg.articles = articles;
            // Message.obtain takes a pooled Message; the handler queues it, so the save runs after
            // this method returns.
            Message message = Message.obtain();
            message.what = 4;
            message.obj = msg;
            dbManager.handler.sendMessage(message);
        } else if (callback != null) {
            callback.onChannelArticleDataCallback(info.channelId, InfoFlowResponse.success(info.methodType, 0,
                    info.cacheable, info.cacheVersion, info.cacheTime, info.page));
        }
    }

    /** 将卡片插入频道列表头部，并移除原有同类卡片 */
    static void saveChannelBundle(InfoFlowChannelArticleModel model, ChannelArticleBundle bundle, long channelId) {
        // Nothing changes unless the card factory can turn the bundle into a displayable card; a
        // null bundle or a failed conversion leaves the channel as it was.
        if (bundle != null && CardFactory.getInstance().convert(bundle, false) != null) {
            ArticleList channelArticle = model.articleCache.getArticleDataById(channelId);
            // The bundle is indexed by its id before it goes into the list, so id lookups on the
            // channel can find it.
            channelArticle.idIndex.put(bundle.getId(), bundle);
            List articles = channelArticle.getArticles();
            Iterator iterator = articles.iterator();
            // Every bundle already in the list is removed through the iterator, so the channel
            // holds at most one bundle, the new one at position 0.
            while (iterator.hasNext()) {
                if (iterator.next() instanceof ChannelArticleBundle) {
                    iterator.remove();
                }
            }
            articles.add(0, bundle);
        }
    }

    /** 历史文章返回：追加到对应频道并回调 */
    static void handleSearchResponse(InfoFlowChannelArticleModel model, SearchParams result,
            IInfoFlowChannelArticleDataCallback callback) {
        // A null result reaches the else branch, which reports only when a result is present.
        if (result != null && !result.isEmpty()) {
            // The search result's tag is used as a channel key, and its articles are appended to
            // the end of that channel's list.
            ArticleDataManager cache = model.articleCache;
            if (!result.isEmpty()) {
                String channelKey = result.tag;
                ArticleList channelArticle = cache.getArticleDataByKey(result.tag);
                for (Article article : (ArrayList<Article>) result.data.articles) {
                    // 去掉与当前频道相同的标签
                    if (article.getDetail().tags != null && !article.getDetail().tags.isEmpty()) {
                        Iterator iterator = article.getDetail().tags.iterator();
                        // Only the first tag whose channel key equals the search tag is removed;
                        // the loop stops right after the removal, so the iterator is not advanced
                        // once the list has changed.
                        while (iterator.hasNext()) {
                            ArticleTag tag = (ArticleTag) iterator.next();
                            if (TextUtils.equals(tag.channelKey, channelKey)) {
                                article.getDetail().tags.remove(tag);
                                break;
                            }
                        }
                    }
                    // Articles that cannot be converted to a card are left out of the channel.
                    ChannelArticle card = CardFactory.getInstance().convert(article, false);
                    if (card != null) {
                        channelArticle.getArticles().add(card);
                    }
                }
            }
            if (callback != null) {
                InfoFlowNetConstDef.ChannelMethodType type = InfoFlowNetConstDef.ChannelMethodType.HISTORY;
                // The count is the size of the server list, which can exceed the number of cards
                // appended above, since articles whose conversion returns null are skipped.
                int count = result.data.articles == null ? 0 : result.data.articles.size();
                int pageIndex = result.pageIndex;
                int channelType = result.flowType;
                String extraInfo = result.data.extraInfo;
                // History results carry channel id -1, so the receiver identifies the request by
                // page index and flow type rather than by channel.
                callback.onChannelArticleDataCallback(-1L,
                        new InfoFlowResponse(InfoFlowResponse.StateCode.OK, type, count, false, pageIndex, 0L, channelType, extraInfo));
            }
        } else if (callback != null && result != null) {
            callback.onChannelArticleDataCallback(-1L,
                    InfoFlowResponse.success(InfoFlowNetConstDef.ChannelMethodType.HISTORY, 0, false, result.pageIndex, 0L, result.flowType));
        }
    }

    /** 频道文章请求失败回调 */
    static void handleErrorResult(ResponseError response, IInfoFlowChannelArticleDataCallback callback) {
        // Without a callback there is nobody to tell, so the error is dropped; a response with no
        // ResponseParams attached is also dropped.
        if (callback != null) {
            ResponseParams info = (ResponseParams) response.data;
            if (info != null) {
                // Error code -1002 is reported as an empty success, not an error, with the same
                // cache fields the request was built with.
                if (response.errorCode == -1002) {
                    callback.onChannelArticleDataCallback(info.channelId,
                            InfoFlowResponse.success(info.methodType, 0, info.cacheable, info.cacheVersion, info.cacheTime, info.page));
                } else {
                    callback.onChannelArticleDataCallback(info.channelId,
                            InfoFlowResponse.error(response, info.methodType, info.cacheable, info.cacheVersion, info.cacheTime, info.page));
                }
            }
        }
    }

    /** 历史文章请求失败回调 */
    static void handleSearchError(ResponseError response, IInfoFlowChannelArticleDataCallback callback, int channelType) {
        // Works like handleErrorResult for history searches: channel id -1, method type HISTORY,
        // cacheable false, and the flow type supplied by the caller.
        if (callback != null) {
            SearchParams result = (SearchParams) response.data;
            if (result != null) {
                if (response.errorCode == -1002) {
                    callback.onChannelArticleDataCallback(-1L,
                            InfoFlowResponse.success(InfoFlowNetConstDef.ChannelMethodType.HISTORY, 0, false, result.pageIndex, 0L, channelType));
                } else {
                    callback.onChannelArticleDataCallback(-1L,
                            InfoFlowResponse.error(response, InfoFlowNetConstDef.ChannelMethodType.HISTORY, false, result.pageIndex, 0L,
                            channelType));
                }
            }
        }
    }

    /** 取出文章id列表 */
    static List collectArticleIds(List articles) {
        // A null list gives null rather than an empty list; otherwise the ids keep the order of
        // the articles.
        List ids;
        if (articles == null) {
            ids = null;
        } else {
            ids = new ArrayList();
            for (ChannelArticle article : (List<ChannelArticle>) articles) {
                ids.add(article.getId());
            }
        }
        return ids;
    }

    /**
     * Channel ids are boxed to Long as keys. A missing or negative count restarts at 1, so one
     * call always leaves a count of at least 1.
     */
    public final void incrementRef(long channelId, boolean isForeground) {
        Map map;
        if (isForeground) {
            map = foregroundRefCounts;
        }
        else {
            map = backgroundRefCounts;
        }

        Integer num = (Integer) map.get(channelId);
        if (num == null || num.intValue() < 0) {
            map.put(channelId, 1);
        }
        else {
            map.put(channelId, num.intValue()+1);
        }
    }

    /**
     * Counts never go below 0: a missing entry, or one at 0 or 1, is stored as 0. For example, a
     * count of 3 becomes 2, and a count of 1 becomes 0.
     */
    public final void decrementRef(long channelId, boolean isForeground) {
        Map map;
        if (isForeground) {
            map = foregroundRefCounts;
        }
        else {
            map = backgroundRefCounts;
        }


        Integer num = (Integer) map.get(channelId);
        if (num == null || num.intValue() <= 1) {
            map.put(channelId, 0);
        }
        else {
            map.put(channelId, num.intValue()-1);
        }

        // Outside a transaction every decrement checks at once whether the channel can be
        // recycled; inside one, the check waits for endTransaction.
        if (!inTransaction) {
            recycleIfUnused(channelId);
        }
    }

    /**
     * Missing map entries count as 0. A channel with a positive foreground count is left alone.
     */
    private void recycleIfUnused(long channelId) {
        int bg = 0;
        int fg = 0;
        Integer bgRef = (Integer) backgroundRefCounts.get(channelId);
        if (bgRef != null) {
            bg = bgRef.intValue();
        }

        Integer fgRef = (Integer) foregroundRefCounts.get(channelId);
        if (fgRef != null) {
            fg = fgRef.intValue();
        }

        if (fg <= 0) {
            // With no foreground users but some background ones, the channel's data is only marked
            // with state 20 and kept; with neither, its articles are cleared.
            if (bg > 0) {
                articleCache.setArticleDataState(channelId, 20);
            } else {
                clearChannel(channelId);
            }

            // The recycle listener is told in both cases, whether the data was marked or cleared.
            if (recycleCallback != null) {
                recycleCallback.onChannelArticleDataRecycled(channelId);
            }
        }
    }

    /**
     * The flag is cleared first, so recycling done during this pass is not deferred again.
     */
    public final void endTransaction() {
        inTransaction = false;
        Iterator iterator = backgroundRefCounts.keySet().iterator();

        Long channelId;
        // Every channel known to either map is rechecked; a channel in both maps is checked twice,
        // which gives the same outcome both times.
        while (iterator.hasNext()) {
            channelId = (Long) iterator.next();
            recycleIfUnused(channelId.longValue());
        }

        iterator = foregroundRefCounts.keySet().iterator();

        while (iterator.hasNext()) {
            channelId = (Long) iterator.next();
            recycleIfUnused(channelId.longValue());
        }

    }

    /**
     * Queues a database read (message code 3) for the channel and returns at once; the result
     * later reaches LocalArticleLoadCallback, which holds the start time and the usePosition flag.
     */
    public final void loadChannelArticles(ChannelArticleRequestParam param, boolean usePosition, IInfoFlowChannelArticleDataCallback callback) {
        long beforeDb = System.currentTimeMillis();
        LocalArticleLoadCallback dbTask = new LocalArticleLoadCallback(this, param, beforeDb, usePosition, callback);
        ArticleDbManager dbManager = ArticleDbManager.getInstance();
        long channelId = param.channelId;
        ArticleDbMessage msg = new ArticleDbMessage();
        msg.callback = dbTask;
        msg.channelId = channelId;
        // extra is -1 for this read.
        msg.extra = -1;
        Message message = Message.obtain();
        message.what = 3;
        message.obj = msg;
        dbManager.handler.sendMessage(message);

    }

    /**
     * Returns -1 when the channel has no cached list, so callers can tell a missing channel from
     * an empty one (0).
     */
    public final int getArticleCount(long channelId) {
        ArticleList channelArticle = getChannel(channelId);
        if (channelArticle == null) {
            return -1;
        } else {
            return channelArticle.size();
        }
    }

    public final ChannelArticle getArticleAt(long channelId, int index) {
        ChannelArticle article = getChannel(channelId).getArticle(index);
        if (article != null) {
            // The card is stamped with the channel it was read from before it is returned.
            article.setChannelId(channelId);
        }

        return article;
    }

    /**
     * Matches ids ignoring case and returns the first match; an empty or null id, or a missing
     * channel, gives -1.
     */
    public final int indexOfArticle(long channelId, String articleId) {
        int result = -1;
        ArticleList channelArticle = getChannel(channelId);
        if (channelArticle == null) {
            result = -1;
        } else if (!TextUtils.isEmpty(articleId)) {

            for (int index =0;index<channelArticle.articles.size();index++) {
                if (channelArticle.articles.get(index)!=null && articleId.equalsIgnoreCase(((ChannelArticle) channelArticle.articles.get(index)).getId())) {
                    result = index; break;
                }
            }
        }
        return result;
    }

    public final ChannelArticle findArticleById(long channelId, String articleId) {
        // The current article is checked first, so it is found even if it is not in this channel's
        // list.
        ChannelArticle article = findCurrentArticle(articleId);
        if (article == null) {
            ArticleList channelArticle = getChannel(channelId);
            // The channel search compares ids with exact case, unlike indexOfArticle, and skips
            // null entries; an empty id returns the null from the current-article check.
            if (!TextUtils.isEmpty(articleId)) {
                Iterator iterator = channelArticle.articles.iterator();
                ChannelArticle article1;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    article1 = (ChannelArticle) iterator.next();
                } while (article1 == null || !articleId.equals(article1.getId()));
                return article1;
            }

        }
        return article;
    }

    /**从当前缓存的文章中找到文章*/
    public final ChannelArticle findCurrentArticle(String articleId) {
        if (currentArticle != null && articleId != null) {
            if (articleId.equals(currentArticle.getId())) {
                return currentArticle;
            }

            // An Article also matches when its URL contains the id as a substring, so an id given
            // in URL form can still find the open article.
            if ((currentArticle instanceof Article) && ((Article)currentArticle).getUrl().contains(articleId)) {
                return currentArticle;
            }
        }
        return null;
    }

    public final void clearChannel(long channelId) {
        ArticleList channelArticle = articleCache.getArticleDataById(channelId);
        ArticleDataManager.clearArticleData(channelArticle);
    }

    /**
     * Same arguments and effect as saveArticles.
     */
    public static void cacheArticles(long channelId, boolean overwrite, int count, List articles, List oldArticles) {
        saveArticles(channelId, overwrite, count, articles, oldArticles);
    }

    /** 保存频道文章到数据库 */
    public static void saveArticles(long channelId, boolean overwrite, int count, List articles, List oldArticles) {
        // A partial load (not overwrite, fewer than 10 articles, channel other than 100000) is
        // merged as an update with maxCount 20 under message code 21. For example, overwrite
        // false, count 5, channel 3 takes this branch; overwrite true or count 10 takes the other.
        if (!overwrite && count < 10 && channelId != 100000L) {
            ArticleUpdate request = new ArticleUpdate();
            request.channelId = channelId;
            request.maxCount = 20;
            request.articleList = articles;
            request.updateList = oldArticles;
            ArticleDbManager dbManager = ArticleDbManager.getInstance();
            Message message = Message.obtain();
            message.what = 21;
            message.obj = request;
            dbManager.handler.sendMessage(message);
        } else {
            // Otherwise the articles go to the database as a whole set under message code 20,
            // carried in the message's extra field.
            ArticleDbManager dbManager = ArticleDbManager.getInstance();
            Message message = Message.obtain();
            message.what = 20;
            ArticleDbMessage msg = new ArticleDbMessage();
            msg.extra = articles;
            msg.channelId = channelId;
            message.obj = msg;
            dbManager.handler.sendMessage(message);
        }
    }

    /**
     * Removes the article from every cached channel, since one article can be listed in several
     * channels.
     */
    public final void removeArticleFromChannels(String articleId) {
        Iterator iterator = articleCache.articleDataStore.iterator();
        while (iterator != null && iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ArticleDataManager.removeArticleById((ArticleList) entry.getValue(), articleId);
        }
    }

    public final void addArticleToHead(long channelId, ChannelArticle article) {
        List articles = articleCache.getArticleDataById(channelId).getArticles();
        // A card is added only to a non-empty list; an empty or null list stays unchanged.
        if (articles != null && articles.size() > 0) {
            articles.add(0, article);
        }
    }

    /**
     * Removes only the first article whose key matches; a missing key leaves the list as it is.
     */
    public final void removeArticleByKey(long channelId, int key) {
        List articles = articleCache.getArticleDataById(channelId).getArticles();
        if (articles != null && articles.size() > 0) {
            int index = 0;
            while (true) {
                if (index >= articles.size()) {
                    index = -1;
                    break;
                }

                if (key == ((ChannelArticle)articles.get(index)).getKey()) {
                    break;
                }

                index ++;
            }

            if (index >= 0) {
                articles.remove(index);
            }
        }
    }

    /**
     * 请求具体的文章列表。
     */
    public final boolean loadArticles(ChannelArticleRequestParam params, IInfoFlowChannelArticleDataCallback callback) {
        // The parent channel is looked up before the switch, because the default branch uses it to
        // choose which refresh time to update.
        params.parentChannelId = ChannelModel.getInstance().getParentChannelId(params.channelId);

        boolean isSuccess = false;
        switch (params.fromCode) {
            case SPECIALREQUEST:
                // A special history request is sent to the server as a NEW load.
                if (params.specialMethodType == InfoFlowNetConstDef.SpecialMethodType.HISTORY) {
                    params.methodType = InfoFlowNetConstDef.ChannelMethodType.NEW;
                }

                if (params.channelType == 2) {
                    VideoChannelModel.getInstance().updateRefreshTime(params.channelId, TimeUtil.currentTimeSeconds());
                } else {
                    ChannelModel.getInstance().updateRefreshTime(params.channelId, TimeUtil.currentTimeSeconds());
                }

                // A channel that already holds 500 cards, or has no list, gets no request; the
                // caller instead receives an empty HISTORY success carrying the request's hasMore.
                if (!isChannelFull(params.channelId)) {
                    fillRequestParams(params);
                    ResponseParams info = buildResponse(params);
                    params.payload = info;

                    long time = System.currentTimeMillis();
                    // Parameters are filled and the ResponseParams built before sending, because
                    // the response callback reads back the same info object that was stored in
                    // payload.
                    isSuccess = new InfoFlowMixArticleRequest().requestArticles(params, new HistoryAwareResponseCallback(this, info, time, callback));
                    break;
                } else {
                    if (callback != null) {
                        InfoFlowResponse resp = new InfoFlowResponse(InfoFlowResponse.StateCode.OK,
                                InfoFlowNetConstDef.ChannelMethodType.HISTORY,
                                0,
                                params.hasMore,
                                -1,
                                0L,
                                params.channelType);
                        callback.onChannelArticleDataCallback(params.channelId, resp);
                    }

                    ModelAdapter.getInstance().getNativeAdapter().statLoadMore(params.channelId, params.channelType);
                    break;
                }
            case TAG:
                // Tag loads go through the article search request built from the tag, tag page and
                // extra, not through the mixed article request.
                ChannelArticleResponseListener called = new ChannelArticleResponseListener(this, params, callback);
                ArticleSearchRequest request = ArticleSearchRequest.create(called, params.tag, params.tagPage, params.extra);
                isSuccess = RequestQueue.getInstance().enqueue(request);

                break;
            default:
                /** 渠道的文章列表加载*/
                if (params.isBigPage()) {
                    if (params.channelType == 2) {
                        VideoChannelModel.getInstance().updateRefreshTime(params.channelId, TimeUtil.currentTimeSeconds());
                    } else if (params.channelType == 1002) {
                        ModelAdapter.getInstance().getNativeAdapter().sendCommand(1, params.channelId, TimeUtil.currentTimeSeconds());
                    } else if (params.parentChannelId != -1L && params.parentChannelId != params.channelId) {
                        ChannelModel.getInstance().updateSubChannelRefreshTime(params.parentChannelId, params.channelId, TimeUtil.currentTimeSeconds());
                    } else {
                        ChannelModel.getInstance().updateRefreshTime(params.channelId, TimeUtil.currentTimeSeconds());
                    }
                } else if (isChannelFull(params.channelId)) {
                    if (callback != null) {
                        InfoFlowResponse resp = new InfoFlowResponse(InfoFlowResponse.StateCode.OK,
                                InfoFlowNetConstDef.ChannelMethodType.HISTORY,
                                0,
                                params.hasMore,
                                -1,
                                0L,
                                params.channelType);
                        callback.onChannelArticleDataCallback(params.channelId, resp);
                    }

                    ModelAdapter.getInstance().getNativeAdapter().statLoadMore(params.channelId, params.channelType);
                    break;
                }

                fillRequestParams(params);
                ResponseParams info = buildResponse(params);
                params.payload = info;

                long time = System.currentTimeMillis();
                isSuccess = new InfoFlowMixArticleRequest().requestArticles(params, new TimedMixResponseCallback(this, info, time, callback));
                break;

        }
        // false unless a request was enqueued; the full-channel paths return false even though the
        // callback was already told.
        return isSuccess;
    }

    /**
     * 填充其他请求参数
     */
    private static void fillRequestParams(ChannelArticleRequestParam params) {
        String location = null;
        // Location is sent only for channel 200; it is URL-encoded with the platform default
        // encoding before it is stored.
        if (params.channelId == 200L) {
            location = ChannelModel.getInstance().getLocation();
        }

        if (!TextUtils.isEmpty(location)) {
            String encode = URLEncoder.encode(location);
            params.encodedLocation = encode;
        }

        params.contentRatio = ModelAdapter.getInstance().getNativeAdapter().getContentRatio();
        params.extraParam = ModelAdapter.getInstance().config.extraParam;
        /** 大小 */
        int count = 10;
        // Big pages ask for 20 articles and others for 10.
        if (params.isBigPage()) {
            count = 20;
        }

        params.count = count;
        params.unionFree = ModelAdapter.getInstance().isUnionFreeState();

        // 用户TAG不为空时加入请求参数
        String encodeUserTag = ModelAdapter.getInstance().getEncodeUserTag();
        if (!TextUtils.isEmpty(encodeUserTag)) {
            params.encodedUserTag = encodeUserTag;
        }

        /** 时间戳 跟签名有关*/
        long time = System.currentTimeMillis();
        // The same timestamp is stored on the params and put into the signature, so the server can
        // check them against each other.
        params.time = time;
        if ("1".equals(ModelAdapter.getInstance().config.spGz)) {
            params.appendParam("sp_gz=", "1");
        }

        if (ModelAdapter.getInstance().config.signEnabled) {
            // The signature is the MD5 of "_tm=<time>&rds=<rds>", passed through the native
            // adapter's Base64 URL encoding. For example, time 1000 and rds "x" give the input
            // "_tm=1000&rds=x".
            StringBuilder ssign = new StringBuilder();
            ssign.append("_tm=").append(time);
            ssign.append("&rds=").append(ModelAdapter.getInstance().config.rds);
            String signed = ModelAdapter.getInstance().getNativeAdapter()
                    .encryptBase64UrlEncode(CommonUtils.MD5(ssign.toString().getBytes()));
            params.appendParam("ssign=", signed);
        }

        int channelType = params.channelType;
        //视频频道自动添加
        if (channelType == 2) {
            params.appendParam("tab=", "video");
        }

        if (ModelAdapter.getInstance().config.pUserEnabled) {
            params.appendParam("puser=", 1);
        }

        String[] s = ModelAdapter.getInstance().config.accountInfo;
        // Account parameters are added only when accountInfo has at least two entries; only the
        // second entry is encoded and sent.
        if (s != null && s.length > 1) {
            params.appendParam("acpf=", "uc");
            String base = s[1];
            String encode2 = ModelAdapter.getInstance().getNativeAdapter().encryptBase64UrlEncode(base);
            params.appendParam("acid=", encode2);
        }

        // This one channel id also sends a stored value, read from the native adapter under a
        // fixed key, and only when that value is not empty.
        if (params.channelId == 681723207L) {
            String value = ModelAdapter.getInstance().getNativeAdapter().getStringValue("148D83E6A50C803971B6C5915C21FB5D", "");
            if (!TextUtils.isEmpty(value)) {
                params.appendParam("school=", value);
            }
        }
    }

    /**请求指定单篇文章，不触发回调*/
    public static boolean requestSingleArticle(String articleId) {
        // No listener is passed, so whatever comes back is not reported to any caller.
        InfoFlowUrlRequest infoFlowRequest = InfoFlowUrlRequest.create(articleId,
                NetworkUtils.nonNullParams(ApiParams.getInstance()), null);
        return RequestQueue.getInstance().enqueue(infoFlowRequest);
    }

    /**请求指定单篇文章*/
    public final boolean requestArticle(String articleId, IInfoFlowArticleDataCallback callback) {
        return requestArticleWithTimeout(articleId, callback, false, -1L);
    }

    public final boolean requestArticleWithTimeout(String articleId, IInfoFlowArticleDataCallback callback, boolean isFavorite, long timeout) {
        return requestArticleWithOptions(articleId, callback, false, timeout, false);
    }

    /**
     * A fixed-timeout request goes through ArticleDetailRequest; the listener gets this model, the
     * favourite flag and the timeout, and the return value only says whether the request was
     * enqueued.
     */
    public final boolean requestArticleWithOptions(String articleId, IInfoFlowArticleDataCallback callback, boolean isFavorite, long timeout, boolean isRefresh) {
        ApiParams apiParams = ApiParams.getInstance();
        ArticleDetailResponseListener requestCallback = new ArticleDetailResponseListener(this, isFavorite, callback, timeout);

        ArticleDetailRequest infoFlowRequest = ArticleDetailRequest.create(articleId, NetworkUtils.nonNullParams(apiParams), requestCallback, timeout, isRefresh);
        return RequestQueue.getInstance().enqueue(infoFlowRequest);
    }

    public static boolean requestArticleBatch(List articles) {

        ApiParams params = ApiParams.getInstance();

        // Sends the article list with the shared API parameters and no listener.
        RelatedLogRequest infoFlowRequest = RelatedLogRequest.create(articles, NetworkUtils.nonNullParams(params), null);
        return RequestQueue.getInstance().enqueue(infoFlowRequest);
    }

    public final ArticleList getChannel(long channelId) {
        return articleCache.getArticleDataById(channelId);
    }

    public final ArticleList getArticleList(long channelId) {
        return getChannel(channelId);
    }

    public final ChannelArticle findArticle(long channelId, String articleId) {
        return findArticleById(channelId, articleId);
    }

    /**
     * Requests one article of a channel (the channel goes to the server as the content id).
     */
    public final boolean requestArticleInChannel(String articleId, IInfoFlowArticleDataCallback callback, boolean isFavorite, long channelId) {
        return requestArticleWithOptions(articleId, callback, isFavorite, channelId, false);
    }

    /**
     * Puts a local card at the head of a channel, in place of a card of its type already there.
     */
    public final void insertCard(long channelId, ChannelArticle card) {
        // Every card of the same card type is removed (null entries skipped) before the new card
        // goes to position 0, so the channel keeps one card of that type.
        List articles = articleCache.getArticleDataById(channelId).getArticles();
        Iterator iterator = articles.iterator();
        while (iterator.hasNext()) {
            ChannelArticle article = (ChannelArticle) iterator.next();
            if (article != null && article.getCardType() == card.getCardType()) {
                iterator.remove();
            }
        }
        card.setChannelId(channelId);
        articles.add(0, card);
    }

    private boolean isChannelFull(long id) {
        ArticleList data = getChannel(id);
        // A missing list counts as full, so callers do not request into a channel that has no
        // list.
        return data == null || data.size() >= 500;
    }

    /**
     * 按来源查找频道中的文章
     */
    public final List findArticlesBySource(long channelId, String sourceId) {
        List articles = new ArrayList();
        // A null or empty source id, or channel id 0, returns an empty list and never null.
        if (sourceId != null && !sourceId.equals("") && channelId != 0L) {
            ArticleList data = getChannel(channelId);
            List list = data.getArticles();
            Iterator iterator = list.iterator();

            while (iterator != null && iterator.hasNext()) {
                ChannelArticle articleObject = (ChannelArticle)iterator.next();
                // Only Article entries with a non-null source id that is exactly equal are
                // collected, in list order.
                if ((articleObject instanceof Article) && ((Article) articleObject).getDetail().sourceId != null && ((Article) articleObject).getDetail().sourceId.equals(sourceId)) {
                    articles.add(articleObject);
                }
            }
        }

        return articles;
    }

    public final void releaseAllChannels() {
        Iterator iterator = articleCache.articleDataStore.iterator();

        // Calls refreshArticleCache on every cached channel list in turn.
        while (iterator != null && iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ArticleDataManager.refreshArticleCache((ArticleList) entry.getValue());
        }
    }

    public final void refreshArticles(long channelId, String articleId, boolean isRefresh, ChannelArticleBundle bundle, IUpdateListViewCallBack backCall) {
        // The listener holds the channel, bundle and refresh flag, so the result can be applied to
        // the right channel; the enqueue result is not returned.
        ChannelListResponseListener listener = new ChannelListResponseListener(this, isRefresh, channelId, bundle, backCall);
        ConstellationRequest articleRefreshRequest = ConstellationRequest.create(articleId, isRefresh, NetworkUtils.nonNullParams(ApiParams.getInstance()), listener);
        RequestQueue.getInstance().enqueue(articleRefreshRequest);
    }

    /**
     * 拿到params创建response
     */
    private static ResponseParams buildResponse(ChannelArticleRequestParam params) {
        /** 创建响应体 */
        ResponseParams info = new ResponseParams();
        // The request fields are copied into the response slots: fromCache into cacheVersion,
        // hasMore into cacheable, channelType into page and the encoded location into requestId.
        // handleChannelResult later passes info.page as the last argument of
        // InfoFlowResponse.success, the slot that notifyLocalLoadResult fills with the channel
        // type.
        info.cacheVersion = params.fromCache;
        info.cacheable = params.hasMore;
        info.page = params.channelType;
        info.requestId = params.encodedLocation;
        info.channelId = params.channelId;
        info.methodType = params.methodType;
        return info;
    }

    public final ArticleList getChannelByKey(String channelKey) {
        return articleCache.getArticleDataByKey(channelKey);
    }

    public interface IUpdateListViewCallBack {
        /** 网络异常*/
        void onNetError();
        /** 更新列表*/
        void updateListView();
    }
}
