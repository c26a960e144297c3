/*
 * Opens a file from a path fixed at construction, from the file system or from the app's assets
 * depending on the path's first character.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.os.Environment;

import com.uc.util.base.config.UtilsContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file the program ships or keeps: an absolute path names a file on the device, any other path
 * one in the app's assets.
 */
public class ResourceFile {
    private final String path;

    public ResourceFile(String path) {
        this.path = path;
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** A stream of the file, or null when it is not there or can't be read. */
    public InputStream getInputStream() {
        if (path == null) {
            return null;
        }
        try {
            // For example, "/data/x.bin" opens only if it exists and is a regular file, while
            // "img/x.png" is opened from the assets.
            if (path.startsWith("/")) {
                File file = new File(path);
                return file.isFile() ? new FileInputStream(file) : null;
            }
            // Without an app context there is no asset manager, so asset paths give null.
            Context context = UtilsContext.getAppContext();
            return context != null ? context.getAssets().open(path) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
