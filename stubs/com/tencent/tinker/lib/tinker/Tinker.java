// Stand-in for the Tinker hot-patch engine. No patch engine runs here: no patch is ever loaded, and cleaning
// removes the patch folder the engine would use.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;

public class Tinker {
    private static Tinker instance;
    private final Context context;

    private Tinker(Context context) {
        this.context = context;
    }

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }

    public File getPatchDirectory() {
        return new File(context.getFilesDir(), "tinker");
    }

    public void cleanPatch() {
        delete(getPatchDirectory());
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
