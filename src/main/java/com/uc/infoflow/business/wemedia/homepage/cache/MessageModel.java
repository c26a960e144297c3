/*
 * Keeps per-media message lists in memory, fills them from a database table and from paged network
 * requests, and reports each load state to observers as MessageNotifyItem objects. loadMessages is
 * the entry point. With nothing cached it announces loading and queries the database by media id.
 * With cached messages it republishes them; on refresh it asks the server for more only after 300
 * seconds, and otherwise it requests another page. Lists mix server groups with locally built
 * groups of viewType -10000. Position lookups and counts skip these local groups, and mergeMessage
 * places one by update time.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.database.Column;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.WeMediaMessage;
import com.uc.infoflow.business.wemedia.bean.table.MessageTable;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaDbConfig;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaTag;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MessageModel extends BaseModel {
    /**
     * publishLoaded reads the media's subscription state from here, so this must be set before
     * messages are published.
     */
    public SubscriptionModel dataSource;
    private WeMediaDataSource requestConfig = new WeMediaDataSource();
    public DatabaseHelper database;
    /**
     * Media id to its list of MsgGroup entries, created on first use by getOrCreateList.
     */
    public Map messageLists = new HashMap();
    /**
     * Media id to the Integer time in seconds of its last refresh, read by isRefreshDue.
     */
    public Map lastRefreshTimes = new HashMap();

    /**
     * Null or empty batches are ignored. With append the batch goes at the end; otherwise it goes
     * to the front in its own order, so [c, d] added to [a, b] gives [c, d, a, b].
     */
    static void addMessages(MessageModel model, String wmId, List messages, boolean append) {
        if (messages != null && !messages.isEmpty()) {
            List list = model.getOrCreateList(wmId);
            if (append) {
                list.addAll(messages);
            } else {
                list.addAll(0, messages);
            }
        }
    }

    static void notifyLoadError(MessageModel model, String wmId, boolean refresh) {
        model.notifyObservers(new MessageNotifyItem(wmId, refresh, NotifyItem.State.LOAD_ERROR));
    }

    public MessageModel() {
        this.lastRefreshTimes = new HashMap();
        WeMediaDbConfig dbConfig = WeMediaDbConfig.Holder.getInstance();
        DatabaseHelper messageDb = new DatabaseHelper(dbConfig.dbManager, new MessageTable(), dbConfig.dbExecutor, dbConfig.postExecutor);
        messageDb.orderBy = new OrderByClause(new Column[]{MessageTable.POS}, new Boolean[]{Boolean.valueOf(false)});
        this.database = messageDb;
    }

    // a refresh is due when none was made yet or the last one is more than 300 seconds old
    boolean isRefreshDue(String wmId) {
        if (!this.lastRefreshTimes.containsKey(wmId)) {
            return true;
        }
        // Example: a stored 1000 and a current 1301 give 301 > 300, so a refresh is due. At
        // exactly 300 seconds it is not due.
        return SystemUtil.currentTimeSeconds() - ((Integer) this.lastRefreshTimes.get(wmId)).intValue() > 300;
    }

    /**
     * Builds the local group for a media: a welcome message when the media has one, then an entry
     * with displayType -30000 when includeMarker is set. With neither, the group holds no
     * messages.
     */
    public static MsgGroup toMessageList(WeMediaInfo weMediaInfo, boolean includeMarker) {
        MsgGroup messageItem = new MsgGroup();
        // -10000 marks a locally built item rather than a message from the server
        messageItem.viewType = -10000;
        // An update time of 0 falls back to the current time, so the group always gets a non-zero
        // createdTime.
        messageItem.createdTime = weMediaInfo.updateTime == 0 ? System.currentTimeMillis() : weMediaInfo.updateTime;
        if (weMediaInfo.hasWelcome()) {
            WeMediaMessage weMediaMessage = new WeMediaMessage();
            weMediaMessage.displayType = -30001;
            weMediaMessage.image = weMediaInfo.welcomeImage;
            weMediaMessage.title = ResTools.getUCString(R.string.wemedia_welcome_title) + weMediaInfo.wmName;
            messageItem.addMsg(weMediaMessage);
        }
        if (includeMarker) {
            WeMediaMessage weMediaMessage = new WeMediaMessage();
            weMediaMessage.displayType = -30000;
            messageItem.addMsg(weMediaMessage);
        }
        return messageItem;
    }

    public final IDataList createDataList(String wmId) {
        return new ColumnDataList(this, wmId);
    }

    boolean hasMessages(String wmId) {
        List list = (List) this.messageLists.get(wmId);
        return (list == null || list.isEmpty()) ? false : true;
    }

    /**
     * With a cached list and refresh set, the cached list is published first and the server is
     * asked only when isRefreshDue allows. Without refresh, the next page is requested. With no
     * cached list, loading is announced and ColumnCacheLoadObserver receives the stored rows.
     */
    public final void loadMessages(String wmId, boolean refresh) {
        if (hasMessages(wmId)) {
            if (refresh) {
                publishLoaded(wmId, refresh);
                if (isRefreshDue(wmId)) {
                    requestMessages(wmId, true);
                    return;
                }
                return;
            }
            requestMessages(wmId, false);
            return;
        }
        notifyLoading(wmId, true);
        this.database.query(new Column[]{MessageTable.WM_ID}, new String[]{wmId}, new ColumnCacheLoadObserver(this, wmId));
    }

    /**
     * The first branch runs on refresh, or when getLastPos is 0 or less, as when the list has no
     * server group. It sends since_pos from getFirstPos and leaves the parameter out when that is
     * -1. The other branch sends max_pos from getLastPos. Both branches ask for 10 messages and
     * tag the request with the media id and the branch's refresh flag.
     */
    final void requestMessages(String wmId, boolean refresh) {
        long lastPos;
        if (refresh || getLastPos(wmId) <= 0) {
            lastPos = getFirstPos(wmId);
            ColumnPageObserver columnPageObserver = new ColumnPageObserver(this, lastPos);
            WeMediaRequestBuilder weMediaRequestBuilder = new WeMediaRequestBuilder();
            RequestBuilder request = weMediaRequestBuilder.addCallbackArg(wmId).appendPath("users/messages/wemedias/").appendPath(wmId).addIntParam("size", 10);
            request.tag = new WeMediaTag(WeMediaTag.Type.Message, wmId, true);
            request.httpMethod = "GET";
            request.converter = this.requestConfig.commentConverter;
            if (lastPos > -1) {
                weMediaRequestBuilder.addLongParam("since_pos", lastPos);
            }
            // When the remote switch is on, the request asks for encoded content and installs the
            // decoder that reads it.
            if (WeMediaDataSource.isUcParamEnabled("wm_article_encode_switch")) {
                weMediaRequestBuilder.addParam("enc", WeMediaDataSource.ENABLED_VALUE).decoder = this.requestConfig.decryptDecoder;
            }
            weMediaRequestBuilder.build().enqueue(columnPageObserver);
            notifyLoading(wmId, true);
            return;
        }
        lastPos = getLastPos(wmId);
        ColumnLatestObserver columnLatestObserver = new ColumnLatestObserver(this, lastPos);
        WeMediaRequestBuilder weMediaRequestBuilder2 = new WeMediaRequestBuilder();
        RequestBuilder request = weMediaRequestBuilder2.addCallbackArg(wmId).appendPath("users/messages/wemedias/").appendPath(wmId).addLongParam("max_pos", lastPos).addIntParam("size", 10);
        request.tag = new WeMediaTag(WeMediaTag.Type.Message, wmId, false);
        request.httpMethod = "GET";
        request.converter = this.requestConfig.commentConverter;
        if (WeMediaDataSource.isUcParamEnabled("wm_article_encode_switch")) {
            weMediaRequestBuilder2.addParam("enc", WeMediaDataSource.ENABLED_VALUE).decoder = this.requestConfig.decryptDecoder;
        }
        weMediaRequestBuilder2.build().enqueue(columnLatestObserver);
        notifyLoading(wmId, false);
    }

    /**
     * Scans from the front and returns the first server group's pos, skipping local groups. With
     * [local, pos 50, pos 40] it returns 50; with no server group it returns -1.
     */
    final long getFirstPos(String wmId) {
        List list = (List) this.messageLists.get(wmId);
        if (list == null || list.isEmpty()) {
            return -1;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MsgGroup messageItem = (MsgGroup) it.next();
            if (messageItem.viewType != -10000) {
                return messageItem.pos;
            }
        }
        return -1;
    }

    /**
     * Scans from the back. On [local, pos 50, pos 40] it returns 40, and it returns -1 when only
     * local groups or no groups remain.
     */
    final long getLastPos(String wmId) {
        List list = (List) this.messageLists.get(wmId);
        if (list == null || list.size() <= 0) {
            return -1;
        }
        for (int size = list.size() - 1; size >= 0; size--) {
            MsgGroup messageItem = (MsgGroup) list.get(size);
            if (messageItem.viewType != -10000) {
                return messageItem.pos;
            }
        }
        return -1;
    }

    /**
     * The local group is re-merged only for subscribed or default media. Success then carries load
     * mode 2 when fewer than 10 server groups are held and 1 otherwise; with 7 groups, for
     * example, the mode is 2.
     */
    public final void publishLoaded(String wmId, boolean refresh) {
        WeMediaInfo weMediaInfo = (WeMediaInfo) this.dataSource.createDataItem(wmId).getData();
        if (weMediaInfo != null && (weMediaInfo.isSubscribed() || weMediaInfo.isDefault())) {
            mergeMessage(weMediaInfo, false);
        }
        if (countRealMessages(wmId) < 10) {
            notifyObservers(new MessageNotifyItem(wmId, refresh, 2, NotifyItem.State.LOAD_SUCCESS));
        } else {
            notifyObservers(new MessageNotifyItem(wmId, refresh, 1, NotifyItem.State.LOAD_SUCCESS));
        }
    }

    /**
     * Counts groups whose viewType is not -10000. A media with no list counts 0.
     */
    final int countRealMessages(String wmId) {
        int i = 0;
        List list = (List) this.messageLists.get(wmId);
        if (list != null) {
            Iterator it = list.iterator();
            while (true) {
                int i2 = i;
                if (!it.hasNext()) {
                    break;
                }
                i = ((MsgGroup) it.next()).viewType == -10000 ? i2 : i2 + 1;
            }
        }
        return i;
    }

    private void notifyLoading(String wmId, boolean refresh) {
        notifyObservers(new MessageNotifyItem(wmId, refresh, NotifyItem.State.LOADING));
    }

    public final List getOrCreateList(String wmId) {
        List list = (List) this.messageLists.get(wmId);
        if (list != null) {
            return list;
        }
        list = new ArrayList();
        this.messageLists.put(wmId, list);
        return list;
    }

    /**
     * Removes the first local group and then places a new one by comparing the media's update time
     * with the last group's createdTime. When appendAtEnd is false and a non-zero update time is
     * older than that createdTime, no local group is put back.
     */
    final void mergeMessage(WeMediaInfo weMediaInfo, boolean appendAtEnd) {
        List list = getOrCreateList(weMediaInfo.wmId);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (((MsgGroup) it.next()).viewType == -10000) {
                it.remove();
                break;
            }
        }
        // An empty list gets a welcome group without the -30000 entry, or nothing when the media
        // has no welcome.
        if (list.isEmpty()) {
            if (weMediaInfo.hasWelcome()) {
                list.add(toMessageList(weMediaInfo, false));
            }
        } else if (appendAtEnd && weMediaInfo.updateTime < ((MsgGroup) list.get(list.size() - 1)).createdTime && weMediaInfo.hasWelcome()) {
            list.add(toMessageList(weMediaInfo, false));
        } else if (weMediaInfo.updateTime == 0 || weMediaInfo.updateTime >= ((MsgGroup) list.get(list.size() - 1)).createdTime) {
            int i;
            int size = list.size();
            // Finds the first group that is not newer than the update. With createdTimes [300,
            // 200, 100] and updateTime 250, the loop stops at i = 1, so the group goes between 300
            // and 200.
            for (i = 0; i < size; i++) {
                if (((MsgGroup) list.get(i)).createdTime <= weMediaInfo.updateTime) {
                    break;
                }
            }
            if (i == size) {
                // no message is older than the update: put the item first
                i = 0;
            }
            list.add(i, toMessageList(weMediaInfo, true));
        }
    }
}
