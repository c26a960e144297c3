/*
 * Reads at most the first 12 bytes once, closes the file, then compares them with fixed signatures
 * in order; the first match wins.
 */
package com.uc.base.util.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a file's type from the first bytes of its content, not its name.
 */
public class FileTypeJudge {

    public enum FileType {
        JPEG, PNG, GIF, BMP, WEBP, ZIP, UNKNOWN
    }

    /** The type of the file at the path; UNKNOWN when it cannot be read or is of no known type. */
    public static FileType getType(String path) {
        if (path == null) {
            return FileType.UNKNOWN;
        }
        // Twelve bytes cover the longest check, WEBP, which looks at bytes 8–11.
        byte[] head = new byte[12];
        int read;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // One read may return fewer than 12 bytes, or -1 for an empty file; each check first
            // tests read, so short files fall through to UNKNOWN.
            read = in.read(head);
        } catch (IOException e) {
            return FileType.UNKNOWN;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        // Masking with 0xff turns Java's signed bytes into 0–255 so they compare with the hex
        // constants.
        if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return FileType.JPEG;
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return FileType.PNG;
        }
        if (read >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return FileType.GIF;
        }
        // Any content starting with the letters BM is reported as BMP.
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return FileType.BMP;
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return FileType.WEBP;
        }
        if (read >= 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4) {
            return FileType.ZIP;
        }
        return FileType.UNKNOWN;
    }
}
