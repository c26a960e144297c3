/*
 * Loads a chapter's content with a retrying request to its content URL. After a retry failure it
 * tries once more with the same URL on another host. Content that arrives is written unencoded
 * into the novel's file, and the chapter records where; readContent reads it back through
 * readFileRange.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.bean.NovelDataResult;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

public final class OssChapterLoader extends ChapterLoader {
    public OssChapterLoader(String novelId, CatalogChapter catalogChapter) {
        super(novelId, catalogChapter);
    }

    @Override
    public final LoadResult loadChapter(CatalogChapter catalogChapter, String novelId, String host) {
        // A null chapter, or one without a content URL suffix, returns null. Otherwise a result is
        // always returned, with errorCode 0 or 2.
        LoadResult loadResult = null;
        if (catalogChapter != null && !TextUtils.isEmpty(catalogChapter.contentUrlSuffix)) {
            loadResult = new LoadResult();
            loadResult.errorCode = 0;
            byte[] contentRetry;
            try {
                contentRetry = NovelNetworRequestHelper.readDecodedContent(catalogChapter.getContentUrl(), true);
            } catch (Exception e) {
                // only an OSS retry failure falls back to the alternate host
                if (e instanceof NovelNetworRequestHelper.NetworkException
                        || !(e instanceof NovelNetworRequestHelper.ChapterNetOssRetryException)) {
                    throw sneakyThrow(e);
                }
                // Example: the first request throws ChapterNetOssRetryException, so fetchFromUrl
                // tries the host. If that also ends in a retry failure it returns null and
                // errorCode becomes 2.
                contentRetry = fetchFromUrl(catalogChapter, host);
            }
            // Null content becomes errorCode 2, with no content and no write.
            if (contentRetry == null) {
                loadResult.errorCode = 2;
            } else {
                String filePath = NovelDataHelper.getSgNovelFilePath(novelId);
                NovelDataResult writeNovelData = NovelDataHelper.writeNovelData(catalogChapter.chapterId, filePath, contentRetry);
                // Chapter location fields change only after a write with errorCode 0; a failed
                // write still returns the fetched content.
                if (!(writeNovelData == null || writeNovelData.errorCode != 0)) {
                    catalogChapter.offlineFilePath = filePath;
                    catalogChapter.indexStart = writeNovelData.startPosition;
                    catalogChapter.indexEnd = writeNovelData.endPosition;
                }
                loadResult.content = contentRetry;
            }
        }
        return loadResult;
    }

    /**
     * Fetches the chapter from the given host; an empty rewritten URL throws a network
     * exception.
     */
    private static byte[] fetchFromUrl(CatalogChapter catalogChapter, String host) {
        if (catalogChapter == null) {
            return null;
        }
        // Keeps the chapter's URL but swaps in the given host. This second request passes false as
        // readDecodedContent's second argument, where the first request passed true.
        String replaceHost = NovelUtils.replaceHost(catalogChapter.getContentUrl(), host);
        if (StringUtils.isEmpty(replaceHost)) {
            throw sneakyThrow(new NovelNetworRequestHelper.NetworkException("url is empty."));
        }
        try {
            return NovelNetworRequestHelper.readDecodedContent(replaceHost, false);
        } catch (Exception e) {
            // A retry failure is reported silently and yields null; any other exception, network
            // errors included, goes to the caller.
            if (!(e instanceof NovelNetworRequestHelper.ChapterNetOssRetryException)) {
                throw sneakyThrow(e);
            }
            ExceptionHandler.processSilentException(e);
            return null;
        }
    }

    @Override
    public final byte[] readContent(String str, int i, int i2) {
        return NovelDataHelper.readFileRange(str, i, i2);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
