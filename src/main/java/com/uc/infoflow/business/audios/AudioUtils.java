/*
 * Static helpers shared by the audio screens. They match ids against the track AudioPlayerClient
 * has now, and convert between network beans, feed audio beans and player tracks. They also build
 * display texts, move through play lists, hold back playback during phone calls and read ext urls.
 * Every id comparison goes through isSameAudio, and ids are always read through idOf, so lists may
 * mix item types. The only shared state is the last shown time values and the one held-back play
 * request; the latter is read and written only on the UI thread.
 */
package com.uc.infoflow.business.audios;

import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.uc.base.system.platform.AppContext;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.download.AudioBean;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the audio part: id comparison against the player, conversion between the network
 * beans (AudioTrackBean, Audio), the feed's AudioInfo and the player's AudioTrack, play list
 * navigation and the time/count texts of the audio views.
 */
public final class AudioUtils {

    /** Last minute/second values shown by the player panel, see isTimeUnchanged. */
    private static int sLastCurrentMinute = -1;
    /**
     * All four start at -1, which no real time has, so the first isTimeUnchanged call always
     * reports a change.
     */
    private static int sLastCurrentSecond = -1;
    private static int sLastTotalMinute = -1;
    private static int sLastTotalSecond = -1;

    private AudioUtils() {
    }

    // ---------------------------------------------------------------- ids

    /** Two ids name the same audio when both are non-empty and equal. */
    public static boolean isSameAudio(String id, String otherId) {
        // Because both ids must be non-empty, an item without an id never matches anything, not
        // even another item without an id.
        return StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(otherId) && id.equals(otherId);
    }

    /**
     * isSameId, idEquals and isSameAudioId all return isSameAudio's answer, so changing the rule
     * there changes all of them.
     */
    public static boolean isSameId(String id, String otherId) {
        return isSameAudio(id, otherId);
    }

    public static boolean idEquals(String id, String otherId) {
        return isSameAudio(id, otherId);
    }

    public static boolean isSameAudioId(String id, String otherId) {
        return isSameAudio(id, otherId);
    }

    /** The id of the player's current track, or its current uri when no track is set. */
    private static String getCurrentAudioId() {
        AudioPlayerClient client = AudioPlayerClient.getInstance();
        AudioTrack track = client.getCurrentAudioTrack();
        // A track whose id is empty or AudioTrack.INVALID_ID does not name its audio, so the
        // player's uri is used instead. This lets a caller pass a uri as the id and still match.
        if (track != null && StringUtils.isNotEmpty(track.getId()) && !AudioTrack.INVALID_ID.equals(track.getId())) {
            return track.getId();
        }
        return client.getCurrentUri();
    }

    /** True when the id is the one the player has now (playing or not). */
    public static boolean isCurrentAudio(String id) {
        return isSameAudio(id, getCurrentAudioId());
    }

    /**
     * isCurrentId and isCurrentTrack(String) both return isCurrentAudio's answer.
     */
    public static boolean isCurrentId(String id) {
        return isCurrentAudio(id);
    }

    public static boolean isCurrentTrack(String id) {
        return isCurrentAudio(id);
    }

    /**
     * A null bean is never current.
     */
    public static boolean isCurrentTrack(AudioTrackBean bean) {
        return bean != null && isCurrentAudio(bean.getId());
    }

    /** True when the id is the player's current audio and the player is playing. */
    public static boolean isPlayingAudio(String id) {
        // isPlaying is checked first, so when nothing plays the id lookup is skipped.
        return AudioPlayerClient.getInstance().isPlaying() && isCurrentAudio(id);
    }

    public static boolean isPlayingTrack(AudioTrackBean bean) {
        return bean != null && isPlayingAudio(bean.getId());
    }

    /** True when the album of the given track is the album of the player's current track. */
    public static boolean isFromPlayingAlbum(AudioTrackBean bean) {
        AudioTrack current = AudioPlayerClient.getInstance().getCurrentAudioTrack();
        // Both album ids must be non-empty, so a track without an album never counts as coming
        // from the playing album.
        return bean != null && current != null && isSameAudio(bean.getAlbumId(), current.getAlbumId());
    }

