/*
 * Returns seed*37 plus the object's hashCode, counting null as 0; e.g. seed 1 with null gives 37.
 */
package com.uc.base.net.util;

public final class HashCodes {
    public static int hashCode(int seed, Object object) {
        return (object != null ? object.hashCode() : 0) + (seed * 37);
    }
}
