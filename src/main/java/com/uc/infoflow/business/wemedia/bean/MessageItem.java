package com.uc.infoflow.business.wemedia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a we-media's message list: the messages (WeMediaMessage) sent together at time.
 * viewType -10000 marks an entry the client built itself (welcome and empty markers).
 */
public class MessageItem {
    public int viewType;
    public long time;
    public long pos;
    public List messages = new ArrayList();

    public final void addMessage(WeMediaMessage message) {
        this.messages.add(message);
    }
}
