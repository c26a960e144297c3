/*
 * Static helpers for the video player and its downloads. The player kind is read as an enum name
 * stored in KeyValueStore under a fixed key, and an empty value means UNKNOWN. Most helpers derive
 * from it: whether Apollo is in use, a numeric code, and version strings from the Apollo library.
 * Others format download speed, detect a mobile network and bucket buffer values. The nested enums
 * label dialogs, download sources and the ways switched sources differ.
 */
package com.uc.infoflow.business.media.myvideo;

import android.text.TextUtils;

import com.MelvaLor.Apollo.Apollo;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.infoflow.business.media.constant.VideoConstant.VideoViewType;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.text.NumberFormat;

public final class MyVideoUtil {
    private static BaseDialog dialog = null;
    
    public static String formatSpeed(int speed) {
      // The speed is in KB/s. From 1024 up it is shown in MB/s with at most one decimal in the
      // default locale, so 1536 gives 1.5MB/s.
      if (1024 > speed) {
        return speed + "KB/s";
      }
      NumberFormat numberFormat = NumberFormat.getNumberInstance();
      numberFormat.setMaximumFractionDigits(1);
      return numberFormat.format(((float) speed) / 1024.0f) + "MB/s";
    }
    
    private static VideoViewType getVideoViewType() {
      String stringValue = KeyValueStore.getStringValue("A0B24EE6E8F86D5FF266C868469419F4");
      // A stored name that is not an enum constant makes valueOf throw IllegalArgumentException.
      return StringUtils.isEmpty(stringValue) ? VideoViewType.UNKNOWN : VideoViewType.valueOf(stringValue);
    }
    
    public static boolean isApolloEnabled() {
      return getVideoViewType() == VideoViewType.APOLLO;
    }
    
    public static String getPlayerVersion() {
      return getPlayerVersion(getVideoViewType());
    }

    /**
     * The version of the given player kind, as getPlayerVersion() gives it for the one in use.
     */
    public static String getPlayerVersion(VideoViewType videoViewType) {
      String version = null;
      if (VideoViewType.SYSTEM.equals(videoViewType)) {
        version = "VideoEventDef.value.VIDEO_PLAY_VERSION_SYSTEM_DEFAULT";
      } else if (VideoViewType.APOLLO.equals(videoViewType)) {
        version = Apollo.getVersion();
      }
      // Any kind other than SYSTEM or APOLLO, or a null Apollo version, gives an empty string.
      return version == null ? "" : version;
    }
    
    public static String getPlayerChildVersion() {
      return getApolloChildVersion(getVideoViewType());
    }
    
    public static boolean isMobileNetwork() {
      return NetworkUtil.isNetworkConnected() && !NetworkUtil.isWifiNetwork();
    }
    
    /**
     * Only code 1 maps to APOLLO and every other code gives UNKNOWN, the reverse of
     * getVideoViewTypeCode.
     */
    public static VideoViewType videoViewTypeOf(int code) {
      VideoViewType videoViewType = VideoViewType.UNKNOWN;
      switch (code) {
        case 1:return VideoViewType.APOLLO;
        default:return videoViewType;
      }
    }
    
    public static int getVideoViewTypeCode() {
      VideoViewType videoViewType = getVideoViewType();
      // APOLLO gives 1 and every other kind gives 0.
      int code = 0;
      if (null != videoViewType) {
        switch (videoViewType) {
          default: {
            break;
          }
          case APOLLO: {
            code = 1;
            break;
          }
        }
      }
      return code;
    }
    
    public static int getBufferLevel(int n) {
      // Values of 20 and above give level 1, and lower ones give 0.
      return n >= 20 ? 1 : 0;
    }
    
    public static String getApolloVersion(VideoViewType videoViewType) {
      String version = null;
      if (VideoViewType.APOLLO.equals(videoViewType)) {
        boolean initialized = Apollo.isInitialized(AppContext.getContext());
        version = Apollo.getVersion();
        if (StringUtils.isEmpty(version)
            || !Apollo.compareVersion("2", version) || !initialized) {
          version = "0.0.0.0";
        }
      }
      return version;
    }
    
    public static String getApolloChildVersion(VideoViewType videoViewType) {
      String version = null;
      if (VideoViewType.APOLLO.equals(videoViewType)) {
    	  version = Apollo.getChildVer();
      }
      // Returns an empty string rather than null when the kind is not Apollo or Apollo gives no
      // child version.
      return TextUtils.isEmpty(version) ? "" : version;
    }
    
    public static interface LineHandler
    {
      boolean handleLine(String line);
    }
    public enum DeleteDialogType {
    	Favourite, Download, History
    }
    
    /**
     * 下视频所连接的类型
     */
    public enum DownloadSourceFrom {
    	vps, web
    }
    
    
    public enum DownloadAddFrom {
    	playerNotFullScreen, playerFullScreen, playerDownloadTab, ucVideo, httpVideo
    }
    
    public enum DownloadBusinessFrom {
    	other, related
    }
    
    /**
     * 标识所下载视频的格式类型
     */
    public enum DownloadVideoType {
    	html5, http
    }
    
    public enum SwitchSourceEqualType {
    	allEqual, 
    	returnFileNotEqualm, //返回的file字段名不同
    	mediaSequenceNumberNotEqual, //mediaSequenceNumber不同
    	targetDurationNotEqual, //targetDuration不同
    	elementsSizesNotEqual, //elementsSizes不同
    	elementDurationNotEqual, //elementsDuration不同
    	requestFlvFail,
    	unknownNotEqual //未知原因导致不同
    }
}
