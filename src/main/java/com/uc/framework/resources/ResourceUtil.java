/*
 * Static helpers that read a whole stream into bytes and tell a wallpaper theme from a built-in
 * one.
 */
package com.uc.framework.resources;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** All bytes of the stream, which is closed after; null for a null stream or a read error. */
    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until the end of the stream, so any length is collected. An
            // empty stream gives a zero-length array, not null.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed whether reading worked or failed. A failed close is ignored and
            // doesn't change the result.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readStream(InputStream in) {
        return readBytes(in);
    }

    /** A theme with a wallpaper names the wallpaper's picture; the built-in themes name none. */
    public static boolean isWallpaperTheme(String wallpaper) {
        // Null and "" both mean a built-in theme.
        return !TextUtils.isEmpty(wallpaper);
    }
}
