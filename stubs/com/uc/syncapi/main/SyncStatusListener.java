// Stand-in for the cloud sync SDK: told how a sync run goes.
package com.uc.syncapi.main;

public interface SyncStatusListener {
    void onSyncStatus(int triggerType, int status, int errorCode);
}
