/*
 * Parcelable description of one playable audio item, carrying its metadata across the binder
 * between client and service. The constructor and writeToParcel must handle fields in exactly the
 * same order. getSmartPlayUri picks a local downloaded file when the downloaded-file observer maps
 * the track id to an existing file, and otherwise falls back to the network play URL. Identity
 * comes from the id when both ids are real, and from the play URL otherwise.
 */
package com.uc.infoflow.business.audios.notification;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.util.base.string.StringUtils;

import java.io.File;

public class AudioTrack implements Parcelable{
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator CREATOR = new AudioTrackCreator(); 
    /**
     * Sentinel id "0" for a track with no real id. Ids equal to it are skipped for cache lookups
     * and id-based comparisons.
     */
    public static final String INVALID_ID = "0";
    public AudioTrack() {
    }
    private String id = INVALID_ID;
    private String originCoverUrl;
    private String created_at;
    private String pageUrl;
    private String coverUrl;
    private String playUrl;
    private String title;
    private String category;
    private long pos;
    private int progress;
    private String umsId;
    private String articleId;
    private long duration;
    private String parser;
    private String cutPoints;
    private String channelId;
    private String albumCover;
    private String albumTitle;
    private String albumId;
    private int subscribe;
    private String brandName;
    private String brandIcon;
    private int isSelectedInPlayList;
    
    /**
     * Reads fields in the order writeToParcel writes them. Any field added, removed or moved must
     * change both methods identically, or every later field will read the wrong value.
     */
    protected AudioTrack(Parcel in) {
        ClassLoader loader = getClass().getClassLoader();
        id = in.readString();
        title = in.readString();
        playUrl = in.readString();
        coverUrl = in.readString();
        originCoverUrl = in.readString();
        duration = in.readLong();
        progress = in.readInt();
        created_at = in.readString();
        pageUrl = in.readString();
        umsId = in.readString();
        articleId = in.readString();
        category = in.readString();
        parser = in.readString();
        albumId = in.readString();
        albumCover = in.readString();
        albumTitle = in.readString();
        subscribe = in.readInt();
        cutPoints = in.readString();
        isSelectedInPlayList = in.readInt();
        pos = in.readLong();
        channelId = in.readString();
        brandIcon = in.readString();
        brandName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format read by AudioTrack(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(playUrl);
        dest.writeString(coverUrl);
        dest.writeString(originCoverUrl);
        dest.writeLong(duration);
        dest.writeInt(progress);
        dest.writeString(created_at);
        dest.writeString(pageUrl);
        dest.writeString(umsId);
        dest.writeString(articleId);
        dest.writeString(category);
        dest.writeString(parser);
        dest.writeString(albumId);
        dest.writeString(albumCover);
        dest.writeString(albumTitle);
        dest.writeInt(subscribe);
        dest.writeString(cutPoints);
        dest.writeInt(isSelectedInPlayList);
        dest.writeLong(pos);
        dest.writeString(channelId);
        dest.writeString(brandIcon);
        dest.writeString(brandName);
    }
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * There is no separate subtitle field: the album title is returned.
     */
    public String getSubTitle() {
        return getAlbumTitle();
    }
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
    
    public long getDuration() {
        return duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
    
    /**
     * uri must be non-null, because toString is called on it directly.
     */
    public void setPlayUrl(Uri uri) {
        this.setPlayUrl(uri.toString());
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getOriginCoverUrl() {
        return originCoverUrl;
    }

    public void setOriginCoverUrl(String originCoverUrl) {
        this.originCoverUrl = originCoverUrl;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getUmsId() {
        return umsId;
    }

    public void setUmsId(String umsId) {
        this.umsId = umsId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
    
    public void setCategory(String category){
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getParser() {
        return parser;
    }

    public void setParser(String parser) {
        this.parser = parser;
    }

    public String getCutPoints() {
        return cutPoints;
    }

    public void setCutPoints(String cutPoints) {
        this.cutPoints = cutPoints;
    }

    public int getIsSelectedInPlayList() {
        return isSelectedInPlayList;
    }

    public void setIsSelectedInPlayList(int isSelectedInPlayList) {
        this.isSelectedInPlayList = isSelectedInPlayList;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public long getPos() {
        return pos;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * With useCache true, a local file Uri from getCacheUri takes priority. Otherwise, or when
     * there is no such file, playUrl is parsed. For example, with id "42" mapped to an existing
     * file, the file Uri is returned. With no mapping, Uri.parse(playUrl) is returned. With
     * playUrl null, the result is null.
     */
    public Uri getSmartPlayUri(boolean useCache) {
        
        // 有cache先返回cache
        if(useCache){
            Uri uri = getCacheUri(id);
            if (uri != null) {
                return uri;
            }
        }
        // 返回playUrl
        return playUrl != null ? Uri.parse(playUrl) : null;
    }
    
    /**
     * Looks up id in the observer's fileNameToPath map. It returns a file Uri only when the path
     * is non-empty and points to an existing regular file. A missing mapping, an empty path, a
     * deleted file or a directory all give null, and INVALID_ID skips the lookup entirely.
     */
    public static Uri getCacheUri(String id){
        if(!StringUtils.equals(id, INVALID_ID)){
            String path = (String) AudioDownloadedFileObserver.getInstance().fileNameToPath.get(id);
            Uri uri;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    uri = Uri.fromFile(file);
                }else {
                    uri = null;
                }
            }else {
                uri = null;
            }
            if(uri!=null){
                return uri;
            }
        }        
        return null;
    }
    
    /**
     * Only playUrl is copied. It is overwritten even when the other track's URL is null.
     */
    public void mergeUri(AudioTrack track) {
        if(track==null){
            return;
        }
        this.playUrl = track.getPlayUrl();
    }

    // 是否为在线Uri
    private boolean isNetUri(Uri uri) {
        boolean online = false;
        if(uri!=null){
            String scheme = uri.getScheme();
            if(scheme.equalsIgnoreCase("http")||scheme.equalsIgnoreCase("https")){
                online = true;
            }
        }
            
        return online;
    }
    
    /**
     * A non-empty trackId other than INVALID_ID decides the result by comparing ids alone.
     * Otherwise the uri string must equal playUrl exactly. For example, trackId "7" against id "7"
     * is true whatever the uri is, while trackId "0" falls through to the URL check.
     */
    public boolean Equals(Uri uri,String trackId) {
        if (StringUtils.isNotEmpty(trackId)&&!StringUtils.equals(trackId, INVALID_ID)) {
            return StringUtils.equals(id, trackId);
        }
        if(uri!=null){
            return uri.toString().equals(playUrl);
        }
        return false;
    }
    
    /**
     * Ids are compared only when neither side is INVALID_ID. Otherwise the result depends on the
     * other track's playUrl: when it is non-empty, it must equal this track's playUrl, and when it
     * is empty, the result is false. For example, ids "5" and "5" match even with different URLs,
     * while ids "0" and "5" with the same URL also match.
     */
    @Override
    public boolean equals(Object o) {
         if(o instanceof AudioTrack){
             AudioTrack playTrack = (AudioTrack)o;
                if(!StringUtils.equals(playTrack.id, INVALID_ID)&&!StringUtils.equals(id, INVALID_ID)){
                    return StringUtils.equals(playTrack.id, id);
                }else if(StringUtils.isNotEmpty(playTrack.getPlayUrl())){
                    return playTrack.getPlayUrl().equals(playUrl);
                }
         }
         return false;
    }
}