    /** True when one of the items (tracks, beans or feed audios) has the id. */
    public static boolean contains(String id, List items) {
        if (items == null || StringUtils.isEmpty(id)) {
            return false;
        }
        // Each item's id comes from idOf, so the list may mix types. Items of any other type give
        // null and never match.
        for (Object item : items) {
            if (isSameAudio(id, idOf(item))) {
                return true;
            }
        }
        return false;
    }

    /**
     * AudioInfo prefers audioId and falls back to its own id: audioId "" with id "42" gives "42".
     * A String item is its own id, so a plain list of ids works as well.
     */
    private static String idOf(Object item) {
        if (item instanceof AudioTrack) {
            return ((AudioTrack) item).getId();
        }
        if (item instanceof AudioItemBase) {
            return ((AudioItemBase) item).getId();
        }
        if (item instanceof AudioInfo) {
            AudioInfo info = (AudioInfo) item;
            return StringUtils.isNotEmpty(info.audioId) ? info.audioId : info.id;
        }
        if (item instanceof XmlyAudioInfo) {
            return ((XmlyAudioInfo) item).id;
        }
        if (item instanceof String) {
            return (String) item;
        }
        return null;
    }

    // ---------------------------------------------------------------- texts

    /** "mm:ss" of a length in seconds; minutes are not capped at 59. */
    public static String formatDuration(long seconds) {
        // Negative lengths are shown as zero, so -5 gives "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // 185 seconds gives "03:05", and 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Minutes, the mark, then two-digit seconds, e.g. 3'05 for 185 seconds with mark "'". */
    public static String formatDuration(long seconds, String minuteMark) {
        // Negative lengths become zero here too, so -5 with mark "'" gives "0'00".
        if (seconds < 0) {
            seconds = 0;
        }
        return (seconds / 60) + minuteMark + String.format(Locale.US, "%02d", seconds % 60);
    }

    /** Counts from ten thousand up are given in 万, from a hundred million up in 亿, one decimal. */
    public static String formatPlayCount(long count) {
        // Below ten thousand the plain number is shown, with negatives shown as 0.
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        if (count < 100000000) {
            // 12345 becomes 1.2345, shown as "1.2万". 10000 becomes "1.0", trimmed to "1万".
            return trimDecimal(count / 10000.0f) + "万";
        }
        // 250000000 becomes 2.5, shown as "2.5亿".
        return trimDecimal(count / 100000000.0f) + "亿";
    }

    private static String trimDecimal(float value) {
        // Locale.US keeps the decimal point a dot whatever the device language is, which the ".0"
        // check below relies on.
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** A byte size as "x.xM" (or "xK" under a megabyte). */
    public static String formatSize(long bytes) {
        // Zero or negative sizes show as "0K".
        if (bytes <= 0) {
            return "0K";
        }
        if (bytes < 1024 * 1024) {
            // Integer division: 1536 bytes give "1K". 500 bytes give 0, which is raised to 1, so a
            // non-empty file never shows "0K".
            return Math.max(1, bytes / 1024) + "K";
        }
        // 1572864 bytes give 1.5, shown as "1.5M".
        return String.format(Locale.US, "%.1fM", bytes / (1024.0f * 1024.0f));
    }

    /** Album tags come comma separated; they are shown separated by " | ", empty ones dropped. */
    public static String formatTags(String tags) {
        if (StringUtils.isEmpty(tags)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Splits on both the ASCII comma and the full-width comma, so "a, b,，c" gives "a | b | c".
        for (String tag : tags.split("[,，]")) {
            String trimmed = tag.trim();
            if (trimmed.length() == 0) {
                continue;
            }
            // The separator goes only between kept tags, so the text never starts or ends with " |
            // ".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(trimmed);
        }
        return builder.toString();
    }

    /** Played and total time of the player as "mm:ss" texts; null before the length is known. */
    public static Pair getProgressPair() {
        AudioPlayerClient client = AudioPlayerClient.getInstance();
        long duration = client.getDuration();
        // Duration is in milliseconds; zero or less means the player does not know the length yet.
        if (duration <= 0) {
            return null;
        }
        // The position is clamped to between 0 and the duration, so the played text never passes
        // the total. A position of 65000 in 185000 gives ("01:05", "03:05").
        long current = Math.min(Math.max(client.getCurrentMsec(), 0), duration);
        return new Pair(formatDuration(current / 1000), formatDuration(duration / 1000));
    }

    /**
     * Returns exactly what getProgressPair returns.
     */
    public static Pair getTimeTexts() {
        return getProgressPair();
    }

    /**
     * True when the four values equal the ones of the previous call, so the texts need not be
     * set again; otherwise the new values are kept for the next call.
     */
    public static boolean isTimeUnchanged(int currentMinute, int currentSecond, int totalMinute, int totalSecond) {
        // Only one set of last values is kept, shared by every caller. It therefore fits a single
        // view that calls in turn; two views calling alternately would each see a change on every
        // call.
        if (currentMinute == sLastCurrentMinute && currentSecond == sLastCurrentSecond
                && totalMinute == sLastTotalMinute && totalSecond == sLastTotalSecond) {
            return true;
        }
        // Only a change stores the new values, so repeated equal calls keep returning true.
        sLastCurrentMinute = currentMinute;
        sLastCurrentSecond = currentSecond;
        sLastTotalMinute = totalMinute;
        sLastTotalSecond = totalSecond;
        return false;
    }

    // ---------------------------------------------------------------- conversions

    /** The player track of a network track bean; null for null. */
    public static AudioTrack toAudioTrack(AudioTrackBean bean) {
        if (bean == null) {
            return null;
        }
        AudioTrack track = new AudioTrack();
        track.setId(bean.getId());
        track.setTitle(bean.getTitle());
        track.setCoverUrl(bean.getCoverUrl());
        // The bean has a single cover url, which is used for both the cover and the original
        // cover.
        track.setOriginCoverUrl(bean.getCoverUrl());
        track.setAlbumId(bean.getAlbumId());
        track.setAlbumTitle(bean.albumTitle);
        track.setCreated_at(bean.getCreated_at());
        track.setPageUrl(bean.getPageUrl());
        track.setUmsId(bean.umsId);
        track.setDuration(bean.duration);
        track.setProgress(bean.progress);
        track.setPos(bean.getPos());
        track.setCategory(bean.trackCategory);
        track.setCutPoints(bean.cutPoints);
        track.setBrandName(bean.brandName);
        track.setBrandIcon(bean.brandIcon);
        // trackBeanFromTrack maps back with == 1, so the follow flag survives a round trip; any
        // other stored value reads as not followed.
        track.setSubscribe(bean.isFollowed ? 1 : 0);
        track.setIsSelectedInPlayList(bean.isSelectedInPlayList);
        return track;
    }

    /**
     * The player track of a downloaded (or pushed) audio: its play url is the file or stream the
     * bean names; null for null.
     */
    public static AudioTrack toAudioTrack(AudioBean bean) {
        if (bean == null) {
            return null;
        }
        AudioTrack track = new AudioTrack();
        track.setId(bean.id);
        track.setTitle(bean.title);
        // A non-null uri wins over the url. When neither is set, the play url is not set at all.
        if (bean.uri != null) {
            track.setPlayUrl(bean.uri);
        } else if (StringUtils.isNotEmpty(bean.url)) {
            track.setPlayUrl(bean.url);
        }
        track.setAlbumId(bean.albumId);
        track.setAlbumTitle(bean.albumTitle);
        track.setUmsId(bean.umsId);
        track.setParser(bean.parser);
        return track;
    }

    /** The network bean of a player track; null for null. */
    public static AudioTrackBean trackBeanFromTrack(AudioTrack track) {
        if (track == null) {
            return null;
        }
        // Track fields the bean does not carry, such as the play url, the original cover, and the
        // article and channel ids, are lost. A track turned into a bean and back loses them.
        AudioTrackBean bean = new AudioTrackBean();
        bean.setId(track.getId());
        bean.setTitle(track.getTitle());
        bean.setCoverUrl(track.getCoverUrl());
        bean.setAlbumId(track.getAlbumId());
        bean.setCreated_at(track.getCreated_at());
        bean.setPos(track.getPos());
        bean.albumTitle = track.getAlbumTitle();
        bean.pageUrl = track.getPageUrl();
        bean.umsId = track.getUmsId();
        bean.duration = track.getDuration();
        bean.progress = track.getProgress();
        bean.trackCategory = track.getCategory();
        bean.cutPoints = track.getCutPoints();
        bean.brandName = track.getBrandName();
        bean.brandIcon = track.getBrandIcon();
        bean.isFollowed = track.getSubscribe() == 1;
        bean.isSelectedInPlayList = track.getIsSelectedInPlayList();
        return bean;
    }

    public static AudioTrackBean toTrackBean(AudioTrack track) {
        return trackBeanFromTrack(track);
    }

    /** Player tracks of a list of beans or tracks (tracks are kept, nulls dropped). */
    public static ArrayList toAudioTracks(List list) {
        // AudioTrack items are added as they are, not copied, so changing a returned track also
        // changes the caller's item. Items of other types, and nulls, fail both instanceof tests
        // and are skipped.
        ArrayList tracks = new ArrayList();
        if (list == null) {
            return tracks;
        }
        for (Object item : list) {
            if (item instanceof AudioTrack) {
                tracks.add(item);
            } else if (item instanceof AudioTrackBean) {
                tracks.add(toAudioTrack((AudioTrackBean) item));
            }
        }
        return tracks;
    }

    /**
     * Returns the same track list as toAudioTracks.
     */
    public static ArrayList buildPlayListIds(List beans) {
        return toAudioTracks(beans);
    }

    /** Track beans of a list of player tracks (beans are kept, nulls dropped). */
    public static List<AudioTrackBean> toTrackList(List list) {
        // Bean items are added as they are, not copied; tracks are converted, and nulls and other
        // types are skipped.
        List<AudioTrackBean> beans = new ArrayList<AudioTrackBean>();
        if (list == null) {
            return beans;
        }
        for (Object item : list) {
            if (item instanceof AudioTrackBean) {
                beans.add((AudioTrackBean) item);
            } else if (item instanceof AudioTrack) {
                beans.add(trackBeanFromTrack((AudioTrack) item));
            }
        }
        return beans;
    }

    /** Track beans of the play list that can be played: those with a real id. */
    public static List filterPlayable(List list) {
        List playable = new ArrayList();
        for (AudioTrackBean bean : toTrackList(list)) {
            // An id equal to AudioTrack.INVALID_ID marks a placeholder entry. Such entries are
            // left out, and so are entries with no id.
            if (StringUtils.isNotEmpty(bean.getId()) && !AudioTrack.INVALID_ID.equals(bean.getId())) {
                playable.add(bean);
            }
        }
        return playable;
    }

    /** An album of the track's album id and title, as the album window takes it. */
    public static Audio albumFromTrack(AudioTrackBean bean) {
        // Without an album id there is no album to open, so the result is null.
        if (bean == null || StringUtils.isEmpty(bean.getAlbumId())) {
            return null;
        }
        Audio album = new Audio();
        album.setId(bean.getAlbumId());
        album.setTitle(bean.albumTitle);
        // The album takes the track's cover and brand as its own.
        album.setCoverUrl(bean.getCoverUrl());
        album.brandName = bean.brandName;
        album.brandIcon = bean.brandIcon;
        return album;
    }

    /** An album of the feed's album info. */
    public static Audio albumFromInfo(AudioInfo.AlbumInfo info) {
        if (info == null || StringUtils.isEmpty(info.id)) {
            return null;
        }
        Audio album = new Audio();
        album.setId(info.id);
        album.setTitle(info.title);
        album.setCategory(info.category);
        return album;
    }

    /** The track bean of a feed audio. */
    public static AudioTrackBean trackBeanFromArticle(AudioInfo info) {
        if (info == null) {
            return null;
        }
        AudioTrackBean bean = new AudioTrackBean();
        // idOf prefers audioId over id, the same choice contains makes, so the bean's id matches
        // what list lookups see.
        bean.setId(idOf(info));
        bean.setTitle(info.title);
        bean.setCoverUrl(coverOf(info));
        // The nested album's id wins when it is non-empty; otherwise the flat albumId is used.
        bean.setAlbumId(info.album != null && StringUtils.isNotEmpty(info.album.id) ? info.album.id : info.albumId);
        bean.albumTitle = info.album != null ? info.album.title : null;
        bean.pageUrl = info.url;
        bean.duration = info.duration;
        return bean;
    }

    /**
     * The track bean of an audio of a card of the audio feed (its album, cover, address and duration).
     */
    public static AudioTrackBean fromAudioInfo(XmlyAudioInfo info) {
        if (info == null) {
            return null;
        }
        AudioTrackBean bean = new AudioTrackBean();
        bean.setId(info.id);
        bean.setTitle(info.title);
        String cover = info.cover;
        // An empty cover falls back to the image's url.
        if (StringUtils.isEmpty(cover) && info.image != null) {
            cover = info.image.url;
        }
        bean.setCoverUrl(cover);
        // album takes precedence over albumInfo. The album's id and title each fall back to the
        // flat field on their own.
        XmlyAudioInfo.AlbumInfo album = info.album != null ? info.album : info.albumInfo;
        bean.setAlbumId(album != null && StringUtils.isNotEmpty(album.id) ? album.id : info.albumId);
        bean.albumTitle = album != null && StringUtils.isNotEmpty(album.title) ? album.title : info.albumTitle;
        bean.pageUrl = info.url;
        bean.duration = info.duration;
        return bean;
    }

    /**
     * Tries coverUrl, then cover.url, then picture.url; the first non-empty value wins.
     * picture.url is returned even when it is empty.
     */
    private static String coverOf(AudioInfo info) {
        if (StringUtils.isNotEmpty(info.coverUrl)) {
            return info.coverUrl;
        }
        if (info.cover != null && StringUtils.isNotEmpty(info.cover.url)) {
            return info.cover.url;
        }
        return info.picture != null ? info.picture.url : null;
    }

    /** The player track of a feed audio of an article. */
    public static AudioTrack buildTrack(AudioInfo info, String articleId, String createdAt) {
        // Goes through the bean so feed audios and network tracks convert the same way. The
        // article id and created time are set afterwards because trackBeanFromArticle sets
        // neither.
        AudioTrack track = toAudioTrack(trackBeanFromArticle(info));
        if (track != null) {
            track.setArticleId(articleId);
            track.setCreated_at(createdAt);
        }
        return track;
    }

    /**
     * Player tracks of the feed audios (AudioInfo) or an audio card's audios (XmlyAudioInfo) of an
     * article, stamped with its id and update time.
     */
    public static ArrayList buildTrackList(List audios, String articleId, String createdAt) {
        ArrayList tracks = new ArrayList();
        if (audios == null) {
            return tracks;
        }
        // Items of any other type are skipped. Both kinds are stamped with the same article id and
        // time.
        for (Object item : audios) {
            if (item instanceof AudioInfo) {
                tracks.add(buildTrack((AudioInfo) item, articleId, createdAt));
            } else if (item instanceof XmlyAudioInfo) {
                AudioTrack track = toAudioTrack(fromAudioInfo((XmlyAudioInfo) item));
                track.setArticleId(articleId);
                track.setCreated_at(createdAt);
                tracks.add(track);
            }
        }
        return tracks;
    }

    public static ArrayList buildTracks(List audios, String articleId, String createdAt) {
        return buildTrackList(audios, articleId, createdAt);
    }

    public static ArrayList buildPlaylist(List audios, String articleId, String createdAt) {
        return buildTrackList(audios, articleId, createdAt);
    }

    /** Player tracks of the feed audios of an article of a channel. */
    public static ArrayList articleToAudioTracks(List audios, String articleId, String channelId) {
        // The created time is left null, and each track then gets the channel id.
        ArrayList tracks = buildTrackList(audios, articleId, null);
        for (Object track : tracks) {
            ((AudioTrack) track).setChannelId(channelId);
        }
        return tracks;
    }

    /**
     * The track of a loaded list to show in the player: the player's current one when the list
     * holds it, else the first.
     */
    public static AudioTrack pickTrack(List items) {
        // With the player at "b", the list [a, b, c] gives b; the list [x, y] gives x.
        ArrayList tracks = toAudioTracks(items);
        if (tracks.isEmpty()) {
            return null;
        }
        String currentId = getCurrentAudioId();
        for (Object track : tracks) {
            if (isSameAudio(((AudioTrack) track).getId(), currentId)) {
                return (AudioTrack) track;
            }
        }
        return (AudioTrack) tracks.get(0);
    }

    /** The values of a cache (e.g. the progress cache) as a list to insert. */
    public static ArrayList toEntityList(Map cache) {
        // The list is a new one, so later changes to the map do not reach it. Its order follows
        // the map's iteration order.
        return cache == null ? new ArrayList() : new ArrayList(cache.values());
    }

    /** The extra of a load-tracks action: "1" or "true" asks for the play history too. */
    public static boolean parseExtra(String extra) {
        // Only "1", or "true" in any letter case, counts; null and every other value give false.
        return "1".equals(extra) || "true".equalsIgnoreCase(extra);
    }

    /** Drops from the cache the tracks a new page brings again, so they are not listed twice. */
    public static void mergeTracks(List cached, List tracks) {
        // The new page stays whole and its duplicates leave the cached list. For example, cached
        // [a, b, c] with page [c, d] leaves cached [a, b].
        if (cached == null || tracks == null || cached.isEmpty() || tracks.isEmpty()) {
            return;
        }
        // Entries are removed through the iterator; removing through the list during the loop
        // would throw ConcurrentModificationException.
        for (Iterator iterator = cached.iterator(); iterator.hasNext(); ) {
            if (contains(idOf(iterator.next()), tracks)) {
                iterator.remove();
            }
        }
    }

    /** Drops from the list the entries whose id is in the other list. */
    public static void removeDuplicates(List list, Collection others) {
        if (list == null || others == null || others.isEmpty()) {
            return;
        }
        // contains takes a List, so the collection is first copied into one.
        List otherList = new ArrayList(others);
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            if (contains(idOf(iterator.next()), otherList)) {
                iterator.remove();
            }
        }
    }

    /** Beans of the tracks of a list (see toTrackList). */
    public static List toTrackBeans(List list) {
        return toTrackList(list);
    }

    /** A list of its own for the views, so later changes of the model's list don't reach them. */
    public static List toDisplayTracks(List<AudioTrackBean> tracks) {
        // The copy is shallow: the list is new, but its beans are the model's own objects.
        return tracks == null ? new ArrayList() : new ArrayList(tracks);
    }

    public static List toDisplayAlbums(List albums) {
        return albums == null ? new ArrayList() : new ArrayList(albums);
    }

    /** The play list of a playback is loaded with the entry type as its update source. */
    public static int getPlaylistSource(int enterType) {
        return enterType;
    }

    // ---------------------------------------------------------------- playing during calls

    /** The play request held back while a call is going on. */
    private static PhoneStateListener sDeferredListener;

    /**
     * Returns null when there is no application context; callers treat a missing manager as no
     * call going on.
     */
    private static TelephonyManager getTelephonyManager() {
        Context context = AppContext.getApplicationContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Playback may start unless the phone is ringing or in a call. */
    public static boolean canPlayNow() {
        TelephonyManager telephonyManager = getTelephonyManager();
        try {
            // With no telephony manager, no call can be detected, so playback is allowed.
            return telephonyManager == null || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            // Reading the call state can be refused with a SecurityException; playback is then
            // allowed rather than blocked.
            return true;
        }
    }

    /**
     * Holds the play request until the call ends, then starts it; a newer request replaces an
     * older one.
     */
    public static void deferPlay(final String uri, final int type, final boolean loadList) {
        // Everything runs on the UI thread, so sDeferredListener is read and written from one
        // thread. The listener is also built on a thread with a looper, which PhoneStateListener's
        // default constructor uses for its callbacks.
        ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                final TelephonyManager telephonyManager = getTelephonyManager();
                if (telephonyManager == null) {
                    // With no manager there is no call to wait for, so playback starts at once.
                    AudioPlayerClient.getInstance().startPlayback(uri, type, loadList);
                    return;
                }
                if (sDeferredListener != null) {
                    // The older held-back request is unregistered, so it can never start; only the
                    // newest request waits.
                    telephonyManager.listen(sDeferredListener, PhoneStateListener.LISTEN_NONE);
                }
                sDeferredListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        // The identity check ignores a callback from a listener that has already
                        // been replaced but whose unregistering has not yet taken effect.
                        if (state == TelephonyManager.CALL_STATE_IDLE && sDeferredListener == this) {
                            // The listener unregisters itself before playing, so playback starts
                            // only once.
                            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                            sDeferredListener = null;
                            AudioPlayerClient.getInstance().startPlayback(uri, type, loadList);
                        }
                    }
                };
                // Registering reports the current call state right away, so if the call has
                // already ended, playback starts at once.
                telephonyManager.listen(sDeferredListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        });
    }

