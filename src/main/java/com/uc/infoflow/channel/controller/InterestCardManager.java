/*
 * Single eagerly created holder of interest-card state, shared through getInstance by all callers
 * as public mutable fields. Construction reads preferences to decide firstRun and tipRead, and
 * hasInterest merges two stored flags, the second of which disableCard sets. uploadInterests turns
 * names into role items and submits them, reporting through InterestUploadCallback, while
 * jumpToChannel removes the active card kind from the feed.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.request.UserRolesRequest;
import com.uc.application.infoflow.model.userrole.UserRoleManager;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class InterestCardManager {
    private static InterestCardManager instance = new InterestCardManager();
    public int cardCount;
    long lastUpdateTime;
    public boolean cardEnabled;
    public boolean cardVisible;
    boolean cardPending;
    public boolean cardShown;
    public boolean guideShown;
    public boolean tipShown;
    public boolean cardLoaded;
    public boolean cardReady;
    boolean cardChecked;
    public int[] levelCounts = new int[105];
    public HashMap cardValues = new HashMap();
    public HashMap cardNames = new HashMap();
    /**
     * -1 means no card; hasCardId and jumpToChannel test against it.
     */
    public int cardId = -1;
    public int channelId = -1;
    int selectedId = -1;
    public int lastId = -1;
    public boolean enabledFlag = true;
    /**
     * True when either of two stored preference flags is set; disableCard sets the second one and
     * this field together.
     */
    public boolean hasInterest = (SharedPreferencesUtil.getBooleanValue("232226FBA9D1264FEBE33150F7C23F47", false) | SharedPreferencesUtil.getBooleanValue("8B1A5AB5DC484235D7F02C3410805D44", false));
    public boolean firstRun;
    public boolean tipRead;
    /**
     * Times the interest card was offered, read from preferences on first use (-1 until then).
     */
    public int showCount = -1;
    public boolean pendingGuideCard;
    public boolean pendingTopicCard;
    public boolean topicInserted;
    public boolean textCardShown;
    public boolean imageCardShown;
    // The home channel (100) and the secondary channel (923258246) each offer their own card on
    // pull refreshes; the show counts are read from preferences on first use (-1 until then).
    public boolean homeCardDisabled;
    public boolean homeCardPending;
    public int homeCardShowCount = -1;
    public boolean secondaryCardDisabled;
    public boolean secondaryCardShown;
    public boolean secondaryCardPending;
    public int secondaryCardShowCount = -1;

    private InterestCardManager() {
        // firstRun is set only when neither interest flag is stored and a stored counter,
        // defaulting to 0, is at most 2.
        if (!this.hasInterest && !SharedPreferencesUtil.getBooleanValue("232226FBA9D1264FEBE33150F7C23F47", false) && SharedPreferencesUtil.getIntValue("0CA2AE9618E0325CEE020B4CB09BB9BC", 0) <= 2) {
            this.firstRun = true;
        }
        this.tipRead = SharedPreferencesUtil.getBooleanValue("927C13602B21D7DB92AC26E2034829EB", false);
    }

    public static InterestCardManager getInstance() {
        return instance;
    }

    /**
     * Positions below 15 (negatives included) give level 0, then one level per 10 positions: 15
     * and 24 give 1, 25 gives 2.
     */
    public static int levelFor(int pos) {
        return pos >= 15 ? ((pos - 15) / 10) + 1 : 0;
    }

    /**
     * A null or empty list does nothing and the listener is never called. Null and whitespace-only
     * names are dropped, but if every name is dropped an empty request is still submitted.
     */
    public final void uploadInterests(ArrayList arrayList, UploadListener uploadListener) {
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                List arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String item = (String) it.next();
                    if (item != null && item.trim().length() > 0) {
                        arrayList2.add(RoleItem.create(item, 1));
                    }
                }
                UserRoleManager.SingletonHolder.getInstance();
                RequestQueue.getInstance().submit(UserRolesRequest.create(arrayList2, NetworkUtils.nonNullParams(ApiParams.getInstance()), new InterestUploadCallback(this, uploadListener)));
            }
        }
    }

    /**
     * Tag and role cards are removed by key from channel 100 only, the generic interest card from
     * every channel by its id string; any other cardId, -1 included, removes nothing.
     */
    public final void jumpToChannel() {
        if (CardType.INTEREST_TAG_CARD == this.cardId) {
            InfoFlowChannelArticleModel.getInstance().removeArticleByKey(100L, CardType.INTEREST_TAG_CARD);
        } else if (CardType.INTEREST_ROLE_CARD == this.cardId) {
            InfoFlowChannelArticleModel.getInstance().removeArticleByKey(100L, CardType.INTEREST_ROLE_CARD);
        } else if (CardType.INTEREST_CARD == this.cardId) {
            InfoFlowChannelArticleModel.getInstance().removeArticleFromChannels("uc_client_interest_card_id");
        }
    }

    /**
     * Setting the field as well as the preference makes the change visible to this instance at
     * once, without rereading storage.
     */
    public final void disableCard() {
        SharedPreferencesUtil.putBooleanValue("8B1A5AB5DC484235D7F02C3410805D44", true);
        this.hasInterest = true;
    }

    public static void markTipRead() {
        SharedPreferencesUtil.putBooleanValue("927C13602B21D7DB92AC26E2034829EB", true);
    }

    /**
     * True once the user stored a choice of interests.
     */
    public final boolean hasSelectedInterest() {
        return SharedPreferencesUtil.getBooleanValue("232226FBA9D1264FEBE33150F7C23F47", false);
    }

    public final boolean hasShownInterestCard() {
        return this.cardShown;
    }

    public final boolean hasCardId() {
        return this.cardId != -1;
    }

    /**
     * Missing channels give 0. Keys are looked up as boxed Long, so a value stored under an
     * Integer key is not found.
     */
    public final long getCardValue(long channelId) {
        Long value = (Long) this.cardValues.get(Long.valueOf(channelId));
        return value != null ? value.longValue() : 0;
    }

    public interface UploadListener {
        void onUploadFailed();

        void onUploadSuccess();
    }
}
