/*
 * Unpacks a zip archive of chapter files for one book into a catalog. parseZipFile wraps
 * readZipEntries so that any failure is reported and gives null. readZipEntries walks each
 * non-directory entry and reads its bytes in 1024-byte chunks. While a stored account token
 * exists, each chunk is XORed with the token's last character. The bytes then go to
 * NovelDataHelper.writeEncodedNovelData, and only entries whose write returns error code 0 become
 * cached CatalogChapter items with the returned start and end positions.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.model.bean.NovelDataResult;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class NovelContentLoader {

    /**
     * 解析zip压缩文件
     */
    public final CatalogInfo parseZipFile(String path, String id) {
        // Stays null when readZipEntries throws, including when the file cannot be opened, so
        // callers get null rather than an empty catalog.
        CatalogInfo catalog = null;
        try {
            catalog = readZipEntries(path, id);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return catalog;
    }

    private static CatalogInfo readZipEntries(String path, String id) throws IOException {
        ZipEntry entry = null;

        // Opened outside the try, so a failure here throws before the finally is set up and there
        // is nothing to close.
        ZipInputStream zis = new ZipInputStream(new FileInputStream(path));

        CatalogInfo catalog = new CatalogInfo();

        try {
            while ((entry = zis.getNextEntry()) != null) {
                String zipEntryName = entry.getName();

                if (entry.isDirectory()) {
                    // 不对文件目录进行解析。
                } else {
                    // 逐个条目进行解密处理
                    try {
                        // 取出不含扩展名的文件名
                        String fileName = null;
                        if (!StringUtils.isEmpty(zipEntryName)) {
                            // Keeps the name up to the first dot, so "12.txt" and "12.a.b" both
                            // give "12". A name with no dot leaves fileName null, and that null
                            // becomes the chapterId.
                            if (zipEntryName.contains(".")) {
                                fileName = zipEntryName.substring(0, zipEntryName.indexOf("."));
                            }
                        }
                        StringUtils.isEmpty(fileName);

                        // 读取当前条目的数据
                        ByteArrayOutputStream bas = new ByteArrayOutputStream();
                        int n = -1;
                        byte[] data = new byte[1024];

                        // read returns -1 at the end of the current entry, which ends the loop;
                        // the token is fetched again for every chunk.
                        while ((n = zis.read(data)) > 0) {
                            // 有token时对数据进行解密
                            String token = NovelUtils.getStoredAccountToken();
                            if (!StringUtils.isEmpty(token)) {
                                // The key is the token's last character, so token "ab7" gives '7'.
                                // The compound ^= narrows back to byte, so only the character's
                                // low 8 bits take effect. Only the first n bytes of the buffer are
                                // written out below.
                                data = xorDecrypt(data, token.charAt(token.length() - 1));
                            }
                            bas.write(data, 0, n);
                        }

                        CatalogChapter chapter = new CatalogChapter();
                        chapter.chapterId = fileName;
                        NovelDataResult result;
                        result = NovelDataHelper.writeEncodedNovelData(chapter.chapterId, id, bas.toByteArray());
                        if (result != null && result.errorCode == 0) {
                            chapter.bookId = id;
                            chapter.cached = true;
                            chapter.indexStart = result.startPosition;
                            chapter.indexEnd = result.endPosition;
                            catalog.addItem(chapter);
                        }

                    } catch (Exception e) {
                        ExceptionHandler.processFatalException(e);
                    }
                }
            }
        } finally {
            IoUtils.safeClose(zis);
        }

        return catalog;
    }

    /**
     * XORs all 1024 positions in place and returns the same array, so the buffer must hold at
     * least 1024 bytes. Applying it twice with the same key gives back the input.
     */
    private static byte[] xorDecrypt(byte[] data, char ch) {
        for (int i = 0; i < 1024; ++i) {
            data[i] ^= ch;
        }
        return data;
    }
}
