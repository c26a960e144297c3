/*
 * Builds analytics events and sends them through WaEntry.report, mostly under "fm" and, for
 * playback performance, under "infoflowdev". Most methods are static one-shot reports that turn a
 * UI action's arguments into strings. The singleton instance also keeps playback timing.
 * reportPlay and reportOfflinePlay stamp playStartTime, and reportStop turns it into the listened
 * duration and resets it to -1, so a second stop without a new play reports 0. getPlayDuration
 * reads the same stamp without resetting it. The enterType stored by reportPlay is reused by
 * reportStop for its enter and continue fields.
 */
package com.uc.infoflow.business.audios.stats;

import android.media.AudioManager;

import com.uc.application.infoflow.model.bean.audio.AudioInfo.AlbumInfo;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.notify.RequestNotify;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackItem;
import com.uc.infoflow.business.audios.model.vps.AudioRequestInfo;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.myvideo.MyVideoUtil;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.List;

public final class AudioStats {
    /**
     * Static, so shared by every caller. reportPlayTime adds it to each reported play time.
     */
    public static long accumulatedTime = 0;
    /**
     * Wall-clock ms of the latest play start: 0 before any play, -1 after reportStop has consumed
     * it. Only a positive value counts as a running play.
     */
    private long playStartTime = 0;
    public String pendingTrackId;
    /**
     * Sent as "continue" by reportStop only when enterType is 4; for any other enter type "-1" is
     * sent instead.
     */
    public int continueCode = -1;
    /**
     * Enter type from the last reportPlay. reportOfflinePlay does not change it, so reportStop
     * after an offline play sends the earlier value.
     */
    public int enterType;
    public long trackStartTime;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final AudioStats INSTANCE = new AudioStats();
    }

    public static AudioStats getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void reportIndexEnter(int enterType) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "enter").put("enter", String.valueOf(enterType)).build(), new String[0]);
    }

    /**
     * A null track reports nothing and leaves enterType and playStartTime unchanged. Otherwise
     * both are stored before the report, so a later reportStop measures from this moment.
     */
    public final void reportPlay(int enterType, AudioTrack track) {
        if (track != null) {
            String output = "";
            // output is "1" with a wired headset, "0" without one, and stays empty if no
            // AudioManager is returned.
            AudioManager audioManager = (AudioManager) AppContext.getApplicationContext().getSystemService("audio");
            if (audioManager != null) {
                output = audioManager.isWiredHeadsetOn() ? "1" : "0";
            }
            this.enterType = enterType;
            this.playStartTime = System.currentTimeMillis();
            // network is "0" on Wi-Fi and "1" otherwise. offline is "1" when a downloaded file
            // exists for the track id.
            WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "radio").put("ev_ac", "play").put("enter", String.valueOf(enterType)).put("network", NetworkUtil.isWifiNetwork() ? "0" : "1").put("output", String.valueOf(output)).put("id", track.getId()).put("name", track.getTitle()).put("audio_time", String.valueOf(track.getDuration())).put("album_name", track.getAlbumTitle()).put("audio_category", track.getCategory()).put("follow", String.valueOf(track.getSubscribe())).put("offline", AudioDownloadedFileObserver.getInstance().hasFile(track.getId()) ? "1" : "0").put("ch_id", track.getChannelId()).build(), new String[0]);
        }
    }

    public final void reportOfflinePlay(String trackId) {
        // The id is looked up in the cached model. An unknown id reports nothing and leaves
        // playStartTime as it was.
        AudioTrackBean track = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.findTrackById(trackId);
        if (track != null) {
            this.playStartTime = System.currentTimeMillis();
            // Unlike reportPlay, this event carries no id, enter, channel or album fields.
            WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "radio").put("ev_ac", "offline_play").put("network", NetworkUtil.isWifiNetwork() ? "0" : "1").put("name", track.getTitle()).put("audio_time", String.valueOf(track.duration)).put("offline", AudioDownloadedFileObserver.getInstance().hasFile(track.getId()) ? "1" : "0");
            // offline_num counts the tracks returned for this id that have a downloaded file; for
            // example, 5 tracks with 2 files sends "2".
            List<AudioTrackBean> tracks = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.findTracksById(track.getId());
            int offlineCount = 0;
            for (AudioTrackBean audioTrackBean : tracks) {
                offlineCount = AudioDownloadedFileObserver.getInstance().hasFile(audioTrackBean.getId()) ? offlineCount + 1 : offlineCount;
            }
            WaEntry.report("fm", body.put("offline_num", String.valueOf(offlineCount)).build(), new String[0]);
        }
    }

    /**
     * Returns the duration in ms that it reported, or 0 when nothing is sent. Nothing is sent for
     * a null track or for a finished track whose progress is out of range.
     */
    public final long reportStop(int finish, boolean z, float progress, AudioTrack audioTrack, boolean skipAd) {
        long currentTimeMillis;
        // A finished track is only reported while its progress is within [0.01, 100).
        if (audioTrack != null && (finish != 1 || (!(progress < 0.01d) && !(progress >= 100.0f)))) {
            // The duration is counted only from a positive start stamp, which is then set to -1 so
            // the same play is not counted twice. Example: a start of 1000 and a current time of
            // 61000 sends duration "60000" and returns 60000.
            if (this.playStartTime > 0) {
                currentTimeMillis = System.currentTimeMillis() - this.playStartTime;
                this.playStartTime = -1;
            } else {
                currentTimeMillis = 0;
            }
            // play_op is the inverse of z: true sends "0", false sends "1".
            String playOp = z ? "0" : "1";
            // progress is a percentage; play_pos is sent as a fraction, e.g. progress = 45 gives "0.45".
            WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "radio").put("ev_ac", "stop").put("finish", String.valueOf(finish)).put("play_op", playOp).put("play_pos", String.valueOf(progress / 100.0f)).put("duration", String.valueOf(currentTimeMillis)).put("enter", String.valueOf(this.enterType)).put("network", NetworkUtil.isWifiNetwork() ? "0" : "1").put("id", audioTrack.getId()).put("name", audioTrack.getTitle()).put("audio_time", String.valueOf(audioTrack.getDuration())).put("album_name", audioTrack.getAlbumTitle()).put("audio_category", audioTrack.getCategory()).put("follow", String.valueOf(audioTrack.getSubscribe())).put("offline", AudioDownloadedFileObserver.getInstance().hasFile(audioTrack.getId()) ? "1" : "0").put("continue", this.enterType == 4 ? String.valueOf(this.continueCode) : "-1").put("skip_ad", skipAd ? "1" : "0").build(), new String[0]);
            return currentTimeMillis;
        }
        return 0;
    }

    public static void reportStatusOperate(int op) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "status").put("ev_ac", "operate").put("op", String.valueOf(op)).build(), new String[0]);
    }

    /**
     * list must be non-null here, because hasOfflineTrack iterates it directly;
     * reportCardItemClick checks for null first.
     */
    public static void reportCardLoad(List list, long channelId, String titles) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "card").put("ev_ac", "load").put("load_card", "1").put("offline", hasOfflineTrack(list) ? "1" : "0").put("ch_id", String.valueOf(channelId)).put("all_name", titles).build(), new String[0]);
    }

    /**
     * Each element is cast to AudioTrack, so an element of another type throws ClassCastException.
     * Null elements are skipped.
     */
    private static boolean hasOfflineTrack(List list) {
        boolean hasOffline = false;
        // The loop keeps going after a match, but once true the result stays true; any non-null
        // track with a file decides.
        for (AudioTrack audioTrack : (List<AudioTrack>) list) {
            hasOffline = hasOffline || (audioTrack != null && AudioDownloadedFileObserver.getInstance().hasFile(audioTrack.getId()));
        }
        return hasOffline;
    }

    /**
     * Shares ev_ac "card_a" with reportCardMoreClick; the click and click_pos fields tell the two
     * apart.
     */
    public static void reportCardClick(int click, int position) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "card").put("ev_ac", "card_a").put("click", String.valueOf(click)).put("click_pos", String.valueOf(position)).build(), new String[0]);
    }

    public static void reportCardMoreClick() {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "card").put("ev_ac", "card_a").put("more_click", "1").build(), new String[0]);
    }

    public static void reportGuidance() {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "entrance").put("ev_ac", "guidance").put("state", "0").build(), new String[0]);
    }

    public static void reportControllerOperate(int op) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "controller").put("ev_ac", "operate").put("other", String.valueOf(op)).build(), new String[0]);
    }

    /**
     * Shares ev_ct "push_download" with reportDownloadError, which uses ev_ac "d_error" instead of
     * "download".
     */
    public static void reportDownloadState(int state, int count) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "push_download").put("ev_ac", "download").put("state", String.valueOf(state)).put("count", String.valueOf(count)).build(), new String[0]);
    }

    public static void reportOfflineDownload(int state, int count) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "radio").put("ev_ac", "offline_down").put("state", String.valueOf(state)).put("count", String.valueOf(count)).build(), new String[0]);
    }

    public static void reportDownloadError(int errorCode) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "push_download").put("ev_ac", "d_error").put("d_error_code", String.valueOf(errorCode)).build(), new String[0]);
    }

    public static void reportPlayerEnter(int enterType, String albumId) {
        WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "player").put("ev_ac", "enter");
        // A null or empty albumId leaves article_id out instead of sending an empty value.
        if (StringUtils.isNotEmpty(albumId)) {
            body.put("article_id", String.valueOf(albumId));
        }
        body.put("enter", String.valueOf(enterType)).build();
        WaEntry.report("fm", body, new String[0]);
    }

    public static void reportOfflineEnter() {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "player").put("ev_ac", "enter_offline").put("enter", "51").build(), new String[0]);
    }

    public static void reportPlayerFunction(int function) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "player").put("ev_ac", "function").put("function_op", String.valueOf(function)).build(), new String[0]);
    }

    public static void reportSubChannel(int enterType, String tabName) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "sub_ch").put("enter", String.valueOf(enterType)).put("tab_name", tabName).build(), new String[0]);
    }

    public static void reportAlbumFollow(boolean follow, String albumName, int followIn) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "album").put("ev_ac", "follow").put("follow_op", follow ? "1" : "0").put("album_name", albumName).put("follow_in", String.valueOf(followIn)).build(), new String[0]);
    }

    public static void reportAlbumLoad(int loadNum, String id) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "album").put("ev_ac", "load").put("load_num", String.valueOf(loadNum)).put("id", id).build(), new String[0]);
    }

    public static void reportPlayError(int extra, int model, String id) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "error").put("ev_ac", "p_error").put("error_what", String.valueOf(extra)).put("error_extra", String.valueOf(model)).put("audio_id", id).build(), new String[0]);
    }

    /**
     * A null track list sends no event at all, rather than an event with offline "0".
     */
    public static void reportCardItemClick(int clickOp, long channelId, List tracks, String title) {
        if (tracks != null) {
            WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "card").put("ev_ac", "click").put("click_op", String.valueOf(clickOp)).put("ch_id", String.valueOf(channelId)).put("offline", hasOfflineTrack(tracks) ? "1" : "0").put("all_name", title).build(), new String[0]);
        }
    }

    /**
     * Reports only for album id "176", and only when the cached list holds exactly notify.pageSize
     * items. Example: pageSize 20 with 20 cached items, 3 of them downloaded, sends offline_num
     * "3" and total_num "20". With 25 cached items nothing is sent.
     */
    public static void reportListState(RequestNotify notify) {
        if (StringUtils.equals(notify.albumId, "176")) {
            List<AudioTrackItem> items = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.getTrackList(notify.albumId);
            if (notify.pageSize == items.size()) {
                int offlineCount = 0;
                for (AudioTrackItem audioTrackItem : items) {
                    offlineCount = AudioDownloadedFileObserver.getInstance().hasFile(audioTrackItem.getId()) ? offlineCount + 1 : offlineCount;
                }
                // is_refresh carries notify.fromCache as text.
                WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "list_state").put("offline_num", String.valueOf(offlineCount)).put("total_num", String.valueOf(items.size())).put("is_refresh", String.valueOf(notify.fromCache)).build(), new String[0]);
            }
        }
    }

    /**
     * Sent under "infoflowdev", not "fm".
     */
    public static void reportVpsState(int state, int errorCode, String errorTrackId, String errorUrl, String errorUmsId, VideoRequestInfo.FlvRequestInfo requestInfo, int from) {
        WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "pfmance").put("ev_ac", "audio_play").put("vps_state", String.valueOf(state)).put("vps_error_code", String.valueOf(errorCode)).put("vps_error_track_id", errorTrackId).put("vps_error_url", errorUrl).put("vps_error_ums_id", errorUmsId).put("vps_from", String.valueOf(from)).build();
        // Retry count and request tag are added only for an AudioRequestInfo; a null or other
        // requestInfo fails instanceof and leaves them out.
        if (requestInfo instanceof AudioRequestInfo) {
            AudioRequestInfo audioRequestInfo = (AudioRequestInfo) requestInfo;
            body.put("vps_retry_times", String.valueOf(audioRequestInfo.retryCount2)).put("vps_request_tag", audioRequestInfo.requestTime);
        }
        WaEntry.report("infoflowdev", body, new String[0]);
    }

    /**
     * Stamps trackStartTime and pendingTrackId together. It does not touch playStartTime, which
     * belongs to reportPlay and reportStop.
     */
    public final void markTrackStart(String trackId) {
        this.trackStartTime = System.currentTimeMillis();
        this.pendingTrackId = trackId;
    }

    /**
     * Non-positive values are dropped; the reported time is accumulatedTime plus playTime.
     */
    public static void reportPlayTime(int playTime) {
        if (playTime > 0) {
            // Example: accumulatedTime 0 and playTime 1500 sends true_t3 = "1500". The body is
            // built with buildAggregated, not build.
            WaEntry.report("infoflowdev", new WaBodyBuilder().put("ev_ct", "pfmance").put("ev_ac", "audio_play").put(AudioStatKeys.KEY_VERSION, MyVideoUtil.getPlayerVersion(VideoConstant.VideoViewType.APOLLO)).put(AudioStatKeys.KEY_TRUE_TIME, String.valueOf(accumulatedTime + playTime)).buildAggregated(), new String[0]);
        }
    }

    /**
     * Elapsed ms since the last play start, without clearing the stamp, so it can be read
     * repeatedly. Returns 0 before any play and after reportStop has set the stamp to -1.
     */
    public final long getPlayDuration() {
        if (this.playStartTime > 0) {
            return System.currentTimeMillis() - this.playStartTime;
        }
        return 0;
    }

    /**
     * Maps a timer length in seconds to a code: 600, 1200, 1800, 3600, 5400 and 7200 give 1 to 6,
     * -2 gives 7, 0 gives 8, and any other value gives 0. For example, 1800 sends "3" and 900
     * sends "0".
     */
    public static void reportCountdown(int seconds) {
        int countdownCode = 0;
        if (seconds == -2) {
            countdownCode = 7;
        } else if (seconds != 0) {
            if (seconds == 600) {
                countdownCode = 1;
            } else if (seconds == 1200) {
                countdownCode = 2;
            } else if (seconds == 1800) {
                countdownCode = 3;
            } else if (seconds == 3600) {
                countdownCode = 4;
            } else if (seconds == 5400) {
                countdownCode = 5;
            } else if (seconds == 7200) {
                countdownCode = 6;
            }
        } else {
            countdownCode = 8;
        }
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "player").put("ev_ac", "count_down").put("countdown_time", String.valueOf(countdownCode)).build(), new String[0]);
    }

    /**
     * audioTrackBean must be non-null; its album id, id and album title are read unconditionally.
     */
    public static void reportContinueListen(AudioTrackBean audioTrackBean) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "album").put("ev_ac", "continue_listen_click").put("album_id", audioTrackBean.getAlbumId()).put("audio_t0", audioTrackBean.getId()).put("album_name", audioTrackBean.albumTitle).build(), new String[0]);
    }

    public static void reportAlbumOrder(String albumName, String albumId) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "album").put("ev_ac", "order").put("album_name", albumName).put("album_id", albumId).build(), new String[0]);
    }

    public static void reportHomeFollow(String title, boolean subscribed) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "home_follow").put("slide_name", title).put("type", subscribed ? "1" : "0").build(), new String[0]);
    }

    public static void reportFollowNum(long j) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "follow_num").put("num", String.valueOf(j)).build(), new String[0]);
    }

    public static void reportManageClick() {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "manage_click").build(), new String[0]);
    }

    public static void reportManageDelete(int type, String albumName) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "manage_del").put("album_name", albumName).put("type", String.valueOf(type)).build(), new String[0]);
    }

    /**
     * info must be non-null; title, id and category are read from it directly.
     */
    public static void reportAlbumClick(AlbumInfo info, long chId) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "album_list").put("ev_ac", "album_click").put("album_name", info.title).put("album_id", info.id).put("album_category", info.category).put("ch_id", String.valueOf(chId)).build(), new String[0]);
    }

    public static void reportAuNewsCard(int cardOp, String source, String title) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "au_news").put("ev_ac", "card").put("card", String.valueOf(cardOp)).put("page_id", source).put("name", title).build(), new String[0]);
    }

    public static void reportAuNewsPage(int pageOp, String title) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "au_news").put("ev_ac", "page").put("page_op", String.valueOf(pageOp)).put("name", title).build(), new String[0]);
    }

    public static void reportRecommend(int ac, String name) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "recommend").put("ac", String.valueOf(ac)).put("num", "0").put("name", name).build(), new String[0]);
    }

    public static void reportLeadShow() {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "album").put("ev_ac", "lead_show").build(), new String[0]);
    }

    public static void reportLead(int leadOp) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "album").put("ev_ac", "lead").put("lead_op", String.valueOf(leadOp)).build(), new String[0]);
    }

    /**
     * A null track still reports lead_op, just without the track fields.
     */
    public static void reportPlayListOperate(int leadOp, AudioTrackBean audioTrackBean) {
        WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "play_list").put("ev_ac", "operate").put("lead_op", String.valueOf(leadOp)).build();
        if (audioTrackBean != null) {
            body.put("id", audioTrackBean.getId()).put("audio_name", audioTrackBean.getTitle()).put("album_name", audioTrackBean.getAlbumId());
        }
        WaEntry.report("fm", body, new String[0]);
    }

    public static void reportPushManage() {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "index").put("ev_ac", "push_manage").build(), new String[0]);
    }

    public static void reportSearchEnter() {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "fm_search").put("ev_ac", "enter").put("from", "0").build(), new String[0]);
    }

    public static void reportSearchOperate(int actionCode, int pos) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "fm_search").put("ev_ac", "operate").put("action", String.valueOf(actionCode)).put("pos", String.valueOf(pos)).build(), new String[0]);
    }

    public static void reportSearch(int sch, String content) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "fm_search").put("ev_ac", "search").put("sch", String.valueOf(sch)).put("content", content).build(), new String[0]);
    }

    public static void reportSearchShow(int tab) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "fm_search").put("ev_ac", "show").put("tab", String.valueOf(tab)).build(), new String[0]);
    }

    public static void reportVpsPreload(String pageUrl, String umsId, int cache) {
        WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "play").put("ev_ac", "vps_preload").put("page_url", pageUrl).put("ums_id", umsId).put("cache", String.valueOf(cache)).build(), new String[0]);
    }
}
