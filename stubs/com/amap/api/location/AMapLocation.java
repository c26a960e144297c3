// Stand-in for the AMap location SDK: a located position with its place names (a province, b city,
// c district, under the short names its callers use).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public String a;
    public String b;
    public String c;

    public AMapLocation(String provider) {
        super(provider);
    }
}
