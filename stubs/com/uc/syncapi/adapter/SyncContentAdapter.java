// Stand-in for the cloud sync SDK: turns a business's items into the messages sent to the server and back.
package com.uc.syncapi.adapter;

import android.os.Handler;

import com.uc.base.data.core.protobuf.Message;
import com.uc.syncapi.constdef.SyncItem;

public abstract class SyncContentAdapter {
    public abstract Message createInstancePb();

    public abstract Message convertSyncItemToPb(SyncItem item);

    public abstract Handler getProcessorHandler();

    public abstract SyncItem setupSyncItemByPb(SyncItem item, Message message);

    public abstract Message createInstanceMetadataPb();

    public abstract Message initMetadataPbBySyncItem(Message message, SyncItem item);

    public abstract SyncItem createInstanceSyncItem();

    public abstract void updateSyncItemByMetaFlag(SyncItem local, SyncItem remote);
}
