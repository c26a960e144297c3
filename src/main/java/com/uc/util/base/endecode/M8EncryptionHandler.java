/*
 * Scrambles and unscrambles bytes by XOR-ing each one with an 8-entry key that repeats every 8
 * bytes. Encoding appends a two-byte trailer built from the XOR of all plain bytes, and decoding
 * checks that trailer. m8Encode and the three-argument byte m8Decode do the core work. Most other
 * methods read bytes from a stream or file, run one of those two, and either build a String or
 * write the result to disk, optionally through gzip. Keys come as arrays passed to the static
 * methods or, for m8DecodeSmallFile only, from the instance key type through getM8Key. Failures go
 * to ExceptionHandler, and to UCAssert.fail in debuggable builds, and reach callers as null or
 * false.
 */
package com.uc.util.base.endecode;

import android.util.Log;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.config.UtilsContext;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public class M8EncryptionHandler {
    /*
     * 提供了不同的Key版本，请按照个人情况自行选择
     */
    public static final int[] LOCAL_M8_KEY = {0, 0, 0, 0, 0, 0, 0, 0};

    public static final int[] INTER_M8_KEY = {0, 0, 0, 0, 0, 0, 0, 0};

    public static final int[] COMMON_M8_KEY = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 默认的m8处理最大文件尺寸
     */
    public static final int MAX_FILE_SIZE = 8 * 1024 * 1024;

    /**
     * Type codes read by getM8Key. KEY_NONE, like any other unlisted value, maps to no key, so a
     * handler built with it gets null from getM8Key and m8DecodeSmallFile returns false.
     */
    public static final byte KEY_NONE = 0;

    /**
     * Key map:1
     * */
    public static final byte KEY_COMMON = 1;

    /**
     * Key map:2
     * */
    public static final byte KEY_INTER = 2;

    /**
     * Key map:3
     * */
    public static final byte KEY_LOCAL = 3;


    /**
     * Read only by m8DecodeSmallFile; the static methods ignore it and take a key array directly.
     */
    protected byte mKeyType = KEY_LOCAL;

    public M8EncryptionHandler(byte keyType) {
        this.mKeyType = keyType;
    }

    /**
     * Defaults to KEY_LOCAL, so m8DecodeSmallFile decodes with LOCAL_M8_KEY.
     */
    public M8EncryptionHandler() {
        this(KEY_LOCAL);
    }


    /**
     * Returns the shared public static array itself rather than a copy, so writing into the result
     * changes that key for every caller.
     */
    protected int[] getM8Key(int keyType) {
        int[] key = null;

        if (keyType == KEY_LOCAL) {
            key = LOCAL_M8_KEY;
        } else if (keyType == KEY_INTER) {
            key = INTER_M8_KEY;
        } else if (keyType == KEY_COMMON) {
            key = COMMON_M8_KEY;
        }

        return key;
    }

    /**
     * Reads the stream into a buffer sized by available() and closes the stream itself. It then
     * decodes from offset 0 and builds a UTF-8 string. A single trailing newline is dropped, so
     * decoded bytes "ab\n" give "ab". Returns null when the trailer check fails, the decoded body
     * is empty, or an exception is caught.
     */
    public static String m8DecodeStrFromFile(InputStream in, int[] keymap) {
        String decodedStr = null;
        try {
            byte[] inBuf = new byte[in.available()];
            in.read(inBuf);
            in.close();
            byte[] decData = m8Decode(inBuf, keymap);
            if (decData != null && decData.length > 0) {
                int offset = decData.length;
                if (decData[offset - 1] == '\n') {
                    // The pre-decrement shrinks the length by one before it is used, so only the
                    // final '\n' is cut.
                    decodedStr = new String(decData, 0, --offset, "UTF-8");
                } else {
                    decodedStr = new String(decData, "UTF-8");
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            if (UtilsContext.isDebuggable()) {
                String message = e.toString() + ", stacktrace:\n" + Log.getStackTraceString(e);
                UCAssert.fail(message + "m8 decode fail, please check if the size of file is too large!");
            }
        }
        return decodedStr;
    }

    public static String m8DecodeStrFromFile(InputStream in) {
        return m8DecodeStrFromFile(in, LOCAL_M8_KEY);
    }


    /**
     * Returns null without reading when the file does not exist. Unlike the stream overload, it
     * builds the string with the platform default charset instead of UTF-8 and does not call
     * UCAssert.fail in debuggable builds.
     */
    public static String m8DecodeStrFromFile(String file, int[] keymap) {
        String retval = null;
        File localFile = new File(file);
        if (localFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(localFile);
                byte[] inBuf = new byte[(int) localFile.length()];
                fis.read(inBuf);
                fis.close();
                byte[] decData = m8Decode(inBuf, keymap);
                if (decData != null && decData.length > 0) {
                    int offset = decData.length;
                    if (decData[offset - 1] == '\n') {
                        retval = new String(decData, 0, --offset);
                    } else {
                        retval = new String(decData);
                    }
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            } finally {
                // On success fis was already closed above; this close matters on the exception
                // path.
                IoUtils.safeClose(fis);
            }

        }

        return retval;
    }

    public static String m8DecodeStrFromFile(String file) {
        return m8DecodeStrFromFile(file, LOCAL_M8_KEY);

    }

    /**
     * 对文件进行m8解码，并存储。
     * @param inputFileName 需要处理的文件路径
     * @param outputFileName 处理后的文件路径，与inputFileName相同时，会覆盖原文件
     * @param isZipped 文件是否经过zip处理
     * @return true 解码成功
     * */
    public boolean m8DecodeSmallFile(String inputFileName,
                                          String outputFileName, boolean isZipped) {

        boolean result = false;

        if (StringUtils.isEmpty(inputFileName)
                || StringUtils.isEmpty(outputFileName)) {
            return result;
        }

        File fileIn = new File(inputFileName);
        // Inputs over MAX_FILE_SIZE (8 * 1024 * 1024 = 8388608 bytes) are refused. The whole file
        // and its decoded copy are held in memory at once.
        if (!fileIn.exists() || fileIn.length() > MAX_FILE_SIZE) {
            return result;
        }

        boolean isSameFile = false;
        File dstFile;
        // When input and output are the same path, output first goes to path + ".tmp", because
        // opening a FileOutputStream on the source would truncate it before it is read. The
        // original is deleted and replaced by the .tmp file only after a successful write.
        if (outputFileName.equals(inputFileName)) {
            isSameFile = true;
            dstFile = new File(outputFileName + ".tmp");
        } else {
            dstFile = new File(outputFileName);
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(fileIn);
            fos = new FileOutputStream(dstFile);
            byte[] inBuf = new byte[(int) fileIn.length()];
            fis.read(inBuf);
            // The key comes from mKeyType through getM8Key. An unknown type gives a null key,
            // m8Decode then returns null, and the method returns false without writing any bytes.
            byte[] decData = m8Decode(inBuf, getM8Key(mKeyType));
            if (decData != null && decData.length > 0) {
                // Decoding comes before unzipping, the reverse of m8EncodeSmallFile, which
                // compresses before encoding. A null result from unZipData leaves result false.
                if (isZipped) {
                    decData = EndecodeUtil.unZipData(decData);
                }
                if (decData != null) {
                    fos.write(decData);
                    fos.flush();
                    if (isSameFile) {
                        fileIn.delete();
                        dstFile.renameTo(fileIn);
                    }
                    result = true;
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            if (UtilsContext.isDebuggable()) {
                String message = e.toString() + ", stacktrace:\n" + Log.getStackTraceString(e);
                UCAssert.fail(message + "m8 decode fail, please check if the size of file is too large!");
            }
        } finally {
            IoUtils.safeClose(fis);
            IoUtils.safeClose(fos);
        }
        return result;
    }

    /*对文件进行m8编码，保存在本地**/

    /**
     * @param keyType 指定key种类
     * @param inputFileName 需要处理的文件路径
     * @param outputFileName 处理后的文件路径，与inputFileName相同时，会覆盖原文件
     * @param isZip 是否需要压缩
     * @return true 编码成功
     * */
    public static boolean m8EncodeSmallFile(int[] keyType, String inputFileName,
                                            String outputFileName, boolean isZip) {
        boolean result = false;

        if (StringUtils.isEmpty(inputFileName)
                || StringUtils.isEmpty(outputFileName)) {
            return result;
        }

        File fileIn = new File(inputFileName);
        // Uses the same 8 MiB cap and the same-path .tmp swap as m8DecodeSmallFile, but takes the
        // key array directly instead of using mKeyType.
        if (!fileIn.exists() || fileIn.length() > MAX_FILE_SIZE) {
            return result;
        }

        File dstFile;
        boolean isSameFile = false;
        if (outputFileName.equals(inputFileName)) {
            isSameFile = true;
            dstFile = new File(outputFileName + ".tmp");
        } else {
            dstFile = new File(outputFileName);
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(fileIn);
            fos = new FileOutputStream(dstFile);
            byte[] fileBytes = new byte[(int) fileIn.length()];
            fis.read(fileBytes);

            if (isZip) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(bos);
                gzip.write(fileBytes);
                bos.flush();
                bos.close();
                // gzip.close() must run before bos.toByteArray(), because closing writes the last
                // compressed data and the gzip trailer into bos. Closing bos first does no harm,
                // since ByteArrayOutputStream.close has no effect.
                gzip.close();
                fileBytes = bos.toByteArray();
                if (fileBytes == null || fileBytes.length <= 0) {
                    return result;
                }
            }

            // On success the encoded data is two bytes longer than its input because of the check
            // trailer; for example, a 100-byte compressed body gives 102 bytes on disk.
            byte[] encData = m8Encode(fileBytes, keyType);


            if (encData != null && encData.length >= 0) {
                fos.write(encData);
                fos.flush();

                if (isSameFile) {
                    fileIn.delete();
                    dstFile.renameTo(fileIn);
                }
                result = true;
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            if (UtilsContext.isDebuggable()) {
                String message = e.toString() + ", stacktrace:\n" + Log.getStackTraceString(e);
                UCAssert.fail(message + "m8 encode fail, please check if the size of file is too large!");
            }
        } finally {
            IoUtils.safeClose(fis);
            IoUtils.safeClose(fos);
        }
        return result;
    }

    /**
     * @param inputFileName 需要处理的文件路径
     * @param outputFileName 处理后的文件路径，与inputFileName相同时，会覆盖原文件
     * @param isZip 是否需要压缩
     * @return true 编码成功
     * */
    public static boolean m8EncodeSmallFile(String inputFileName,
                                            String outputFileName, boolean isZip) {
        return m8EncodeSmallFile(LOCAL_M8_KEY, inputFileName, outputFileName, isZip);
    }


    /**
     * 对字节流进行解码，并返回以charsetName编码的字符串。
     * @param src 源数据
     * @param keymap 编码使用keymap
     * @param charsetName 返回字符串的编码
     * @param offset 原始数据的偏移
     * */
    public static String m8Decode(byte[] src, int[] keymap, String charsetName,
                                  int offset) {
        // The argument order differs from the byte[] overload, with offset last here. Returns null
        // when decoding fails or charsetName is unsupported.
        byte[] decData = m8Decode(src, offset, keymap);
        String decode = null;
        try {
            if (decData != null) {
                decode = new String(decData, charsetName);
            }
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.processFatalException(e);
        }
        return decode;
    }

    /**
     * 对字节流进行处理，使用offset = 0
     * @param src 源数据
     * @param keymap 编码使用keymap
     * @see #m8Decode(byte[] src, int offset, int[] keymap)
     * */
    public static byte[] m8Decode(byte[] src, int[] keymap) {
        return m8Decode(src, 0, keymap);
    }

    /**
     * 对字节流进行处理
     * @param src 源信息
     * @param keymap 编码时使用的keymap
     * @param offset 加密数据在src的开始位置，自此开始（包含开始位置数据）进行处理
     * */
    public static byte[] m8Decode(byte[] src, int offset, int[] keymap) {
        byte[] dest = null;
        // Needs at least two bytes from offset for the trailer and a key of exactly 8 entries, or
        // it returns null without work. Example: src of length 10 with offset 3 gives len = 10 - 2
        // - 3 = 5, decodes src[3..7] and checks src[8] and src[9].
        if (offset >= 0 && src != null && src.length - offset >= 2
                && keymap != null && keymap.length == 8) {
            int flag = 0;
            int len = src.length - 2 - offset;
            try {
                dest = new byte[len];
                for (int i = 0; i < len; i++) {
                    // The key index i % 8 counts from offset, not from the start of src, so the
                    // key cycle restarts at offset. flag XORs the decoded plain bytes, which is
                    // the same value m8Encode accumulates.
                    dest[i] = (byte) (src[i + offset] ^ keymap[i % 8]);
                    flag ^= dest[i];
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                if (UtilsContext.isDebuggable()) {
                    String message = e.toString() + ", stacktrace:\n" + Log.getStackTraceString(e);
                    UCAssert.fail(message + "m8 decode fail, please check if the size of file is too large!");
                }
                return null;
            }
            // Both trailer bytes must match flag XOR key[0] and flag XOR key[1] in their low 8
            // bits, since flag is built from sign-extended bytes. A mismatch discards the result.
            // Example: plain bytes 0x41 and 0x42 give flag 0x03, so the trailer must be
            // 0x03^key[0] then 0x03^key[1].
            if (src[len + offset] != (byte) ((flag ^ keymap[0]) & 0xFF)
                    || src[len + 1 + offset] != (byte) ((flag ^ keymap[1]) & 0xFF)) {
                dest = null;
            }
        }
        return dest;
    }

    /**
     * 对字节流进行处理
     * 这里的特征是最后会填充两个校验字符
     * @param src 源数据
     * @param keymap 编码使用keymap
     * @return 已处理(编码)后的数据
     * */
    public static byte[] m8Encode(byte[] src, int[] keymap) {
        byte[] dest = null;
        // Output is len + 2 bytes: each input byte XOR key[i % 8], followed by two check bytes. An
        // empty src gives just the two check bytes, which m8Decode turns back into an empty array.
        if (src != null && keymap != null && keymap.length == 8) {
            int flag = 0;
            int len = src.length;
            try {
                dest = new byte[len + 2];
                for (int i = 0; i < len; i++) {
                    dest[i] = (byte) (src[i] ^ keymap[i % 8]);
                    // flag XORs the plain bytes, not the encoded ones, so m8Decode can recompute
                    // it from its own output.
                    flag ^= src[i];
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                if (UtilsContext.isDebuggable()) {
                    String message = e.toString() + ", stacktrace:\n" + Log.getStackTraceString(e);
                    UCAssert.fail(message + "m8 encode fail, please check if the size of file is too large!");
                }
                return dest;
            }
            // The byte cast keeps the low 8 bits, which is what m8Decode compares after masking
            // with 0xFF.
            dest[len] = (byte) (flag ^ keymap[0]);
            dest[len + 1] = (byte) (flag ^ keymap[1]);
        }
        return dest;
    }

    /**
     * @see #m8Decode(byte[] data, int offset, int[] keymap)
     * */
    public static String m8Decode(byte[] data, int[] keymap, String charEncode) {
        // Decodes from offset 0 and returns the text in charEncode, or null if the trailer check
        // fails or the charset is unsupported.
        return m8Decode(data, keymap, charEncode, 0);
    }

    /**
     * 对文件内容进行编码
     * @param inputFilePath 源文件路径
     * @param outputFilePath 目的文件路径
     * @param keymap 编码使用的keymap
     * */
    public static boolean m8EncodeFile(String inputFilePath,
                                       String outputFilePath, int[] keymap) {
        boolean result = false;

        if (StringUtils.isEmpty(inputFilePath) || StringUtils.isEmpty(outputFilePath)) {
            return result;
        }
        File inputFile = new File(inputFilePath);
        if (!inputFile.exists()) {
            return result;
        }
        File outputFile = new File(outputFilePath);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(inputFile);
            fos = new FileOutputStream(outputFile);
            // Unlike m8EncodeSmallFile, there is no size cap and no compression. Any Throwable,
            // including an OutOfMemoryError from allocating a large buffer, is reported and turned
            // into a false result.
            byte[] fileBytes = new byte[(int) inputFile.length()];
            fis.read(fileBytes);
            byte[] encData = m8Encode(fileBytes, keymap);
            if (encData != null && encData.length >= 0) {
                fos.write(encData);
                fos.flush();
                result = true;
            }
        } catch (Throwable e) {
            ExceptionHandler.processFatalException(e);
            if (UtilsContext.isDebuggable()) {
                String message = e.toString() + ", stacktrace:\n" + Log.getStackTraceString(e);
                UCAssert.fail(message + "m8 encode fail, please check if the size of file is too large!");
            }
        } finally {
            IoUtils.safeClose(fis);
            IoUtils.safeClose(fos);
        }
        return result;
    }
}
