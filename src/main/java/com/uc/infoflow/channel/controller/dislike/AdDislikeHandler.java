/*
 * Handles the not-interested action for ad articles. show() picks between a reason popup and a
 * simple bubble, depending on the ad's dislike data, and handleAction routes the popup's actions.
 * Confirmed reasons go both through the base reporting and out as an ad report. The popup and
 * bubble are held in fields that dismiss() clears, so show() rebuilds them on its next call. Each
 * ad report is built by appending identifiers to the reason list and submitting it to a URL read
 * from the UC params.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.AdExtra;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.DislikeInfo;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.request.InfoReportRequest;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.dialog.InfoflowNoInterestBubble;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public final class AdDislikeHandler extends AbsDislikeHandler {
    /**
     * Bubble used when the ad has no usable dislike data; show() creates it and dismiss() nulls
     * it.
     */
    InfoflowNoInterestBubble bubble;
    /**
     * Reason popup, non-null from its creation in show() until dismiss(); while it is non-null,
     * show() does not build another.
     */
    private NoInterestPopup dislikeDialog;

    public AdDislikeHandler(AbsDislikeHandler.DislikeParams callback) {
        super(callback);
    }

    @Override
    public final void show() {
        // Null only when an ad's extra holds no dislike info, because getArticleDislikeInfo
        // returns an empty object for non-ad articles.
        AdExtra.DislikeInfo dislikeInfo = getArticleDislikeInfo(itemInfo.article);
        // The popup needs a non-empty readId plus at least one of the first reason, second reason
        // or source ids; e.g. firstReasonId set but readId empty falls through to the bubble
        // below.
        if (!(dislikeInfo == null || (TextUtils.isEmpty(dislikeInfo.firstReasonId) && TextUtils.isEmpty(dislikeInfo.secondReasonId) && TextUtils.isEmpty(dislikeInfo.sourceId)) || TextUtils.isEmpty(dislikeInfo.readId))) {
            // While the dialog exists a second toggle does nothing; dismiss clears it so it can
            // be rebuilt.
            if (dislikeDialog == null) {
                Context context = this.mContext;
                View view = this.anchorView;
                AdExtra.DislikeInfo dislikeInfo2 = getArticleDislikeInfo(itemInfo.article);
                List list = new ArrayList<>();
                String firstReasonId = dislikeInfo2.firstReasonId;
                String firstReasonText = dislikeInfo2.firstReasonText;
                // Each entry is group 2, with codes 50 to 54 in order; all five are added even
                // when their id or text is empty.
                list.add(new DislikeInfo(2, 50, firstReasonId, firstReasonText));
                String secondReasonId = dislikeInfo2.secondReasonId;
                String secondReasonText = dislikeInfo2.secondReasonText;
                list.add(new DislikeInfo(2, 51, secondReasonId, secondReasonText));
                String sourceId = dislikeInfo2.sourceId;
                // Prefix string from resources followed by the ad's source name.
                String sourceText = ResTools.getUCString(R.string.infoflow_no_interest_source) + dislikeInfo2.sourceName;
                list.add(new DislikeInfo(2, 52, sourceId, sourceText));
                String readId = dislikeInfo2.readId;
                String readText = ResTools.getUCString(R.string.infoflow_no_interest_read);
                list.add(new DislikeInfo(2, 53, readId, readText));
                String tooMuchText = ResTools.getUCString(R.string.infoflow_no_interest_too_much);
                // This entry has no per-ad id, so it always carries the fixed id "1".
                list.add(new DislikeInfo(2, 54, "1", tooMuchText));
                // The popup is given this handler and the source type, then shown at the anchor
                // view with the article and display type.
                dislikeDialog = new NoInterestPopup(context, this, view, list, this.sourceType);
                dislikeDialog.showPopup(this.anchorView, itemInfo.article, true, displayType);
                return;
            }
            return;
        }
        // Fallback path acts as a toggle: a call while the bubble is showing only dismisses it.
        Rect rect = this.anchorRect;
        ChannelArticle channelArticle = itemInfo.article;
        View view2 = this.anchorView;
        if (bubble == null || !bubble.isShowing()) {
            bubble = new InfoflowNoInterestBubble(this.mContext);
            // CardClickListener gets this handler, the anchor view and the article, so it can act
            // on a bubble click.
            bubble.setListener(new CardClickListener(this, view2, channelArticle));
            bubble.showAt(rect);
            return;
        }
        bubble.dismiss();
    }

    @Override
    public final void dismiss() {
        if (this.bubble != null) {
            this.bubble.dismiss();
            this.bubble = null;
        }
        if (this.dislikeDialog != null) {
            // Marked not shown before the reference is dropped, the reverse of action 101, which
            // marks it shown.
            this.dislikeDialog.setShown(false);
            this.dislikeDialog = null;
        }
    }

    @Override
    public final boolean handleAction(int id, Params params, Params resultParams) {
        boolean result;
        switch (id) {
            // 101 only flags the popup as shown; nothing happens if no popup exists.
            case 101:
                if (this.dislikeDialog != null) {
                    this.dislikeDialog.setShown(true);
                }
                result = true;
                break;
            // 338 carries the chosen reasons under DISLIKE_ITEMS, the same shape
            // NoInterestDismissListener posts when a dismiss is confirmed.
            case 338:
                reportDislike((List) params.get(ParamKeys.DISLIKE_ITEMS));
                result = true;
                break;
            default:
                // Any other id goes to the UI observer, and its result is returned.
                result = uiObserver.handleAction(id, params, resultParams);
                break;
        }
        return result;
    }

    private static AdExtra.DislikeInfo getArticleDislikeInfo(ChannelArticle article) {
        // Only an Article with ad extra data yields its own dislike info, which may itself be
        // null.
        if ((article instanceof Article) && ((Article) article).getAdData().adExtra != null) {
            return ((Article) article).getAdData().adExtra.dislikeInfo;
        }
        // Fresh empty object, so callers reading its fields get empty values instead of a null
        // dereference.
        return new AdExtra.DislikeInfo();
    }

    @Override
    protected final void reportDislike(List list) {
        // Base reporting sees the list before sendDislikeReport appends its ad identifiers to that
        // same list.
        super.reportDislike(list);
        sendDislikeReport(itemInfo.article, list);
    }

    /**
     * Reports only the read reason, code 53 with the ad's readId, through the same ad report path.
     */
    protected final void addReadReasonParam() {
        List list = new ArrayList<>();
        String readId = getArticleDislikeInfo(itemInfo.article).readId;
        list.add(new DislikeInfo(53, readId));
        sendDislikeReport(itemInfo.article, list);
    }

    private static void sendDislikeReport(ChannelArticle channelArticle, List list) {
        // A null article sends nothing and leaves the list unchanged.
        if (channelArticle != null) {
            AdExtra.DislikeInfo articleDislikeInfo = getArticleDislikeInfo(channelArticle);
            KeyValueStore.getInstance();
            // Codes 57 and 59 take values from the key-value store and 58 takes the article id;
            // these three are appended every time, even if empty.
            String stringValue = KeyValueStore.getStringValue("UBIUtdId");
            list.add(new DislikeInfo(57, stringValue));
            String id = channelArticle.getId();
            list.add(new DislikeInfo(58, id));
            KeyValueStore.getInstance();
            String stringValue2 = KeyValueStore.getStringValue("UBIMiImei");
            list.add(new DislikeInfo(59, stringValue2));
            // The ad, slot and track ids (codes 55, 56 and 61) are appended only when non-empty.
            if (!TextUtils.isEmpty(articleDislikeInfo.adId)) {
                list.add(new DislikeInfo(55, articleDislikeInfo.adId));
            }
            if (!TextUtils.isEmpty(articleDislikeInfo.adSlotId)) {
                list.add(new DislikeInfo(56, articleDislikeInfo.adSlotId));
            }
            if (!TextUtils.isEmpty(articleDislikeInfo.adTrackId)) {
                String adTrackId = articleDislikeInfo.adTrackId;
                list.add(new DislikeInfo(61, adTrackId));
            }
            // The list, now holding the reasons plus identifiers, is submitted to the URL stored
            // in the infoflow_ad_dislike_url param.
            RequestQueue.getInstance().submit(InfoReportRequest.create(list, UcParamService.getInstance().getUcParam("infoflow_ad_dislike_url")));
        }
    }
}
