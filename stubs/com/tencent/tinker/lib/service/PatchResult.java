// Stand-in for the Tinker hot-patch engine: the outcome of applying a patch.
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {
    public boolean isSuccess;
    public String rawPatchFilePath;

    @Override
    public String toString() {
        return "isSuccess:" + isSuccess + " rawPatchFilePath:" + rawPatchFilePath;
    }
}
