/*
 * Models one channel and its sub channels. serializeTo and parseFrom give a JSON round trip, and
 * copy and copyFrom copy field by field. The fields subChannels, children and subItems must always
 * point at one list, so replacing it goes through setSubChannels, which also rebuilds
 * subChannelNames. equals compares only id, name, subscribed and status, and hashCode uses only
 * id, so equal items always get equal hashes.
 */
package com.uc.application.infoflow.model.bean.channel;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One channel of the channel list. Sub channels come in "children"; subChannels, children and
 * subItems are the same list.
 */
public class ChannelItem implements IJSONSerializable {
    public long id;
    public String name;
    public String iconUrl;
    public String imageUrl;
    public int textColor;
    public int status;
    public boolean fixed;
    public boolean subscribed;
    public boolean hidden;
    public boolean selected;
    /**
     * Neither copyFrom nor serializeTo carries current, so it is lost in copies and JSON.
     */
    public boolean current;
    public boolean edited;
    /**
     * copyFrom carries addedManually, but JSON does not.
     */
    public boolean addedManually;
    /**
     * The channel's corner tag, shown between tagStartTime and tagEndTime when both are set.
     */
    public String tag;
    public String displayTag;
    public boolean tagHidden;
    public long tagStartTime;
    public long tagEndTime;
    /**
     * A tip shown between startTime and endTime.
     */
    public String timedTip;
    public long startTime;
    public long endTime;
    /**
     * The sub channel last chosen, 0 when none.
     */
    public long selectedId;
    public long progress;
    /**
     * When the channel's articles were last refreshed, in seconds.
     */
    public long refreshTime;
    public List subChannels = new ArrayList();
    /**
     * Initializers run in declaration order, so children and subItems start out as the very list
     * that subChannels was just given.
     */
    public List children = subChannels;
    public List subItems = subChannels;
    /**
     * Sub channels waiting to be merged into subChannels.
     */
    public List pendingItems;
    public List subChannelNames;

    /**
     * The channel whose articles the channel's page shows: the sub channel last chosen, else itself.
     */
    public final long getChannelId() {
        // For example, selectedId 0 with id 12 gives 12, and selectedId 35 gives 35.
        return this.selectedId > 0 ? this.selectedId : this.id;
    }

