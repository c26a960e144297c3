/*
 * Parcelable record of one audio item: its id, titles, two stream URIs, cover URLs, duration, a
 * subordinate id and cover, a current flag and progress. Tracks cross the binder to and from the
 * audio service, so the Parcel constructor and writeToParcel must keep the same field order.
 * getSmartPlayUri prefers a downloaded local file and otherwise picks the 64 or 24 URI by network
 * speed. Identity is by id when both sides have one and by URI otherwise, in both Equals and
 * equals.
 */
package com.uc.infoflow.business.ximalaya.notification;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;

import java.io.File;

public class AudioTrack implements Parcelable {

    /**
     * An id of 0 means the track has no id, and comparisons then fall back to URIs.
     */
    public static final long INVALID_ID = 0;

    public static final Parcelable.Creator CREATOR = new AudioTrackCreator();

    private String coverUrl;
    private long duration;

    private long id = INVALID_ID;

    private int isCurrent;
    private String subTitle;
    private String title;
    private Uri uri_24_m4a;
    private Uri uri_64_m4a;

    private String originCoverUrl;
    private long subordinateId;
    private String subordinateCover;
    private int progress;

    public AudioTrack() {
    }

    protected AudioTrack(Parcel in) {
        // This class's loader is used to read the two Uri parcelables.
        ClassLoader cl = getClass().getClassLoader();

        // The read order must match writeToParcel exactly; a new field has to be added at the same
        // position in both methods, or every later field is read wrong.
        this.id = in.readLong();
        this.isCurrent = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.uri_24_m4a = in.readParcelable(cl);
        this.uri_64_m4a = in.readParcelable(cl);
        this.coverUrl = in.readString();
        this.originCoverUrl = in.readString();
        this.duration = in.readLong();
        this.subordinateId = in.readLong();
        this.subordinateCover = in.readString();
        this.progress = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeInt(this.isCurrent);
        out.writeString(this.title);
        out.writeString(this.subTitle);
        out.writeParcelable(this.uri_24_m4a, flags);
        out.writeParcelable(this.uri_64_m4a, flags);
        out.writeString(this.coverUrl);
        out.writeString(this.originCoverUrl);
        out.writeLong(this.duration);
        out.writeLong(this.subordinateId);
        out.writeString(this.subordinateCover);
        out.writeInt(this.progress);
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Uri getUri_24_m4a() {
        return this.uri_24_m4a;
    }

    public void setUri_24_m4a(Uri uri_24_m4a) {
        this.uri_24_m4a = uri_24_m4a;
    }

    public Uri getUri_64_m4a() {
        return this.uri_64_m4a;
    }

    public void setUri_64_m4a(Uri uri_64_m4a) {
        this.uri_64_m4a = uri_64_m4a;
    }

    public void setAllUri(Uri uri) {
        setUri_24_m4a(uri);
        setUri_64_m4a(uri);
    }

    public long getSubordinateId() {
        return this.subordinateId;
    }

    public void setSubordinateId(long subordinateId) {
        this.subordinateId = subordinateId;
    }

    public String getSubordinateCover() {
        return this.subordinateCover;
    }

    public void setSubordinateCover(String subordinateCover) {
        this.subordinateCover = subordinateCover;
    }

    public int getCurrent() {
        return this.isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getOriginCoverUrl() {
        return this.originCoverUrl;
    }

    public void setOriginCoverUrl(String originCoverUrl) {
        this.originCoverUrl = originCoverUrl;
    }

    public Uri getSmartPlayUri(boolean withCache) {
        // Example: with withCache true and a downloaded file present, the file Uri is returned.
        // Otherwise the method checks network speed and picks the 64 or 24 URI, and returns null
        // if that field is unset.
        Uri cacheUri = withCache ? getCacheUri(this.id) : null;
        if (withCache && cacheUri != null) {
            return cacheUri;
        }
        return com.uc.base.system.SystemUtil.isHighSpeedNetwork() ? this.uri_64_m4a : this.uri_24_m4a;
    }

    public static Uri getCacheUri(long id) {
        Uri cacheUri = null;

        if (id != INVALID_ID) {
            // The downloaded-file map is looked up by id; a missing entry or an empty path means
            // no cache.
            String audioDownloadPath = (String) AudioDownloadedFileObserver.getInstance().downloadedFiles.get(id);
            if (!TextUtils.isEmpty(audioDownloadPath)) {
                File audioDownloadFile = new File(audioDownloadPath);
                // The path must still exist as a regular file. A stale entry or a directory yields
                // null, so the caller streams from the network.
                if (audioDownloadFile.exists() && audioDownloadFile.isFile()) {
                    cacheUri = Uri.fromFile(audioDownloadFile);
                }
            }
            // 该id有缓存才能返回缓存路径，否则直接使用网络播放
            if (cacheUri != null) {
                return cacheUri;
            }
        }
        return null;
    }

    /**
     * Fills in only the URIs this track lacks and never overwrites one it already has; each copied
     * URI is rebuilt from the source's string form.
     */
    public void mergeUri(AudioTrack from) {
        if (from != null) {
            String uriString;
            if (this.uri_24_m4a == null && from.uri_24_m4a != null) {
                uriString = from.uri_24_m4a.toString();
                this.uri_24_m4a = Uri.parse(uriString);
            }

            if (this.uri_64_m4a == null && from.uri_64_m4a != null) {
                uriString = from.uri_64_m4a.toString();
                this.uri_64_m4a = Uri.parse(uriString);
            }
        }
    }

    private boolean isNetUri(Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: for a track with id 7, Equals(u, 7) is true and Equals(u, 8) is false even if u
     * matches a stream URI. If either id is 0, u is compared with both stream URIs, and a null u
     * gives false.
     */
    public boolean Equals(Uri uri, long id) {
        // 有id优先id判断，没有用uri判断
        if (this.id != INVALID_ID && id != INVALID_ID) {
            return this.id == id;
        } else if (uri != null) {
            return uri.equals(this.uri_24_m4a) || uri.equals(this.uri_64_m4a);
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean match = false;
        if (obj instanceof AudioTrack) {
            AudioTrack other = (AudioTrack) obj;
            // When either id is 0, a match on either the 24 or the 64 URI counts. If this track
            // has neither URI, the result is false, even against an identical track.
            if (other.id != INVALID_ID && this.id != INVALID_ID) {
                match = other.id == this.id;
            } else {
                boolean match1 = false;
                boolean match2 = false;
                if (this.uri_24_m4a != null) {
                    match1 = this.uri_24_m4a.equals(other.uri_24_m4a);
                }
                if (this.uri_64_m4a != null) {
                    match2 = match1 || this.uri_64_m4a.equals(other.uri_64_m4a);
                    match = match2;
                } else {
                    match = match1;
                }
            }
        }
        return match;
    }
}
