/*
 * Mutable playback state of one video: identity, chosen source and quality, episode selection,
 * candidate URLs and headers, and screen and playback flags. clone gives a copy that can be
 * changed without touching the URL list, quality set or describe id of the original.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class VideoPlayerInfo implements Cloneable {
	public String videoId;
	public EpisodeDescribeID describeId;
	public String mTitle;

	public int sourceIndex;
	public String sourceSite;
	public VideoRequestInfo.FlvRequestInfo.FlvRequestFrom flvRequestFrom;
	public String sourceCategory;
	public String sourceTitle;
	public VideoSource.Quality quality;
	List episodeList;
	public int episodeCount;
	/**
	 * Set to -1 by the constructor, before any selection.
	 */
	int selectedIndex;
	Set qualities;
	List urlList;
	HashMap headerMap;

	private boolean isAutoPlay;
	public boolean isFullScreen;
	public boolean isLive;
	private boolean isPaused;
	private boolean isSupportSwitch;

	public VideoPlayerInfo() {
		isLive = false;
		this.quality = VideoSource.Quality.normal;
		isFullScreen = false;
		this.selectedIndex = -1;
		this.urlList = new ArrayList();
		this.headerMap = new HashMap();
		isPaused = false;
		isAutoPlay = true;
		isSupportSwitch = true;
	}

	public final Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly; describeId, urlList and qualities are then replaced
		// with new objects, while episodeList and headerMap stay shared with the original.
		VideoPlayerInfo coryClone = (VideoPlayerInfo) super.clone();
		if (this.describeId != null) {
			coryClone.describeId = this.describeId.copyDescribeId();
		}

		// The clone always gets non-null urlList and qualities, which are empty when the
		// original's are null.
		coryClone.urlList = new ArrayList();
		if (this.urlList != null) {
			Iterator it = this.urlList.iterator();
			while (it.hasNext()) {
				String url = (String) it.next();
				coryClone.addUrl(url);
			}
		}

		coryClone.qualities = new HashSet();
		if (this.qualities != null) {
			Iterator itqualities = this.qualities.iterator();
			while (itqualities.hasNext()) {
				VideoSource.Quality _quality = (VideoSource.Quality) itqualities.next();
				coryClone.qualities.add(_quality);
			}
		}

		return coryClone;
	}

	/**
	 * Appends without a duplicate or null check.
	 */
	public final void addUrl(String url) {
		this.urlList.add(url);
	}

	public static enum VideoType {

		/**
		 * html5 video
		 */
		html5_video,
		/**
		 * http video
		 */
		http_video,
		/**
		 * local video
		 */
		local_video
	}
}
