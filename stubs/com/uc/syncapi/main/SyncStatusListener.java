// Stand-in for com.uc.syncapi.main: skeleton
package com.uc.syncapi.main;

public interface SyncStatusListener {
}
