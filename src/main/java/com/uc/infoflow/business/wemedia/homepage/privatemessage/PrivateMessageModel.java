/*
 * Keeps the in-memory and cached private message conversation with one wemedia account, and tells
 * observers of changes through notifyObservers. The messages list is filled first from the local
 * database through dbObserver, then from the server through loadHistory, whose replies go to
 * loadObserver. sendMessage stores an outgoing message locally and shows it before posting it,
 * with the reply going to sendObserver. setWemedia must pick the account before loading or
 * sending, since requests and stored rows use wemediaId.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.framework.database.DaoObserver;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.business.wemedia.bean.JsonRequestBuilder;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.bean.table.PrivateMessageTable;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaDbConfig;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaTag;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public final class PrivateMessageModel extends BaseModel {
    public String wemediaId;
    /**
     * List of PrivateMessage, ascending by pos within each merged batch; the observers in this
     * package read and change it directly.
     */
    public List messages = new ArrayList();
    public final DatabaseHelper database;
    EntryInfo pageListener;
    private boolean loaded = false;
    public DaoObserver dbObserver = new LocalLoadObserver(this);
    private Observer loadObserver = new PrivateMessageLoadObserver(this);
    private Observer sendObserver = new SendResultObserver(this);
    final WeMediaDataSource apiUrls = new WeMediaDataSource();
    Observer pushObserver = new PageLoadObserver(this);

    // Merges loaded messages into the model: already known ones only update the existing entry,
    // the new ones are sorted by position and added. Returns false only for a null or empty list.
    static boolean mergeMessages(PrivateMessageModel model, boolean prepend, List messages) {
        boolean withChange = false;
        if (null != messages && !messages.isEmpty()) {
            // Index of the current messages by id; a later duplicate id overwrites an earlier one,
            // and messages with null ids are not indexed.
            TreeMap<String, PrivateMessage> existMessages = new TreeMap<String, PrivateMessage>();
            for (PrivateMessage m : (List<PrivateMessage>) model.messages) {
                if (m.id != null) {
                    existMessages.put(m.id, m);
                }
            }
            // Example: with a and b held, incoming [b pos 7, c pos 9, one with an empty id]
            // updates b in place, drops the empty-id one and appends c. The caller's list is
            // changed by these removals.
            Iterator<PrivateMessage> iter = messages.iterator();
            while (iter.hasNext()) {
                PrivateMessage m = iter.next();
                m.wmId = model.wemediaId;
                if (StringUtils.isNotEmpty(m.id)) {
                    PrivateMessage message = existMessages.get(m.id);
                    if (message != null) {
                        message.pos = m.pos;
                        message.createdTime = m.createdTime;
                        message.type = m.type;
                        iter.remove();
                    }
                } else {
                    iter.remove();
                }
            }
            // Only the new messages are sorted; already held ones keep their place even when their
            // pos changed.
            Collections.sort(messages, new PositionComparator(model));
            if (prepend) {
                model.messages.addAll(0, messages);
            } else {
                model.messages.addAll(messages);
            }
            withChange = true;
        }
        return withChange;
    }

    public PrivateMessageModel() {
        WeMediaDbConfig dao = WeMediaDbConfig.Holder.getInstance();
        this.database = new DatabaseHelper(dao.dbManager, new PrivateMessageTable(), dao.dbExecutor, dao.postExecutor);
        // Database reads are ordered by the table's order column.
        this.database.orderBy = new OrderByClause(new DbColumn[]{PrivateMessageTable.ORDER_COLUMN}, new Boolean[]{true});
    }

    public final void clear() {
        // Observers are notified with a null item only when something was removed.
        if (!messages.isEmpty()) {
            messages.clear();
            notifyObservers((NotifyItem) null);
        }
    }

    public final void setWemedia(String wm, EntryInfo pageListener) {
        // A different id replaces the page listener and drops all messages; the same id keeps both
        // unchanged.
        if (!StringUtils.equals(wemediaId, wm)) {
            wemediaId = wm;
            this.pageListener = pageListener;
            clear();
        }
    }

    public final void loadHistory() {
        String wemediaId = this.wemediaId;
		long lastWemediaMessageId = -1;
		// Walks back from the newest end to the last message sent by the wemedia side. Its pos
		// becomes since_pos, and -1 means none was found, so the parameter is left out.
		for (int i = messages.size() - 1; i >= 0; i--) {
			PrivateMessage m = (PrivateMessage) messages.get(i);
            if (m.isWemedia()) {
                lastWemediaMessageId = m.pos;
                break;
            }
        }
        WeMediaRequestBuilder b = new WeMediaRequestBuilder();
        RequestBuilder requestBuilder = b.appendPath("users/letters/wemedias/").appendPath(wemediaId).addIntParam("size", 10);
        WeMediaTag tag = new WeMediaTag(WeMediaTag.Type.PrivateMessage, wemediaId, true);
        requestBuilder.tag = tag;
        requestBuilder.method = "GET";
        requestBuilder.converter = apiUrls.videoConverter;
        if (lastWemediaMessageId > -1) {
            b.addLongParam("since_pos", lastWemediaMessageId);
        }
        b.build().send(loadObserver);
    }

    public final void sendMessage(PrivateMessage message) {
        // The message gets status 1, this account, a random UUID id and type "0". It is saved and
        // shown at once, then posted.
        message.status = 1;
        message.wmId = wemediaId;
        message.id = UUID.randomUUID().toString();
        message.type = "0";
        database.insert(message);
        messages.add(message);
        notifyObservers((NotifyItem) null);
        String wemediaId = this.wemediaId;
        String json = JsonRequestBuilder.buildContentRequest(message.serverContent);
        // With empty JSON no request is sent, and the message stays stored and listed with status
        // 1.
        if (!StringUtils.isEmpty(json)) {
            RequestBuilder requestBuilder = new WeMediaRequestBuilder().appendPath("users/letters/wemedias/").appendPath(wemediaId).setExtra(message);
            requestBuilder.method = "POST";
            requestBuilder.body = json.getBytes();
            requestBuilder.converter = apiUrls.topicConverter;
            requestBuilder.build().send(sendObserver);
        }
    }
}
