/*
 * Supplies the device IMEI string, caching it in memory after the first lookup and keeping a copy
 * as an M8-encoded file under the app's data directory. getIMEI reads that file, or queries
 * DeviceUtil directly on a new install or when the file yields nothing, then posts a background
 * task to write a freshly queried value back through encodeIMEIToFile. decodeIMEIfromFile,
 * encodeIMEIToFile and isNewInstall all build the same path from dataDir, "/UCMobile/userdata/"
 * and FILE_IMEI.
 */
package com.uc.util.base.device;

import android.text.TextUtils;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.config.UtilsContext;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class IMEIUtil {
    private static final boolean DEBUG = false;
    public static final String FILE_IMEI = "8B277D535A8C846BDDD370A589B9D93C3B2B6247";
    private static final String TAG = "IMEIUtil";
    /**
     * Set once getIMEI finishes a lookup; afterwards sIMEI is returned without touching the file
     * or the device again.
     */
    private static boolean sHasInitIMEI = false;
    static String sIMEI = "";

    static String getIMEI() {
        boolean needRefreshIM = false;
        UtilsContext.checkIfContextInitialized();
        // With no app context nothing can be read, so the current sIMEI (initially empty) is
        // returned and the flag stays false, letting a later call retry.
        if (sHasInitIMEI || UtilsContext.getAppContext() == null) {
            return sIMEI;
        }
        if (isNewInstall()) {
            sIMEI = DeviceUtil.getImeiDirectly();
            needRefreshIM = true;
        } else {
            sIMEI = decodeIMEIfromFile();
            if (TextUtils.isEmpty(sIMEI)) {
                sIMEI = DeviceUtil.getImeiDirectly();
                needRefreshIM = true;
            }
        }
        if (TextUtils.isEmpty(sIMEI)) {
            // An empty result is stored as the literal "null" and is never written to the file;
            // the flag below still stops further lookups.
            sIMEI = "null";
        } else if (needRefreshIM) {
            // The write runs off the calling thread and reads sIMEI at the time it runs.
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
                @Override
                public final void run() {
                    IMEIUtil.encodeIMEIToFile(IMEIUtil.sIMEI);
                }
            });
        }
        sHasInitIMEI = true;
        return sIMEI;
    }

    public static String decodeIMEIfromFile() {
        FileInputStream fileInputStream = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UtilsContext.getAppContext().getApplicationInfo().dataDir).append("/UCMobile/userdata/").append(FILE_IMEI);
        try {
            fileInputStream = new FileInputStream(stringBuilder.toString());
            return M8EncryptionHandler.m8DecodeStrFromFile(fileInputStream);
        } catch (FileNotFoundException e) {
            ExceptionHandler.processSilentException(e);
            // A missing file returns null, which getIMEI treats like an empty value and falls back
            // to the device query.
            return null;
        } finally {
            if (fileInputStream != null) {
                IoUtils.safeClose(fileInputStream);
            }
        }
    }

    public static void encodeIMEIToFile(String raw) {
        if (!StringUtils.isEmpty(raw)) {
            byte[] encodeBytes = M8EncryptionHandler.m8Encode(raw.getBytes(), M8EncryptionHandler.LOCAL_M8_KEY);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(UtilsContext.getAppContext().getApplicationInfo().dataDir).append("/UCMobile/userdata/");
            FileUtils.writeBytes(stringBuilder.toString(), FILE_IMEI, encodeBytes, 0, encodeBytes.length);
        }
    }

    private static boolean isNewInstall() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UtilsContext.getAppContext().getApplicationInfo().dataDir).append("/UCMobile/userdata/").append(FILE_IMEI);
        try {
            if (new File(stringBuilder.toString()).exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return false;
        }
    }
}
