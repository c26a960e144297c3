/*
 * Mutable bean for one row of the subscription list, filled field by field by whoever parses or
 * loads it.
 */
package com.uc.infoflow.business.wemedia.bean;

/**
 * A subscribed we-media account in the subscription list: who it is, when it last updated, how
 * many updates and messages are unread, and its latest articles and message.
 */
public class SubscriptionInfo {
    public String id;
    public String name;
    public String description;
    public String avatarUrl;
    public long updateTime;
    public int updateCount;
    public int unreadCount;
    public String uid;
    public int followFlag;
    public String wmId;
    public String wmName;
    public int isDefault;
    public String latestArticleTitle;
    public MsgGroup latestMsg;
    public long latestMsgTime;
    public long pos;
    public int unreadLetterCount;
    public int unreadMsgCount;

    /** The unread count as the badge shows it. */
    public final String getUnreadCount() {
        // Returns the raw count as text, with no cap and no hiding of zero: 0 gives "0" and 120
        // gives "120".
        return String.valueOf(this.unreadCount);
    }
}
