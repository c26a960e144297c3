// Stand-in for the cloud sync SDK: one item kept in step with the server; its fingerprint (fp) tells
// items apart, the states tell what is left to send.
package com.uc.syncapi.constdef;

public abstract class SyncItem {
    protected String mFp;
    private String guid;
    private long luid;
    private int syncState;
    private int optState;
    private String platformType;
    private byte[] metaData;

    public String getFp() {
        return mFp;
    }

    public void setFp(String fp) {
        this.mFp = fp;
    }

    /** Whether this item differs from the other in what is synced. */
    public abstract boolean isModified(SyncItem item);

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public long getLuid() {
        return luid;
    }

    public void setLuid(long luid) {
        this.luid = luid;
    }

    public int getSyncState() {
        return syncState;
    }

    public int getOptState() {
        return optState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setOptState(int optState) {
        this.optState = optState;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public byte[] getMetaData() {
        return metaData;
    }
}
