/*
 * Computes MD5 digests of files, strings, streams and byte arrays through
 * java.security.MessageDigest. File and string digests are returned as lowercase hex from
 * byteToHexString, while stream and array digests are returned as raw 16-byte arrays. Failures are
 * swallowed and reported as null.
 */
package com.uc.util.base.endecode;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 utils.</br> <code>
 * Usage: Md5Utils.getMD5(String or bytes)
 * </code>
 *
 */
public class Md5Utils {

    /**
     * 将字节数组转换成16进制的字符串.
     * @param arr 要转换的数组
     * @return  16进制的字符串
     */
    public static String byteToHexString(byte[] arr) {
        // Null or empty input gives null, not an empty string.
        String hexStr = null;
        if (arr != null && arr.length > 0) {
            StringBuffer buf = new StringBuffer(arr.length * 2);
            int v;
            for (int i = 0; i < arr.length; i++) {
                // Masking with 255 turns a signed byte into 0..255, and values below 16 get a
                // leading zero, so -1 becomes "ff" and 10 becomes "0a"; every byte therefore
                // yields two characters.
                v = (arr[i] & 255);
                if (v < 16) {
                    buf.append("0");
                }
                buf.append(Long.toString(v, 16));
            }
            hexStr = buf.toString();
        }
        return hexStr;
    }

    public static String getMD5(File file) {
        String md5Value = null;
        if (file != null) {
            FileInputStream fis = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                // Reading in 8192-byte chunks keeps memory use flat regardless of file size.
                byte[] buffer = new byte[8192];
                int temp = -1;
                while ((temp = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, temp);
                }
                byte[] byteArr = md.digest();
                md5Value = byteToHexString(byteArr);
            } catch (FileNotFoundException e) {
                // A missing file, a read error or any other throwable is reported as harmless, and
                // the method returns null.
                ExceptionHandler.processHarmlessException(e);
            } catch(IOException e) {
                ExceptionHandler.processHarmlessException(e);
            } catch(Throwable e){
                ExceptionHandler.processHarmlessException(e);
            } finally {
                IoUtils.safeClose(fis);
            }
        }
        return md5Value;
    }

    public static String getMD5(String text) {
        String md5Value = null;
        if (text != null) {
            try {
                // getBytes() uses the platform default charset, so the same text can hash
                // differently where defaults differ.
                byte[] data = text.getBytes();
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(data);
                byte[] value = md.digest();
                md5Value = byteToHexString(value);
            } catch (Exception e) {

            }
        }
        return md5Value;
    }

    /**
     * The stream is read to its end but never closed here, so the caller still owns it and must
     * close it.
     */
    public static byte[] getMD5(InputStream is) {
        byte[] value = null;
        if (is != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                if (md != null) {
                    byte[] buffer = new byte[8192];
                    int temp = -1;
                    while ((temp = is.read(buffer)) != -1) {
                        md.update(buffer, 0, temp);
                    }
                    value = md.digest();
                }
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        return value;
    }

    public static byte[] getMD5(byte[] data) {
        byte[] value = null;
        // Any exception is silently dropped, and null is returned.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            value = md.digest();
        } catch (Exception e) {

        }
        return value;
    }
}
