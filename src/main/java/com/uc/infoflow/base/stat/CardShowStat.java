/*
 * Tracks which feed items have been shown, as a list of CardShowRecord entries. Each entry maps
 * item ids to a shown flag and carries origin, channel, fetch count, auto, type and submitted
 * fields. The list is stored as a JSON array string under a fixed KeyValueStore key.
 * onCardItemShow loads it lazily when empty, then flips ids to shown. saveShownItems writes it
 * back when called, so updates made after the last save live only in memory. The one instance
 * comes from a holder class.
 */
package com.uc.infoflow.base.stat;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.stat.data.CardShowRecord;
import com.uc.infoflow.channel.controller.cardshow.InfoFlowCardItemShowObserver;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardShowStat implements InfoFlowCardItemShowObserver {
    private static final class CardShowHolder {
        private static final CardShowStat instance = new CardShowStat((byte) 0);
    }

    private final int batchLimit;
    /**
     * Records in load order. Filled by loadShownItems and changed in place by onCardItemShow.
     */
    public List shownItems;

    /**
     * Package-visible constructor for the holder class. The byte argument is ignored.
     */
    CardShowStat(byte b) {
        this();
    }

    private CardShowStat() {
        this.batchLimit = 2;
        this.shownItems = new ArrayList();
    }

    public static CardShowStat getInstance() {
        return CardShowHolder.instance;
    }

    /**
     * Rebuilds the list from the stored JSON. Numeric fields are stored as strings and parsed
     * back. "shown" and "notShown" are nested JSON array strings of ids. An empty stored value
     * leaves the list as it was.
     */
    public final void loadShownItems() {
        String stringValue = KeyValueStore.getStringValue("f5e4da814bb2d806");
        if (!StringUtils.isEmpty(stringValue)) {
            try {
                JSONArray jSONArray = new JSONArray(stringValue);
                // Clearing happens only after the outer array parses. A JSONException later in the
                // loop keeps the records already added and drops the rest.
                this.shownItems.clear();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    CardShowRecord record = new CardShowRecord();
                    record.origin = StringUtils.parseInt(jSONObject.getString("origin"));
                    record.channelId = StringUtils.parseLong(jSONObject.getString("channelId"));
                    record.fetchCount = StringUtils.parseInt(jSONObject.getString("fetchCount"));
                    record.isAuto = StringUtils.parseInt(jSONObject.getString("isAuto"));
                    record.mType = StringUtils.parseInt(jSONObject.getString("type"));
                    record.submitted = StringUtils.parseInt(jSONObject.getString("submitted"));
                    JSONArray shownIds = new JSONArray(jSONObject.getString("shown"));
                    for (int i2 = 0; i2 < shownIds.length(); i2++) {
                        record.itemShownMap.put(String.valueOf(shownIds.get(i2)), Boolean.valueOf(true));
                    }
                    JSONArray notShownIds = new JSONArray(jSONObject.getString("notShown"));
                    for (int i3 = 0; i3 < notShownIds.length(); i3++) {
                        // An id listed under both arrays ends up false, since notShown entries are
                        // put after shown ones.
                        record.itemShownMap.put(String.valueOf(notShownIds.get(i3)), Boolean.valueOf(false));
                    }
                    this.shownItems.add(record);
                }
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
            }
        }
    }

    /**
     * Writes nothing for an empty list, so the stored value keeps its earlier contents.
     */
    public final void saveShownItems() {
        if (this.shownItems.size() != 0) {
            JSONArray jSONArray = new JSONArray();
            for (CardShowRecord record : (List<CardShowRecord>) this.shownItems) {
                JSONObject jSONObject = new JSONObject();
                putOptSafely(jSONObject, "origin", String.valueOf(record.origin));
                putOptSafely(jSONObject, "channelId", String.valueOf(record.channelId));
                putOptSafely(jSONObject, "fetchCount", String.valueOf(record.fetchCount));
                putOptSafely(jSONObject, "isAuto", String.valueOf(record.isAuto));
                putOptSafely(jSONObject, "type", String.valueOf(record.mType));
                putOptSafely(jSONObject, "submitted", String.valueOf(record.submitted));
                Iterator it = record.itemShownMap.entrySet().iterator();
                JSONArray shownIds = new JSONArray();
                JSONArray notShownIds = new JSONArray();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (((Boolean) entry.getValue()).booleanValue()) {
                        shownIds.put(entry.getKey());
                    } else {
                        notShownIds.put(entry.getKey());
                    }
                }
                // The id arrays are stored as strings inside the object, the same form
                // loadShownItems reads back with getString.
                putOptSafely(jSONObject, "shown", shownIds.toString());
                putOptSafely(jSONObject, "notShown", notShownIds.toString());
                jSONArray.put(jSONObject);
            }
            KeyValueStore.setStringValue("f5e4da814bb2d806", jSONArray.toString());
        }
    }

    /**
     * Reports a JSONException silently, so one bad field does not stop the save of the rest.
     */
    private static void putOptSafely(JSONObject json, String key, String value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    /**
     * Marks as shown the items at indexes from startIndex up to but not including endIndex, but
     * only for ids that a record already tracks. Out-of-range and null entries are skipped.
     */
    @Override
    public final void onCardItemShow(List list, int startIndex, int endIndex) {
        // An empty list is taken to mean not yet loaded.
        if (this.shownItems.size() == 0) {
            loadShownItems();
        }
        for (int index = startIndex; index < endIndex; index++) {
            if (index < list.size() && index >= 0 && list.get(index) != null) {
                AbstractInfoFlowCard abstractInfoFlowCard = (AbstractInfoFlowCard) list.get(index);
                for (CardShowRecord record : (List<CardShowRecord>) this.shownItems) {
                    ChannelArticle article = abstractInfoFlowCard.getCardData();
                    // Ids that no record holds are not added, so only items already tracked can
                    // become shown.
                    if (record.itemShownMap.containsKey(article.getId())) {
                        record.itemShownMap.put(article.getId(), Boolean.valueOf(true));
                    }
                }
            }
        }
    }
}
