/*
 * Mutable options passed with each load, lookup and request call. By default the cache is used,
 * the network is not forced and expired data is not allowed.
 */
package com.uc.infoflow.business.advertisement.base.utils;

public final class AdLoadConfig {
    public boolean allowExpired = false;
    public boolean forceNetwork = false;
    public DataLevel minLevel = DataLevel.MEMORY_HEAP;
    private int param = -1;
    private int extraParam = -1;
    public DataLevel serverLevel = DataLevel.NETWORK_SERVER;
    private long timeout = 0;
    public boolean useCache = true;

    /**
     * Ordered sources of ad data: memory (1), persistence (2) and the server (3); minLevel and
     * serverLevel each hold one of these.
     */
    public enum DataLevel {
        MEMORY_HEAP(1),
        PERSISTENCE(2),
        NETWORK_SERVER(3);
        
        public int level;

        private DataLevel(int level) {
            this.level = level;
        }
    }
}
