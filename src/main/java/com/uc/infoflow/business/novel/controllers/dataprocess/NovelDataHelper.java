/*
 * Static helpers for offline novel storage: loading a catalog through CatalogReader, reading a
 * byte range of a file and optionally M8-decoding it, appending plain or M8-encoded records
 * through NovelFileSerializer, copying, gunzipping and deleting files, and building per-novel
 * paths. Paths join the storage root, UCNewsApp/novels/ and an MD5 of the novel URL, so one URL
 * maps to one folder and file name for a given root. The class keeps no state, and each call
 * stands alone. Most failures go to ExceptionHandler and come back as null or false instead of
 * being thrown.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelDataResult;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.system.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class NovelDataHelper {
    /**
     * Reads the catalog with readCatalog(false). An IOException is reported and turned into null,
     * so callers must check the result.
     */
    public static CatalogInfo loadCatalog(String path) {
        // The unreachable throw exists only so the compiler accepts catching IOException from
        // readCatalog.
        try {
            // readCatalog can throw an undeclared IOException
            if (false) {
                throw (IOException) null;
            }
            return new CatalogReader(path).readCatalog(false);
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
            return null;
        }
    }

    /**
     * Same as loadCatalog but passes true to readCatalog, and also gives null after an
     * IOException.
     */
    public static CatalogInfo loadEncryptedCatalog(String path) {
        try {
            // readCatalog can throw an undeclared IOException
            if (false) {
                throw (IOException) null;
            }
            return new CatalogReader(path).readCatalog(true);
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
            return null;
        }
    }

    /**
     * Reads through readFileRange, so the third argument is used as an end offset, then M8-decodes
     * with the common key. Null or empty data is returned without decoding.
     */
    public static byte[] readFileDecoded(String path, int startpostion, int length) {
        byte[] data = readFileRange(path, startpostion, length);
        return (data == null || data.length <= 0) ? data : M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.COMMON_M8_KEY);
    }

    /**
     * Returns the bytes between startposition and endposition in a new array. It gives null when
     * the path is empty, the file is missing, the range is empty or reading fails.
     */
    public static byte[] readFileRange(String path, int startposition, int endposition) {
        byte[] data = null;
        FileInputStream fi = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    int realEndPos;
                    int realSize;
                    int realStartPos;
                    // Start -1 reads the whole file, and end 0 or -1 reads from start to the
                    // file's end. For example, on a 100-byte file (10, -1) reads 90 bytes from
                    // offset 10, and (10, 30) reads 20.
                    if (-1 == startposition) {
                        realEndPos = (int) file.length();
                        realStartPos = 0;
                    } else if (endposition == 0 || -1 == endposition) {
                        realEndPos = (int) file.length();
                        realStartPos = startposition;
                    } else {
                        realEndPos = endposition;
                        realStartPos = startposition;
                    }
                    realSize = realEndPos - realStartPos;
                    // A reversed or empty range returns null without opening the file. For
                    // example, start 40 and end 30 give a size of -10.
                    if (realSize <= 0) {
                        IoUtils.safeClose(fi);
                    } else {
                        data = new byte[realSize];
                        fi = new FileInputStream(path);
                        fi.skip((long) realStartPos);
                        // Only end of stream at the start offset, where read returns -1, turns the
                        // result into null.
                        if (fi.read(data, 0, realSize) < 0) {
                            data = null;
                        }
                        IoUtils.safeClose(fi);
                    }
                } catch (FileNotFoundException e2) {
                    ExceptionHandler.processFatalException(e2);
                    data = null;
                    IoUtils.safeClose(fi);
                } catch (IOException e22) {
                    ExceptionHandler.processFatalException(e22);
                    data = null;
                    IoUtils.safeClose(fi);
                } catch (OutOfMemoryError e222) {
                    ExceptionHandler.processFatalException(e222);
                    data = null;
                    IoUtils.safeClose(fi);
                } catch (Throwable th) {
                    IoUtils.safeClose(fi);
                    throw th;
                }
            }
        }
        return data;
    }

    /**
     * Appends data as one keyed record to the file at path. The result holds the data's start and
     * end offsets, or errorCode 1 if a write failed. It is null when an IOException escapes the
     * serializer, for example while creating the file.
     */
    public static NovelDataResult writeNovelData(String key, String path, byte[] data) {
        return new NovelFileSerializer(path).readFromBytes(key, data);
    }

    /**
     * Counterpart of readFileDecoded: non-empty data is M8-encoded with the common key before
     * writing. Null or empty data is written unchanged.
     */
    public static NovelDataResult writeEncodedNovelData(String title, String path, byte[] data) {
        if (data != null && data.length > 0) {
            data = M8EncryptionHandler.m8Encode(data, M8EncryptionHandler.COMMON_M8_KEY);
        }
        return writeNovelData(title, path, data);
    }

    /**
     * Copies the file at sourcePath to targetPath, making the target's directory; false on any
     * failure.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath) || !new File(sourcePath).exists()) {
            return false;
        }
        File target = new File(targetPath);
        // The parent folder is made first so opening the output stream does not fail for a new
        // directory. If mkdirs fails, the open below throws and the copy returns false.
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
            return false;
        } finally {
            IoUtils.safeClose(in);
            IoUtils.safeClose(out);
        }
    }

    /**
     * Gunzips the file at sourceFilepath into compressedFilepath. It makes the output's parent
     * folder even before checking that the source exists. Returns true only after the whole stream
     * was inflated and written.
     */
    public static boolean decompressFile(String sourceFilepath, String compressedFilepath) {
        if (TextUtils.isEmpty(sourceFilepath) || TextUtils.isEmpty(compressedFilepath)) {
            return false;
        }
        File sourceParent = new File(compressedFilepath).getParentFile();
        if (!sourceParent.exists()) {
            sourceParent.mkdirs();
        }
        if (!new File(sourceFilepath).exists()) {
            return false;
        }
        boolean success = false;
        FileInputStream inputStream = null;
        GZIPInputStream gzip = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = new FileInputStream(sourceFilepath);
            // A source that is not gzip data makes this constructor throw. That is caught below
            // and leaves success false.
            gzip = new GZIPInputStream(inputStream, 4096);
            fileOutputStream = new FileOutputStream(compressedFilepath);
            byte[] buffer = new byte[4096];
            while (true) {
                int len = gzip.read(buffer, 0, 4096);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, len);
            }
            // Reached only after read returned -1. An exception mid-stream leaves a partly written
            // output file on disk.
            success = true;
        } catch (FileNotFoundException e) {
            ExceptionHandler.processFatalException(e);
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        } finally {
            IoUtils.safeClose(inputStream);
            IoUtils.safeClose(gzip);
            IoUtils.safeClose(fileOutputStream);
        }
        return success;
    }

    /**
     * Starts a DeleteFileThread for the path at priority 3, below the normal 5, so the caller does
     * not wait. Nothing starts for an empty or missing path, and the caller gets no result.
     */
    public static void deleteFileAsync(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                Thread deleteFileThread = new DeleteFileThread("NovelDeleteFile", path);
                deleteFileThread.setPriority(3);
                deleteFileThread.start();
            }
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. It stops and returns
     * false at the first child it cannot delete, leaving the remaining children in place. A path
     * that does not exist also gives false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean deleted = false;
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                // list() can return null on an I/O error, and the directory's own delete is then
                // still tried.
                String[] children = fileOrDirectory.list();
                if (children != null && children.length > 0) {
                    int i = 0;
                    while (i < children.length) {
                        if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                            return deleted;
                        }
                        i++;
                    }
                }
            }
            deleted = fileOrDirectory.delete();
        }
        return deleted;
    }

    /**
     * If the storage lookup throws, the empty string is returned, and every path built from it
     * lacks the root folder.
     */
    private static String getNovelRootDir() {
        String dir = "";
        try {
            dir = StorageUtils.getAvailableStorage() + "/UCNewsApp/novels/";
        } catch (Exception e) {
        }
        return dir;
    }

    /**
     * For a non-empty URL returns root + MD5(url) + '/', one folder per novel. An empty or null
     * URL gives the bare root.
     */
    public static String getNovelDir(String url) {
        String novelDir = getNovelRootDir();
        if (!TextUtils.isEmpty(url)) {
            NovelUtils.getDefaultNovelType();
            return novelDir + Md5Utils.getMD5(url) + "/";
        }
        return novelDir;
    }

    /**
     * Only appends .info to its argument. Unlike the helpers below, it neither hashes nor adds a
     * folder.
     */
    public static String getInfoFilePath(String url) {
        return url + ".info";
    }

    /**
     * Builds <root>/<md5>/<md5>.sqnovel, with the MD5 appearing both as the folder and the file
     * name.
     */
    public static String getNovelFilePath(String url) {
        String novelDir = getNovelDir(url);
        NovelUtils.getDefaultNovelType();
        return novelDir + Md5Utils.getMD5(url) + "." + "sqnovel";
    }

    /**
     * Same layout as getNovelFilePath with the sqsgnovel extension.
     */
    public static String getSgNovelFilePath(String url) {
        String novelDir = getNovelDir(url);
        NovelUtils.getDefaultNovelType();
        return novelDir + Md5Utils.getMD5(url) + "." + "sqsgnovel";
    }

    /**
     * Same layout with the sqctnovel extension.
     */
    public static String getCtNovelFilePath(String url) {
        return getNovelDir(url) + Md5Utils.getMD5(url) + "." + "sqctnovel";
    }

    /**
     * Only a known novel of type 7 gets name.sepub, using its novelName when non-empty and the URL
     * otherwise. Every other case, including an unknown URL, gets url.uczip.
     */
    public static String getNovelFileName(String url) {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(url);
        if (novelInfo == null || novelInfo.novelType != 7) {
            return url + ".uczip";
        }
        String name = url;
        if (StringUtils.isNotEmpty(novelInfo.novelName)) {
            name = novelInfo.novelName;
        }
        return name + ".sepub";
    }
}
