/*
 * Keeps the recently used account ids in order. They are loaded from a key-value store at
 * construction and written back on save as a single comma-separated string.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecentUserStore
{
    public List recentIds;
    
    public RecentUserStore() {
        super();
        this.recentIds = new ArrayList();
        this.load(KeyValueStore.getStringValue("E76849A08DB3CAD04A3D00EB54832770"));
    }
    
    // the ids are stored as a comma separated list
    private void load(final String value) {
        // split drops trailing empty strings and the isEmpty check skips inner ones, so the
        // trailing comma that save writes never yields a blank id.
        final String[] split = value.split(",");
        for (int length = split.length, i = 0; i < length; ++i) {
            final String id = split[i];
            if (!StringUtils.isEmpty(id)) {
                this.recentIds.add(id);
            }
        }
    }
    
    public final void save() {
        final StringBuilder sb = new StringBuilder();
        final Iterator iterator = this.recentIds.iterator();
        while (iterator.hasNext()) {
            sb.append((String)iterator.next());
            sb.append(",");
        }
        KeyValueStore.setStringValue("E76849A08DB3CAD04A3D00EB54832770", sb.toString());
    }
}
