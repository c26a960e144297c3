// Stand-in for the cloud sync SDK: the business's local store of synced items.
package com.uc.syncapi.processor;

import com.uc.syncapi.constdef.SyncItem;

import java.util.ArrayList;

public interface SyncReservoirProcessor {
    int getAnchor();

    void saveAnchor(int anchor);

    void beginTransaction();

    void endTransaction();

    ArrayList handleCheckContents(ArrayList items);

    long insertSyncItem(SyncItem item);

    ArrayList queryUnSyncItems(int start, int count);

    void deleteSyncItemsByIds(ArrayList ids);

    SyncItem querySyncItemByFp(String fp);

    SyncItem querySyncItemByGuid(String guid);

    SyncItem querySyncItemByLuid(long luid);

    void updateSyncItem(SyncItem item);
}
