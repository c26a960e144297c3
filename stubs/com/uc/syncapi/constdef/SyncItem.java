// Stand-in for com.uc.syncapi.constdef: skeleton
package com.uc.syncapi.constdef;

public class SyncItem {
}
