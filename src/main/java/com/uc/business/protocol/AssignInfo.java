/*
 * A plain string holder with no serialization. RequestParamFiller.fill sets every field, and
 * RequestInfoHelper copies several of them into AppInfo.
 */
package com.uc.business.protocol;

/**
 * What a dispatch (assign) request tells about the client: serial number, version, build and
 * platform ids, product, browser type and mode, protocol version.
 */
public class AssignInfo {
    public String sn;
    public String version;
    public String subVersion;
    public String bid;
    public String bidf;
    public String pfid;
    public String prd;
    public String btype;
    public String bmode;
    public String pver;
}
