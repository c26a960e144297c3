/*
 * Decides whether a path lies on shared external storage, either by the literal /sdcard/ prefix or
 * by the directory reported by Environment. The directory and two pieces of it are cached in
 * static fields by the first call that finds the cache unset. The static block triggers that
 * computation at class load. The getters only return the cached values, which stay null if it
 * failed.
 */
package com.uc.util.base.system;

import android.os.Environment;

import java.io.File;

/**
 * 直接填写/sdcard/xxx的路径在很多设备上可能会出现问题。<br>
 * 使用这个Helper类，可以比较容易避免这个问题。当且仅当用户传进来的路径中包含sdcard的路径时才将其作为sdcard路径。<br>
 * 在用到/sdcard/这个路径的地方，使用该类判断，避免带来麻烦。
 */
public class SdcardPathHelper {

    private static final String PREFIX = "/sdcard/";
    private static String mSDCardPath = null;
    private static String mSDCardPathFirst = null;
    private static String mSDCardPathSecond = null;
    
    static{
        // An empty path never matches the /sdcard/ prefix, so this call only fills the cache.
        checkIsSdcardPath("");
    }
    
    /*
     * 能根据物理路径和虚拟路径判断一个文件路径是否属于SDCard
     */
    public static boolean checkIsSdcardPath(String path) {
        if (path == null) return false;
        path = path.trim();
        if (path.startsWith(PREFIX))
            return true;
        // get sdcard path if needed
        if (mSDCardPath == null) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            String strDir = (externalStorageDir != null) ? externalStorageDir.getAbsolutePath() : null;
            strDir = strDir == null ? null : strDir.trim();
            if (strDir != null && strDir.length() > 0) {
                if (!strDir.endsWith(File.separator))
                    mSDCardPath = strDir + File.separator;
                else
                    mSDCardPath = strDir;
                // Example: /storage/emulated/0 becomes /storage/emulated/0/, and the first
                // separator after index 0 is at 8. The first part is therefore /storage/ and the
                // second /emulated/0/. A root of / has no such separator and leaves both parts
                // null.
                int idx = mSDCardPath.substring(1).indexOf(File.separator);
                if (idx >= 0 && idx < mSDCardPath.length()) {
                    mSDCardPathFirst = mSDCardPath.substring(0, idx + 2);
                    mSDCardPathSecond = mSDCardPath.substring(idx + 1);
                }
            }
        }
        // If the external storage directory came back empty or null, mSDCardPath stays null and
        // this check is skipped.
        if (mSDCardPath != null && path.startsWith(mSDCardPath))
            return true;
        // Matching the first part alone accepts any path under the same top-level directory, such
        // as /storage/other/x in the example above.
        if (mSDCardPathFirst != null && path.startsWith(mSDCardPathFirst))
            return true;
        return false;
    }
    
    /**
     * 返回SDCard路径名称。
     * @return 路径名称
     */
    public static String getSDCardPath() {
        return mSDCardPath;
    }
    
    /**
     * 返回SDCardPathFirst。
     * @return 路径名称
     */
    public static String getSDCardPathFirst() {
        return mSDCardPathFirst;
    }
    
    /**
     * 返回SDCardPathSecond。
     * @return 路径名称
     */
    public static String getSDCardPathSecond() {
        return mSDCardPathSecond;
    }
}
