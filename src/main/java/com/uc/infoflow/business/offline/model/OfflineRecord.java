package com.uc.infoflow.business.offline.model;

import com.uc.infoflow.base.view.INormalListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row for an offline article. Selection is not kept: isSelected always returns false and
 * setSelected does nothing.
 */
public final class OfflineRecord
    implements INormalListItem
{
    public String localPath;

    public int readState;
    public long size;
    public String mUrl;
    public String taskId;
    public String mTitle;
    public String iconUrl;
    public String author;
    public String tag;
    public int duration;
    public String summary;
    public String source;
    public int mType;
    public int resourceKind;

    public int downloadState;
    public long addTimeMillis;

    public List subItems;

    // Persisted by OfflineArticleBaseTable along with the fields above.
    public String originalUrl;
    public int daoLiu;
    public String articleId;
    public long channelId;
    public String cmtUrl;
    public int cmtCount;
    /** The article key; the table's key column. */
    public String fileName;
    /** The article's images as a JSON array, see images. */
    public String extraData;
    /** ImageInfo items parsed from extraData. */
    public List images = new ArrayList();
    // Set from the article when it is stored for offline reading.
    public long publishTime;
    public int itemType;
    public String category;
    public String extra;

    public OfflineRecord() {
        this.subItems = new ArrayList();
    }

    @Override
	public final boolean isSelected() {
        return false;
    }
    @Override
	public final void setSelected(boolean flag) {}
    @Override
	public final String getItemTitle() { return this.mTitle; }
    @Override
	public final int getItemType() { return this.mType; }
    @Override
	public final String getItemSource() { return this.source; }
    @Override
	public final long getItemAddTime() {
        // Whole seconds, truncated; for example, 1999 ms gives 1.
        return this.addTimeMillis / 1000L;
    }
    @Override
	public final boolean isBeRead() {
        // Only readState 1 counts as read; any other value is unread.
        return this.readState == 1;
    }
    @Override
	public final String getItemIconUrl() {
        return this.iconUrl;
    }
}
