/*
 * Extends the stored novel record with derived values, conversions and change flags. The reading
 * position lives in novelReadingInfo as a CatalogItem. getChapterInfo copies it out as a
 * CatalogChapter, and setCatalogItem or setReadingInfo copies one back in. The overriding setters
 * call the parent's setter and then set a flag. isModified is set for type, name and author.
 * isCatalogChanged is set for the timing and ordering fields. The offline checks combine the
 * offlineStatus codes with whether the file at offlineFilePath exists on disk.
 */
package com.uc.infoflow.business.novel.model.bean;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class NovelInfo extends NovelInfoBean {
	private boolean isModified;
	private boolean isCatalogChanged;
	private int pendingIndex;
	
	public NovelInfo() {
		isModified = false;
		isCatalogChanged = false;
		pendingIndex = -1;
	}
	
	@Override
	public final String getNovelId() {
		// Builds the id from name and author only when the stored id is empty and at least one of
		// them is set, and stores it, so later calls and equals see the same key; with both empty,
		// the empty id is returned as is.
		if (StringUtils.isEmpty(super.getNovelId()) && (!StringUtils.isEmpty(novelAuthor) || !StringUtils.isEmpty(novelName))) {
			novelId = NovelUtils.buildNovelKey(novelName, novelAuthor);
		}
		return super.getNovelId();
	}
	
	public final String getNovelName() {
		String ret = novelName;
		// Only type 2 falls back when the name is empty: first to the reading chapter's name, then
		// to sitename when there is no reading position.
		if (novelType == 2) {
			if (TextUtils.isEmpty(ret)) {
				if (novelReadingInfo != null) {
					ret = novelReadingInfo.chapterName;
				} else {
					ret = sitename;
				}
			} else {
				ret = novelName;
			}
		} else {
			ret = novelName;
		}
		return ret;
	}
	
	public final CatalogChapter getChapterInfo() {
		CatalogChapter ret;
		if (novelReadingInfo == null) {
			ret = null;
		} else {
			// Builds a new chapter object on each call, so edits to it do not reach the stored
			// position until it is passed back through setCatalogItem.
			ret = new CatalogChapter();
			ret.cdnUrl = novelReadingInfo.cDNUrl;
			ret.chapterId = novelReadingInfo.chapterId;
			ret.chapterName = novelReadingInfo.chapterName;
			ret.chapterKey = novelReadingInfo.contentKey;
			ret.expireTime = novelReadingInfo.expiredTime;
			ret.indexEnd = novelReadingInfo.indexEnd;
			ret.indexStart = novelReadingInfo.indexStart;
			ret.chapterOrder = novelReadingInfo.itemIndex;
			ret.offlineFilePath = novelReadingInfo.offlineFilePath;
			ret.readingIndex = novelReadingInfo.readingIndex;
			ret.chapterUpdateTime = novelReadingInfo.updateTime;
			ret.shortContentStartIndex = novelReadingInfo.shortCtIndexStart;
			ret.shortContentEndIndex = novelReadingInfo.shortCtIndexEnd;
			ret.shortContentUrlSuffix = novelReadingInfo.shortCtUrl;
		}
		return ret;
	}
	
	public final void setCatalogItem(CatalogChapter chapter) {
		// Clearing the position does not set isCatalogChanged; only storing a chapter does.
		if (chapter == null) {
			novelReadingInfo = null;
		} else {
			CatalogItem readingInfo = new CatalogItem();
			readingInfo.cDNUrl = chapter.getCdnUrl();
			readingInfo.chapterId = chapter.chapterId;
			readingInfo.chapterName = chapter.chapterName;
			readingInfo.contentKey = chapter.chapterKey;
			readingInfo.expiredTime = chapter.expireTime;
			readingInfo.indexEnd = chapter.indexEnd;
			readingInfo.indexStart = chapter.indexStart;
			readingInfo.itemIndex = chapter.chapterOrder;
			readingInfo.offlineFilePath = chapter.offlineFilePath;
			readingInfo.readingIndex = chapter.readingIndex;
			readingInfo.updateTime = chapter.chapterUpdateTime;
			readingInfo.shortCtUrl = chapter.shortContentUrlSuffix;
			readingInfo.shortCtIndexStart = chapter.shortContentStartIndex;
			readingInfo.shortCtIndexEnd = chapter.shortContentEndIndex;
			novelReadingInfo = readingInfo;
			isCatalogChanged = true;
		}
	}
	
	public final void setReadingInfo(CatalogChapter chapter) {
		new StringBuilder("setReadingInfo, name:").append(novelName).append(",mLastOptTime:").append(lastOptTime);
		// Times are kept in seconds; setLastOptTime also marks the catalog as changed before the
		// chapter is stored.
		setLastOptTime(System.currentTimeMillis() / 1000);
		setCatalogItem(chapter);
	}
	
	public final boolean checkOfflineFile() {
		if (3 == offlineStatus && !StringUtils.isEmpty(offlineFilePath)) {
			// Unlike hasOfflineFile, a missing file here resets offlineStatus from 3 to 1 as a
			// side effect.
			if (new File(offlineFilePath).exists()) {
				return true;
			}
			// the downloaded file is gone, fall back to the not-downloaded state
			offlineStatus = 1;
		}
		return false;
	}
	
	public final boolean isDownloaded() {
		boolean ret;
		// Status 2 counts as downloaded with no file check; status 3 needs the file to exist on
		// disk.
		if (offlineStatus == 2) {
			ret = true;
		} else {
			ret = hasOfflineFile();
		}
		return ret;
	}
	
	public final boolean hasOfflineFile() {
		return (3 == offlineStatus && !StringUtils.isEmpty(offlineFilePath) && new File(offlineFilePath).exists()) ? true : false;
	}
	
	public final boolean hasChapterInfo() {
		boolean ret;
		// False when there is no reading position or its readingIndex is negative; each check
		// builds its own copy through getChapterInfo.
		if (getChapterInfo() == null || getChapterInfo().readingIndex < 0) {
			ret = false;
		} else {
			ret = true;
		}
		return ret;
	}
	
	@Override
	public final String toString() {
		String ret;
		long lastRequestTime = novelRequestUpdateTime;
		long lastUpdateTime = lastestCatalogUpdateTime;
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stored times are in seconds and are multiplied by 1000 for Date.
		String requestTime = dateFormatter.format(new Date(lastRequestTime * 1000));
		String catalogTime = dateFormatter.format(new Date(lastUpdateTime * 1000));
		long optInterval = System.currentTimeMillis() / 1000 - lastOptTime;
		String optTime = dateFormatter.format(new Date(optInterval * 1000));
		String updateTime = dateFormatter.format(new Date(updateInterval * 1000));
		StringBuilder builder = new StringBuilder();
		builder.append(novelName);
		builder.append(" lastRequestTime : ").append(requestTime);
		builder.append(" lastUpdateTime : ").append(catalogTime);
		builder.append(" optInterval : ").append(optTime);
		builder.append(" updateInterval : ").append(updateTime);
		ret = builder.toString();
		return ret;
	}
	
	@Override
	public final boolean equals(Object o) {
		boolean ret;
		if (this == o) {
			ret = true;
		} else if (o == null) {
			ret = false;
		} else if (this.getClass() != o.getClass()) {
			ret = false;
		} else {
			// Equality depends only on getNovelId, which may first derive and store the id on
			// either object.
			if (this.getNovelId() == null) {
				if (((NovelInfo) o).getNovelId() != null) {
					ret = false;
				} else {
					ret = true;
				}
			} else if (!this.getNovelId().equals(((NovelInfo) o).getNovelId())) {
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}
	
	@Override
	public final String getFp() {
		String fp = super.getFp();
		// Callers get an empty string instead of null.
		if(fp == null) {
			fp = "";
		}
		return fp;
	}
	
	@Override
	public final void setNovelType(int novelType) {
		// An unchanged type returns early, so isModified is set only on a real change; the name
		// and author setters set it on every call.
		if(novelType == this.novelType) {
			return;
		}
		super.setNovelType(novelType);
		this.isModified = true;
	}
	
	@Override
	public final void setNovelName(String novelName) {
		super.setNovelName(novelName);
		this.isModified = true;
	}
	
	@Override
	public final void setNovelAuthor(String novelAuthor) {
		super.setNovelAuthor(novelAuthor);
		this.isModified = true;
	}
	
	@Override
	public final void setLastAddTime(long lastAddTime) {
		super.setLastAddTime(lastAddTime);
		// Add time, operation time and on-top index all mark the catalog as changed, not the
		// novel's identity.
		this.isCatalogChanged = true;
	}
	
	@Override
	public final void setLastOptTime(long lastOptTime) {
		super.setLastOptTime(lastOptTime);
		this.isCatalogChanged = true;
	}
	
	@Override
	public final void setOnTopIndex(int onTopIndex) {
		super.setOnTopIndex(onTopIndex);
		this.isCatalogChanged = true;
	}
	
	@Override
	public final void setCoverImageUrl(String coverImageUrl) {
		String url = coverImageUrl;
		// Type 4 keeps the URL as given; every other type passes it through
		// NovelUtils.applyThemeParam first.
		if(this.novelType != 4) {
			url = NovelUtils.applyThemeParam(coverImageUrl);
		}
		super.setCoverImageUrl(url);
	}
	
	public final boolean isOnlineType() {
		// Type 7 counts as both online and cloud; types 0 and 2 are local.
		return this.novelType == 4 || this.novelType == 7 || this.novelType == 5;
	}
	
	public final boolean isCloudType() {
		return this.novelType == 6 || this.novelType == 7;
	}
	
	public final boolean isLocalType() {
		return this.novelType == 0 || this.novelType == 2;
	}
}
