/*
 * Funnels cache-database work for the info flow onto one background HandlerThread, the
 * ArticleDbManager singleton. Public send methods pack their arguments into a Bundle, a plain
 * object or an ArticleDbMessage request and post a Message whose what code selects a branch in
 * CacheHandler.handleMessage. That handler runs only on the worker looper. On its first message it
 * builds the CacheDatabase and every store, so all database access happens on that thread and in
 * posting order. Query branches write their result into the request and hand it back through
 * ArticleDbMessage.reply. Write branches return nothing to the caller.
 */
package com.uc.application.infoflow.model.database;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.parser.ArticleBeanConverter;
import com.uc.application.infoflow.model.bean.article.ArticleListUpdate;
import com.uc.application.infoflow.model.bean.article.ArticleUpdate;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.bean.city.CityInfo;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.database.store.ArticleListStore;
import com.uc.application.infoflow.model.database.store.ArticleStore;
import com.uc.application.infoflow.model.database.store.ChannelArticleStore;
import com.uc.application.infoflow.model.database.store.ChannelMarkStore;
import com.uc.application.infoflow.model.database.store.ChannelStore;
import com.uc.application.infoflow.model.database.store.ChannelTagStore;
import com.uc.application.infoflow.model.database.store.ExpiredDataStore;
import com.uc.application.infoflow.model.database.store.SubscriptionStore;
import com.uc.application.infoflow.model.database.dao.ArticleDao;
import com.uc.application.infoflow.model.database.dao.CacheDatabase;
import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.application.infoflow.model.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 操作数据库的单例 接受消息，返回消息
 */
public class ArticleDbManager {
    
    /**
     * Lazy-holder idiom: the JVM creates INSTANCE when the holder class is first loaded, inside
     * getInstance, so construction is thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static final ArticleDbManager INSTANCE = new ArticleDbManager();
    }
    
    /**
     * 入口点.
     * 
     * @return singleton ArticleDbManager instance.
     */
    public static ArticleDbManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    public static final String TAG = ArticleDbManager.class.getName();
    
    /**
     * Bound to workerThread's looper, so every message posted here is handled serially on that one
     * thread.
     */
    public CacheHandler  handler;
    /**
     * A daemon thread, so it does not keep the JVM alive. It is started in the constructor and
     * never quit in this class.
     */
    public HandlerThread workerThread;
    /**
     * Stays null until the first handled message, when initStores fills it and every store field
     * below.
     */
    public CacheDatabase        database;
    private ArticleListStore    articleListStore;
    /**
     * Handles the action codes other than 2. selectChannelStore routes action 2 to
     * channelMarkStore.
     */
    public ChannelArticleStore  channelStore;  // 2 种channel的数据，channelstore 和markstore共用
    private ChannelTagStore     channelTagStore;
    private SubscriptionStore   subscriptionStore;
    private ExpiredDataStore    expiredDataStore;
    ArticleStore                articleStore;
    private ChannelMarkStore    channelMarkStore;
    
    /**
     * The thread must be started before getLooper() is called, because the Handler needs a live
     * looper. Stores are not built here but later, on the worker thread.
     */
    private ArticleDbManager() {
        workerThread = new HandlerThread("infoflow_db");
        workerThread.setDaemon(true);
        workerThread.start();
        handler = new CacheHandler(this, workerThread.getLooper());
    }
    
