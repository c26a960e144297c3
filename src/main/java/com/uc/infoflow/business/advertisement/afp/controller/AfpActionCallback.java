/*
 * Reacts to splash-ad events for AFP creatives, and each callback casts the generic AdContent to
 * AfpCreative and does nothing when it is null. onAction and onClick send feedback under different
 * type codes (4 and 0) and report a click event built from the params map. onClick also requires a
 * non-empty media click URL. afterShow counts the show for the day, sends type-2 feedback and logs
 * a show stat, then releases the content held for the ad key and appends the creative id to a
 * persisted display history.
 */
package com.uc.infoflow.business.advertisement.afp.controller;

import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.base.controller.AdPlatformDispatcher;
import com.uc.infoflow.business.advertisement.base.controller.IAdActionCallback;
import com.uc.infoflow.business.advertisement.base.feedback.FeedbackManager;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.model.AdContentManager;
import com.uc.infoflow.splashscreen.SplashScreenUtil;
import com.uc.infoflow.splashscreen.newssplash.NewsSplashPreloader;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.Map;

public final class AfpActionCallback implements IAdActionCallback {
    @Override
    public final void onAction(AdContent adInfo, Map params) {
        AfpCreative cr = (AfpCreative) adInfo;
        if (cr != null) {
            FeedbackManager.getInstance().dispatchFeedback(cr, 4);
            SplashScreenUtil.SplashStatsTracker.getInstance();
            // Each param is cast to String, so a missing key passes null through to the report,
            // but params itself must be non-null.
            SplashScreenUtil.reportClickEvent(cr.creativeId, (String) params.get("cost_time"), (String) params.get("click_pos"), (String) params.get("click_type"), (String) params.get("click_scene"), cr.version);
        }
    }

    @Override
    public final void onClick(AdContent adInfo, Map params) {
        // This cast lets callers holding only an AdContent reach the typed overload; an AdContent
        // of any other subclass throws ClassCastException here.
        onClick((AfpCreative) adInfo, params);
    }

    public final void onClick(AfpCreative cr, Map params) {
        // Without a click URL neither feedback nor the click stat is sent, so clicks on creatives
        // with no landing URL go unrecorded.
        if (cr != null && cr.media != null && StringUtils.isNotEmpty(cr.media.clickUrl)) {
            FeedbackManager.getInstance().dispatchFeedback(cr, 0);
            SplashScreenUtil.SplashStatsTracker.getInstance();
            SplashScreenUtil.reportClickEvent(cr.creativeId, (String) params.get("cost_time"), (String) params.get("click_pos"), (String) params.get("click_type"), (String) params.get("click_scene"), cr.version);
        }
    }

    @Override
    public final void afterShow(AdContent adInfo, Map params) {
        AfpCreative cr = (AfpCreative) adInfo;
        if (cr != null) {
            // Counts this show against the ad key's daily frequency limits before the rest of the
            // bookkeeping runs.
            AdPlatformDispatcher.getInstance().refreshDay(cr.adKey);
            FeedbackManager.getInstance().dispatchFeedback(cr, 2);
            SplashScreenUtil.SplashStatsTracker.getInstance();
            String creativeId = cr.creativeId;
            String showType = (String) params.get("show_type");
            String showScene = (String) params.get("show_scene");
            String version = cr.version;
            WaEntry.statEvent("others", new WaEventBuilder().put("ev_ct", "splash").put("ev_ac", "show").put("cid", creativeId).put("type", showType).put("scene", showScene).put("from", version).build(), new String[0]);
            // Drops the content held under this ad key now that it has been shown.
            AdContentManager.getInstance().release(cr.adKey);
            NewsSplashPreloader preloader = NewsSplashPreloader.PreloaderHolder.INSTANCE;
            String displayedId = cr.creativeId;
            // For example, history "a,b," and id "c" give "a,b,c,", and an empty history gives
            // "c,". The result goes through trimDisplayHistory before it is stored.
            String history = AfpFileCache.getValue("news_splash_display_history");
            // Append the shown creative to the comma-separated display history
            AfpFileCache.setValue("news_splash_display_history", NewsSplashPreloader.trimDisplayHistory(StringUtils.isEmpty(history) ? displayedId + "," : history + displayedId + ","));
        }
    }
}
