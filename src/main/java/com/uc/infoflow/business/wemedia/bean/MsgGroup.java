package com.uc.infoflow.business.wemedia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One pushed group of messages of a we-media, with the time and position it was sent at.
 */
public class MsgGroup {
    public long createdTime;
    public String msgId;
    public int msgType;
    public long pos;
    public List<WeMediaMessage> msgs = new ArrayList<>();

    public final void addMsg(WeMediaMessage msg) {
        this.msgs.add(msg);
    }
}
