/*
 * Mutable bean for one message group. addMsg appends to msgs in call order, and msgs starts as an
 * empty list, so it is non-null unless it is reassigned.
 */
package com.uc.infoflow.business.wemedia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One pushed group of messages of a we-media, with the time and position it was sent at.
 * viewType -10000 marks a group the client built itself (welcome and empty markers); wmId is set
 * when the group is stored.
 */
public class MsgGroup {
    public int viewType;
    public String wmId;
    public String label;
    public long createdTime;
    public String msgId;
    public int msgType;
    public long pos;
    public List<WeMediaMessage> msgs = new ArrayList<>();

    public final void addMsg(WeMediaMessage msg) {
        this.msgs.add(msg);
    }
}
