/*
 * Orders private messages by ascending pos; equal positions compare as 0, and since
 * Collections.sort is stable they keep their incoming order. Example: pos 3 against pos 5 gives
 * -1.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.infoflow.business.wemedia.bean.PrivateMessage;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    final PrivateMessageModel model;

    PositionComparator(PrivateMessageModel model) {
        this.model = model;
    }

    @Override
    public final int compare(Object oA, Object oB) {
        PrivateMessage a = (PrivateMessage) oA;
        PrivateMessage b = (PrivateMessage) oB;
        if (a.pos == b.pos) {
            return 0;
        } else {
            return a.pos > b.pos ? 1 : -1;
        }
    }
}
