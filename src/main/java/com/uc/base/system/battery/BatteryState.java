/*
 * Holds the fields one BATTERY_CHANGED broadcast carried; level divided by scale gives the charge,
 * as 45 of 100.
 */
package com.uc.base.system.battery;

/**
 * The battery as the last BATTERY_CHANGED broadcast told it (android.os.BatteryManager extras).
 */
public final class BatteryState {
    public int health;
    public boolean present;
    public int level;
    public int scale;
    public int plugged;
    public int voltage;
    public int temperature;
    public String technology;
    public int status;
}
