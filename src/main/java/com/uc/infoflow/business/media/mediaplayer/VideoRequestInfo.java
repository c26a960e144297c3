/*
 * Plain data holders for the video player's remote requests: episode lists, favourites, source
 * switching, danmaku fetching and submission, and FLV address lookup. Each kind extends
 * RequestInfo, which carries a RequestType and a RequestStatus, and callers fill the public fields
 * and attach the matching callback. Only the danmaku constructors set requestType; the other kinds
 * leave it null until a caller assigns it. FlvRequestInfo alone defines identity: equality and
 * hashing follow its key and business type, so two requests with the same key and type count as
 * one in hash-based collections.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class VideoRequestInfo
{
  public static final class AddFavRequestInfo extends VideoRequestInfo.RequestInfo
  {
    public RemoteResponseCallback.VideoAddFavResponseCallback addFavCallback;
    public EpisodeDescribeID episodeId;
    public int favType;
  }

  public static final class DanmakuContentRequestInfo extends VideoRequestInfo.RequestInfo
  {
    private HashSet danmakuIds = new HashSet();
    private ArrayList danmakus;
    public RemoteResponseCallback.DanmakuContentResponseCallback contentCallback;
    public int limit;
    public int page;
    public String videoId;

    public DanmakuContentRequestInfo()
    {
      super();
      this.danmakus = new ArrayList();
      this.requestType = RequestInfo.RequestType.DANMAKU_CONTENT;
    }
  }

  public static final class DanmakuHotRequestInfo extends VideoRequestInfo.RequestInfo
  {
    public RemoteResponseCallback.DanmakuHotResponseCallback danmakuHotCallback;
    public int limit;

    public DanmakuHotRequestInfo()
    {
      this.requestType = RequestInfo.RequestType.DANMAKU_HOT;
    }
  }

  public static final class DanmakuSubmitRequestInfo extends VideoRequestInfo.RequestInfo
  {
    public String author;
    public int color;
    public String mContent;
    public int mType;
    public int danmakuTime;
    public int fontSize;
    public RemoteResponseCallback.DanmakuSubmitResponseCallback submitCallback;
    public String videoId;

    public DanmakuSubmitRequestInfo()
    {
      this.requestType = RequestInfo.RequestType.DANMAKU_SUBMIT;
    }
  }

  public static final class DownloadRequestInfo extends VideoRequestInfo.RequestInfo
  {
    public static enum DownloadStatus
    {
      WAIT, REQUESTING_FLV, READY, CREATING, FINISH, ERROR, DUPLICATE;
    }
  }

  public static final class EpisodesRequestInfo extends VideoRequestInfo.RequestInfo
  {
    public RemoteResponseCallback.VideoEpisodesResponseCallback episodesCallback;
    public int episodeIndex;
    public int pageNo;
    public String videoId;
    public int mSize;
    public String mTitle;
  }

  /**
   * Holds the identifiers, playback options and parse-service fields for one FLV request; copies
   * go through copyInfo.
   */
  public static class FlvRequestInfo extends VideoRequestInfo.RequestInfo
    implements Cloneable
  {
    public static int DEFAULT;
    public static int TYPE_CACHE;
    public String dramaId;
    public int duration;
    public String flvPath;
    public String flvUrl;
    public List flvUrls;
    public String videoId;
    public int index;
    public String md5;
    public String requestKey;

    public VPSResponseCallback vpsCallback;
    public int vpsTime;
    public VideoPlayerInfo playerInfo;
    public VideoSource.Quality quality;
    public FlvRequestFrom requestFrom;
    public String filePath;
    public String mTitle;

    public boolean autoPlay;

    /**
     * New requests default to SELECT_EPISODES, and equals and hashCode both include this field. So
     * the same video requested for DOWNLOAD and for SELECT_EPISODES counts as two distinct
     * requests.
     */
    public BussinessType businessType = BussinessType.SELECT_EPISODES;
    public int retryCount = 0;
    // The video parse service request (see VpsManager.buildRequestBytes).
    public String url;
    public String secondUrl;
    public String biz;
    public String umsId;
    public int action;
    public String requestExtra;
    public String requestScene;
    public String requestSource;
    public int reparseSupport;
    public boolean isRetry;
    /** Pages the service asked to fetch (VpsResponseItem), filled in by VpsRequestLoader. */
    public List reparseItems;
    /** Rounds of reparse requests sent so far. */
    public int reparseCount;
    public VideoStat videoStat;

    /** Statistics of one play request. */
    public static final class VideoStat {
      public boolean isReparsed;
    }

    /**
     * Same result as copyInfo: a shallow copy. List fields such as flvUrls and reparseItems, and
     * the callback, playerInfo and videoStat objects, stay shared with the original.
     */
    @Override
    public Object clone()
    {
      return copyInfo();
    }

    @Override
    public boolean equals(Object obj)
    {
      // Equal only when the other request's key is non-empty, both keys match, and both business
      // types are the same enum constant. Example: requestKey empty on both, videoId "v1" on both
      // and DOWNLOAD on both gives true; changing one type to SWITCH_QUALITY gives false.
      boolean bool = false;
      if ((obj instanceof FlvRequestInfo)) {
        obj = (FlvRequestInfo)obj;
        if ((obj != null) && ((obj instanceof FlvRequestInfo)))
        {
          FlvRequestInfo info = (FlvRequestInfo)obj;
          String key = keyOf(info);
          if ((!StringUtils.isEmpty(key)) && (key.equals(keyOf(this))) && (info.businessType == this.businessType))
            bool = true;
        }
      }
      return bool;
    }

    @Override
    public int hashCode()
    {
      // Combines the same two inputs as equals, so equal requests hash alike: (keyHash + 31) * 31
      // + typeHash, using 0 for a null key or type. Example: key and type both null gives 31 * 31
      // = 961.
      int i = 0;
      String key = keyOf(this);
      int keyHash;
      if (key == null) keyHash = 0; else keyHash = key.hashCode();
      int j = (keyHash + 31) * 31;
      int typeHash = i;
      if (this.businessType != null) typeHash = this.businessType.hashCode();
      return j + typeHash;
    }

    // The request key wins over the video id when set.
    private static String keyOf(FlvRequestInfo request) {
      // A null request gives null; when requestKey is empty, videoId is returned unchanged even if
      // it is null or empty.
      String key = null;
      if (request == null)
        key = null;
      else if (!StringUtils.isEmpty(request.requestKey))
        key = request.requestKey;
      else
        key = request.videoId;
      return key;
    }

    /**
     * Relies on Object.clone, which copies every field shallowly. Because the class implements
     * Cloneable, super.clone does not throw here, so the null return is not produced.
     */
    public final FlvRequestInfo copyInfo() {
      try {
        return (FlvRequestInfo)super.clone();
      }
      catch (CloneNotSupportedException cloneException)
      {
      }return null;
    }

    /**
     * Assigns the non-final DEFAULT = 0 and TYPE_CACHE = 1 when the class is first loaded.
     */
    static
    {
      DEFAULT = 0;

      TYPE_CACHE = 1;
    }

    public static enum FlvRequestFrom
    {
      ucvideo, flash, iqiyi, jsplay, player, history, download, downloadSave, infoFlowCard, infoFlowDrama;
    }

    public static enum BussinessType
    {
      SELECT_EPISODES, DOWNLOAD, GET_QUALITY_SET, SWITCH_QUALITY, AUDIO_PLAY;
    }
  }

  /**
   * Base of every request kind; both fields start null, and requestStatus is never assigned in
   * this file.
   */
  public static abstract class RequestInfo
  {
    public RequestType requestType;
    public RequestStatus requestStatus;

    public static enum RequestStatus
    {
      READY, REQUESTING, COMPLETE, CANCLE;
    }

    public static enum RequestType
    {
      EPISODES, FLV, ADD_FAV, UPDATE_FAV, SWITCH_SOURCE, DL_FLV, DANMAKU_HOT, DANMAKU_SUBMIT, DANMAKU_CONTENT;
    }
  }

  public static final class SwitchSourceRequestInfo extends VideoRequestInfo.RequestInfo
  {
    public RemoteResponseCallback.VideoDoSwtichSourceCallBack doSwitchSourceCallback;
    public RemoteResponseCallback.VideoSwitchSourceResponseCallback switchSourceCallback;
    public String videoId;
    public String sourceId;
  }

  public static final class UpdateFavRequestInfo extends VideoRequestInfo.RequestInfo
  {
    public List favs;
    public RemoteResponseCallback.VideoUpdateFavResponseCallback updateFavCallback;
  }
}
