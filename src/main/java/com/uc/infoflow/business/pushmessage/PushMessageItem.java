/*
 * A stored push message shown as a list item. PushMessageDao fills every field except selected,
 * which has no column and lasts only in memory.
 */
package com.uc.infoflow.business.pushmessage;

import com.uc.infoflow.base.view.INormalListItem;

public final class PushMessageItem implements INormalListItem {
    public String content;
    public String iconUrl;
    public String msgId;
    public int readed;
    private boolean selected;
    public long time;
    public String title;
    public String url;

    public final long getItemAddTime() {
        // Integer division by 1000; for example, a time of 12345 gives 12.
        return this.time / 1000;
    }

    public final String getItemTitle() {
        return this.title;
    }

    public final String getItemSource() {
        return "";
    }

    public final String getItemIconUrl() {
        return this.iconUrl;
    }

    public final int getItemType() {
        return 0;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isBeRead() {
        // Only readed equal to 1 counts as read, so 0 or 2 both count as unread.
        return this.readed == 1;
    }
}
