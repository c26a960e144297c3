/*
 * Public, mutable holder of reader settings: auto-scroll off, animation on, page mode 1, not
 * loading, a new NovelReaderConfig and an empty extras map by default.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.infoflow.business.novel.reader.NovelReaderConfig;

import java.util.HashMap;
import java.util.Map;

public final class ReadingSettings {
	public Map extras;
	public boolean isAutoScroll;
	public boolean isAnimationEnabled;
	public NovelReaderConfig downloadInfo;
	public int pageMode;
	public boolean isLoading;
	
	public ReadingSettings() {
		isAutoScroll = false;
		isAnimationEnabled = true;
		downloadInfo = new NovelReaderConfig();
		pageMode = 1;
		isLoading = false;
		extras = new HashMap();
	}
}
