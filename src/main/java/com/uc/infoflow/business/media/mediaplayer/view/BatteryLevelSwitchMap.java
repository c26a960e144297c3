/*
 * Maps each BatteryView.BatteryLevel ordinal to a case number: FULL 1, LOW 2, MEDIUM 3, CHARGING
 * 4; any other ordinal keeps 0.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

final class BatteryLevelSwitchMap {
  static final int[] batteryLevelMap;
  static {
    int[] iArr = new int[BatteryView.BatteryLevel.values().length];
    batteryLevelMap = iArr;
    // If the constant is absent from the loaded enum, the NoSuchFieldError is swallowed and that
    // slot stays 0.
    try {
      iArr[BatteryView.BatteryLevel.FULL.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      batteryLevelMap[BatteryView.BatteryLevel.LOW.ordinal()] = 2;
    } catch (NoSuchFieldError unused2) {
    }
    try {
      batteryLevelMap[BatteryView.BatteryLevel.MEDIUM.ordinal()] = 3;
    } catch (NoSuchFieldError unused3) {
    }
    try {
      batteryLevelMap[BatteryView.BatteryLevel.CHARGING.ordinal()] = 4;
    } catch (NoSuchFieldError unused4) {
    }
  }
}
