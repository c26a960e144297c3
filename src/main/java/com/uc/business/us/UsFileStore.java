/*
 * Stores per-resource data as files named by the resource code inside a "usdata/" directory under
 * the PathManager root. Writes encode the bytes with M8EncryptionHandler and the common key, and
 * reads decode them with the same key, so files are only meaningful when read back through this
 * class. Every public method returns null or false on an empty code rather than throwing.
 */
package com.uc.business.us;

import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import java.io.File;

public final class UsFileStore {
    /**
     * The code is used verbatim as the file name, so codes must be valid file names.
     */
    private static String getFilePath(String res_code) {
        if (StringUtils.isEmpty(res_code)) {
            return null;
        } else {
            // Initialises the path holder before getRootDir is read.
            com.uc.storage.PathManager.Holder.init();
            String filepath = com.uc.storage.PathManager.getRootDir() + "usdata/";
            if (StringUtils.isEmpty(filepath)) {
                filepath = com.uc.storage.PathManager.getRootDir() + "usdata/";
            }

            return filepath + res_code;
        }
    }

    /**
     * Returns null when the code is empty, the file is absent, or the read yields nothing;
     * otherwise returns the decoded bytes.
     */
    public static byte[] readData(String res_code) {
        if (StringUtils.isEmpty(res_code)) {
            return null;
        } else {
            String filepath = getFilePath(res_code);
            if (StringUtils.isEmpty(filepath)) {
                return null;
            } else {
                File file = new File(filepath);
                if (file.exists()) {
                    // A failed read gives null and skips decoding.
                    byte[] result = FileUtils.readBytes(file);
                    return result != null ? M8EncryptionHandler.m8Decode(result, M8EncryptionHandler.COMMON_M8_KEY) : null;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Returns false on an empty code, null data or a failed encoding; otherwise returns
     * FileUtils.writeBytes's result.
     */
    public static boolean writeData(String res_code, byte[] data) {
        if (!StringUtils.isEmpty(res_code) && data != null) {
            String filepath = getFilePath(res_code);
            if (StringUtils.isEmpty(filepath)) {
                return false;
            } else {
                File file = new File(filepath);
                byte[] encoded = M8EncryptionHandler.m8Encode(data, M8EncryptionHandler.COMMON_M8_KEY);
                if (encoded == null) {
                    return false;
                } else {
                    // Creates the file before writing the encoded bytes into it.
                    FileUtils.createNewFile(filepath);
                    boolean ret = FileUtils.writeBytes(file, encoded, 0, encoded.length);
                    return ret;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Checks only that the file is present, not that it decodes.
     */
    public static boolean exists(String resCheckCode) {
        if (!StringUtils.isEmpty(resCheckCode)) {
            String filepath = getFilePath(resCheckCode);
            return StringUtils.isEmpty(filepath) ? false : FileUtils.isFileExists(filepath);
        } else {
            return false;
        }
    }

    /**
     * DeleteFileTask calls this off the caller's thread.
     */
    public static boolean deleteData(String resCheckCode) {
        if (!StringUtils.isEmpty(resCheckCode)) {
            String filepath = getFilePath(resCheckCode);
            return !StringUtils.isEmpty(filepath) ? FileUtils.delete(filepath) : false;
        } else {
            return false;
        }
    }
}
