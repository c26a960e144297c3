// Stand-in for com.uc.syncapi.adapter: skeleton
package com.uc.syncapi.adapter;

public class SyncContentAdapter {
}
