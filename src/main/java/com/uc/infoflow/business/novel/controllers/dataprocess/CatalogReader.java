/*
 * Reads a serialized novel catalog from the file set up by the base class, returning either just
 * the header (name and author) or the header with every chapter record. readCatalog opens the
 * stream, parses it with one of the two readers and closes fileStream. All values come off the
 * stream in sequence through getInt, getLong and readString, so the read order must match the
 * order the file was written in. Parse errors go to ExceptionHandler, and the catalog field is
 * returned as it stands at that point.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.model.bean.DisplayInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.IOException;

public final class CatalogReader extends NovelSerializerBase {

    /**
     * Filled in by the reader methods and returned by them, so it stays set on this instance after
     * a read.
     */
    private CatalogInfo catalog;

    public CatalogReader(String s) {
        super(s);
    }

    /**
     * Returns null when open() fails; otherwise the stream is closed whether parsing succeeded or
     * not.
     */
    public final CatalogInfo readCatalog(boolean basicOnly) {
        long start = System.currentTimeMillis();
        if (!open())
            return null;
        CatalogInfo catalog = basicOnly ? readBasicCatalog() : readFullCatalog();
        try {
            fileStream.close();
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
        }
        long interval = System.currentTimeMillis() - start;
        return catalog;

    }

    private CatalogInfo readFullCatalog() {
        long start = System.currentTimeMillis();
        try {
            int inModelLen = getInt();
            // A leading int that canRead rejects makes the whole read return null before any
            // catalog is built.
            if (!canRead(inModelLen)) {
                return null;
            }

            catalog = new CatalogInfo();
            catalog.novelName = readString();
            catalog.novelAuthor = readString();
            catalog.bookId = NovelUtils.buildNovelKey(catalog.novelName, catalog.novelAuthor);
            // This string is read and dropped only to keep the stream aligned for the fields that
            // follow.
            readString();

            catalog.updateTime = getLong();

            int count = getInt();
            CatalogChapter chapter = null;
            int index = 0;
            // Chapters are numbered 0, 1, 2 in read order, and the first null record ends the
            // loop: a count of 5 with an unreadable third record keeps only chapters 0 and 1.
            for (int i = 0; i < count; i++) {
                chapter = unserializeChapter();
                if (chapter == null) {
                    break;
                }

                chapter.chapterOrder = index;
                index++;
                catalog.addItem(chapter);
            }

        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        } catch (OutOfMemoryError error) {
            ExceptionHandler.processFatalException(error);
        }

        long end = System.currentTimeMillis() - start;
        new StringBuilder("end unserialize catalog file use: ").append(end);
        return catalog;
    }

    private CatalogChapter unserializeChapter() {
        CatalogChapter chapter = null;
        if (fileChannel == null) {
            return null;
        }

        chapter = new CatalogChapter();

        // Each chapter record starts with an int that must pass canRead, otherwise the chapter is
        // treated as missing.
        int ret = getInt();
        if (!canRead(ret)) {
            return null;
        }

        chapter.chapterKey = readString();
        chapter.chapterId = readString();
        chapter.chapterName = readString();
        chapter.volumeName = readString();
        chapter.chapterId = readString();
        chapter.chapterUpdateTime = getLong();

        long l = getLong();
        // The cast keeps only the low 32 bits of the stored long.
        chapter.indexStart = (int) l;

        int status = getInt();
        chapter.status = status;

        int buyStatus = getInt();
        // Only the exact value 1 marks the chapter as bought.
        chapter.isBuy = buyStatus == 1;

        // skipped field
        getInt();

        // The code is passed as its decimal string, and the flag becomes true only when it equals
        // 1.
        int code = getInt();
        int n = getInt();
        if (n == 1) {
            chapter.setPayStatus(String.valueOf(code), true);
        } else {
            chapter.setPayStatus(String.valueOf(code), false);
        }

        // display entries are read to advance the stream; reading stops at the first truncated entry
        int count = getInt();
        for (int i = 0; i < count; i++) {
            n = getInt();
            if (!canRead(n)) {
                break;
            }
            DisplayInfo displayInfo = new DisplayInfo();
            displayInfo.displayTitle = readString();
            readString();
            displayInfo.displaySubtitle = readString();
        }

        return chapter;
    }

    /**
     * Reads the same header as the full reader but no chapter list, so the result holds only name
     * and author.
     */
    private CatalogInfo readBasicCatalog() {
        long start = System.currentTimeMillis();
        try {
            int count = getInt();
            if (!canRead(count)) {
                return null;
            }

            catalog = new CatalogInfo();
            catalog.novelName = readString();
            catalog.novelAuthor = readString();
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        } catch (OutOfMemoryError error) {
            ExceptionHandler.processFatalException(error);
        }

        long end = System.currentTimeMillis() - start;
        new StringBuilder("end unserializeBasic catalog file use: ").append(end);
        return catalog;
    }

}
