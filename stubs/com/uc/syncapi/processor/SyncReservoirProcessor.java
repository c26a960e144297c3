// Stand-in for com.uc.syncapi.processor: skeleton
package com.uc.syncapi.processor;

public interface SyncReservoirProcessor {
}
