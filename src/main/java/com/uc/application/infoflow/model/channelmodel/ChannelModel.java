/*
 * Keeps the feed tab's channel list in one process-wide instance. setChannels replaces the list as
 * a whole, rebuilds the map from sub channel to parent and, when asked, stores the list as a JSON
 * array under storeKey. A list comes from storage or the built-in data (loadLocalChannels), from
 * the server through ChannelListListener into onServerChannels, or from edits (saveChannels,
 * notifyChannelChanged, updateChannel). Server and edit changes end in notifyListeners, except
 * updateChannel, which tells no one; loadLocalChannels tells only its own callback. Refresh times
 * are cached in memory and stored under storeKey plus the channel id.
 */
package com.uc.application.infoflow.model.channelmodel;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.IInfoFlowModelCallback;
import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkApi;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.application.infoflow.model.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel list of the feed tab. It is kept in memory, stored as JSON through the model
 * callback, seeded from the built-in list on first start and replaced by the server's list
 * (ChannelListRequest). Listeners (IInfoFlowChannelListDataCallback) are told of every new list.
 */
public class ChannelModel {
    /**
     * The city channel; its articles are asked with the user's location.
     */
    public static final long CITY_CHANNEL_ID = 200L;

    /**
     * The single instance for tab type 0; its storeKey also prefixes the stored refresh time keys.
     */
    private static final ChannelModel INSTANCE = new ChannelModel(0, "infoflow_channel_list");

    /**
     * Holds listeners of either callback kind, picked out by type when telling them, so one object
     * can implement both; addChannelListCallback refuses duplicates.
     */
    public List listeners = new ArrayList();
    /**
     * Set before a server request and cleared by its answer, its error or a failed submit;
     * fetchChannelList and updateChannelItems skip their request while it is true.
     */
    public boolean isLoading;
    /**
     * Replaced as a whole by setChannels, changed in place only by updateChannel just before it
     * calls setChannels; readers get copies.
     */
    protected List channels = new ArrayList();
    private final int tabType;
    private final String storeKey;
    /**
     * Channel id to last refresh time, a cache of the values stored under storeKey plus the id.
     */
    private final HashMap refreshTimes = new HashMap();
    /**
     * Sub channel id to the id of the top channel holding it, rebuilt each time the list is
     * replaced.
     */
    private final HashMap parentIds = new HashMap();
    private String location;
    private IInfoFlowChannelListDataCallback channelListCallback;
    private ChannelItem currentChannel;
    /**
     * Written only by setCurrentChannel; -1 until a channel is chosen.
     */
    private int currentIndex = -1;

    protected ChannelModel(int tabType, String storeKey) {
        this.tabType = tabType;
        this.storeKey = storeKey;
    }

    public static ChannelModel getInstance() {
        return INSTANCE;
    }

    private static IInfoFlowModelCallback callback() {
        return ModelAdapter.getInstance().getModelCallback();
    }

    /**
     * Returns a copy, so callers can keep or change it without touching the model's list.
     */
    public final synchronized List getChannels() {
        return new ArrayList(this.channels);
    }

    public final List getChannelList() {
        return getChannels();
    }

    /**
     * Reads the stored list, or the built-in one when none is stored, off the main thread, and
     * hands it to the callback on the main thread.
     */
    public final void loadLocalChannels(final IInfoFlowChannelListDataCallback callback) {
        ThreadUtil.post(ThreadUtil.THREAD_BACKGROUND, new Runnable() {
            @Override
            public void run() {
                final List list = readLocalChannels();
                ThreadUtil.post(ThreadUtil.THREAD_UI, new Runnable() {
                    @Override
                    public void run() {
                        // With false nothing is written, so a start that fell back to the built-in
                        // list leaves storage as it was and the next start falls back again.
                        setChannels(list, false);
                        if (callback != null) {
                            callback.onChannelListData(getChannels());
                        }
                    }
                });
            }
        });
    }

    /**
     * Tries the stored JSON array first. Only when that yields no valid item does it fall back to
     * the built-in list for tabType, which ArticleJsonParser reads in the same shape as a server
     * response. An empty built-in list is reported through statExceptionChannelHardcode and
     * returned empty.
     */
    final List readLocalChannels() {
        List list = parseChannels(JsonUtils.createJOSNArray(callback().getStringValue(this.storeKey, "")));
        if (list.isEmpty()) {
            String hardcode = callback().getHardcodeChannelListData(this.tabType);
            list = ArticleJsonParser.parseChannelList(JsonUtils.createJSONObject(hardcode));
            if (list.isEmpty()) {
                callback().statExceptionChannelHardcode(hardcode);
            }
        }
        return list;
    }

