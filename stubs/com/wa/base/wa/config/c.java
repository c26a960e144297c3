// Stand-in for the statistics SDK (com.wa.base.wa): business settings under the short name its callers use
// (ks: the business type, ku: its upload mode).
package com.wa.base.wa.config;

public class c {
    public String ks;
    public String ku;
}
