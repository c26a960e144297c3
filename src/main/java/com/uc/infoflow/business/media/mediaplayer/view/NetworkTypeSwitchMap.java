/*
 * Maps each NetworkView.NetworkType ordinal to a case number: WIFI 1, MOBILE 2, LOCAL 3; other
 * ordinals, and any constant missing at run time, keep 0.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

final class NetworkTypeSwitchMap {
  static final int[] networkTypeMap;
  static {
    int[] iArr = new int[NetworkView.NetworkType.values().length];
    networkTypeMap = iArr;
    try {
      iArr[NetworkView.NetworkType.WIFI.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      networkTypeMap[NetworkView.NetworkType.MOBILE.ordinal()] = 2;
    } catch (NoSuchFieldError unused2) {
    }
    try {
      networkTypeMap[NetworkView.NetworkType.LOCAL.ordinal()] = 3;
    } catch (NoSuchFieldError unused3) {
    }
  }
}