    /**
     * Skips entries that are not objects and items whose isValid is false, so a partly broken
     * array still gives its good channels in order.
     */
    private static List parseChannels(JSONArray jsonArray) {
        List list = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.parseFrom(json);
                    if (channelItem.isValid()) {
                        list.add(channelItem);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the model; null
     * becomes an empty list. The parent map covers one level of subChannels. With store true each
     * item is serialized, an item throwing JSONException is left out, and the array is written
     * under storeKey.
     */
    final synchronized void setChannels(List list, boolean store) {
        this.channels = list == null ? new ArrayList() : new ArrayList(list);
        this.parentIds.clear();
        for (Object item : this.channels) {
            ChannelItem channelItem = (ChannelItem) item;
            if (channelItem.subChannels != null) {
                for (Object child : channelItem.subChannels) {
                    this.parentIds.put(((ChannelItem) child).id, channelItem.id);
                }
            }
        }
        if (store) {
            JSONArray jsonArray = new JSONArray();
            for (Object item : this.channels) {
                try {
                    jsonArray.put(((ChannelItem) item).serializeTo());
                } catch (JSONException e) {
                }
            }
            callback().setStringValue(this.storeKey, jsonArray.toString());
        }
    }

    /**
     * Told of every new list too, besides the listeners; null for none.
     */
    public final void setChannelListCallback(IInfoFlowChannelListDataCallback callback) {
        this.channelListCallback = callback;
    }

    public final synchronized void addChannelListCallback(IInfoFlowChannelListDataCallback callback) {
        if (callback != null && !this.listeners.contains(callback)) {
            this.listeners.add(callback);
        }
    }

    /**
     * Seconds of the channel's last refresh (0 when never), which the presenter compares with the
     * article update interval to reload an expired channel.
     */
    public final long getCount(long channelId) {
        return getLastUpdateTime(channelId);
    }

    public final long getCountWithParent(long parentId, long channelId) {
        return getCount(channelId);
    }

    /**
     * Sends one copy of the list to channelListCallback and to every listener that is a list
     * callback; the listeners are copied first so one may add another while being told.
     */
    final void notifyListeners() {
        List list = getChannels();
        if (this.channelListCallback != null) {
            this.channelListCallback.onChannelListData(list);
        }
        for (Object listener : new ArrayList(this.listeners)) {
            if (listener instanceof IInfoFlowChannelListDataCallback) {
                ((IInfoFlowChannelListDataCallback) listener).onChannelListData(list);
            }
        }
    }

    /**
     * A channel item was changed elsewhere (type 0: its content or name). The stored item with the
     * same id is replaced by it, the list is stored again and the list listeners are told.
     */
    public final void notifyChannelChanged(ChannelItem channelItem, int type) {
        if (channelItem == null) {
            return;
        }
        // Search and write-back run under the model lock so no other setChannels can come between
        // them. When no item has the id nothing is stored, but the listeners below are told all
        // the same.
        synchronized (this) {
            List list = getChannels();
            for (int i = 0; i < list.size(); i++) {
                if (((ChannelItem) list.get(i)).id == channelItem.id) {
                    list.set(i, channelItem);
                    setChannels(list, true);
                    break;
                }
            }
        }
        for (Object listener : new ArrayList(this.listeners)) {
            if (listener instanceof IInfoFlowChannelItemUpdateCallback) {
                ((IInfoFlowChannelItemUpdateCallback) listener).onChannelItemUpdateFinished(channelItem);
            }
        }
        notifyListeners();
    }

    /**
     * Parameters for the channel list request; this class gives none, and a subclass may override
     * it to supply them.
     */
    protected ApiParams buildListParams() {
        return null;
    }

    /**
     * Asks the server for the channel list. The new list replaces the old one but keeps the
     * user's order and choice: channels the user has keep their place, new ones go to the end.
     */
    public final void loadChannels(IInfoFlowChannelListDataCallback callback, IInfoFlowChannelItemUpdateCallback updateCallback) {
        this.isLoading = true;
        // isLoading is cleared here when submitChannelList returns false; otherwise only
        // ChannelListListener clears it.
        if (!NetworkApi.submitChannelList(buildListParams(), 0L, new ChannelListListener(this, callback, updateCallback))) {
            this.isLoading = false;
        }
    }

    /**
     * Reads storage only while the list in memory is empty, otherwise answers at once with a copy;
     * it never asks the server.
     */
    public final void loadChannelList(IInfoFlowChannelListDataCallback callback) {
        if (this.channels.isEmpty()) {
            loadLocalChannels(callback);
        } else if (callback != null) {
            callback.onChannelListData(getChannels());
        }
    }

    /**
     * Dropped while a request is pending, so this callback is then never called.
     */
    public final void fetchChannelList(IInfoFlowChannelListDataCallback callback) {
        if (!this.isLoading) {
            loadChannels(callback, null);
        }
    }

    public final void updateChannelItems(IInfoFlowChannelListDataCallback callback, IInfoFlowChannelItemUpdateCallback updateCallback) {
        if (!this.isLoading) {
            loadChannels(callback, updateCallback);
        }
    }

    /**
     * Hands the list in memory to the callback at once.
     */
    public final void reloadChannels(IInfoFlowChannelListDataCallback callback) {
        if (callback != null) {
            callback.onChannelListData(getChannels());
        }
    }

    /**
     * The user's edited list: stored, then told to the callback and the listeners.
     */
    public final void saveChannels(List list, IInfoFlowChannelListDataCallback callback) {
        setChannels(list, true);
        if (callback != null) {
            callback.onChannelListData(getChannels());
        }
        notifyListeners();
    }

    public final void saveChannelList(List list, IInfoFlowChannelListDataCallback callback) {
        saveChannels(list, callback);
    }

    /**
     * The old list is walked in order: a channel the server still sends is replaced by its server
     * item carrying the user's flags, and a channel gone from the server survives only when
     * addedManually. Server channels not yet in the result are then appended in server order.
     * Example: old [A, B manual, C] and server [C', D, A'] give [A', B, C', D]. A null or empty
     * server list leaves everything as it was.
     */
    final void onServerChannels(List serverList, IInfoFlowChannelListDataCallback callback, IInfoFlowChannelItemUpdateCallback updateCallback) {
        // Cleared first so the early return below also ends the loading state.
        this.isLoading = false;
        if (serverList == null || serverList.isEmpty()) {
            return;
        }
        List merged = new ArrayList();
        List old = getChannels();
        for (Object item : old) {
            ChannelItem oldItem = (ChannelItem) item;
            ChannelItem newItem = findChannel(serverList, oldItem.id);
            if (newItem != null) {
                newItem.selected = oldItem.selected;
                newItem.edited = oldItem.edited;
                newItem.addedManually = oldItem.addedManually;
                newItem.selectedId = oldItem.selectedId;
                // The user's choice stands for a channel added or moved (edited) and for one removed
                // (the edit window's unselect clears edited with subscribed).
                if ((oldItem.edited || !oldItem.subscribed) && !newItem.fixed) {
                    // Otherwise the server decides: an untouched channel the user still has, or
                    // any fixed channel, takes the server's subscribed value.
                    newItem.subscribed = oldItem.subscribed;
                }
                merged.add(newItem);
                if (updateCallback != null) {
                    // Called for every channel kept from the old list, whether or not its content
                    // changed.
                    updateCallback.onChannelItemUpdateFinished(newItem);
                }
            } else if (oldItem.addedManually) {
                merged.add(oldItem);
            }
        }
        for (Object item : serverList) {
            ChannelItem newItem = (ChannelItem) item;
            // Compares ids only, so a server list holding one id twice adds it once.
            if (findChannel(merged, newItem.id) == null) {
                merged.add(newItem);
            }
        }
        setChannels(merged, true);
        if (callback != null) {
            callback.onChannelListData(getChannels());
        }
        notifyListeners();
    }

    /**
     * Linear search by id; the first match wins and null means none matched.
     */
    private static ChannelItem findChannel(List list, long channelId) {
        for (Object item : list) {
            if (((ChannelItem) item).id == channelId) {
                return (ChannelItem) item;
            }
        }
        return null;
    }

    public final void setCurrentChannel(ChannelItem channelItem, int index) {
        this.currentChannel = channelItem;
        this.currentIndex = index;
    }

    /**
     * Puts the changed channel in place of the one with its id.
     */
    public final synchronized void updateChannel(ChannelItem channelItem, int index) {
        // Replaces in place under the lock, then setChannels copies and stores the list; with no
        // matching id the unchanged list is stored. index is used only when currentChannel has the
        // same id, and no listener is told.
        for (int i = 0; i < this.channels.size(); i++) {
            if (((ChannelItem) this.channels.get(i)).id == channelItem.id) {
                this.channels.set(i, channelItem);
                break;
            }
        }
        setChannels(this.channels, true);
        if (this.currentChannel != null && this.currentChannel.id == channelItem.id) {
            setCurrentChannel(channelItem, index);
        }
    }

    public final synchronized ChannelItem getChannel(long channelId) {
        return findChannel(this.channels, channelId);
    }

    public final boolean containsChannel(long channelId) {
        return getChannel(channelId) != null;
    }

    public final boolean hasChannel(long channelId) {
        ChannelItem channelItem = getChannel(channelId);
        return channelItem != null && channelItem.subscribed;
    }

    public final synchronized boolean containsSubChannel(long channelId) {
        // Keys are only the sub channels seen by the last setChannels; top channels are never
        // keys.
        return this.parentIds.containsKey(channelId);
    }

    /**
     * The channel a sub channel belongs to, -1 for a top channel.
     */
    public final synchronized long getParentChannelId(long channelId) {
        Long parent = (Long) this.parentIds.get(channelId);
        return parent == null ? -1L : parent.longValue();
    }

    public final String getChannelName(long channelId) {
        // Looks in the top list first, then through the parent map in the parent's sub channels;
        // null when neither has the id.
        ChannelItem channelItem = getChannel(channelId);
        if (channelItem == null) {
            long parentId = getParentChannelId(channelId);
            ChannelItem parent = parentId == -1L ? null : getChannel(parentId);
            if (parent != null && parent.subChannels != null) {
                channelItem = findChannel(parent.subChannels, channelId);
            }
        }
        return channelItem == null ? null : channelItem.name;
    }

    /**
     * Whether the channel shown at this tab index is the city channel.
     */
    public final synchronized boolean isLocalChannel(int index) {
        // index is a position in the current list, so it must match the tabs built from that list;
        // an index out of range gives false.
        return index >= 0 && index < this.channels.size() && ((ChannelItem) this.channels.get(index)).id == CITY_CHANNEL_ID;
    }

    /**
     * Seconds of the channel's last refresh, 0 when it was never refreshed.
     */
    public final long getChannelTime(long channelId) {
        return getLastUpdateTime(channelId);
    }

    public final long getLastUpdateTime(long channelId) {
        // The first call for a channel reads storage under storeKey plus the id (0 when unset) and
        // caches it; later calls use only the cache.
        Long time = (Long) this.refreshTimes.get(channelId);
        if (time == null) {
            time = callback().getLongValue(this.storeKey + channelId, 0L);
            this.refreshTimes.put(channelId, time);
        }
        return time.longValue();
    }

    public final void updateRefreshTime(long channelId, long time) {
        // Cache and storage are updated together so getLastUpdateTime stays in step with what is
        // stored.
        this.refreshTimes.put(channelId, time);
        callback().setLongValue(this.storeKey + channelId, time);
    }

    public final void updateSubChannelRefreshTime(long parentId, long channelId, long time) {
        // The parent gets the same time, so reading either channel shows it as just refreshed.
        updateRefreshTime(channelId, time);
        updateRefreshTime(parentId, time);
    }

    /**
     * Whether a video was played before: it has a position to go on from.
     */
    public final boolean hasPlayed(long videoTime) {
        return videoTime > 0;
    }

    /**
     * Whether a card's update time can be trusted: set and not in the future.
     */
    public final boolean isValidUpdateTime(long updateTime) {
        // Compares against System.currentTimeMillis, so updateTime must be in milliseconds.
        return updateTime > 0 && updateTime <= System.currentTimeMillis();
    }

    public final String getLocation() {
        return this.location;
    }

    /**
     * Sets the city the city channel shows and has the list's listeners told.
     */
    public final void loadCityChannel(String cityName) {
        // An equal name, or null twice, changes nothing and tells no one.
        if (!TextUtils.equals(this.location, cityName)) {
            this.location = cityName;
            notifyListeners();
        }
    }

    /**
     * Carries the two callbacks of one request and routes its answer back into the model.
     */
    static final class ChannelListListener implements ResponseListener {
        final ChannelModel model;
        final IInfoFlowChannelListDataCallback callback;
        final IInfoFlowChannelItemUpdateCallback updateCallback;

        ChannelListListener(ChannelModel model, IInfoFlowChannelListDataCallback callback, IInfoFlowChannelItemUpdateCallback updateCallback) {
            this.model = model;
            this.callback = callback;
            this.updateCallback = updateCallback;
        }

        @Override
        public final void onResponse(ResponsePayload responsePayload) {
            // A null payload gives a null list, which onServerChannels treats as empty: loading
            // ends and the list is kept.
            List list = responsePayload == null ? null : ArticleJsonParser.parseChannelList((JSONObject) responsePayload.data);
            this.model.onServerChannels(list, this.callback, this.updateCallback);
        }

        @Override
        public final void onErrorResponse(ResponseError responseError) {
            // Clears the loading flag so later requests can start; the list is kept and the
            // request's callbacks hear nothing of the error.
            this.model.isLoading = false;
            ModelAdapter.getInstance().notifyNetError(String.valueOf(responseError));
        }
    }
}
