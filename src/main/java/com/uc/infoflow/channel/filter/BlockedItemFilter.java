/*
 * Filters a channel list in place and returns the same list object; null, empty lists and lists
 * seen while the flag is set come back untouched.
 */
package com.uc.infoflow.channel.filter;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.IChannelFilter;
import com.uc.base.system.config.SystemConfig;

import java.util.ArrayList;
import java.util.List;

public final class BlockedItemFilter implements IChannelFilter {
    @Override
    public final List filter(List list) {
        List arrayList;
        // Channel 10197 is removed unless the flag allows it
        if (!SystemConfig.specialChannelEnabled) {
            if (list != null && list.size() > 0) {
                arrayList = new ArrayList();
                for (ChannelItem channelItem : (List<ChannelItem>) list) {
                    if (channelItem.id == 10197) {
                        arrayList.add(channelItem);
                    }
                }
                // Matches are gathered first and removed afterwards, because removing during the
                // for-each would throw ConcurrentModificationException.
                list.removeAll(arrayList);
            }
        }
        return list;
    }
}
