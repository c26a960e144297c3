// Stand-in for the media player core's entry (com.MelvaLor.Apollo): the core is the platform's
// android.media.MediaPlayer, which needs no native libraries, so it is always ready; its libraries
// archive is unpacked as a plain zip.
package com.MelvaLor.Apollo;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Apollo {
    private static final String VERSION = "2.0.0.0";

    private Apollo() {
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getChildVer() {
        return "";
    }

    public static boolean isInitialized(Context context) {
        return context != null;
    }

    /** True when version is at least minVersion, compared number by number ("2" &lt;= "2.0.1"). */
    public static boolean compareVersion(String minVersion, String version) {
        if (minVersion == null || version == null) {
            return false;
        }
        String[] min = minVersion.split("\\.");
        String[] cur = version.split("\\.");
        for (int i = 0; i < Math.max(min.length, cur.length); i++) {
            int a = i < min.length ? parse(min[i]) : 0;
            int b = i < cur.length ? parse(cur[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return true;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Unpacks the archive into the folder; false when it cannot be read or written. */
    public static boolean extractLibs(String archivePath, String destPath, String param) {
        File dest = new File(destPath);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(archivePath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath())) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
