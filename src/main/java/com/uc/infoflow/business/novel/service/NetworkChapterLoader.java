/*
 * Fetches a chapter's content over HTTP from its content URL and stores it, encoded, in the
 * novel's file. The chapter itself records where the content was written. Stored content is read
 * back through readContent.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.bean.NovelDataResult;
import com.uc.util.base.assistant.ExceptionHandler;

public final class NetworkChapterLoader extends ChapterLoader {
    public NetworkChapterLoader(String novelId, CatalogChapter catalogChapter) {
        super(novelId, catalogChapter);
    }

    @Override
    public final LoadResult loadChapter(CatalogChapter catalogChapter, String novelId, String sourceKey) {
        // errorCode stays 0 on every path that returns a result, so a failed fetch shows only as
        // null content.
        LoadResult loadResult = new LoadResult();
        loadResult.errorCode = 0;
        // A chapter without a content URL suffix has nothing to fetch and yields null rather than
        // a result.
        if (catalogChapter == null || TextUtils.isEmpty(catalogChapter.contentUrlSuffix)) {
            return null;
        }
        byte[] contentBytes;
        try {
            contentBytes = NovelHttpClient.fetchChapterBytes(catalogChapter.getContentUrl());
        } catch (Exception e) {
            // network failures go to the caller, anything else is reported and dropped
            if (e instanceof NovelNetworRequestHelper.NetworkException) {
                throw sneakyThrow(e);
            }
            ExceptionHandler.processFatalException(e);
            contentBytes = null;
        }
        // Null or empty bytes are never written, but they are still returned as the content.
        if (contentBytes != null && contentBytes.length > 0) {
            String filePath = NovelDataHelper.getSgNovelFilePath(novelId);
            NovelDataResult writeEncodedNovelData = NovelDataHelper.writeEncodedNovelData(catalogChapter.chapterId, filePath, contentBytes);
            // File path, offset and length are updated only on a successful write, leaving the old
            // values otherwise.
            if (!(writeEncodedNovelData == null || writeEncodedNovelData.errorCode != 0)) {
                // These fields record which file and which start and end positions hold this
                // chapter for later reads.
                catalogChapter.offlineFilePath = filePath;
                catalogChapter.indexStart = writeEncodedNovelData.startPosition;
                catalogChapter.indexEnd = writeEncodedNovelData.endPosition;
            }
        }
        loadResult.content = contentBytes;
        return loadResult;
    }

    @Override
    public final byte[] readContent(String str, int i, int i2) {
        // Reads stored content through NovelDataHelper.readFileDecoded, pairing with the encoded
        // write in loadChapter. OssChapterLoader writes plainly and reads with readFileRange
        // instead.
        return NovelDataHelper.readFileDecoded(str, i, i2);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
