/*
 * A plain mutable holder with no methods, so anyone holding the shared instance can change it.
 */
package com.uc.base.location;

/**
 * Where the device was last found: province, city and district by name, and its coordinates.
 */
public class UcLocation {
    public String province;
    public String city;
    public String district;
    public double latitude;
    public double longitude;
    /** When it was found, System.currentTimeMillis(). */
    public long time;
}
