/*
 * Produces signing fingerprints for APK files and installed packages in three ways. getApkSign
 * opens the archive as a jar, fully reads AndroidManifest.xml so that its certificates become
 * available, and joins each certificate's encoded bytes as lowercase hex. getAppSign asks the
 * package manager about an installed package and returns only its first signature as text.
 * getApkFileSign reads an APK file's signatures through the package manager and reduces them to a
 * single MD5 digest that does not depend on signature order.
 */
package com.uc.util.base.assistant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.system.BaseSystemUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 获取APK签名信息
 */
public class ApkSignatureHelper {
    public static String getMyPackageName(Context context) {
        return context.getPackageName();
    }
    
    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        InputStream is = null;
        Certificate[] certs = null;
        try {
            is = jarFile.getInputStream(je);
            if(is != null) {
                // 证书只有在条目读完后才可用
                while (true) {
                    // The bytes are discarded into the shared buffer. The read exists only to
                    // reach the end of the entry.
                    int count = is.read(readBuffer, 0, readBuffer.length);
                    if (count == -1) {
                        break;
                    }
                }
                certs = je.getCertificates();
            }
        } catch (IOException e) {
        } finally {
            IoUtils.safeClose(is);
        }
        return certs;
    }
    
    /**
     * Each byte becomes two lowercase hex digits, high nibble first. For example, 0xA5 gives "a5",
     * and -1 (0xFF) gives "ff" because masking with 0xf drops the sign bits left by the shift.
     */
    private static String toCharsString(byte[] byteArray) {
        final char[] result = new char[byteArray.length * 2];
        for(int i = 0; i < byteArray.length; i++) {
            int high = (byteArray[i] >> 4) & 0xf;
            result[i*2] = (char)(high < 10 ? '0' + high : 'a' + high - 10);
            int low = byteArray[i] & 0xf;
            result[i*2+1] = (char)(low < 10 ? '0' + low : 'a' + low - 10);
        }
        return new String(result);
    }
    /**
     * Returns an empty list when the manifest entry is missing, has no certificates or cannot be
     * encoded. Only an IOException from the JarFile constructor reaches the caller.
     */
    private static List getSignaturesFromApk(File apkFile) throws IOException {
        List signatures = new ArrayList();
        JarFile jarFile = new JarFile(apkFile);
        try {
            JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");
            if(je != null) {
                byte[] readBuffer = new byte[8192];
                Certificate[] certs = loadCertificates(jarFile, je, readBuffer);
                if(certs != null) {
                    for (Certificate c : certs) {
                        String signature = toCharsString(c.getEncoded()); // 签名内容
                        signatures.add(signature);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        return signatures;
    }
    
    public static String getApkSign(String apkPath, Context context) {
        File file = new File(apkPath);
        StringBuffer sb = new StringBuffer();
        List signatures = null;
        try {
            signatures = getSignaturesFromApk(file);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        // Signatures are concatenated with no separator. When none are found, the result is an
        // empty string rather than null.
        if (signatures != null) {
            for (int i = 0; i < signatures.size(); ++i) {
                sb.append((String)signatures.get(i));
            }
        }
        return sb.toString();
    }
    
    public static String getAppSign(String packageName, Context context) {
        PackageInfo pkginfo = null;
        String sb = null;
        // Returns null if either argument is null or the package info cannot be obtained.
        if (packageName != null && context != null) {
            pkginfo = BaseSystemUtil.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (pkginfo != null) {
                sb = pkginfo.signatures[0].toCharsString();
            }
        }
        return sb;
    }
    
    public static String getApkFileSign(String apkFilePath, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
            if (pkgInfo != null) {
                Signature[] signs = pkgInfo.signatures;
                List<String> t5List = new ArrayList<String>(signs.length);
                for (int i = 0; i < signs.length; i++) {
                    // Each signature is Base64-encoded and hashed on its own before the results
                    // are combined.
                    t5List.add(EndecodeUtil.MD5(EndecodeUtil.base64Encode(signs[i].toByteArray())));
                }
                // Sorting makes the final digest the same whatever order the package manager lists
                // the signatures in.
                Collections.sort(t5List);
                StringBuilder sb = new StringBuilder();
                for (String t5 : t5List) {
                    sb.append(t5);
                }
                // The sorted per-signature digests are joined and hashed again into one value.
                // Null comes back when the archive cannot be parsed or an error occurs.
                return EndecodeUtil.MD5(sb.toString().getBytes());
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        return null;
    }
}
