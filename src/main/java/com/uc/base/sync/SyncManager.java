/*
 * A process-wide singleton holds two maps keyed by sync type, one of adapters and one of
 * processors. Every method is synchronized on the instance, so registration and lookups do not
 * interleave.
 */
package com.uc.base.sync;

import android.util.SparseArray;

import com.uc.syncapi.adapter.SyncContentAdapter;
import com.uc.syncapi.processor.SyncReservoirProcessor;

/**
 * The businesses that take part in cloud sync, by sync type (30000 favourites): how their items
 * become messages (the adapter) and where they are kept (the processor).
 */
public class SyncManager {

    private static final SyncManager sInstance = new SyncManager();
    private final SparseArray<SyncContentAdapter> adapters = new SparseArray<SyncContentAdapter>();
    private final SparseArray<SyncReservoirProcessor> processors = new SparseArray<SyncReservoirProcessor>();

    public static SyncManager getInstance() {
        return sInstance;
    }

    /**
     * Registering a type again replaces both its adapter and its processor. Both maps are written
     * under one lock, so readers see them change together.
     */
    public synchronized void registerProcessor(int type, SyncContentAdapter adapter, SyncReservoirProcessor processor) {
        adapters.put(type, adapter);
        processors.put(type, processor);
    }

    public synchronized SyncContentAdapter getAdapter(int type) {
        return adapters.get(type);
    }

    public synchronized SyncReservoirProcessor getProcessor(int type) {
        return processors.get(type);
    }

    /**
     * Only the processor counts: a type registered with a null processor reads as not registered.
     */
    public synchronized boolean isRegistered(int type) {
        return processors.get(type) != null;
    }
}
