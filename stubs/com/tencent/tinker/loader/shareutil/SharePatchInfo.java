// Stand-in for the Tinker hot-patch engine: the versions of the installed patch.
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;
}
