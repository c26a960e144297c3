/*
 * Reads module files and jars to produce hex MD5 strings. md5 streams a whole file, getSignatures
 * hashes each signer certificate of one verified jar entry, and toHex, which ChecksumKey also
 * uses, formats the bytes. Every read failure becomes a null result rather than an exception.
 */
package com.uc.base.aerie;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Digests of module files: the MD5 of a file and the signatures (the MD5 of each signer
 * certificate) of a signed jar.
 */
final class FileDigests {
    private FileDigests() {
    }

    /**
     * The hex MD5 of the file, or null when it cannot be read.
     */
    static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB blocks, so a large archive is never held in memory at once.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // gives null.
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            StreamUtil.closeQuietly(in);
        }
    }

    /**
     * The signatures of the jar, in the order of its signer certificates: the certificates of
     * its classes.dex (or, without one, its manifest) are read once the entry has been read
     * through. Null when the jar is unsigned or cannot be read.
     */
    static String[] getSignatures(String jarPath) {
        JarFile jarFile = null;
        try {
            // With verification on, reading a signed entry checks it against the jar's signature.
            // A changed entry throws SecurityException, which gives null.
            jarFile = new JarFile(jarPath, true);
            // Only one entry is checked: classes.dex first, and the manifest when there is no
            // classes.dex.
            JarEntry entry = jarFile.getJarEntry("classes.dex");
            if (entry == null) {
                entry = jarFile.getJarEntry("AndroidManifest.xml");
            }
            if (entry == null) {
                return null;
            }
            InputStream in = jarFile.getInputStream(entry);
            try {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // The certificates are known only after the whole entry was read.
                }
            } finally {
                StreamUtil.closeQuietly(in);
            }
            Certificate[] certificates = entry.getCertificates();
            if (certificates == null || certificates.length == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            String[] signatures = new String[certificates.length];
            // digest() resets the MessageDigest, so one instance serves every certificate.
            for (int i = 0; i < certificates.length; i++) {
                signatures[i] = toHex(digest.digest(certificates[i].getEncoded()));
            }
            return signatures;
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (CertificateEncodingException e) {
            return null;
        } finally {
            StreamUtil.closeQuietly(jarFile);
        }
    }

    /**
     * Two lower-case hex digits per byte, high nibble first: {0x0F, 0xA0} gives "0fa0".
     */
    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
