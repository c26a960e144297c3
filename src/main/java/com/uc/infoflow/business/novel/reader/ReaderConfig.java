/*
 * A plain mutable holder with public fields and no checks; ReaderBatteryView copies its level and
 * charging flag into its own instance.
 */
package com.uc.infoflow.business.novel.reader;

/**
 * Device state the reader pages draw with: the battery (level 0..1, charging, colour) and the
 * screen (height to width ratio, landscape).
 */
public final class ReaderConfig {
    public float batteryLevel = 1.0f;
    public boolean charging = false;
    public int batteryColor;
    public float screenRatio;
    public boolean landscape = false;
}
