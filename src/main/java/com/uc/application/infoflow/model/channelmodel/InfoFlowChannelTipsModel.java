/*
 * Keeps two static maps from channel id to sets of tip kinds: pending tips held only in memory,
 * and seen kinds loaded once from storage and written back in full after each mark. showTip and
 * its aliases add a "new" tip unless "new" was seen; markTip and its aliases record a kind as seen
 * and drop that kind and "new" from the pending set. Both maps are guarded by the class lock,
 * while storing and notifying run after the lock is released so listeners can call back into the
 * class.
 */
package com.uc.application.infoflow.model.channelmodel;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The red dots of the channel tabs. A channel gets a tip when it is new to the user; a tip of a kind
 * ("n" new, "w" new content, "a" added) goes once the user has seen that kind for the channel.
 * What was seen is stored, so a tip is shown only once. Listeners are told of every change.
 */
public final class InfoFlowChannelTipsModel {
    /**
     * Storage key of the seen map, kept as a JSON object from channel id text to an array of
     * kinds.
     */
    private static final String KEY_SEEN = "infoflow_channel_tips_seen";
    private static final String TYPE_NEW = "n";

    /**
     * Not stored, so after a restart a channel has a tip only when showTip is called for it again
     * and its "new" kind was not seen.
     */
    private static final Map pendingTips = new HashMap();
    /**
     * Null until seen() first runs; always read through seen().
     */
    private static Map seenTips;
    /**
     * Guarded by the class lock, like both maps.
     */
    private static final List listeners = new ArrayList();

    public interface IListener {
        void onDataChanged();
    }

    private InfoFlowChannelTipsModel() {
    }

    public static synchronized void addListener(IListener listener) {
        // A listener already present is not added again, so it is told once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Copies the listeners under the lock and calls them outside it, so a listener can add another
     * or call back into the class without blocking.
     */
    private static void notifyListeners() {
        List copy;
        synchronized (InfoFlowChannelTipsModel.class) {
            copy = new ArrayList(listeners);
        }
        for (Object listener : copy) {
            ((IListener) listener).onDataChanged();
        }
    }

    /**
     * Channel id to the set of tip kinds seen for it, read from storage on first use.
     */
    private static synchronized Map seen() {
        if (seenTips == null) {
            seenTips = new HashMap();
            JSONObject stored = JsonUtils.createJSONObject(
                    ModelAdapter.getInstance().getModelCallback().getStringValue(KEY_SEEN, ""));
            // Keys that are not numbers are skipped, and an entry whose value is not an array gets
            // an empty set.
            Iterator keys = stored.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONArray types = stored.optJSONArray(key);
                Set set = new HashSet();
                for (int i = 0; types != null && i < types.length(); i++) {
                    set.add(types.optString(i));
                }
                try {
                    seenTips.put(Long.valueOf(key), set);
                } catch (NumberFormatException e) {
                }
            }
        }
        return seenTips;
    }

    private static void storeSeen() {
        // Rebuilds the whole JSON object from the in-memory map each time, so storage mirrors it;
        // the write itself runs outside the lock.
        JSONObject stored = new JSONObject();
        synchronized (InfoFlowChannelTipsModel.class) {
            for (Object entry : seen().entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                JSONArray types = new JSONArray();
                for (Object type : (Set) e.getValue()) {
                    types.put(type);
                }
                try {
                    stored.put(String.valueOf(e.getKey()), types);
                } catch (Exception ex) {
                }
            }
        }
        ModelAdapter.getInstance().getModelCallback().setStringValue(KEY_SEEN, stored.toString());
    }

    public static synchronized boolean hasTip(long channelId) {
        Set tips = (Set) pendingTips.get(channelId);
        // A set emptied by markTip counts as no tip, the same as a channel never shown one.
        return tips != null && !tips.isEmpty();
    }

    public static boolean hasTips(long channelId) {
        return hasTip(channelId);
    }

    public static boolean hasChannelTip(long channelId) {
        return hasTip(channelId);
    }

    /**
     * Gives the channel a "new" tip unless the user has seen one for it.
     */
    public static void showTip(long channelId) {
        boolean added;
        synchronized (InfoFlowChannelTipsModel.class) {
            Set seenTypes = (Set) seen().get(channelId);
            added = seenTypes == null || !seenTypes.contains(TYPE_NEW);
            if (added) {
                Set tips = (Set) pendingTips.get(channelId);
                if (tips == null) {
                    tips = new HashSet();
                    pendingTips.put(channelId, tips);
                }
                // added ends true only when "new" was neither seen nor already pending, so a
                // second call for the same channel tells no one.
                added = tips.add(TYPE_NEW);
            }
        }
        if (added) {
            notifyListeners();
        }
    }

    public static void showTips(long channelId) {
        showTip(channelId);
    }

    public static void saveChannelTip(long channelId) {
        showTip(channelId);
    }

    public static void markChannelAdded(long channelId) {
        showTip(channelId);
    }

    /**
     * The user has seen the tip of this kind for the channel: it goes and is not shown again.
     */
    public static void markTip(String type, Long channelId) {
        // Any kind hides the tip, because "new" is always dropped from the pending set, but only a
        // seen "new" stops a later showTip: marking "w" alone lets showTip add "new" again. The
        // kind is recorded even when the channel had no tip.
        if (channelId == null) {
            return;
        }
        synchronized (InfoFlowChannelTipsModel.class) {
            Set seenTypes = (Set) seen().get(channelId);
            if (seenTypes == null) {
                seenTypes = new HashSet();
                seen().put(channelId, seenTypes);
            }
            seenTypes.add(type);
            Set tips = (Set) pendingTips.get(channelId);
            if (tips != null) {
                tips.remove(type);
                tips.remove(TYPE_NEW);
            }
        }
        // Stores and notifies on every call, even when nothing changed, such as a kind already
        // seen.
        storeSeen();
        notifyListeners();
    }

    public static void markChannel(String type, Long channelId) {
        markTip(type, channelId);
    }

    public static void updateTipState(String type, Long channelId) {
        markTip(type, channelId);
    }

    public static void putRecord(String type, Long channelId) {
        markTip(type, channelId);
    }

    public static void notifyTip(String type, Long channelId) {
        markTip(type, channelId);
    }

    public static void recordTipEvent(String type, Long channelId) {
        markTip(type, channelId);
    }

    public static void logClick(String type, Long channelId) {
        markTip(type, channelId);
    }

    public static void updateTips(String type, Long channelId) {
        markTip(type, channelId);
    }

    public static void updateTips(String type, List channelIds) {
        // Marks each id in turn, so storage is written and listeners told once per id; a null
        // entry is skipped by markTip.
        if (channelIds == null) {
            return;
        }
        for (Object channelId : channelIds) {
            markTip(type, (Long) channelId);
        }
    }
}
