// Stand-in for the Tinker hot-patch engine, under the short names its callers use: ci(context) is the
// engine, LI says whether a patch is loaded, hq() cleans the installed patch. No patch engine runs here,
// so no patch is ever loaded; cleaning removes the folder a patch would be kept in.
package com.tencent.tinker.lib.b;

import android.content.Context;

import java.io.File;

public class a {
    private static a instance;
    private final Context context;
    public boolean LI;

    private a(Context context) {
        this.context = context;
    }

    public static synchronized a ci(Context context) {
        if (instance == null) {
            instance = new a(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void hq() {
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
