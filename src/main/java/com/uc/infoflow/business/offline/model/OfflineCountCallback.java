/*
 * Trims a query result of offline records by deleting, by file name, every record past a cap
 * through the cache store's helper.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.framework.database.DaoObserver;
import com.uc.framework.database.DbColumn;

import java.util.ArrayList;
import java.util.List;

public final class OfflineCountCallback
    implements DaoObserver
{
    final OfflineCacheStore model;
    final int limit;

    public OfflineCountCallback(OfflineCacheStore model, int limit) {
        this.model = model;
        // The cap is fixed at 150 whatever value is passed in.
        this.limit = 150;
    }
    
    @Override
	public final void onResult(Object result) {
        List list = (List)result;
        ArrayList keys = new ArrayList();
        // Keeps the list's first 150 entries in the order the query returned them; 160 rows, for
        // example, yield keys for indexes 150 to 159, ten deletions.
        if ((list != null) && (list.size() > this.limit)) {
            for (int i = this.limit; i < list.size(); i++) {
                OfflineRecord offline = (OfflineRecord)list.get(i);
                String[] value = { offline.fileName };
                keys.add(value);
            }
        }

        // The delete is issued even when keys is empty, as happens with 150 rows or fewer.
        this.model.database.delete(new DbColumn[] { OfflineArticleBaseTable.fileNameColumn }, keys);
    }
}
