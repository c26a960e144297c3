/*
 * Keeps the in-memory list of subscribed accounts, backed by a database cache and filled from the
 * network through WeMediaDataSource. loadData chooses the source: the database when the list is
 * empty, a one-time sync on the next call, a network fetch when the last fetch is over five
 * minutes old, and otherwise the current list. Results come back through four observer objects
 * that each hold this model. Package-level static helpers take the model as an argument and merge,
 * remove, trim and persist entries. Each notifyObservers sorts the list and saves its first entry
 * as the default subscription in the key-value store.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DaoObserver;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.bean.table.SubscriptionTable;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaDbConfig;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaTag;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;
import com.uc.infoflow.business.wemedia.controller.SubscribeNotifyItem;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SubscriptionModel extends BaseModel implements DataObserver {
    /**
     * While this is true, loadData sends a sync request for a non-empty list instead of checking
     * staleness. It is cleared after that request or by finishFirstLoad.
     */
    boolean firstLoadPending = true;

    /**
     * Key-value store key for the time of the last network fetch; isCacheStale compares against
     * it.
     */
    private static final String KEY_SUBSCRIPTION_LIST_LAST_FETCH_TIME = "E37A0B99B8590C48347862A64A8330E6";
    /**
     * Keys for the default subscription's fields. The constructor reads them back and
     * saveDefaultSubscription writes them.
     */
    private static final String KEY_DEFAULT_SUBSCRIPTION_NAME = "15DA67F45A2F7EF7C37CEA3F9BD08F0C";
    private static final String KEY_DEFAULT_SUBSCRIPTION_ID = "1E6C0F8B16ECC1D07B97304FCE68B4C4";
    private static final String KEY_DEFAULT_SUBSCRIPTION_DESC = "836730ADAE23CCC3D6B981479124D30D";
    private static final String KEY_DEFAULT_SUBSCRIPTION_ICON = "B9EA4EDAF99C9A64A80B80A4C0546AA5";
    private static final String KEY_DEFAULT_SUBSCRIPTION_TIME = "8347459BB598A7143B84420EFD424598";

    /**
     * Built-in default subscription, used when the store holds no id and name.
     * isDefaultSubscription also recognizes this id.
     */
    private static final String DEFAULT_SUBSCRIPTION_ID = "99ab29addff64921a30655a4e8a5fa29";
    private static final String DEFAULT_SUBSCRIPTION_NAME = "订阅助手";
    private static final String DEFAULT_SUBSCRIPTION_ICON = "http://images.example/s/wemedia/s/upload/1604191006e34eae01d9ed9704d122414d1b7fee2e";
    private static final String DEFAULT_SUBSCRIPTION_DESC = "Nova订阅号官方账号。可反馈使用意见与建议，获取平台信息";

    /**
     * Set from the first sorted entry on each notify, or from the built-in values; it is persisted
     * whenever it changes.
     */
    SubscriptionInfo defaultSubscription;

    /**
     * Sorted by subscriptionComparator on every notify. Lookups and removals match on id.
     */
    public List subscriptions = new ArrayList();

    /**
     * The four observers receive, in order: the database query, the fetch from the start, the
     * load-more page, and the first-load sync results.
     */
    private DaoObserver listLoadObserver = new SubscriptionDaoObserver(this);
    private Observer dataLoadObserver = new SubscriptionDataObserver(this);
    private Observer subscriberObserver = new SubscribeLoadMoreObserver(this);
    Observer syncObserver = new SubscribeRefreshObserver(this);
    
    private Comparator subscriptionComparator = new SubscriptionComparator(this);
    
    public DatabaseHelper database;
    WeMediaDataSource dataSource = new WeMediaDataSource();

    /**
     * A null list does nothing, not even notify. If append is true the page goes at the end; if
     * false it goes at the front in its own order, so [a,b] merged with [c] gives [c,a,b].
     */
    static void mergeSubscriptions(SubscriptionModel model, List list, boolean append, boolean notify) {
        if (list != null) {
            if (model.subscriptions != null) {
                if (append) {
                    model.subscriptions.addAll(list);
                } else {
                    model.subscriptions.addAll(0, list);
                }
            }
            if (notify) {
                model.notifyObservers((NotifyItem) null);
            }
        }
    }

    /**
     * Clears memory, and the table if asked, without notifying observers.
     */
    static void resetSubscriptions(SubscriptionModel model, boolean clearTable) {
        model.reset(clearTable, false);
    }

    /**
     * Whether the page holds a subscription the list does not have yet.
     */
    static boolean containsNewItems(SubscriptionModel model, List list) {
        // Returns true at the first id not found in the list. A null page, or one whose ids all
        // exist, gives false. Because findSubscription treats an empty id as not found, a page
        // entry with an empty id makes this true.
        if (list != null) {
            for (SubscriptionInfo info : (List<SubscriptionInfo>) list) {
                if (model.findSubscription(info.id) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every id in the page and keeps going after the first hit. It returns true if any
     * entry was removed; a null or empty page gives false.
     */
    static boolean removeSubscriptions(SubscriptionModel model, List list) {
        boolean removed;
        if (list != null && !list.isEmpty()) {
            removed = false;
            for (SubscriptionInfo info : (List<SubscriptionInfo>) list) {
                removed = model.removeSubscription(info.id) ? true : removed;
            }
        } else {
            removed = false;
        }
        return removed;
    }

    static boolean finishFirstLoad(SubscriptionModel model) {
        // The return value is always false; the only effect is clearing the first-load flag.
        model.firstLoadPending = false;
        return false;
    }

    /**
     * 用前 25 条订阅覆盖数据库中的缓存
     */
    static void persistSubscriptions(SubscriptionModel model) {
        // The table is emptied, then refilled from the head of the list. With 40 entries in
        // memory, rows hold entries 0 to 24; with 10, they hold all 10.
        model.database.clearAll();
        List list = new ArrayList();
        int min = Math.min(25, model.subscriptions.size());
        for (int i = 0; i < min; i++) {
            list.add(model.subscriptions.get(i));
        }
        model.database.insertAll(list);
    }
    
    /**
     * Pos of the last entry, used as the cursor for loading more. An empty list gives -1, which
     * fetchSubscribers treats as having nothing to page from.
     */
    final long getLastPos() {
        if (subscriptions.isEmpty()) {
            return -1;
        } else {
            return ((SubscriptionInfo) subscriptions.get(subscriptions.size() - 1)).pos;
        }
    }
    
    /**
     * Pos of the first entry, sent as the cursor for a fetch from the start; -1 when the list is
     * empty.
     */
    final long getFirstPos() {
        if (subscriptions.isEmpty()) {
            return -1;
        } else {
            return ((SubscriptionInfo) subscriptions.get(0)).pos;
        }
    }
    
    /**
     * The stored default is restored only when both id and name are non-empty. Otherwise the
     * built-in one is created, stamped with the current time, and saved. The DAO is then built on
     * the shared WeMedia database config and ordered by the indexed column.
     */
    public SubscriptionModel() {
        boolean hasDefautlSubscription = false;
        String stringValue = KeyValueStore.getStringValue(KEY_DEFAULT_SUBSCRIPTION_NAME);
        String stringValue2 = KeyValueStore.getStringValue(KEY_DEFAULT_SUBSCRIPTION_ID);
        String stringValue3 = KeyValueStore.getStringValue(KEY_DEFAULT_SUBSCRIPTION_DESC);
        String stringValue4 = KeyValueStore.getStringValue(KEY_DEFAULT_SUBSCRIPTION_ICON);
        long longValue = KeyValueStore.getLongValue(KEY_DEFAULT_SUBSCRIPTION_TIME);
        if (!StringUtils.isEmpty(stringValue2) && !StringUtils.isEmpty(stringValue)) {
            SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
            subscriptionInfo.name = stringValue;
            subscriptionInfo.id = stringValue2;
            subscriptionInfo.description = stringValue3;
            subscriptionInfo.avatarUrl = stringValue4;
            subscriptionInfo.updateTime = longValue;
            this.defaultSubscription = subscriptionInfo;
            hasDefautlSubscription = true;
        }
        if (!hasDefautlSubscription) {
            createDefaultSubscription();
        }
        WeMediaDbConfig dbConfig = WeMediaDbConfig.Holder.getInstance();
        DatabaseHelper dao = new DatabaseHelper(dbConfig.dbManager, new SubscriptionTable(), dbConfig.dbExecutor, dbConfig.postExecutor);
        dao.orderBy = new OrderByClause(new DbColumn[]{SubscriptionTable.indexedColumn}, new Boolean[]{false});
        this.database = dao;
    }
    
    private void saveDefaultSubscription() {
        // Writes nothing when there is no default. Each field goes under its own key.
        if (this.defaultSubscription != null) {
            KeyValueStore.setStringValue(KEY_DEFAULT_SUBSCRIPTION_NAME, this.defaultSubscription.name);
            KeyValueStore.setStringValue(KEY_DEFAULT_SUBSCRIPTION_ID, this.defaultSubscription.id);
            KeyValueStore.setStringValue(KEY_DEFAULT_SUBSCRIPTION_DESC, this.defaultSubscription.description);
            KeyValueStore.setStringValue(KEY_DEFAULT_SUBSCRIPTION_ICON, this.defaultSubscription.avatarUrl);
            KeyValueStore.setLongValue(KEY_DEFAULT_SUBSCRIPTION_TIME, this.defaultSubscription.updateTime);
        }
    }
    
    private void createDefaultSubscription() {
        String str = DEFAULT_SUBSCRIPTION_ID;
        SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
        subscriptionInfo.name = DEFAULT_SUBSCRIPTION_NAME;
        subscriptionInfo.id = str;
        subscriptionInfo.description = DEFAULT_SUBSCRIPTION_DESC;
        subscriptionInfo.avatarUrl = DEFAULT_SUBSCRIPTION_ICON;
        subscriptionInfo.updateTime = System.currentTimeMillis();
        this.defaultSubscription = subscriptionInfo;
        saveDefaultSubscription();
    }
    
    public final IDataList createDataList() {
        // Each call returns a new SubscriptionDataList over this model.
        return new SubscriptionDataList(this);
    }
    
    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        if (notifyItem instanceof SubscribeNotifyItem) {
            SubscribeNotifyItem changeItem = (SubscribeNotifyItem) notifyItem;
            // A new subscription fetches the list again from the start. An unsubscription removes
            // that id from memory and the database, then notifies.
            if (changeItem.subscribed) {
                fetchSubscribers(true);
            } else {
                // For an unsubscription, the message field carries the removed id.
                removeSubscription(changeItem.message);
                this.database.delete(new DbColumn[]{SubscriptionTable.ID}, new String[]{changeItem.message});
                notifyObservers((NotifyItem) null);
            }
        }
    }

    public final SubscriptionInfo findSubscription(String pubId) {
        // A linear scan where the first match wins. An empty id returns null without scanning.
        if (!StringUtils.isEmpty(pubId)) {
            Iterator it = this.subscriptions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SubscriptionInfo subscription = (SubscriptionInfo) it.next();
                if (StringUtils.equals(pubId, subscription.id)) {
                    return subscription;
                }
            }
        }
        return null;
    }

    /**
     * 强制刷新订阅列表
     */
    public final void refresh() {
        // Memory and table are cleared and observers are notified before the fetch starts, so they
        // see the emptied list first.
        reset(true, true);
        fetchSubscribers(true);
    }
    
    // 距上次拉取超过 5 分钟视为过期
    static boolean isCacheStale() {
        // The gap must be strictly greater than 300000 ms: a last fetch at 1,000,000 makes
        // 1,300,001 stale but not 1,300,000.
        return System.currentTimeMillis() - KeyValueStore.getLongValue(KEY_SUBSCRIPTION_LIST_LAST_FETCH_TIME) > 300000;
    }
    
    public static boolean isDefaultSubscription(SubscriptionInfo subscriptionInfo) {
        // True for the built-in default id or for one other fixed id; null is never a default.
        return subscriptionInfo != null && (DEFAULT_SUBSCRIPTION_ID.equals(subscriptionInfo.id) || "18b01a903acc4670bd6e794eedb98014".equals(subscriptionInfo.id));
    }

    public final void loadData() {
        // Branch order matters. An empty list always reads the database, even if stale. The sync
        // with cursor -1 happens once. After that, staleness decides, and a fresh non-empty list
        // goes straight to listLoadObserver without any I/O.
        if (this.subscriptions.isEmpty()) {
            this.database.queryAll(this.listLoadObserver);
        } else if (this.firstLoadPending) {
            this.dataSource.loadSubscribers(-1, this.syncObserver);
            this.firstLoadPending = false;
        } else if (isCacheStale()) {
            fetchSubscribers(true);
        } else {
            this.listLoadObserver.onResult(this.subscriptions);
        }
    }
    
    public final void fetchSubscribers(boolean fromStart) {
        long firstPos = getFirstPos();
        long lastPos = getLastPos();
        // A fetch from the start, or a list with no usable tail, requests by the first pos and
        // stamps the fetch time. Otherwise a load-more GET for 15 entries is sent with max_pos set
        // to the last pos, and the time is not stamped. For example, a last entry with pos 60
        // requests max_pos=60.
        if (fromStart) {
            // 按首条位置请求订阅列表
            this.dataSource.loadSubscribers(firstPos, this.dataLoadObserver);
            KeyValueStore.setLongValue(KEY_SUBSCRIPTION_LIST_LAST_FETCH_TIME, System.currentTimeMillis());
        } else if (lastPos < 0) {
            // Reached when the list is empty or its last pos is negative; the request then goes
            // out as a fetch from the start.
            dataSource.loadSubscribers(firstPos, dataLoadObserver);
            KeyValueStore.setLongValue(KEY_SUBSCRIPTION_LIST_LAST_FETCH_TIME, System.currentTimeMillis());
        } else {
            WeMediaDataSource weMediaDataSource = dataSource;
            Observer observer = subscriberObserver;
            WeMediaRequestBuilder requestBuilder;
            requestBuilder = new WeMediaRequestBuilder();
            RequestBuilder request = requestBuilder.path("users/subscribers").addParam("size", 15).addParam("fetch_msg", 1);
            // The same cursor is also attached as the request's extra value.
            requestBuilder.addLongParam("max_pos", lastPos).setExtra(Long.valueOf(lastPos));
            request.tag = new WeMediaTag(WeMediaTag.Type.SubscriberList, false);
            request.method = "GET";
            request.converter = weMediaDataSource.userListConverter;
            // When this remote switch is on, an enc parameter is added and the response is decoded
            // with the data source's decrypt decoder.
            if (WeMediaDataSource.isUcParamEnabled("wm_sublist_encode_switch")) {
                requestBuilder.addStringParam("enc", WeMediaDataSource.ENABLED_VALUE).decoder = weMediaDataSource.decryptDecoder;
            }
            // This runs with subscriberObserver rather than dataLoadObserver, so the page takes
            // the load-more path.
            requestBuilder.build().execute(observer);
        }
    }
    
    final boolean removeSubscription(String pubId) {
        // Removes every entry with this id, not only the first. An empty id or no match gives
        // false.
        if (!StringUtils.isEmpty(pubId)) {
            Iterator it = this.subscriptions.iterator();
            if (it != null) {
                boolean removed = false;
                while (it.hasNext()) {
                    if (StringUtils.equals(((SubscriptionInfo) it.next()).id, pubId)) {
                        it.remove();
                        removed = true;
                    }
                }
                return removed;
            }
        }
        return false;
    }
    
    /**
     * 清空订阅列表
     */
    final void reset(boolean clearTable, boolean notifyChange) {
        // If it notifies after clearing, notifyObservers sees an empty list and keeps or rebuilds
        // the default subscription.
        if (this.subscriptions != null) {
            this.subscriptions.clear();
        }
        if (clearTable) {
            this.database.clearAll();
        }
        if (notifyChange) {
            notifyObservers((NotifyItem) null);
        }
    }
    
    @Override
    public final void notifyObservers(NotifyItem notifyItem) {
        // Sorting on every notify means callers may add entries out of order. After sorting, the
        // first entry becomes the default and is saved. An empty list keeps the current default
        // and builds the built-in one only when none exists.
        Collections.sort(this.subscriptions, this.subscriptionComparator);
        if (this.subscriptions.isEmpty() || this.subscriptions.get(0) == null) {
            if (this.defaultSubscription == null) {
                createDefaultSubscription();
            }
        } else {
            this.defaultSubscription = (SubscriptionInfo) this.subscriptions.get(0);
            saveDefaultSubscription();
        }
        super.notifyObservers(notifyItem);
    }

    // 订阅列表最多保留 25 条
    static void trimSubscriptions(SubscriptionModel model) {
        // Drops entries from the end, keeping indices 0 to 24, so a list of 30 loses indices 25 to
        // 29.
        if (model.subscriptions.size() > 25) {
            while (model.subscriptions.size() > 25) {
                model.subscriptions.remove(model.subscriptions.size() - 1);
            }
        }
    }
}
