/*
 * init reads the installed package file once, finds its zip comment with readZipComment and parses
 * it as JSON. It sets overrideInfo and a "bid/channel" stamp only when bid is non-empty. isValid
 * compares that stamp with the one in the key-value store and stores the current one when they
 * differ. init must run before isValid, or the stamp is still "" and a stamped package is compared
 * as if it had none.
 */
package com.uc.infoflow.base.stat.channel;

import android.content.Context;

import com.uc.base.system.context.AppContext;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The distribution channel stamped into the installed package: a package re-stamped for a
 * partner carries, as its zip comment, the JSON {"bid": "...", "channel": "..."}; that pair
 * overrides the bid and channel of the bundled config (ConfigManager). Without a stamp there is
 * no override.
 */
public final class ChannelManager {
    private static final String KEY_LAST_OVERRIDE = "channel_manager_last_override";
    /** The zip comment is at most 65535 bytes after the 22-byte end record. */
    private static final int MAX_TAIL = 65535 + 22;

    /** The stamped bid and channel. */
    public static final class OverrideInfo {
        public String bid;
        public String channel;
    }

    /** The package's stamp; null when it has none. */
    public static OverrideInfo overrideInfo;
    /**
     * Set before any early return, so a failed read is not tried again in the same process.
     */
    private static boolean sInitialized;
    /**
     * Stays "" without a stamp, so a package without one compares "" with the stored value.
     */
    private static String sStamp = "";

    private ChannelManager() {
    }

    /** Reads the package's stamp once. */
    public static synchronized void init() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        Context context = AppContext.getApplicationContext();
        if (context == null || context.getApplicationInfo() == null) {
            return;
        }
        String comment = readZipComment(context.getApplicationInfo().sourceDir);
        if (comment == null || comment.length() == 0) {
            return;
        }
        try {
            JSONObject object = new JSONObject(comment);
            String bid = object.optString("bid");
            String channel = object.optString("channel");
            // A stamp with an empty bid is ignored; channel may be empty, which gives a stamp such
            // as "b1/".
            if (bid.length() > 0) {
                OverrideInfo info = new OverrideInfo();
                info.bid = bid;
                info.channel = channel;
                overrideInfo = info;
                sStamp = bid + "/" + channel;
            }
        } catch (Exception e) {
            // A comment that is not a stamp is no override.
        }
    }

    public static boolean hasOverride() {
        return overrideInfo != null;
    }

    /**
     * Whether the config saved by an earlier run still holds: the package's stamp is the one it
     * was saved with. The stamp is remembered here, so a re-stamped package reads the config
     * anew once.
     */
    public static synchronized boolean isValid() {
        String last = KeyValueStore.getStringValue(KEY_LAST_OVERRIDE, "");
        if (sStamp.equals(last)) {
            return true;
        }
        // The new stamp is stored before answering false, so only the first call after a change
        // answers false and the next one answers true. On a first run without a stamp nothing is
        // stored yet, "" equals "", and the answer is true.
        KeyValueStore.setStringValue(KEY_LAST_OVERRIDE, sStamp);
        return false;
    }

    /** The comment of the zip file at path, or null. */
    static String readZipComment(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            long length = file.length();
            // Only the last 65,557 bytes can hold the end record and its comment, so a larger file
            // is read from length - 65,557 and a smaller one is read whole.
            int tail = (int) Math.min(length, MAX_TAIL);
            byte[] buffer = new byte[tail];
            file.seek(length - tail);
            file.readFully(buffer);
            // The end-of-central-directory record: PK\5\6, comment length at offset 20.
            for (int i = tail - 22; i >= 0; i--) {
                if (buffer[i] == 0x50 && buffer[i + 1] == 0x4b && buffer[i + 2] == 0x05 && buffer[i + 3] == 0x06) {
                    // The length is little-endian: bytes 0x10 and 0x01 give 16 + 256 = 272.
                    int commentLength = (buffer[i + 20] & 0xff) | ((buffer[i + 21] & 0xff) << 8);
                    // An empty comment, or one claimed longer than the bytes read, gives null
                    // rather than reading past the buffer.
                    if (commentLength == 0 || i + 22 + commentLength > tail) {
                        return null;
                    }
                    return new String(buffer, i + 22, commentLength, "UTF-8");
                }
            }
            return null;
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