    /**
     * The same channel as shown (InfoFlowChannelPanel.setChannelList keeps an equal list as it is): id, name,
     * subscribed and status, as ChannelUtils.isItemListChanged compares them.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChannelItem)) {
            return false;
        }
        ChannelItem item = (ChannelItem) other;
        // name is compared in a null-safe way; two items with null names and the same id,
        // subscribed and status are equal.
        return this.id == item.id && (this.name == null ? item.name == null : this.name.equals(item.name))
                && this.subscribed == item.subscribed && this.status == item.status;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits in the same way as Long.hashCode, which keeps it
        // consistent with equals.
        return (int) (this.id ^ (this.id >>> 32));
    }

    public final boolean isValid() {
        // Needs a positive id and a non-empty name; parseFrom turns a missing "name" into an empty
        // string, which fails this check.
        return this.id > 0 && this.name != null && this.name.length() > 0;
    }

    public final boolean isEnabled() {
        return !this.hidden;
    }

    public final boolean isFixed() {
        return this.fixed;
    }

    public final boolean hasSubChannels() {
        // A null list and an empty list both count as having no sub channels.
        return this.subChannels != null && !this.subChannels.isEmpty();
    }

    /**
     * True for this channel's id and for the id of any of its sub channels.
     */
    public final boolean matchesId(long channelId) {
        // Checks only direct sub channels, not deeper levels.
        if (this.id == channelId) {
            return true;
        }
        if (this.subChannels != null) {
            for (Object child : this.subChannels) {
                // Entries that are not ChannelItem are skipped instead of throwing.
                if (child instanceof ChannelItem && ((ChannelItem) child).id == channelId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passing null clears all three aliases and subChannelNames. Every element must be a
     * ChannelItem or the cast throws, and a null element throws when .name is read; names keep the
     * list's order.
     */
    public final void setSubChannels(List list) {
        this.subChannels = list;
        this.children = list;
        this.subItems = list;
        List names = null;
        if (list != null) {
            names = new ArrayList();
            for (Object child : list) {
                names.add(((ChannelItem) child).name);
            }
        }
        this.subChannelNames = names;
    }

    public final void copyFrom(ChannelItem other) {
        // current, refreshTime and progress-independent fields such as current and refreshTime are
        // left unchanged; every other listed field is overwritten.
        this.id = other.id;
        this.name = other.name;
        this.iconUrl = other.iconUrl;
        this.imageUrl = other.imageUrl;
        this.textColor = other.textColor;
        this.status = other.status;
        this.fixed = other.fixed;
        this.subscribed = other.subscribed;
        this.hidden = other.hidden;
        this.selected = other.selected;
        this.edited = other.edited;
        this.addedManually = other.addedManually;
        this.tag = other.tag;
        this.displayTag = other.displayTag;
        this.tagHidden = other.tagHidden;
        this.tagStartTime = other.tagStartTime;
        this.tagEndTime = other.tagEndTime;
        this.timedTip = other.timedTip;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.selectedId = other.selectedId;
        this.progress = other.progress;
        // pendingItems is shared with the source list, not copied.
        this.pendingItems = other.pendingItems;
        // The new list holds the same ChannelItem objects, so the copy's list can change without
        // affecting the source, but edits to a child show in both.
        setSubChannels(other.subChannels == null ? null : new ArrayList(other.subChannels));
    }

    public final ChannelItem copy() {
        // A new item whose current and refreshTime keep their defaults.
        ChannelItem channelItem = new ChannelItem();
        channelItem.copyFrom(this);
        return channelItem;
    }

    public final JSONArray serializeChildren() {
        JSONArray jsonArray = new JSONArray();
        if (this.subChannels != null) {
            for (Object child : this.subChannels) {
                try {
                    // A child whose serializeTo throws is left out and the others are still
                    // written; an element that is not a ChannelItem throws ClassCastException.
                    jsonArray.put(((ChannelItem) child).serializeTo());
                } catch (JSONException e) {
                }
            }
        }
        return jsonArray;
    }

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.id);
        // In org.json, put with a null value removes the key, so a null name is not written.
        json.put("name", this.name);
        json.putOpt("icon", this.iconUrl);
        json.putOpt("image", this.imageUrl);
        json.put("status", this.status);
        json.put("is_fixed", this.fixed);
        json.put("is_subscribe", this.subscribed);
        json.put("is_hidden", this.hidden);
        // selected is written as "is_default"; edited uses its plain name.
        json.put("is_default", this.selected);
        json.putOpt("tag", this.tag);
        json.put("tag_start_time", this.tagStartTime);
        json.put("tag_end_time", this.tagEndTime);
        json.putOpt("timed_tip", this.timedTip);
        json.put("start_time", this.startTime);
        json.put("end_time", this.endTime);
        json.put("selected_id", this.selectedId);
        json.put("edited", this.edited);
        // children is written only when there are sub channels; parsing without it keeps the
        // target's current list, which is empty for a new item.
        if (hasSubChannels()) {
            json.put("children", serializeChildren());
        }
        return json;
    }

    @Override
    public void parseFrom(JSONObject json) {
        // When a key is missing, numbers fall back to 0, booleans to false, name to an empty
        // string, and the optional strings to null.
        this.id = json.optLong("id");
        this.name = json.optString("name");
        this.iconUrl = json.optString("icon", null);
        this.imageUrl = json.optString("image", null);
        this.status = json.optInt("status");
        this.fixed = json.optBoolean("is_fixed");
        // is_subscribe defaults to true, so a channel without that key counts as subscribed.
        this.subscribed = json.optBoolean("is_subscribe", true);
        this.hidden = json.optBoolean("is_hidden");
        this.selected = json.optBoolean("is_default");
        this.tag = json.optString("tag", null);
        this.tagStartTime = json.optLong("tag_start_time");
        this.tagEndTime = json.optLong("tag_end_time");
        this.timedTip = json.optString("timed_tip", null);
        this.startTime = json.optLong("start_time");
        this.endTime = json.optLong("end_time");
        this.selectedId = json.optLong("selected_id");
        this.edited = json.optBoolean("edited");
        JSONArray children = json.optJSONArray("children");
        // Without "children" the current sub channel list is kept; with it the list is replaced,
        // skipping entries that are not objects.
        if (children != null) {
            List list = new ArrayList();
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    ChannelItem channelItem = new ChannelItem();
                    // Recursive, so nested children are read to any depth.
                    channelItem.parseFrom(child);
                    list.add(channelItem);
                }
            }
            setSubChannels(list);
        }
    }
}