    // ---------------------------------------------------------------- play list navigation

    private static int indexOf(List playList, String id) {
        // Returns -1 for a null list, an empty id or an id not in the list. When ids repeat, the
        // first match wins.
        if (playList == null || StringUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < playList.size(); i++) {
            if (isSameAudio(id, idOf(playList.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The track after the one with the id; at the end the first one when loop is set, else null.
     * An id not in the list gives the first track.
     */
    public static AudioTrack findNextTrack(List playList, String id, boolean loop) {
        if (playList == null || playList.isEmpty()) {
            return null;
        }
        // An id not in the list gives index -1, so next is 0: the first track. For [a, b, c],
        // after b comes c; after c comes null, or a when loop is set.
        int index = indexOf(playList, id);
        int next = index + 1;
        if (next >= playList.size()) {
            if (!loop) {
                return null;
            }
            next = 0;
        }
        Object item = playList.get(next);
        // Items that are not AudioTrack are cast to AudioTrackBean, so the list must hold only
        // these two types.
        return item instanceof AudioTrack ? (AudioTrack) item : toAudioTrack((AudioTrackBean) item);
    }

    /** The track before the one with the id; null at the start or when the id is not listed. */
    public static AudioTrack findPrevTrack(List playList, String id) {
        int index = indexOf(playList, id);
        // Index 0 (the first track) and -1 (not in the list) both give null.
        if (index <= 0) {
            return null;
        }
        Object item = playList.get(index - 1);
        return item instanceof AudioTrack ? (AudioTrack) item : toAudioTrack((AudioTrackBean) item);
    }

    /** The next (forward) or previous track of the one with the id, looping at both ends. */
    public static AudioTrack findTrack(List playList, String id, boolean forward) {
        if (forward) {
            return findNextTrack(playList, id, true);
        }
        if (playList == null || playList.isEmpty()) {
            return null;
        }
        int index = indexOf(playList, id);
        // Going back from the first track, or from an id not in the list, wraps to the last: for
        // [a, b, c], going back from a gives c.
        Object item = playList.get(index <= 0 ? playList.size() - 1 : index - 1);
        return item instanceof AudioTrack ? (AudioTrack) item : toAudioTrack((AudioTrackBean) item);
    }

    /** The track to go on with when the one with the id goes away: the next, else the previous. */
    public static AudioTrack findSiblingTrack(List playList, String id) {
        // For [a, b, c], leaving b goes to c and leaving c goes to b. With a single track there is
        // no sibling and the result is null.
        AudioTrack track = findNextTrack(playList, id, false);
        return track != null ? track : findPrevTrack(playList, id);
    }

    /** Marks the track at the index as the selected one of the play list, the others not. */
    public static void markSelected(List playList, int index) {
        if (playList == null) {
            return;
        }
        // An index outside the list leaves every entry unselected, so -1 clears the selection.
        for (int i = 0; i < playList.size(); i++) {
            Object item = playList.get(i);
            if (item instanceof AudioTrack) {
                ((AudioTrack) item).setIsSelectedInPlayList(i == index ? 1 : 0);
            } else if (item instanceof AudioTrackBean) {
                ((AudioTrackBean) item).isSelectedInPlayList = i == index ? 1 : 0;
            }
        }
    }

    /** The cut ranges (ads, intros) of a track; empty when it has none. */
    public static List<AudioTrackBean.CutPoint> getCutPoints(AudioTrack track) {
        List<AudioTrackBean.CutPoint> cutPoints = new ArrayList<AudioTrackBean.CutPoint>();
        // The cut points are stored on the track as the text of a JSON array.
        if (track == null || StringUtils.isEmpty(track.getCutPoints())) {
            return cutPoints;
        }
        try {
            List parsed = AudioTrackBean.CutPoint.parseList(new JSONArray(track.getCutPoints()));
            // A null parse result leaves the list empty; the method never returns null.
            if (parsed != null) {
                cutPoints.addAll(parsed);
            }
        } catch (JSONException e) {
            // not a list of ranges: no cuts
        }
        return cutPoints;
    }

    // ---------------------------------------------------------------- ext urls

    /**
     * The track an ext:audio url of type "playing" names, read from its query (track_id,
     * track_title, album_id, album_title, cover_url, page_url, duration); null without a track id.
     */
    public static AudioTrackBean parseAudioTrackInfo(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // An ext url ("ext:open_podcast:type=playing&track_id=1") is opaque: its params follow
        // the second colon.
        if (uri.isOpaque()) {
            // For "ext:open_podcast:type=playing&track_id=1", the second colon comes after
            // "open_podcast", so the query becomes "type=playing&track_id=1". Without a second
            // colon the query is empty, and the missing track id then gives null.
            int second = url.indexOf(':', url.indexOf(':') + 1);
            // The text is set as an encoded query, so getQueryParameter decodes percent escapes
            // when values are read.
            uri = new Uri.Builder().encodedQuery(second > 0 ? url.substring(second + 1) : "").build();
        }
        String trackId = uri.getQueryParameter("track_id");
        if (StringUtils.isEmpty(trackId)) {
            return null;
        }
        AudioTrackBean bean = new AudioTrackBean();
        bean.setId(trackId);
        bean.setTitle(uri.getQueryParameter("track_title"));
        bean.setAlbumId(uri.getQueryParameter("album_id"));
        bean.setCoverUrl(uri.getQueryParameter("cover_url"));
        bean.albumTitle = uri.getQueryParameter("album_title");
        bean.pageUrl = uri.getQueryParameter("page_url");
        try {
            String duration = uri.getQueryParameter("duration");
            // A missing duration gives 0. A non-number such as "3:05" throws and also gives 0.
            bean.duration = StringUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (NumberFormatException e) {
            bean.duration = 0;
        }
        return bean;
    }

    /**
     * The track an ext url names, as parseAudioTrackInfo reads it; an empty track (no id) when the
     * url names none, never null.
     */
    public static AudioTrackBean parseAudio(String url) {
        AudioTrackBean bean = parseAudioTrackInfo(url);
        // When the url names nothing, callers get a bean with no id, so they test the id rather
        // than null.
        return bean != null ? bean : new AudioTrackBean();
    }

    /**
     * The column the subscription manager opens on (action 470): the subscriptions list
     * "199999" with its title.
     */
    public static Audio createSubscribeManageData() {
        Audio audio = new Audio();
        audio.setId("199999");
        audio.setTitle(ResTools.getUCString(R.string.audio_subcribe_manager_title));
        return audio;
    }

    /**
     * The subscribed album a "subscribe" ext url opens the subscription window on: the first
     * subscribed album that has an update, else null.
     */
    public static Audio getSubscribedAlbums() {
        List subscribeList = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.subscribeList;
        if (subscribeList == null) {
            return null;
        }
        // Iterates over a copy, so changes to the model's list during the loop cannot break it.
        // Entries that are not Audio are skipped, and list order decides which album is returned.
        for (Object item : new ArrayList(subscribeList)) {
            if (item instanceof Audio && ((Audio) item).isHasUpdate()) {
                return (Audio) item;
            }
        }
        return null;
    }
}
