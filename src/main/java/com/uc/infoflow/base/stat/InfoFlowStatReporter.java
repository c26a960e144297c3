/*
 * Builds and records analytics events for the news feed and for its video, user, offline-reading,
 * module and ad screens. Each event is a WaBodyBuilder body of "ev_ct" and "ev_ac" keys plus
 * string fields, handed to WaEntry under a category such as "hometab" or "videotab". Most methods
 * are static one-shot reporters that turn their arguments into text with String.valueOf or
 * DeprecatedUtils.getNotNullString. The shared instance from getInstance also keeps two timers,
 * one for the stay in the current channel and one for the opened article's read. Each timer is
 * started by a start call, stopped and recorded by a report call, and idle while its start time is
 * 0. Card clicks go through reportClickImpl, which derives click stats, a style tag and a card
 * attribute from the item's runtime type, then starts the read timers; the static tabFrom value is
 * shared by every caller and copied into many events.
 */
package com.uc.infoflow.base.stat;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.bean.channelarticles.AbstractArticle;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleGroup;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleWithStatus;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.application.infoflow.model.bean.channelarticles.SubItem;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems.WeMediaItemA;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems.WeMediaItemB;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.application.infoflow.model.util.CardFactory;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.push.PushUtils;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.channelsdk.activation.export.ChannelMatchResult;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.framework.AbstractWindow;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.abtest.ABTestAssistant;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.picview.infoflow.AbstractPicViewWindow;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.weex.stat.WeexStatHolder;
import com.uc.infoflow.business.weex.stat.WeexStatReporter;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.infoflow.channel.controller.ArticleSubscriber;
import com.uc.infoflow.channel.controller.ChannelController;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.webcontent.webwindow.WebWindowBase;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.model.KeyValueStore;
import com.uc.util.WemediaCityFilter;
import com.uc.base.system.NetworkUtil;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoFlowStatReporter {
    private static final String LOG_TAG = InfoFlowStatReporter.class.getSimpleName();
    /**
     * Start of the current channel stay in epoch milliseconds. A value of 0 or less means no stay
     * is being timed, which is how startChannelStay and reportChannelStay tell a running timer
     * from a stopped one.
     */
    private long channelStartTime;
    /**
     * Start of the current article read in epoch milliseconds, with the same 0-means-idle rule.
     * startArticleRead sets it only while idle, so a second start does not move the start time
     * forward.
     */
    private long articleStartTime;
    /**
     * Content type given to the startArticleRead call that began the current read.
     * reportArticleRead sends it, and for 100 or 101 it also reports the Weex time stats.
     */
    public int articleContentType;
    /**
     * True only after onChannelVisible(true) actually stopped a running stay timer.
     * onChannelVisible(false) restarts the timer only in that case and clears the flag.
     */
    public boolean channelStayStarted;
    public boolean autoRefreshFlag;
    /**
     * Channel that the stay time and the article read are attributed to. setChannelId changes it
     * only after the old channel's stay has been recorded.
     */
    private long channelId;
    /**
     * When set and its viewMode is 7, reportClickImpl reports every click at position 4,
     * overriding the position the caller passed.
     */
    private ChannelController channelController;
    /**
     * Entry position sent with the next channel enter event. reportChannelEnter resets it to 3
     * after each record, so a value set by a caller applies to one enter only.
     */
    public int enterPosition;
    public int pendingCount;
    /**
     * One-shot guard for reportSilentDownStart: the event is recorded only while this is true, and
     * recording it clears the flag.
     */
    public boolean silentDownStarted;
    /**
     * Counts topic list events recorded through reportTopicList and reportTopicListAuto; nothing
     * in this class resets it.
     */
    public int topicListCount;
    /**
     * Static, so one value is shared by every instance and every static reporter; many events copy
     * it into their "tabfrom" field.
     */
    public static int tabFrom;
    /** Set by the channel controller while the app is in the background: the channel stay and the
     * article read timing were running when it left, and resume when it comes back. */
    public boolean sessionPaused;
    public boolean timingPaused;
    /** How the topic list being opened was entered (1: from its entrance card). */
    public int topicEntrance;

    public InfoFlowStatReporter() {
        // The stay timer starts running at construction, so the first reportChannelStay measures
        // from when the instance was created; the read timer starts idle at 0.
        this.channelStartTime = System.currentTimeMillis();
        this.articleStartTime = 0;
        this.articleContentType = 0;
        this.channelStayStarted = false;
        this.autoRefreshFlag = false;
        // Channel 100 is the attribution until setChannelId supplies another; enterPosition starts
        // at the same 3 that reportChannelEnter resets it to.
        this.channelId = 100;
        this.channelController = null;
        this.enterPosition = 3;
        this.pendingCount = 0;
        this.silentDownStarted = false;
        this.topicListCount = 0;
    }

    /**
     * Returns -1 unless the item is a BaseArticle whose URL is an ext URI, in which case it
     * returns the channel id parsed from that URL. A plain web URL and every other item type give
     * -1.
     */
    static long getExtUrlItemId(ChannelArticle channelArticle) {
        long itemId = -1L;
        if (channelArticle instanceof BaseArticle) {
            String url = ((BaseArticle) channelArticle).getUrl();
            if (URLUtil.isExtURI(url)) {
                itemId = ChannelUtils.parseChannelFromUrl(url).channelId;
            }
        }
        return itemId;
    }

    /**
     * The holder class is initialized on the first call, which creates the shared instance and
     * starts its stay timer then. The constructor is public, so any other instance keeps its own
     * timers while still sharing tabFrom.
     */
    public static InfoFlowStatReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void setChannelId(long channelId) {
        // Passing the current id does nothing, so the running stay keeps counting. The old stay is
        // reported before channelId changes because reportChannelStay reads this.channelId.
        // Example: after 5000 ms on channel 100, setChannelId(200) records stay_time "5000" with
        // ch_id "100" and restarts the timer for 200.
        if (channelId != this.channelId) {
            reportChannelStay();
            this.channelId = channelId;
            // The start time is set here directly, so the new channel is timed from now even if
            // the stay had been stopped before the switch. The startChannelStay call that follows
            // finds a positive start time and changes nothing.
            this.channelStartTime = System.currentTimeMillis();
            startChannelStay();
        }
    }

    public static void setTabFrom(int i) {
        // The value applies to every later event that copies tabFrom, whichever caller set it.
        if (tabFrom != i) {
            tabFrom = i;
        }
    }

    public static int getTabFrom() {
        return tabFrom;
    }

    public final void startChannelStay() {
        // Calling this on an already running timer keeps the original start, so repeated calls do
        // not shorten the measured stay.
        if (this.channelStartTime <= 0) {
            this.channelStartTime = System.currentTimeMillis();
        }
    }

    public final void onChannelVisible(boolean enter) {
        // Passing true stops and records the stay. Passing false resumes the timer only if the
        // earlier true call had a running stay to stop, so a stay that was stopped elsewhere is
        // not restarted here.
        if (enter) {
            this.channelStayStarted = reportChannelStay();
        } else if (this.channelStayStarted) {
            this.channelStayStarted = false;
            startChannelStay();
        }
    }

    public final boolean reportChannelStay() {
        // Returns true when a running stay was recorded, and false when the timer was idle and
        // nothing was sent.
        boolean isStay = false;
        new StringBuilder("onInfoflow End ").append(System.currentTimeMillis() - this.channelStartTime);
        if (this.channelStartTime > 0) {
            // The duration is now minus the start, in milliseconds; it is sent as text with the
            // channel id under the "corepv" category.
            long duration = System.currentTimeMillis() - this.channelStartTime;
            long channelId = this.channelId;
            WaBodyBuilder staytimeBody = new WaBodyBuilder().put("ev_ct", "staytime").put("ev_ac", "channel");
            staytimeBody.put("stay_time", String.valueOf(duration));
            staytimeBody.put("ch_id", String.valueOf(channelId));
            WaEntry.record("corepv", staytimeBody, new String[0]);
            // Zeroing the start stops the timer, so a second call records nothing until
            // startChannelStay or setChannelId starts it again.
            this.channelStartTime = 0;
            isStay = true;
        }
        return isStay;
    }

    public final void startArticleRead(int contentType) {
        // Only the first start of a read counts: while a read is being timed, later calls keep
        // both the earlier start time and the earlier content type.
        if (this.articleStartTime <= 0) {
            this.articleContentType = contentType;
            this.articleStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Records the running article read and returns true, or returns false when no read had been
     * started.
     */
    public final boolean reportArticleRead() {
        boolean result;
        if (this.articleStartTime > 0) {
            // Example: a read that started 12,345 ms ago is sent as read_tm "12345", and the Weex
            // branch below reports it as 12 whole seconds because of the integer division.
            long duration = System.currentTimeMillis() - this.articleStartTime;
            WaBodyBuilder staytimeBody = new WaBodyBuilder().put("ev_ct", "staytime").put("ev_ac", "article");
            staytimeBody.put("read_tm", String.valueOf(duration));
            staytimeBody.put("content_type", String.valueOf(this.articleContentType));
            staytimeBody.put("tabfrom", String.valueOf(tabFrom));
            staytimeBody.put("ch_id", String.valueOf(this.channelId));
            WaEntry.record("corepv", staytimeBody, new String[0]);
            // The timer is stopped before the Weex reporting below, so the next startArticleRead
            // begins a fresh read whatever happens in that branch.
            this.articleStartTime = 0;
            if (this.articleContentType == 100 || this.articleContentType == 101) {
                // For content types 100 and 101, the read is also reported through the Weex stat
                // config kept in the WeexStatHolder singleton.
                WeexStatHolder weexStatHolder = WeexStatHolder.Holder.getInstance();
                long secondDuration = duration / 1000;
                if (weexStatHolder.statJson != null || secondDuration >= 0) {
                    try {
                        // Each element of "time_stat" describes one custom event: a
                        // "duration_key", a "real_time" flag where 1 means true, and a "data"
                        // object with lt, ev_ct, ev_ac and an optional "info" object.
                        JSONArray tabs = weexStatHolder.statJson.optJSONArray("time_stat");
                        if (tabs != null && tabs.length() > 0) {
                            for (int i = 0; i < tabs.length(); i++) {
                                JSONObject json = tabs.getJSONObject(i);
                                String duration_key = json.optString("duration_key");
                                boolean real_time = json.optInt("real_time") == 1;
                                JSONObject data = json.getJSONObject("data");
                                String lt = data.optString("lt");
                                String ev_ct = data.optString("ev_ct");
                                String ev_ac = data.optString("ev_ac");
                                Map info = new HashMap();
                                // A failure while copying "info" is swallowed, so the event is
                                // still reported with whatever keys had been copied by then.
                                try {
                                    if (!data.isNull("info")) {
                                        JSONObject info_json = data.getJSONObject("info");
                                        Iterator it = info_json.keys();
                                        if (it != null) {
                                            while (it.hasNext()) {
                                                String key = (String) it.next();
                                                info.put(key, info_json.opt(key));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                // The read time in seconds is stored under the entry's own
                                // duration key, replacing any "info" value of that name.
                                info.put(duration_key, String.valueOf(secondDuration));
                                // Entries that lack either lt or ev_ct are skipped; the others go
                                // to WeexStatReporter together with their real_time flag.
                                if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(ev_ct)) {
                                    WeexStatReporter.getInstance();
                                    WeexStatReporter.reportCustomEvent(real_time, lt, ev_ct, ev_ac, info);
                                }
                            }
                        }
                    } catch (Exception e2) {
                    } finally {
                        // The config is cleared whether the loop finished or threw, so one stat
                        // config reports at most one read. An entry without a "data" object throws
                        // from getJSONObject, and the remaining entries are then not reported.
                        weexStatHolder.statJson = null;
                    }
                }
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isInfoflowWindow(AbstractWindow abstractWindow) {
        // True for the in-feed web window, the picture viewer and any WebWindowBase window.
        return (abstractWindow instanceof InfoFlowWebWindow) || (abstractWindow instanceof AbstractPicViewWindow) || (abstractWindow instanceof WebWindowBase);
    }

    public final void reportClick(long channelId, ChannelArticle channelArticle, int intentPosition, boolean hasClickAction) {
        // Plain click: there is no URL, no style index and the tag is "-1", so reportClickImpl
        // takes the untagged ClickStats path.
        reportClickImpl(channelId, null, channelArticle, intentPosition, hasClickAction, -1, "-1");
    }

    public final void reportClickWithSource(long channelId, String articleUrl, ChannelArticle channelArticle, int intentPosition, int styleType) {
        // Click with a URL and a style index. The click action is always on, so the read timers
        // start unless the URL is an ext URI, and the style index adds a "_n" suffix to
        // style_type.
        reportClickImpl(channelId, articleUrl, channelArticle, intentPosition, true, styleType, "-1");
    }

    public final void reportClickWithTag(long channelId, ChannelArticle channelArticle, int intentPosition, boolean hasClickAction, String styleType) {
        // Tagged click: the tag only selects the ClickStats path, because style_type is still
        // rebuilt from the item's article type.
        reportClickImpl(channelId, null, channelArticle, intentPosition, hasClickAction, -1, styleType);
    }

    private void reportClickImpl(long channelId, String articleUrl, ChannelArticle channelArticle, int intentPosition, boolean hasClickAction, int styleType, String tag) {
        // A null item records nothing at all.
        if (channelArticle != null) {
            if (this.channelController != null && this.channelController.viewMode == 7) {
                intentPosition = 4;
            }
            // Priority is qiqu (3), then micro-news info articles (6, meta types 44/45), then the
            // article's own content type.
            // Anything that is not an Article keeps 0.
            int contentType = 0;
            if (channelArticle instanceof Article) {
                QiquManager.getInstance();
                if (QiquManager.isQiquArticle((Article) channelArticle)) {
                    contentType = 3;
                } else if (ArticleSubscriber.isInfoArticle((Article) channelArticle)) {
                    contentType = 6;
                } else {
                    contentType = ((Article) channelArticle).getContent().type;
                }
            }
            // An empty or "-1" tag derives the click item and position from the item. clickitem is
            // 2 for position 2, 3 for a non-Article, 1 for an article with content type 1 and
            // images, 2 for article type 30, and 0 otherwise. A special article moves the click
            // position to 5.
            if (StringUtils.isEmpty(tag) || tag.equals("-1")) {
                int clickitem = 0;
                int clickPosition = intentPosition;
                if (intentPosition == 2) {
                    clickitem = 2;
                } else if (!(channelArticle instanceof Article)) {
                    clickitem = 3;
                } else {
                    Article article = (Article) channelArticle;
                    if (article.getContent().type == 1 && article.getContent().images != null && article.getContent().images.size() != 0) {
                        clickitem = 1;
                    } else if (article.getStatus().articleType == 30) {
                        clickitem = 2;
                    }
                    if (article.isSpecial()) {
                        clickPosition = 5;
                    }
                }
                // Positions 1000 and 1001 are folded to 0 only after the special check, so a
                // special article keeps 5. Example: a special article clicked at 1000 reports
                // position 5, and a normal one reports 0.
                if (clickPosition == 1000 || clickPosition == 1001) {
                    clickPosition = 0;
                }
                // Video card types force clickitem to 2 whatever was chosen above. Example: a
                // type-1 article with images on a VIDEO_CARD goes from 1 to 2, so ClickStats
                // receives 2 as the item.
                if (clickitem != 2) {
                    int cardType = channelArticle.getCardType();
                    if (cardType == CardType.VIDEO_CARD || cardType == CardType.VIDEO_CARD_LARGE || cardType == CardType.VIDEO_CARD_LIST) {
                        clickitem = 2;
                    }
                }
                // Only untagged clicks reach PushUtils.reportPushOp, with op "2"; tagged clicks
                // skip it.
                PushUtils.reportPushOp(channelId, "2");
                ClickStats.reportClick(clickPosition, clickitem);
            } else {
                // Tags "6", "5_1" and "5_2" map to click item 3, "8" maps to 1 and "7" maps to 2.
                // Any other tag sends nothing to ClickStats, but the hometab event below is still
                // recorded. This path passes intentPosition without the 1000/1001 folding.
                if ("6".equals(tag) || "5_1".equals(tag) || "5_2".equals(tag)) {
                    ClickStats.reportClick(intentPosition, 3);
                } else if ("8".equals(tag)) {
                    ClickStats.reportClick(intentPosition, 1);
                } else if ("7".equals(tag)) {
                    ClickStats.reportClick(intentPosition, 2);
                }
            }
            // The incoming tag is overwritten here, so style_type is always the article type, with
            // "_" and styleType+1 appended when a style index was given. Example: article type 7
            // with style index 0 gives "7_1", and with -1 it stays "7".
            int articleType = getArticleType(channelArticle);
            tag = String.valueOf(articleType);
            if (styleType >= 0) {
                tag = tag + "_" + (styleType + 1);
            }
            // styleType is reused to hold the card attribute, which is computed from the article
            // type rather than the card type.
            styleType = getCardAttr(channelArticle, articleType);
            WaBodyBuilder clickBody = new WaBodyBuilder().put("ev_ct", "home_ck");
            clickBody.put("ev_ac", "click").put("id", channelArticle.getId()).put("ch_id", String.valueOf(channelId)).put("style_type", tag).put("card_attr", String.valueOf(styleType)).put("tabfrom", String.valueOf(tabFrom));
            // The hometab event carries whether audio is playing ("1" or "0"), the cached access
            // point, and the position after the view-mode override.
            boolean isPlaying = AudioPlayerClient.getInstance().isPlaying();
            clickBody.put("audio_playing", isPlaying ? "1" : "0").put("apn", String.valueOf(NetworkUtil.getNetworkAcessPointFromCache())).put("position", String.valueOf(intentPosition));
            clickBody.finishBody();
            WaEntry.record("hometab", clickBody, new String[0]);
            // Every recorded click also counts as a we-media exposure with attitude "1" for the
            // item types reportWeMediaExposure handles.
            reportWeMediaExposure(channelArticle, "1");
            // Without a click action only the stats above are sent; with one, the read timing
            // starts as well.
            if (hasClickAction) {
                // Read timing runs on the shared instance from getInstance rather than on this
                // object, and it is skipped when the passed URL is an ext URI. startArticleRead
                // keeps any read that is already running.
                if (!URLUtil.isExtURI(articleUrl)) {
                    getInstance().startArticleRead(contentType);
                }
                // Exchange cards do not start an ArticleStatManager read.
                if (!ChannelUtils.isExchangeCard(channelArticle)) {
                    ArticleStatManager readStat = ArticleStatManager.getInstance();
                    // The read start time and current read item are set only for items with a
                    // non-empty id.
                    if (channelArticle != null && !StringUtils.isEmpty(channelArticle.getId())) {
                        readStat.readStartTime = System.currentTimeMillis();
                        readStat.currentReadItem = ArticleStatManager.buildArticleItem(channelArticle, false);
                    }
                    // An ext-URI article whose URL parses to an audio with a non-empty id is also
                    // marked as an audio read.
                    if (channelArticle instanceof Article && URLUtil.isExtURI(((Article) channelArticle).getUrl())
                            && StringUtils.isNotEmpty(AudioUtils.parseAudio(((Article) channelArticle).getUrl()).getId())) {
                        ArticleStatManager.getInstance().markAudioRead();
                    }
                }
            }
        }
    }

    public static void reportWeMediaExposure(ChannelArticle channelArticle, String followStatReportType) {
        // The instanceof checks run in order, so the first matching type decides the report; item
        // types that match none of them report nothing.
        if (channelArticle instanceof ArticleWithStatus) {
            ArticleWithStatus originData = (ArticleWithStatus) channelArticle;
            // Follow states 3 and 4 count as followed and are sent as "1"; every other state is
            // sent as "0".
            String followed = isFollowedState(originData.getStatus().followState) ? "1" : "0";
            // Type ids 5003, 5005, 5004 and 5000 report card types "3", "4", "2" and "5". Each of
            // them also reports card type "6" when the item has a source id; for example, a 5004
            // item with a source id sends "2" and then "6". Other type ids report nothing.
            if (originData.getStatus().typeId == 5003) {
                reportWeMedia(followStatReportType, followed, "3");
                if (StringUtils.isNotEmpty(originData.getSourceId())) {
                    reportWeMedia(followStatReportType, followed, "6");
                }
            } else if (originData.getStatus().typeId == 5005) {
                reportWeMedia(followStatReportType, followed, "4");
                if (StringUtils.isNotEmpty(originData.getSourceId())) {
                    reportWeMedia(followStatReportType, followed, "6");
                }
            } else if (originData.getStatus().typeId == 5004) {
                reportWeMedia(followStatReportType, followed, "2");
                if (StringUtils.isNotEmpty(originData.getSourceId())) {
                    reportWeMedia(followStatReportType, followed, "6");
                }
            } else if (originData.getStatus().typeId == 5000) {
                reportWeMedia(followStatReportType, followed, "5");
                if (StringUtils.isNotEmpty(originData.getSourceId())) {
                    reportWeMedia(followStatReportType, followed, "6");
                }
            }
        } else if (channelArticle instanceof WeMediaItemA) {
            // Both we-media item kinds report card type "6" with their own follow state.
            reportWeMedia(followStatReportType, isFollowedState(((WeMediaItemA) channelArticle).followState) ? "1" : "0", "6");
        } else if (channelArticle instanceof WeMediaItemB) {
            reportWeMedia(followStatReportType, isFollowedState(((WeMediaItemB) channelArticle).followState) ? "1" : "0", "6");
        } else if (channelArticle instanceof Article) {
            Article article = (Article) channelArticle;
            String followed = isFollowedState(article.getStatus().followState) ? "1" : "0";
            // A plain article reports card type "0" only when its content is marked as we-media.
            if (article.getContent().weMedia) {
                reportWeMedia(followStatReportType, followed, "0");
            }
        } else if (channelArticle instanceof ArticleGroup) {
            // Article groups always report followed "0" and card type "1".
            reportWeMedia(followStatReportType, "0", "1");
        }
    }

    private static void reportWeMedia(String attitude, String followState, String cardType) {
        // The call goes through the WeMediaStats singleton holder and then its static card
        // reporter.
        WeMediaStats.Holder.getInstance();
        WeMediaStats.reportInfoflowCard(attitude, followState, cardType);
    }

    private static boolean isFollowedState(int state) {
        // The we-media reports and getCardAttr both use this test, so they treat the same states
        // as followed.
        return 3 == state || 4 == state;
    }

    public static void reportLoad(int channelType, int loadOp, int loadCount, int errorCode, long loadTm, int loadSta, long channelId) {
        // Only channel types 0, 9, 2 and 1002 are recorded; loads in any other channel type are
        // dropped without a record.
        if (channelType == 0 || channelType == 9 || channelType == 2 || channelType == 1002) {
            NetworkUtil.isNetworkConnected();
            WaBodyBuilder loadBody = new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "load");
            // Every number is sent as text; reportChannelResponse passes load_sta as 1 for success
            // and 2 for failure.
            loadBody.put("load_op", String.valueOf(loadOp)).put("load_count", String.valueOf(loadCount)).put("ch_id", String.valueOf(channelId)).put("error_code", String.valueOf(errorCode)).put("load_tm", String.valueOf(loadTm)).put("load_sta", String.valueOf(loadSta)).put("tabfrom", String.valueOf(tabFrom));
            loadBody.put("apn", String.valueOf(NetworkUtil.getNetworkAcessPointFromCache()));
            loadBody.finishBody();
            WaEntry.record("hometab", loadBody, new String[0]);
        }
    }

    public static void reportTimeOut(long channelId) {
        // Records a time-out for the channel together with the current tabFrom and the cached
        // access point.
        WaBodyBuilder timeOutBody = new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "time_out");
        timeOutBody.put("ch_id", String.valueOf(channelId)).put("tabfrom", String.valueOf(tabFrom));
        timeOutBody.put("apn", String.valueOf(NetworkUtil.getNetworkAcessPointFromCache()));
        timeOutBody.finishBody();
        WaEntry.record("hometab", timeOutBody, new String[0]);
    }

    public static void reportVideoRecLoad(String id, long channelId) {
        // A null id is passed through getNotNullString rather than being put as null.
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "video_rec_load").put("ev_ac", "video_rec_load").put("id", DeprecatedUtils.getNotNullString(id)).put("ch_id", String.valueOf(channelId)).put("tabfrom", String.valueOf(tabFrom)), new String[0]);
    }

    public static void reportPlayerAction(Bundle info) {
        // Both the "function" and "scr" keys are required. A missing id or ch_id still records, as
        // the text "null" that String.valueOf returns for a null object.
        if (info != null && info.containsKey("function") && info.containsKey("scr")) {
            WaBodyBuilder actionBody = new WaBodyBuilder().put("ev_ct", "player").put("ev_ac", "player_behave");
            actionBody.put("function", String.valueOf(info.get("function"))).put("scr", String.valueOf(info.get("scr"))).put("id", String.valueOf(info.get("id"))).put("ch_id", String.valueOf(info.get("ch_id"))).put("tabfrom", String.valueOf(tabFrom));
            actionBody.finishBody();
            WaEntry.record("videotab", actionBody, new String[0]);
        }
    }

    public static void reportCardFunction(String function, String articleId, long channelId) {
        // An empty or null function records nothing; reportCardTab and reportCommentPage apply the
        // same rule to their tab and operation type.
        if (!TextUtils.isEmpty(function)) {
            WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "card").put("ev_ac", "card").put("function", function).put("id", articleId).put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
        }
    }

    public static void reportCardTab(String tab, String articleId, long channelId) {
        if (!TextUtils.isEmpty(tab)) {
            WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "card").put("ev_ac", "card").put("tab", tab).put("id", articleId).put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
        }
    }

    public static void reportCommentPage(String opType, String articleId) {
        if (!TextUtils.isEmpty(opType)) {
            WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "card").put("ev_ac", "comment_page").put("function", opType).put("id", articleId).finishBody(), new String[0]);
        }
    }

    public static void reportRedDotShow(boolean seen) {
        // reddot is "0" when seen and "1" when not; reportRedDotClick uses the same mapping for
        // tab_ck.
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "reddot").put("ev_ac", "show").put("reddot", seen ? "0" : "1").finishBody(), new String[0]);
    }

    public static void reportRedDotClick(boolean seen) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "reddot").put("ev_ac", "click").put("tab_ck", seen ? "0" : "1").finishBody(), new String[0]);
    }

    public static void reportChannelResponse(long channelId, InfoFlowResponse response) {
        // Null responses and responses served locally record nothing, and they do not count toward
        // the traffic reporter either.
        if (response != null && response.methodType != InfoFlowNetConstDef.ChannelMethodType.LOCAL) {
            // A NEW first load gives naviType 0, a later NEW page with a positive pageIndex gives
            // that index, any other NEW load gives 1, HISTORY gives 2, and any other method type
            // stays -1. Example: a NEW, non-first response with pageIndex 3 is reported with
            // load_op "3".
            int naviType = -1;
            if (response.methodType == InfoFlowNetConstDef.ChannelMethodType.NEW) {
                if (response.isFirst) {
                    naviType = 0;
                } else if (response.pageIndex > 0) {
                    naviType = response.pageIndex;
                } else {
                    naviType = 1;
                }
            } else if (response.methodType == InfoFlowNetConstDef.ChannelMethodType.HISTORY) {
                naviType = 2;
            }
            int loadSta;
            // A successful load is also sent to ClickStats.reportLoad. Both outcomes record the
            // hometab load event, with load_sta 1 or 2, subject to reportLoad's channel-type
            // filter.
            if (response.state == InfoFlowResponse.StateCode.OK) {
                ClickStats.reportLoad(naviType, response.loadCount, channelId, response.channelType);
                loadSta = 1;
                getInstance();
                reportLoad(response.channelType, naviType, response.loadCount, response.mErrorCode, response.loadTime, loadSta, channelId);
            } else {
                getInstance();
                loadSta = 2;
                reportLoad(response.channelType, naviType, response.loadCount, response.mErrorCode, response.loadTime, loadSta, channelId);
            }
            // Every non-local response counts as one API call in the traffic reporter, whether it
            // succeeded or failed, and triggers its traffic report.
            InfoflowTrafficReporter r = InfoflowTrafficReporter.TrafficReporterHolder.getInstance();
            r.counters.apiCount++;
            r.reportTraffic();
        }
    }

    public static void reportDislike(long channelId, int size) {
        WaBodyBuilder dislikeBody = new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "dislike_ck");
        // content carries the size argument, the number passed by the caller, together with the
        // channel and tabFrom.
        dislikeBody.put("ch_id", String.valueOf(channelId)).put("content", String.valueOf(size));
        dislikeBody.put("tabfrom", String.valueOf(tabFrom));
        dislikeBody.finishBody();
        WaEntry.record("hometab", dislikeBody, new String[0]);
    }

    public static void reportDislikeDialog(boolean confirm, int reason, int origin) {
        // result is 0 when the dialog was confirmed and 1 otherwise; the origin goes in the
        // "content" field.
        int i = 1;
        WaBodyBuilder dislikeDialogBody = new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "dislike_dialog_new");
        if (confirm) {
            i = 0;
        }
        dislikeDialogBody.put("result", String.valueOf(i)).put("reason", String.valueOf(reason)).put("content", String.valueOf(origin)).put("tabfrom", String.valueOf(tabFrom));
        dislikeDialogBody.finishBody();
        WaEntry.record("hometab", dislikeDialogBody, new String[0]);
    }

    public static void reportChannelEdit(String operation, boolean newReminder, boolean click) {
        WaBodyBuilder ckInto = new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "channel_edit");
        // The two booleans are sent as "1" or "0"; the operation string goes in unchanged.
        ckInto.put("add_op", operation).put("add_reddot", newReminder ? "1" : "0").put("ck", click ? "1" : "0").finishBody();
        WaEntry.record("hometab", ckInto, new String[0]);
    }

    public static void reportException(String eMsg, String eDetail, String eDetailExt1) {
        // Null details are sent as empty strings, while eMsg is passed unchanged.
        WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ac", "exception").put("e_msg", eMsg).put("e_detail", eDetail == null ? "" : eDetail).put("e_detail_ext1", eDetailExt1 == null ? "" : eDetailExt1).finishBody(), new String[0]);
    }

    public static void reportDownload(String ac) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "download").put("down_status", ac).finishBody(), new String[0]);
    }

    public static void reportFunction(int type, int function) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "function").put("type", String.valueOf(type)).put("function", String.valueOf(function)).finishBody(), new String[0]);
    }

    public static void reportArticleReturn(int back) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "return").put("back", String.valueOf(back)).finishBody(), new String[0]);
    }

    public static void reportOfflineClickInto(int enterOp, int msgSum, int read, int notRead) {
        // The offline-reading events that follow all go under "usertab" with ev_ct "offline_read",
        // and each one differs only in its action and its counters.
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "offline_read").put("ev_ac", "click_into").put("enter", String.valueOf(enterOp)).put("msg_count", String.valueOf(msgSum)).put("read", String.valueOf(read)).put("not_read", String.valueOf(notRead)).finishBody(), new String[0]);
    }

    public static void reportOfflineNewsClick(int isDownloaded, int msgCount, int read, int notRead) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "offline_read").put("ev_ac", "news_click").put("isread", String.valueOf(isDownloaded)).put("msg_count", String.valueOf(msgCount)).put("read", String.valueOf(read)).put("not_read", String.valueOf(notRead)).finishBody(), new String[0]);
    }

    public static void reportOfflineError() {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "offline_read").put("ev_ac", "error_show").finishBody(), new String[0]);
    }

    public static void reportOfflineGuide(int showType) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "offline_read").put("ev_ac", "offline_guide").put("show_type", String.valueOf(showType)).finishBody(), new String[0]);
    }

    public static void reportOfflineNewsDown(int count) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "offline_read").put("ev_ac", "news_down").put("count", String.valueOf(count)).finishBody(), new String[0]);
    }

    public static void reportOfflineSwitch(int status) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "offline_read").put("ev_ac", "switch_status").put("st", String.valueOf(status)).finishBody(), new String[0]);
    }

    public static void reportLoginEdit(int editType) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "login").put("ev_ac", "edit").put("edit_op", String.valueOf(editType)).finishBody(), new String[0]);
    }

    public static void reportLoginAppear(int type) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "login").put("ev_ac", "appear").put("type", String.valueOf(type)).finishBody(), new String[0]);
    }

    public static void reportSettingAppear(boolean ptype) {
        // interface is "1" when the argument is true and "0" otherwise.
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "setting").put("ev_ac", "appear").put("interface", ptype ? "1" : "0").finishBody(), new String[0]);
    }

    public static void reportSettingOption(int click) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "setting").put("ev_ac", "option").put("click", String.valueOf(click)).finishBody(), new String[0]);
    }

    public static void reportContributionState(int state, int click) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "contribution").put("ev_ac", "con_state").put("state", String.valueOf(state)).put("click", String.valueOf(click)).finishBody(), new String[0]);
    }

    public static void reportAlertClick(int type, int result) {
        // Alert dialog results are the only events here recorded under the "dialog" category.
        WaEntry.record("dialog", new WaBodyBuilder().put("ev_ct", "alertview").put("ev_ac", "av_ck").put("di_tp", String.valueOf(type)).put("result", String.valueOf(result)).finishBody(), new String[0]);
    }

    public static void reportWeatherHome() {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "weather").put("ev_ac", "home_wea").put("click", "0").finishBody(), new String[0]);
    }

    public static void reportWeatherNew() {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "weather").put("ev_ac", "click_wea_new").finishBody(), new String[0]);
    }

    public static void reportTabClick(int tabType, int reminder) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "tab").put("ev_ac", "tab_ck").put("tab", String.valueOf(tabType)).put("red", String.valueOf(reminder)).finishBody(), new String[0]);
    }

    public static void reportSavePic(int praise, int pos) {
        // pos is sent as "type" and praise as "save_op", the reverse of their order in the
        // parameter list.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "save_pic").put("type", String.valueOf(pos)).put("save_op", String.valueOf(praise)).finishBody(), new String[0]);
    }

    public final void reportSilentDownStart(String type) {
        // Recorded once per arming of silentDownStarted; later calls send nothing until the flag
        // is set true again.
        if (this.silentDownStarted) {
            WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "silent_down").put("ev_ac", "start_to").put("ac", type).finishBody(), new String[0]);
            this.silentDownStarted = false;
        }
    }

    public static void reportNeedWrite(String bid, String pkg, int flag) {
        // Recorded only for a non-empty bid and when storage permission has been granted;
        // reportWriteBid applies the same gate.
        if (!StringUtils.isEmpty(bid) && PackageInfoListener.hasStoragePermission(AppContext.getContext())) {
            WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "silent_down").put("ev_ac", "need_write").put("bid", bid).put("ch", pkg).put("need", String.valueOf(flag)).finishBody(), new String[0]);
        }
    }

    public static void reportWriteBid(String bid, String curBid) {
        if (!StringUtils.isEmpty(bid) && PackageInfoListener.hasStoragePermission(AppContext.getContext())) {
            WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "silent_down").put("ev_ac", "write_bid").put("read", bid).put("write", curBid).finishBody(), new String[0]);
        }
    }

    public static void placeholder() {
    }

    public static void reportStyleClick(String subStyleType, String id) {
        // Uses the fixed style type "3001" and position "0"; reportCardClick sends the same style
        // type with a position supplied by the caller.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "click").put("style_type", "3001").put("position", "0").put("id", id).put("sub_style_type", String.valueOf(subStyleType)).finishBody(), new String[0]);
    }

    public static void reportSearch(String ac, String from, String query) {
        // ev_ac is the literal "ac" while the action itself goes in the "ac" field; query is put
        // only when it is not empty.
        WaBodyBuilder searchBody = new WaBodyBuilder().put("ev_ct", "search").put("ev_ac", "ac").put("ac", ac).put("from", from);
        searchBody.finishBody();
        if (StringUtils.isNotEmpty(query)) {
            searchBody.put("query", query);
        }
        WaEntry.record("hometab", searchBody, new String[0]);
    }

    public static void reportRadioCard(String type, String duration) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "radio_card").put("ev_ac", "rc_ck").put("type", type).put("play_tm", duration).finishBody(), new String[0]);
    }

    public static void reportRadioBar(String type, String duration) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "radio_card").put("ev_ac", "bar_ck").put("type", type).put("play_tm", duration).finishBody(), new String[0]);
    }

    public static void reportPicRelate() {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "pic_relate").put("relate_click", "1").finishBody(), new String[0]);
    }

    public static void reportOperate(String operator) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "operate").put("op", operator).finishBody(), new String[0]);
    }

    public static void reportShortcutClick(String shortcutType) {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "tt_shortcut").put("ev_ac", "click_sc").put("type", shortcutType).finishBody(), new String[0]);
    }

    public static void reportShortcutCreate() {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "tt_shortcut").put("ev_ac", "creat_sc").finishBody(), new String[0]);
    }

    public static void reportVideoTabSwitch(String type) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "leadto_videotab_sw").put("type", type).finishBody(), new String[0]);
    }

    public static void reportVideoTabClick(String type) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "leadto_videotab_ck").put("type", type).finishBody(), new String[0]);
    }

    public static void reportGpsStatus(String gps) {
        // GPS state is the only event here recorded under the "status" category.
        WaEntry.record("status", new WaBodyBuilder().put("ev_ct", "op_st").put("ev_ac", "sys_gps").put("gps", gps).finishBody(), new String[0]);
    }

    public static void reportNstat(int newsNum, int pos) {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "nstat").put("ev_ac", "nstat").put("status", String.valueOf(newsNum)).put("pos", String.valueOf(pos)).finishBody(), new String[0]);
    }

    public static void reportNstatRefresh(int position) {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "nstat").put("ev_ac", "refresh").put("type", String.valueOf(position)).finishBody(), new String[0]);
    }

    public static void reportChange(int changeType, long channelId) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "change").put("ev_ac", "change").put("change_op", String.valueOf(changeType)).put("ch_id", String.valueOf(channelId)).put("tabfrom", String.valueOf(tabFrom)).finishBody(), new String[0]);
    }

    public static void reportMomActivity() {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "activity").put("ev_ac", "mom").put("stat", "0").put("witch", "-1").finishBody(), new String[0]);
    }

    public static void reportDeviceId() {
        // Reads the stored "device_id" value and falls back to the text "null" when nothing is
        // stored.
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "deviceid").put("ev_ac", "deviceid").put("deviceid", KeyValueStore.getStringValue("device_id", "null")), new String[0]);
    }

    public static void reportFixedActivity(int stat) {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "activity").put("ev_ac", "fixed").put("pos", "0").put("stat", String.valueOf(stat)).finishBody(), new String[0]);
    }

    public static void reportEndShow(long channelId) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "player").put("ev_ac", "end_show").put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
    }

    public static void reportEndOp(long channelId, String op) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "player").put("ev_ac", "end_op").put("function", op).put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
    }

    public static void reportDailyCardOp(int op, int num, String itemId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "daily_card").put("ev_ac", "card_op").put("function", String.valueOf(op)).put("type", String.valueOf(num)).put("itemid", itemId).finishBody(), new String[0]);
    }

    /**
     * type 1: the message count put the red dot on the function tab, 2: a heads-up message did.
     */
    public static void statRedDotShown(int type) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "reddot").put("ev_ac", "function_show").put("type", String.valueOf(type)).finishBody(), new String[0]);
    }

    public static void statRedPacketTip(String text) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "red_packet").put("ev_ac", "tip_show").put("text", DeprecatedUtils.getNotNullString(text)).finishBody(), new String[0]);
    }

    /**
     * Actions of the video detail window (open, back, slid, comment, fav, share).
     */
    public static void statVideoAction(String action, String articleId) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "video_detail").put("ev_ac", action).put("id", DeprecatedUtils.getNotNullString(articleId)).finishBody(), new String[0]);
    }

    /**
     * The web page of the given page id was left (its window went behind another).
     */
    public final void statPageLeave(int pageId) {
        WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "page").put("ev_ac", "leave").put("page_id", String.valueOf(pageId)).finishBody(), new String[0]);
    }

    /**
     * Reports the shown cards' reading times, as the app goes to the background or exits.
     */
    public static void flush() {
        CardShowTracker.getInstance().flushPending();
    }

    /**
     * The floating news-flash icon: 0 it was put on the home screen for the first time, 3 a
     * half-hourly check found it still never shown.
     */
    public static void statSuspension(int state) {
        WaEntry.record("push", new WaBodyBuilder().put("ev_ct", "suspension").put("ev_ac", "state").put("state", String.valueOf(state)).finishBody(), new String[0]);
    }

    /**
     * A click on the floating news-flash icon (type 1: the icon itself).
     */
    public static void statSuspensionClick(int type) {
        WaEntry.record("push", new WaBodyBuilder().put("ev_ct", "suspension").put("ev_ac", "click").put("type", String.valueOf(type)).finishBody(), new String[0]);
    }

    public static void statCarouselShown() {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "carousel").put("ev_ac", "show").finishBody(), new String[0]);
    }

    public static void reportGallerySlide() {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "gallery").put("ev_ac", "slide").finishBody(), new String[0]);
    }

    /**
     * A click on a card's link area: the click type, the channel and the article id.
     */
    public static void statArticleClick(int clickType, long channelId, String articleId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "link_click").put("type", String.valueOf(clickType)).put("ch_id", String.valueOf(channelId)).put("id", DeprecatedUtils.getNotNullString(articleId)).finishBody(), new String[0]);
    }

    public final void reportVideoClick(String articleId, String title) {
        // An instance method that reads no instance state; the id and title are passed through
        // getNotNullString.
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "video").put("ev_ac", "click").put("id", DeprecatedUtils.getNotNullString(articleId)).put("title", DeprecatedUtils.getNotNullString(title)).finishBody(), new String[0]);
    }

    /**
     * The dislike panel was shown for the article; style tells which panel (0 to 4).
     */
    public static void reportDislikeShow(long articleId, int style) {
        // The article id is a long here and is sent as its decimal text.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "dislike").put("ev_ac", "show").put("id", String.valueOf(articleId)).put("style", String.valueOf(style)).finishBody(), new String[0]);
    }

    public static void reportUserAction(String action, String sourceTag, long channelId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "user_action").put("ev_ac", action).put("tag", DeprecatedUtils.getNotNullString(sourceTag)).put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
    }

    public static void reportAdClick(int adSdk, String host, String articleId, String sourceId, boolean isPlaying, String industry1, String industry2, String adSource) {
        // Every string argument goes through getNotNullString, and isPlaying is sent as "1" or
        // "0".
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "ad").put("ev_ac", "click").put("sdk", String.valueOf(adSdk)).put("host", DeprecatedUtils.getNotNullString(host)).put("id", DeprecatedUtils.getNotNullString(articleId)).put("source_id", DeprecatedUtils.getNotNullString(sourceId)).put("playing", isPlaying ? "1" : "0").put("industry1", DeprecatedUtils.getNotNullString(industry1)).put("industry2", DeprecatedUtils.getNotNullString(industry2)).put("ad_source", DeprecatedUtils.getNotNullString(adSource)).finishBody(), new String[0]);
    }

    public static void statMainTab(int tabIndex) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "main_tab").put("tab", String.valueOf(tabIndex)).finishBody(), new String[0]);
    }

    public static void statTopicClick(String type, String itemId, long channelId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "topic").put("ev_ac", "click").put("type", type).put("id", DeprecatedUtils.getNotNullString(itemId)).put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
    }

    public static void statLinkClick(String itemId, String extraInfo) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "link").put("ev_ac", "click").put("id", DeprecatedUtils.getNotNullString(itemId)).put("extra", DeprecatedUtils.getNotNullString(extraInfo)).finishBody(), new String[0]);
    }

    public static void reportScanUser(int click) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "scan").put("ev_ac", "scan_user").put("user", String.valueOf(click)).finishBody(), new String[0]);
    }

    static int getArticleType(ChannelArticle article) {
        int articleType = 0;
        // A null item gives -1. The checks then run in order: AbstractArticle gives 7,
        // WeMediaItemB 5000, ArticleWithStatus its status typeId, and ChannelArticleBundle 32. Any
        // other item is looked up in reverse in CardFactory's type map.
        if (article == null) {
            return -1;
        }
        if (article instanceof AbstractArticle) {
            return 7;
        }
        if (article instanceof WeMediaItemB) {
            return 5000;
        }
        if (article instanceof ArticleWithStatus) {
            return ((ArticleWithStatus) article).getStatus().typeId;
        }
        if (article instanceof ChannelArticleBundle) {
            return 32;
        }
        CardFactory factory = CardFactory.getInstance();
        int cardType = article.getCardType();
        // indexOfValue returns a negative index when no key maps to this card type, so an unknown
        // card type gives 0; when several keys share the value, the first index found decides.
        int index = factory.typeMap.indexOfValue(cardType);
        if (index >= 0 && index < factory.typeMap.size()) {
            articleType = factory.typeMap.keyAt(index);
        }
        return articleType;
    }

    public static int getCardAttr(ChannelArticle article, int cardType) {
        // Rules are tried in order and the first match wins. The result is 8 for article types 20,
        // 23 or 27 or a playable article, 1 for a BaseArticle with an audio URL, and 2 for article
        // type 8. Followed or unfollowed we-media and status items give 4 or 3, sub items 6,
        // article type 21 gives 7, and anything else 0. Example: a playable article that also has
        // an audio URL gets 8.
        if (cardType == 20 || cardType == 23 || cardType == 27 || ((article instanceof Article) && ChannelUtils.isPlayableArticle((Article) article, false))) {
            return 8;
        }
        if ((article instanceof BaseArticle) && StringUtils.isNotEmpty(((BaseArticle) article).getStatus().audioUrl)) {
            return 1;
        }
        if ((article instanceof Article) && ((Article) article).getStatus().articleType == 8) {
            return 2;
        }
        if (article instanceof WeMediaItemB) {
            return isFollowedState(((WeMediaItemB) article).followState) ? 4 : 3;
        } else {
            if (article instanceof WeMediaItemA) {
                return isFollowedState(((WeMediaItemA) article).followState) ? 4 : 3;
            } else {
                if (article instanceof ArticleWithStatus) {
                    return isFollowedState(((ArticleWithStatus) article).getStatus().followState) ? 4 : 3;
                } else {
                    if (article instanceof SubItem) {
                        return 6;
                    }
                    if ((article instanceof Article) && ((Article) article).getStatus().articleType == 21) {
                        return 7;
                    }
                }
            }
        }
        return 0;
    }

    public static void reportInteractionShow(String itemId) {
        // The interaction card's show event always carries card_show "1" along with the item id.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "interaction_card").put("ev_ac", "show").put("card_show", "1").put("itemid", itemId).finishBody(), new String[0]);
    }

    public static void reportInteractionOp(int click, String itemId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "interaction_card").put("ev_ac", "inter_op").put("click", String.valueOf(click)).put("itemid", itemId).finishBody(), new String[0]);
    }

    public static void reportOpenPage(String from) {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "openapp").put("ev_ac", "openpage").put("openucnewsfrom", from).finishBody(), new String[0]);
    }

    public static void reportOpenBack(int type) {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "openapp").put("ev_ac", "back").put("position", String.valueOf(type)).finishBody(), new String[0]);
    }

    public static void reportRedDotSetting(int redDotEnabled) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "setting").put("ev_ac", "reddot").put("reddot", String.valueOf(redDotEnabled)).finishBody(), new String[0]);
    }

    public static void reportWeMediaFollow(int source) {
        WaEntry.record("wemedia", new WaBodyBuilder().put("ev_ct", "add_wemedia").put("ev_ac", "click").put("follow", String.valueOf(source)).finishBody(), new String[0]);
    }

    public static void reportHistoryClick(int num) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "history").put("ev_ac", "click_into").put("msg_count", String.valueOf(num)).finishBody(), new String[0]);
    }

    public static void reportHistoryDay(int day) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "history").put("ev_ac", "his_click").put("k_day", String.valueOf(day)).finishBody(), new String[0]);
    }

    public static void reportHistoryGoto() {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "history").put("ev_ac", "goto_click").finishBody(), new String[0]);
    }

    public static void reportHistoryDelete(int num, int toDel) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "history").put("ev_ac", "his_delete").put("k_count", String.valueOf(num)).put("del", String.valueOf(toDel)).finishBody(), new String[0]);
    }

    public static void reportMiddlePageFunction(int opType) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "middle_page").put("ev_ac", "function").put("function_op", String.valueOf(opType)).finishBody(), new String[0]);
    }

    public static void reportMiddlePlay(Bundle info) {
        // info must not be null, since getString is called on it directly; network is 0 on Wi-Fi
        // and 1 on any other connection.
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "middle_page").put("ev_ac", "play").put("play_op", info.getString("play_op")).put("network", String.valueOf(NetworkUtil.isWifiNetwork() ? 0 : 1)).put("id", String.valueOf(info.get("id"))).finishBody(), new String[0]);
    }

    public static void reportMiddleStop(Bundle info) {
        // play_tm is divided by 1000 with integer division, so 65432 is sent as "65"; play_pos is
        // sent as the float's text.
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "middle_page").put("ev_ac", "stop").put("play_op", info.getString("play_op")).put("network", String.valueOf(NetworkUtil.isWifiNetwork() ? 0 : 1)).put("play_tm", String.valueOf(info.getInt("play_tm") / 1000)).put("play_pos", String.valueOf(info.getFloat("play_pos"))).put("id", String.valueOf(info.get("id"))).finishBody(), new String[0]);
    }

    public static void reportShowMark(String showMark) {
        // reportShowMark and reportClickMark share the event name "cor_mark" and differ only in
        // whether the field is showmark or clickmark.
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "activity").put("ev_ac", "cor_mark").put("showmark", showMark).finishBody(), new String[0]);
    }

    public static void reportClickMark(String clickMark) {
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "activity").put("ev_ac", "cor_mark").put("clickmark", clickMark).finishBody(), new String[0]);
    }

    public static void reportUsUpdate(int resultCode, int timeCost, boolean isNeedUpdate) {
        // need is sent as 1 or 0 from the boolean; the time cost goes as upd_tm and the result
        // code as happen.
        WaEntry.record("others", new WaBodyBuilder().put("ev_ct", "us_server").put("ev_ac", "us_update").put("upd_tm", String.valueOf(timeCost)).put("happen", String.valueOf(resultCode)).put("need", String.valueOf(isNeedUpdate ? 1 : 0)).finishBody(), new String[0]);
    }

    public static void reportAttitude(int attitude, long channelId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "local_action").put("attitude", String.valueOf(attitude)).put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
    }

    public final void reportChannelEnter(long channelId) {
        // Channel id -1 records nothing and leaves enterPosition as it is.
        if (channelId != -1) {
            WaBodyBuilder enterBody = new WaBodyBuilder().put("ev_ct", "channel");
            enterBody.put("ev_ac", "enter").put("ch_id", String.valueOf(channelId)).put("enter_po", String.valueOf(this.enterPosition));
            enterBody.finishBody();
            WaEntry.record("hometab", enterBody, new String[0]);
            this.enterPosition = 3;
        }
    }

    public static void reportAdStat(int adSdk, String m, String uniqueId, int type, boolean isPlaying, String adPos1st, String adPos2nd, String adPos3rd) {
        WaBodyBuilder adStatBody = new WaBodyBuilder();
        adStatBody.put("ev_ct", "yf_tech").put("ev_ac", "ad_stat").put("type", String.valueOf(adSdk)).put("host", m).put("card_id", uniqueId).put("card_type", String.valueOf(type)).put("playing", "0").put("auto_play", "0").put("ad_fir", DeprecatedUtils.getNotNullString(adPos1st)).put("ad_twe", DeprecatedUtils.getNotNullString(adPos2nd)).put("ad_from", DeprecatedUtils.getNotNullString(adPos3rd));
        // This body is closed with finishAdBody rather than finishBody and is recorded under
        // "infoflow".
        adStatBody.finishAdBody();
        WaEntry.record("infoflow", adStatBody, new String[0]);
    }

    public static void reportXiaoJianJun() {
        // Both qiqu helper events share the action "xiaojianjun"; this one carries a fixed click
        // value of "0", while the next carries the item that was clicked.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu").put("ev_ac", "xiaojianjun").put("xiaojianjun_click", "0").finishBody(), new String[0]);
    }

    public static void reportXiaoJianJunItem(String click, String item) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu").put("ev_ac", "xiaojianjun").put("item_click", click).put("item_name", item).finishBody(), new String[0]);
    }

    public static void reportQiquContribute(int contribute) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu").put("ev_ac", "contribute").put("ac", String.valueOf(contribute)).finishBody(), new String[0]);
    }

    public static void reportUserRoleShow(int type, int dotCount) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "user_role").put("ev_ac", "show").put("type", String.valueOf(type)).put("unread_count", String.valueOf(dotCount)).finishBody(), new String[0]);
    }

    public static void reportUserRoleClick(int type) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "user_role").put("ev_ac", "click").put("type", String.valueOf(type)).finishBody(), new String[0]);
    }

    public static void reportQiquCollapse(int click) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu").put("ev_ac", "collapse").put("click", String.valueOf(click)).finishBody(), new String[0]);
    }

    public static void reportQiquExpAction(int action) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu_exp").put("ev_ac", "action").put("ac", String.valueOf(action)).finishBody(), new String[0]);
    }

    public static void reportQiquExpSend(int state) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu_exp").put("ev_ac", "send").put("state", String.valueOf(state)).finishBody(), new String[0]);
    }

    public static void reportQiquExpComment(int op) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu_exp").put("ev_ac", "comment").put("op", String.valueOf(op)).finishBody(), new String[0]);
    }

    public static void reportQiquExpTab(int pos, int index, int num) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu_exp").put("ev_ac", "tab").put("click", String.valueOf(pos)).put("state", String.valueOf(index)).put("num", String.valueOf(num)).finishBody(), new String[0]);
    }

    public static void reportWeexLoadFailed() {
        // The Weex load failure and success events go under the "infoflowdev" category; success
        // also carries the load time as text.
        WaEntry.record("infoflowdev", new WaBodyBuilder().put("ev_ct", "qiqu_exp").put("ev_ac", "load_failed").finishBody(), new String[0]);
    }

    public static void reportWeexLoadSuccess(long loadTime) {
        WaEntry.record("infoflowdev", new WaBodyBuilder().put("ev_ct", "qiqu_exp").put("ev_ac", "load_succ").put("load_time", String.valueOf(loadTime)).finishBody(), new String[0]);
    }

    public static void reportQiquImgOp(int opType, int type) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "qiqu").put("ev_ac", "qiqu_img_op").put("op", String.valueOf(opType)).put("scene", String.valueOf(type)).finishBody(), new String[0]);
    }

    public static void reportUprightTime(String articleId, long stayTime) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "upright_page").put("ev_ac", "time").put("id", DeprecatedUtils.getNotNullString(articleId)).put("stay_time", String.valueOf(stayTime)).finishBody(), new String[0]);
    }

    public static void reportUprightPlay(String articleId, String subArticleId, int playOp) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "upright_page").put("ev_ac", "play").put("id", DeprecatedUtils.getNotNullString(articleId)).put("sub_id", DeprecatedUtils.getNotNullString(subArticleId)).put("play_op", String.valueOf(playOp)).finishBody(), new String[0]);
    }

    public static void reportPicZipDownload(int state, String name) {
        // item_name is added only when the name is not empty.
        WaBodyBuilder downBody = new WaBodyBuilder().put("ev_ct", "pic_zip").put("ev_ac", "piczip_download").put("state", String.valueOf(state)).finishBody();
        if (StringUtils.isNotEmpty(name)) {
            downBody.put("item_name", name);
        }
        WaEntry.record("infoflowdev", downBody, new String[0]);
    }

    public static void reportUcLinkParse(UCLink ucLink) {
        if (ucLink != null) {
            // When the link has no action, bid and action are sent as empty strings; the other
            // text fields go through getNotNullString.
            String bid = ucLink.action != null ? ucLink.action.getParam("src_bid") : "";
            WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "channel_sdk").put("ev_ac", "channel_sdk_parse_uclink").put("src_pkg", DeprecatedUtils.getNotNullString(ucLink.sourcePackage)).put("src_ch", DeprecatedUtils.getNotNullString(ucLink.sourceChannel)).put("bid", DeprecatedUtils.getNotNullString(bid)).put("action", ucLink.action != null ? DeprecatedUtils.getNotNullString(ucLink.action.name) : "").put("source", String.valueOf(ucLink.source)).finishBody(), new String[0]);
        }
    }

    public static void reportChannelMatch(ChannelMatchResult result) {
        // A null match result records nothing.
        if (result != null) {
            WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "channel_sdk").put("ev_ac", "channel_sdk_match_result").put("k_bid", DeprecatedUtils.getNotNullString(result.bid)).put("k_ch", DeprecatedUtils.getNotNullString(result.channel)).put("btype", DeprecatedUtils.getNotNullString(result.bizType)).put("in_active_day", DeprecatedUtils.getNotNullString(result.inActiveDay)).finishBody(), new String[0]);
        }
    }

    public static void reportQiquSwitch(boolean open) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "qiquswitch").put("ev_ac", "qiqu_click").put("click", open ? "1" : "0").finishBody(), new String[0]);
    }

    public static void reportModuleStep(int moudleId, int step, String ver) {
        // The module step and Weex init events are recorded through recordWithOption with false,
        // unlike most events here, which use record.
        WaEntry.recordWithOption("infoflowdev", false, new WaBodyBuilder().put("ev_ct", "module").put("ev_ac", "module_step").put("module_id", String.valueOf(moudleId)).put("step", String.valueOf(step)).put("module_ver", DeprecatedUtils.getNotNullString(ver)).finishBody(), new String[0]);
    }

    public static void reportWeexInit(int step) {
        WaEntry.recordWithOption("infoflowdev", false, new WaBodyBuilder().put("ev_ct", "module").put("ev_ac", "weex_init").put("step", String.valueOf(step)).finishBody(), new String[0]);
    }

    public static void reportCardClick(int position, int click_by_slide, int slide_mode, int sub_style_type) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "click").put("style_type", "3001").put("position", String.valueOf(position)).put("slide_auto", String.valueOf(click_by_slide)).put("slide_mode", String.valueOf(slide_mode)).put("sub_style_type", String.valueOf(sub_style_type)).finishBody(), new String[0]);
    }

    public static void reportTabDuration(int tabId, long value) {
        // weex_wemedia is "1" only when the config flag and the city filter both allow we-media.
        // reportTabDuration2 sends the same fields as "tab_duration2" through record instead of
        // recordWithOption.
        WaEntry.recordWithOption("hometab", false, new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "tab_duration").put("duration", String.valueOf(value)).put("tab", String.valueOf(tabId)).put("weex_wemedia", (SystemConfig.weexWemediaEnabled && WemediaCityFilter.isWemediaAllowed()) ? "1" : "0").finishBody(), new String[0]);
    }

    public static void reportTabDuration2(int tabId, long value) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "tab_duration2").put("duration", String.valueOf(value)).put("tab", String.valueOf(tabId)).put("weex_wemedia", (SystemConfig.weexWemediaEnabled && WemediaCityFilter.isWemediaAllowed()) ? "1" : "0").finishBody(), new String[0]);
    }

    public static void reportWeexWeMedia() {
        // reportWeexWeMedia and reportWeexWeMedia2 also differ in the record call and the action
        // name.
        WaEntry.recordWithOption("infoflow", false, new WaBodyBuilder().put("ev_ct", "weex_wemedia").put("ev_ac", "weex_wemedia").finishBody(), new String[0]);
    }

    public static void reportWeexWeMedia2() {
        WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "weex_wemedia").put("ev_ac", "weex_wemedia2").finishBody(), new String[0]);
    }

    public static void reportDanmakuSwitch(int open) {
        WaEntry.recordWithOption("hometab", false, new WaBodyBuilder().put("ev_ct", "gif").put("ev_ac", "danmaku").put("switch", String.valueOf(open)).finishBody(), new String[0]);
    }

    public static void reportGifStyle(String style, String articleId) {
        WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "gif_card").put("ev_ac", "style").put("style", style).put("article_id", articleId).finishBody(), new String[0]);
    }

    public static void reportGifCount(int count, String articleId) {
        WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "gif_card").put("ev_ac", "gif_count").put("gif_count", String.valueOf(count)).put("article_id", articleId).finishBody(), new String[0]);
    }

    public static void reportGifClick(int click_number, String articleId) {
        WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "gif_card").put("ev_ac", "click_number").put("click_number", String.valueOf(click_number)).put("article_id", articleId).finishBody(), new String[0]);
    }

    public static void reportTopicLead() {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "topic_page").put("ev_ac", "lead_to_channel").finishBody(), new String[0]);
    }

    public static void reportTopicEnter(int enterType, String position, String id) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "topic_page").put("ev_ac", "enter_op").put("enter_op", String.valueOf(enterType)).put("card_name", position).put("itemid", id).finishBody(), new String[0]);
    }

    public final void reportTopicList(String id, String position) {
        // A manual list entry sends type "1" and play_op "1", while reportTopicListAuto sends type
        // "0" with the caller's op. Both add one to topicListCount after recording.
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "topic_page").put("ev_ac", "list").put("type", "1").put("play_op", "1").put("name", position).put("itemid", id).finishBody(), new String[0]);
        this.topicListCount++;
    }

    public final void reportTopicListAuto(String id, String position, int op) {
        WaEntry.record("videotab", new WaBodyBuilder().put("ev_ct", "topic_page").put("ev_ac", "list").put("type", "0").put("play_op", String.valueOf(op)).put("name", position).put("itemid", id).finishBody(), new String[0]);
        this.topicListCount++;
    }

    public static void reportInterestClick(long channelId, int state) {
        // Interest and event card clicks carry the same fields; the state argument is sent as
        // show_reason.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "interest_card").put("ev_ac", "click").put("ch_id", String.valueOf(channelId)).put("show_reason", String.valueOf(state)).finishBody(), new String[0]);
    }

    public static void reportEventClick(long channelId, int state) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "event_card").put("ev_ac", "click").put("ch_id", String.valueOf(channelId)).put("show_reason", String.valueOf(state)).finishBody(), new String[0]);
    }

    public static void reportSubscriptClick(long channelId, String name) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "subscript").put("ev_ac", "click").put("ch_id", String.valueOf(channelId)).put("tag_name", name).finishBody(), new String[0]);
    }

    public static void reportWeexFunction() {
        WaEntry.record("infoflowdev", new WaBodyBuilder().put("ev_ct", "weex_function").put("ev_ac", "click").finishBody(), new String[0]);
    }

    public static void reportCardDisplay(int requestCount, int fetchCount, int from, int origin, long channelId, int auto) {
        // requestCount is sent as fetch_count and fetchCount as display_count; network is the
        // current network type, read at the time of the call.
        WaEntry.record("infoflow", new WaBodyBuilder().put("ev_ct", "list").put("ev_ac", "card_display").put("fetch_count", String.valueOf(requestCount)).put("display_count", String.valueOf(fetchCount)).put("refresh_type", String.valueOf(from)).put("origin", String.valueOf(origin)).put("channel_id", String.valueOf(channelId)).put("network", String.valueOf(NetworkUtil.getNetworkType())).put("is_auto", String.valueOf(auto)).finishBody(), new String[0]);
    }

    public static void reportVideoChannelStatus() {
        // default_abtest_value is the ordinal of the AB test data for id "1005", and
        // video_setting_value is "1" when the default preference is on.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "video").put("ev_ac", "video_channel_status").put("default_abtest_value", String.valueOf(ABTestAssistant.getTestDataForId("1005").ordinal())).put("video_setting_value", ChannelUtils.isDefaultPrefOn() ? "1" : "0").finishBody(), new String[0]);
    }

    public static void reportMicroNews(String id, String action, String from, long outId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "micronews").put("ev_ac", "micronews_click").put("id", id).put("action", action).put("from", from).put("ch_id", String.valueOf(outId)).finishBody(), new String[0]);
    }

    public static void reportShortCardTag(String name, int action, boolean after) {
        // click_from is "2" when after is true and "1" otherwise.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "short_card_tag").put("ev_ac", "click").put("tag_name", name).put("action_type", String.valueOf(action)).put("click_from", after ? "2" : "1"), new String[0]);
    }

    public static void reportContentTime(String articleId, long preTime, long realTime, long channelId, int type) {
        // Sends the predicted and actual times side by side with the channel and style type.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "content_tm").put("ev_ac", "content").put("id", articleId).put("predict_tm", String.valueOf(preTime)).put("actual_tm", String.valueOf(realTime)).put("ch_id", String.valueOf(channelId)).put("style_type", String.valueOf(type)).finishBody(), new String[0]);
    }

    static int getClickCategory(InfoFlowStatReporter reporter, ChannelArticle channelArticle) {
        // A null item gives -1. An AbstractArticle gives 5 for an ext-URI link and 3 otherwise,
        // and a WeMediaItemB gives 3. Any other item gives 2 when it has a source id.
        int category = 2;
        int result = 0;
        if (channelArticle == null) {
            result = -1;
        } else {
            if (channelArticle instanceof AbstractArticle) {
                category = URLUtil.isExtURI(((AbstractArticle) channelArticle).getUrl()) ? 5 : 3;
            } else if (channelArticle instanceof WeMediaItemB) {
                category = 3;
            } else {
                // Status items return early, so they only ever give 2 with a source id or 0
                // without one.
                if (channelArticle instanceof ArticleWithStatus) {
                    if (!StringUtils.isEmpty(channelArticle.getSourceId())) {
                        result = 2;
                    }
                    return result;
                }
                if (StringUtils.isEmpty(channelArticle.getSourceId())) {
                    // Without a source id, an item whose article type is above 10 gives 4 and one
                    // at 10 or below gives 0. Example: article type 32 gives 4, and type 5 gives
                    // 0.
                    category = getArticleType(channelArticle) > 10 ? 4 : 0;
                }
            }
            result = category;
        }
        return result;
    }

    private static final class InstanceHolder {
        /**
         * Created when the holder class is first used, which only getInstance does in this class.
         */
        private static final InfoFlowStatReporter INSTANCE = new InfoFlowStatReporter();
    }

    /** A settings item was used: 0..8 name the setting rows the settings controller reports. */
    public static void statSettingOption(int option) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "setting").put("ev_ac", "option").put("option", String.valueOf(option)).finishBody(), new String[0]);
    }

    /** A feature guide of the given type was shown over the feed. */
    public static void statGuideShown(int guideType) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "guide").put("ev_ac", "guide_show").put("type", String.valueOf(guideType)).finishBody(), new String[0]);
    }

    /** An ad card came into view (meta, count, position: what the ad's own stats carry). */
    public static void reportAdShow(String host, String articleId, String sourceId, String meta, String count, String position) {
        // Every field goes through getNotNullString, so a missing value is never put as null.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "ad").put("ev_ac", "show").put("host", DeprecatedUtils.getNotNullString(host)).put("id", DeprecatedUtils.getNotNullString(articleId)).put("source_id", DeprecatedUtils.getNotNullString(sourceId)).put("meta", DeprecatedUtils.getNotNullString(meta)).put("count", DeprecatedUtils.getNotNullString(count)).put("position", DeprecatedUtils.getNotNullString(position)).finishBody(), new String[0]);
    }

    /** The app named caller opened an article in us (it may want the user back afterwards). */
    public static void statCallerOpen(String caller) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "daoliu").put("ev_ac", "caller_open").put("caller", DeprecatedUtils.getNotNullString(caller)).finishBody(), new String[0]);
    }

    /** The "not interested" popup closed: confirmed or not, with how many reasons were ticked. */
    public static void statNoInterestDismiss(boolean confirmed, int selectedCount, int sourceType) {
        // confirm is "1" or "0"; the count of ticked reasons and the source type are sent as text.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "dislike").put("ev_ac", "dismiss").put("confirm", confirmed ? "1" : "0").put("count", String.valueOf(selectedCount)).put("source", String.valueOf(sourceType)).finishBody(), new String[0]);
    }

    /** A card's tag was tapped (the card's channel and item). */
    public static void statTagClick(long channelId, String itemId) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "tag").put("ev_ac", "click").put("ch_id", String.valueOf(channelId)).put("id", DeprecatedUtils.getNotNullString(itemId)).finishBody(), new String[0]);
    }

    /** A we-media card was opened (type "1": from the feed), with its source tag. */
    public static void reportWeMediaClick(String type, String sourceTag, long channelId) {
        // type and tag go through getNotNullString, and the channel id is sent as text.
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "wemedia").put("ev_ac", "click").put("type", DeprecatedUtils.getNotNullString(type)).put("tag", DeprecatedUtils.getNotNullString(sourceTag)).put("ch_id", String.valueOf(channelId)).finishBody(), new String[0]);
    }

    /** The immersive video window opened (animated 1 or 0) for the list with that title and id. */
    public static void reportImmerseOpen(int animated, String title, String id) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "video").put("ev_ac", "immerse_open").put("anim", String.valueOf(animated)).put("title", DeprecatedUtils.getNotNullString(title)).put("id", DeprecatedUtils.getNotNullString(id)).finishBody(), new String[0]);
    }

    /** A loadable module (plug-in) went through a step of its install (event codes as the installer uses them). */
    public static void statModuleEvent(int moduleId, int event, String version) {
        // The module, event and version are sent as given, with a null version replaced through
        // getNotNullString.
        WaEntry.record("infoflowdev", new WaBodyBuilder().put("ev_ct", "module").put("ev_ac", "event").put("module", String.valueOf(moduleId)).put("event", String.valueOf(event)).put("version", DeprecatedUtils.getNotNullString(version)).finishBody(), new String[0]);
    }

    /** The offline-reading toast was shown (type: why). */
    public static void reportOfflineToastShown(int type) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "offline").put("ev_ac", "toast_show").put("type", String.valueOf(type)).finishBody(), new String[0]);
    }
}