    /**
     * Reads synchronously on the caller's thread instead of through the handler. Any exception,
     * including the NullPointerException thrown while the stores are not yet built (before the
     * first message is handled), yields 0.
     */
    public final long getChannelRefreshTime(int action, long channelId) {
        try {
            return selectChannelStore(action).channelDao.queryChannelRefreshTime(channelId);
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Asynchronous write handled by message code 7. The action in arg1 chooses the mark store or
     * the channel store, and the Bundle carries the channel id and the new refresh time.
     */
    public final void sendRefreshTimeUpdate(final int action, long id, long refreshTime) {
        Message msg = Message.obtain();
        msg.what = 7;
        Bundle b = new Bundle();
        b.putLong("id", id);
        b.putLong("refresh_time", refreshTime);
        msg.obj = b;
        msg.arg1 = action;
        handler.sendMessage(msg);
    }
    
    /**
     * An empty array posts nothing. Otherwise message code 16 deletes these article ids on the
     * worker thread.
     */
    public final void sendDeleteByIds(final long[] ids) {
        if (ids.length > 0) {
            Message msg = Message.obtain();
            msg.what = 16;
            Bundle b = new Bundle();
            b.putLongArray("id", ids);
            msg.obj = b;
            handler.sendMessage(msg);
        }
    }
    
    /**
     * Message code 2 removes articles by name for this action, prunes the list history and stamps
     * the name's history time.
     */
    public final void sendRemoveByName(final String name, int action) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = action;
        msg.obj = name;
        handler.sendMessage(msg);
    }
    
    /**
     * Message code 5 merges the given channels into the stored list, saves it, and replies with
     * the merged list (an empty list if the input was empty).
     */
    public final void sendUpdateChannelList(final int action, List channels, ResultCallback callback) {
        ArticleDbMessage request = new ArticleDbMessage();
        request.callback = callback;
        request.payload = channels;
        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = request;
        msg.arg1 = action;
        handler.sendMessage(msg);
    }
    
    /**
     * Message code 6 replies with the channel list of the store that action selects. The request
     * carries only the callback.
     */
    public final void sendQueryChannelList(final int action, ResultCallback callback, boolean myHosted) {
        ArticleDbMessage request = new ArticleDbMessage();
        request.callback = callback;
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = request;
        msg.arg1 = action;
        handler.sendMessage(msg);
    }
    
    final void checkThread() {
        Thread.currentThread().getId();
        workerThread.getId();
    }
    
    /**
     * Action 2 selects the mark store. Any other value, 0 or negative included, selects
     * channelStore.
     */
    private ChannelStore selectChannelStore(int action) {
        return action == 2 ? channelMarkStore : channelStore;
    }
    
    /**
     * Creates the database and its stores on first use.
     */
    private void initStores() {
        // The null check makes this idempotent. It runs at the start of every handled message but
        // builds the database and stores only once.
        if (database == null) {
            database = new CacheDatabase();
            channelTagStore = new ChannelTagStore(database.channelTagDb);
            articleListStore = new ArticleListStore(database.articleListDb);
            channelStore = new ChannelArticleStore(database.channelDb);
            subscriptionStore = new SubscriptionStore(database.subscriptionDb);
            expiredDataStore = new ExpiredDataStore(database.expiredDataDb);
            articleStore = new ArticleStore(database.articleDb);
            channelMarkStore = new ChannelMarkStore(database.channelMarkDb);
        }
    }
    
    /**
     * 处理收到的消息的handler
     *
     */
    public static final class CacheHandler extends Handler {
        
        /**
         * Weak, so the handler does not pin its owner. If the owner has been collected, incoming
         * messages are dropped.
         */
        private WeakReference ownerRef;
        
        public CacheHandler(final ArticleDbManager owner, Looper looper) {
            super(looper);
            ownerRef = new WeakReference(owner);
        }
        
        /**
         * Dispatches on msg.what. Each case reads its arguments from msg.obj (or msg.getData() for
         * code 13) and, where a result is expected, writes it back into the ArticleDbMessage
         * before replying. Unknown codes are ignored.
         */
        @Override
        public final void handleMessage(Message msg) {
            ArticleDbManager self = (ArticleDbManager) ownerRef.get();
            if (self == null) {
                return;
            }
            // Runs before every message, so each branch below can dereference the store fields.
            self.initStores();

            switch (msg.what) {

            // A missing Bundle is skipped. Absent keys read as 0 through Bundle.getLong.
            case 7: {
                Bundle b = (Bundle) msg.obj;
                if (b != null) {
                    final int action = msg.arg1;
                    self.checkThread();
                    ChannelStore channelStore = self.selectChannelStore(action);
                    long id = b.getLong("id");
                    long refreshTime = b.getLong("refresh_time");
                    channelStore.channelDao.updateChannelRefreshTime(id, refreshTime);
                }
            }
                break;
                
            // Always uses channelStore, whatever arg1 holds, to update one sub-channel's refresh
            // time. The Bundle needs "id", "sub_id" and "refresh_time".
            case 36: {
                Bundle b = (Bundle) msg.obj;
                if (b != null) {
                    self.checkThread();
                    ChannelStore channelStore = self.channelStore;
                    long channelId = b.getLong("id");
                    long subId = b.getLong("sub_id");
                    long refreshTime = b.getLong("refresh_time");
                    channelStore.channelDao.updateSubChannelRefreshTime(channelId, subId, refreshTime);
                }
            }
                break;
                
            case 5: {
                ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                List channels = (List) request.payload;
                self.checkThread();
                ChannelStore channelStore = self.selectChannelStore(msg.arg1);
                List storedChannels;
                // The database is touched only for a non-empty list. A null or empty payload skips
                // the query and the rewrite and replies an empty list.
                if (channels != null && channels.size() > 0) {
                    storedChannels = channelStore.channelDao.queryChannelList();
                    if (storedChannels == null) {
                        storedChannels = new ArrayList();
                    }
                    // merge folds the incoming channels into storedChannels, and that merged list
                    // is written back after clearing the table and also returned to the caller.
                    channelStore.merge(storedChannels, channels);
                    channelStore.channelDao.clearAndBatchInsert(storedChannels);
                } else {
                    storedChannels = null;
                }
                // The reply is never null. For example, an empty input list yields a new ArrayList
                // of size 0.
                replyResult(msg, storedChannels == null ? new ArrayList(0) : storedChannels);
            }
                break;
                
            // Returns whatever queryChannelList gives, possibly null, without substituting an
            // empty list.
            case 6: {
                self.checkThread();
                ChannelStore channelStore = self.selectChannelStore(msg.arg1);
                List channels = channelStore.channelDao.queryChannelList();
                replyResult(msg, channels);
            }
                break;
                
            // Handles message code 2. msg.obj must be a String and arg1 the action.
            case 2: {
                String name = (String) msg.obj;
                final int action = msg.arg1;
                self.checkThread();
                try {
                    // Failures while removing articles are swallowed, so the history pruning and
                    // the stamp below still run.
                    self.articleStore.articleDao.removeByName(name, action);
                } catch (Throwable e) {}
                ArticleListStore articleListStore = self.articleListStore;
                // Drops history rows older than 7 × 24 × 3600 = 604800 seconds before the current
                // time, then records this name as touched now.
                articleListStore.articleListDao.deleteBefore(TimeUtil.currentTimeSeconds() - (60 * 60 * 24 * 7));
                articleListStore.articleListDao.updateHistory(name, action, TimeUtil.currentTimeSeconds());
            }
                break;
                
            // The msg null check comes after checkThread and the store lookup. A request with a
            // null obj gets no reply.
            case 12: {
                self.checkThread();
                SubscriptionStore store = self.subscriptionStore;
                if (msg != null && msg.obj != null) {
                    ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                    List records = store.subscriptionDao.queryNames();
                    // Null and empty results are both reported as a null payload.
                    if (records != null && records.size() > 0) {
                        request.payload = records;
                    } else {
                        request.payload = null;
                    }
                    request.reply(msg);
                }
            }
                break;
            
            // Unlike the other branches, the name comes from msg.getData(), so the sender must put
            // "name" there while msg.obj carries the ArticleDbMessage.
            case 13: {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    self.checkThread();
                    String name = bundle.getString("name");
                    SubscriptionStore store = self.subscriptionStore;
                    ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                    List models = new ArrayList();
                    CityInfo model = store.subscriptionDao.findByName(name);
                    // The payload is either null or a one-element list holding the matching
                    // CityInfo.
                    if (model == null) {
                        request.payload = null;
                    } else {
                        models.add(model);
                        request.payload = models;
                    }
                    request.reply(msg);
                }
            }
                break;
                
            // Saves a new subscription list but keeps each matching old entry's selection state.
            case 14: {
                List items = (List) msg.obj;
                if (items != null) {
                    self.checkThread();
                    SubscriptionStore store = self.subscriptionStore;
                    List oldItems = store.subscriptionDao.queryAll();
                    if (oldItems != null && items != null) {
                        int index;
                        for (CityInfo item : (List<CityInfo>) oldItems) {
                            // indexOf matches through CityInfo.equals. For each old item found in
                            // the new list, selectedTime and selectedFlag are copied onto the new
                            // object, so a re-saved city keeps its selection.
                            index = items.indexOf(item);
                            if (index >= 0) {
                                CityInfo newItem = (CityInfo) items.get(index);
                                newItem.selectedTime = item.selectedTime;
                                newItem.selectedFlag = item.selectedFlag;
                            }
                        }
                    }
                    // The whole incoming list is saved, including items that had no stored
                    // counterpart.
                    store.subscriptionDao.save(items);
                }
            }
                break;
                
            // Bundle keys "name" and "selected_time". A missing time reads as 0.
            case 15: {
                Bundle b = (Bundle) msg.obj;
                if (b != null) {
                    self.checkThread();
                    long selectedTime = b.getLong("selected_time");
                    String name = b.getString("name");
                    self.subscriptionStore.subscriptionDao.updateSelectedTime(name, selectedTime);
                }
            }
                break;
                
            // Deletes the ids posted by sendDeleteByIds. Errors from the DAO are swallowed.
            case 16: {
                Bundle b = (Bundle) msg.obj;
                if (b != null) {
                    self.checkThread();
                    ArticleStore store = self.articleStore;
                    long[] ids = b.getLongArray("id");
                    try {
                        store.articleDao.removeByIds(ids);
                    } catch (Throwable e) {}
                }
            }
                break;
                
            // Replies with what filterChannels returns for the given channels, using an empty list
            // in place of null.
            case 10: {
                ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                List channels = (List) request.payload;
                self.checkThread();
                ChannelStore channelStore = self.selectChannelStore(msg.arg1);
                List links = channelStore.filterChannels(channels);
                replyResult(msg, links == null ? new ArrayList(0) : links);
            }
                break;
                
            // Replaces the stored channel list wholesale. Unlike code 5 it does not merge, but it
            // carries the stored refresh times across first.
            case 11: {
                ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                List newChannels = (List) request.payload;
                self.checkThread();
                ChannelStore channelStore = self.selectChannelStore(msg.arg1);
                if (newChannels != null && newChannels.size() > 0) {
                    List oldChannels = channelStore.channelDao.queryChannelList();
                    // Copies refresh times from the old rows onto the new channels before the
                    // table is cleared, so the replacement does not lose them.
                    ChannelStore.copyRefreshTime(newChannels, oldChannels);
                    channelStore.channelDao.clearAndBatchInsert(newChannels);
                } else {
                    newChannels = null;
                }
                replyResult(msg, newChannels == null ? new ArrayList(0) : newChannels);
            }
                break;
                
            // The reply always happens when obj is present. For a null or empty articles list,
            // resultList is null.
            case 4: {
                self.checkThread();
                ArticleListStore store = self.articleListStore;
                if (msg != null && msg.obj != null) {
                    ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                    List articles = request.articles;
                    if ((articles != null) && (articles.size() > 0)) {
                        articles = store.articleListDao.convertList(articles);
                        request.resultList = articles;
                        request.reply(msg);
                    } else {
                        request.resultList = null;
                        request.reply(msg);
                    }
                }
            }
                break;
                
            // Loads a channel's articles. It tries the article table first and falls back to the
            // stored tag JSON when that table has nothing.
            case 3: {
                self.checkThread();
                ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                // request.extra must hold an Integer. Unboxing a null would throw here.
                int limit = (Integer) request.extra;
                ArticleStore store = self.articleStore;
                long timestamp = request.channelId;
                ArticleListUpdate result = new ArticleListUpdate();
                List storedArticles = store.articleDao.queryArticles(timestamp);
                // queryArticles must return a non-null list, because isEmpty is called without a
                // null check.
                if (!storedArticles.isEmpty()) {
                    if (limit > 0) {
                        // Caps the conversion at limit rows. For example, limit 5 with 3 stored
                        // rows takes subList(0, 3), and limit 5 with 8 rows takes subList(0, 5). A
                        // limit of 0 or less converts every row with the false flag instead.
                        List subList = storedArticles.subList(0, limit > storedArticles.size() ? storedArticles.size()
                                : limit);
                        result.items = ArticleBeanConverter.fromDataBeans(subList, true);
                    } else {
                        List articles = ArticleBeanConverter.fromDataBeans(storedArticles, false);
                        result.items = articles;
                    }
                }
                result.storedItems = storedArticles;
                // A hit means the table returned at least one row. listUpdate is set only then,
                // and channelResult and resultList are set only on a miss.
                boolean hit = (result != null && result.storedItems != null && !result.storedItems.isEmpty());
                if (hit) {
                    // cache hits
                    request.listUpdate = result;
                } else {
                    ChannelArticleResult channelResult = null;
                    ChannelTagStore channelTagStore = self.channelTagStore;
                    long channelId = request.channelId;
                    // The tag JSON for this channel. Empty or null JSON leaves channelResult null,
                    // and an empty ChannelArticleResult is substituted below.
                    String json = channelTagStore.tagDao.queryTagJson(channelId);
                    if (!TextUtils.isEmpty(json)) {
                        // parse the json stored in the database and drop the removed entries
                        channelResult = ArticleJsonParser.parseChannelArticleResult(json);
                        String jsonRemoved = channelTagStore.tagDao.queryRemovedTags(channelId);
                        if (!TextUtils.isEmpty(jsonRemoved)) {
                            // The removed list is ';'-separated keys. For example, "a;b" yields
                            // ["a", "b"], and each key is looked up in the article map first and
                            // only then in the tag map.
                            String[] removedTags = jsonRemoved.split(";");
                            Map articleMap = channelResult.data.getArticleMap();
                            Map tagMap = channelResult.data.getTagMap();
                            // A key present in both maps is removed from the article map only.
                            for (int i = 0; i < removedTags.length; i++) {
                                if (articleMap != null && articleMap.containsKey(removedTags[i])) {
                                    channelResult.data.getArticleMap().remove(removedTags[i]);
                                } else if (tagMap != null && tagMap.containsKey(removedTags[i])) {
                                    channelResult.data.getTagMap().remove(removedTags[i]);
                                }
                            }
                        }
                    }
                    if (channelResult == null) {
                        channelResult = new ChannelArticleResult();
                    }
                    request.channelResult = channelResult;
                    // A ChannelArticleResult created by the fallback may have null data, in which
                    // case resultList stays null.
                    if (channelResult != null && channelResult.data != null) {
                        ArticleListStore articleListStore = self.articleListStore;
                        List articleList = channelResult.data.getArticleList();
                        articleList = articleListStore.articleListDao.convertList(articleList);
                        request.resultList = articleList;
                    } else {
                        request.resultList = null;
                    }
                }
                
                request.reply(msg);
            }
                break;
                
            // request.extra must be the article list and request.channelId its channel. The list
            // is converted to storage beans and replaces that channel's stored articles.
            case 20: {
                ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                long channelId = request.channelId;
                List articles = (List) request.extra;
                self.checkThread();
                ArticleStore articleStore = self.articleStore;
                List convertedArticles = ArticleBeanConverter.toDataBeans(channelId, articles);
                articleStore.articleDao.replaceChannelArticles(convertedArticles, channelId);
            }
                break;
                
            // Merges an ArticleUpdate into a channel. Any Throwable aborts the rest of the
            // sequence silently, leaving earlier steps applied.
            case 21: {
                ArticleUpdate payload = (ArticleUpdate) msg.obj;
                self.checkThread();
                ArticleStore articleStore = self.articleStore;
                try {
                    long channelId = payload.channelId;
                    // Despite the name, ids holds the converted SerializeBundle rows that are
                    // inserted at the end.
                    List ids = ArticleBeanConverter.toDataBeans(channelId, payload.articleList);
                    if ((payload.updateList != null) && (payload.updateList.size() > 0)) {
                        articleStore.articleDao.mergeChannelArticles(payload.updateList, channelId);
                    }
                    // joins the keys of all entries whose type is not 2
                    Iterator iterator = ids.iterator();
                    StringBuilder builder = null;
                    while (iterator.hasNext()) {
                        SerializeBundle item = (SerializeBundle) iterator.next();
                        if (item.type != 2) {
                            // The first qualifying key seeds the builder. Later keys are appended
                            // after " , ", so keys "x" and "y" give "x , y". With none, the empty
                            // string is written below.
                            if (builder == null) {
                                builder = new StringBuilder(item.key);
                                continue;
                            }
                            builder.append(" , ").append(item.key);
                        }
                    }
                    articleStore.articleDao.updateChannelNames(channelId, builder == null ? "" : builder.toString());
                    // Runs after the merge and the name update and before counting, so the count
                    // below excludes rows this call removes.
                    articleStore.articleDao.deleteInvalid(channelId);
                    // A count of -1 skips both trimming and the insert, so no new rows are stored
                    // in that case.
                    int storedSize = articleStore.articleDao.countByChannel(channelId);
                    if (storedSize != -1) {
                        // Rows to evict so that stored plus incoming fits maxCount. For example,
                        // 40 stored + 15 new − 50 max = 5 oldest rows deleted. Zero or negative
                        // means no eviction.
                        int toDelete = (storedSize + ids.size()) - payload.maxCount;
                        if (toDelete > 0) {
                            ArticleDao articleDao = articleStore.articleDao;
                            List oldestIds = articleDao.queryOldest(channelId, toDelete);
                            if (!oldestIds.isEmpty()) {
                                List oldestArticles = articleDao.queryByIds(oldestIds, channelId);
                                // copyFields runs on the loaded rows and the id list before the
                                // delete, so deleteArticles receives the fetched rows rather than
                                // bare ids.
                                ArticleDao.copyFields(oldestArticles, oldestIds);
                                articleDao.deleteArticles(oldestArticles);
                            }
                        }
                        articleStore.articleDao.insertArticles(ids);
                    }
                } catch (Throwable e) {}
            }
                break;
                
            // Replaces one article. The channel id is read from request.time and the article from
            // request.bundle.
            case 22: {
                ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                long channelId = request.time;
                ChannelArticle payload = request.bundle;
                self.checkThread();
                ArticleStore articleStore = self.articleStore;
                if (payload != null) {
                    List ids = new ArrayList();
                    List articles = new ArrayList();
                    ids.add(payload.getId());
                    articles.add(payload);
                    // Deleting by the article's id before inserting avoids a duplicate row for
                    // that id.
                    articleStore.articleDao.deleteByIdList(ids);
                    articleStore.articleDao.insertArticles(ArticleBeanConverter.toDataBeans(channelId, articles));
                }
            }
                break;
                
            // msg.obj is a List of ids passed to deleteByIdList. Errors are swallowed.
            case 8: {
                List ids = (List) msg.obj;
                if (ids != null) {
                    self.checkThread();
                    ArticleStore articleStore = self.articleStore;
                    try {
                        articleStore.articleDao.deleteByIdList(ids);
                    } catch (Throwable e) {}
                }
            }
                break;
                
            // msg.obj must be a List of Long. Each element is unboxed into a primitive array, for
            // example [3L, 9L] becoming {3, 9}. A null or empty list deletes nothing.
            case 17: {
                List articleIds = (List) msg.obj;
                ArticleStore articleStore = self.articleStore;
                if (articleStore != null) {
                    self.checkThread();
                    if ((articleIds != null) && (!articleIds.isEmpty())) {
                        long[] ids = new long[articleIds.size()];
                        for (int i = 0; i < articleIds.size(); i++) {
                            ids[i] = ((Long) articleIds.get(i)).longValue();
                        }
                        try {
                            articleStore.articleDao.deleteByIds(ids);
                        } catch (Throwable e) {}
                    }
                }
            }
                break;
                
            // Stores a RoleItem after pruning expired rows older than 604800 seconds (seven days),
            // so the table is trimmed on every insert.
            case 18: {
                RoleItem data = (RoleItem) msg.obj;
                self.checkThread();
                ExpiredDataStore store = self.expiredDataStore;
                store.expiredDataDao.delete(TimeUtil.currentTimeSeconds() - (60 * 60 * 24 * 7));
                store.expiredDataDao.insert(data);
            }
                break;
                
            // Replies with every stored row from the expired-data table as the payload, which may
            // be null or empty.
            case 19: {
                self.checkThread();
                ArticleDbMessage request = (ArticleDbMessage) msg.obj;
                ExpiredDataStore store = self.expiredDataStore;
                List articles = store.expiredDataDao.queryAll();
                request.payload = articles;
                request.reply(msg);
            }
                break;
                
            // Writes the ChannelItem through channelStore only. A null item is skipped.
            case 35: {
                ChannelItem item = (ChannelItem) msg.obj;
                final int action = msg.arg1;
                if (item != null) {
                    self.checkThread();
                    self.channelStore.channelDao.updateChannelItem(item);
                }
            }
                break;
                
            default:
                break;
            }
        }
        
        /**
         * Stores the result in the request carried by the message and
         * delivers the request back.
         *
         * @param msg carrying the request
         * @param result, the object stored as the request payload
         */
        private static void replyResult(Message msg, Object result) {
            // A message without a request object is dropped without a reply, so the caller's
            // callback never fires in that case.
            if ((msg != null) && (msg.obj != null)) {
                ArticleDbMessage req = (ArticleDbMessage) msg.obj;
                req.payload = result;
                req.reply(msg);
            }
        }
    }
}
