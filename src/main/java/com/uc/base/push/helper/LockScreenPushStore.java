/*
 * At most one pending lock-screen push is kept, as a bean holding a single DataItem whose string
 * is the message JSON. Saving serializes through PushMessageParser.toJson and overwrites the
 * stored bean under the fixed section and name. Empty or null text deletes the stored bean
 * instead. Reading loads the bean, takes its first item and parses that back with source 7.
 * Callers therefore save, read and clear through these static methods only, with no state held in
 * memory.
 */
package com.uc.base.push.helper;

import com.uc.base.common.bean.DataBean;
import com.uc.base.common.bean.DataItem;
import com.uc.base.push.PushMessage;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.browser.DataService;
import com.uc.util.base.string.StringUtils;

/**
 * Keeps the one lock-screen push waiting to be shown (its image may still be downloading), as the
 * message's JSON text in DataService ("datapushlockscreenmsg" / "datapushlockscreentablename"),
 * so it survives a restart of the push process.
 */
public final class LockScreenPushStore {
    private static final String SECTION = "datapushlockscreenmsg";
    private static final String NAME = "datapushlockscreentablename";
    /** The source kept on a message read back from the store (the SDK message). */
    private static final int SOURCE = 7;

    private LockScreenPushStore() {
    }

    /** Stores the message's JSON text (as PushMessageParser reads it), replacing the last one. */
    public static void saveMessage(String messageJson) {
        // Null or empty text clears the store rather than saving an empty item, so getMessage then
        // returns null.
        if (StringUtils.isEmpty(messageJson)) {
            clearMessage();
            return;
        }
        DataBean bean = new DataBean();
        DataItem item = new DataItem();
        item.string = messageJson;
        bean.items.add(item);
        DataService.saveData(SECTION, NAME, bean);
    }

    public static void saveMessage(PushMessage message) {
        // A null message also ends in clearMessage, through the empty-text path.
        saveMessage(message == null ? null : PushMessageParser.toJson(message));
    }

    /** The stored message, or null when there is none or it does not read. */
    public static PushMessage getMessage() {
        DataBean bean = DataService.loadData(SECTION, NAME, DataBean.class);
        if (bean == null || bean.items == null || bean.items.isEmpty()) {
            return null;
        }
        // Only the first item is read; saveMessage always writes a fresh bean with exactly one
        // item.
        Object item = bean.items.get(0);
        if (!(item instanceof DataItem)) {
            return null;
        }
        return PushMessageParser.parse(((DataItem) item).string, SOURCE);
    }

    public static void clearMessage() {
        DataService.delete(SECTION, NAME);
    }
}
