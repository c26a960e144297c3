// Stand-in for the Tinker hot-patch engine: with(context) is the engine, LI (the short name its callers
// read) says whether a patch is loaded, cleanPatch() cleans the installed patch. No patch engine runs
// here, so no patch is ever loaded; cleaning removes the folder a patch would be kept in.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;

public class Tinker {
    private static Tinker instance;
    private final Context context;
    public boolean LI;

    private Tinker(Context context) {
        this.context = context;
    }

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void cleanPatch() {
        // Clears files/tinker here; the real engine keeps patches under the app's data directory,
        // so its cleanPatch clears another folder.
        delete(new File(context.getFilesDir(), "tinker"));
        LI = false;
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
