/*
 * Chapter loader that fetches one chapter over HTTP, stores it in the novel's local content file
 * and later reads slices of that file back. loadChapter downloads a JSON reply and, when its state
 * is "200", rot13-transforms and Base64-decodes the ChapterContent field. It writes the bytes to
 * the novel's file and records the written start and end positions on the chapter. readContent
 * reads by offset and length from that same file, so the positions stored by loadChapter are what
 * make later local reads possible.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.bean.NovelDataResult;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import android.util.Base64;
import com.uc.util.base.string.StringUtils;

import org.json.JSONObject;

public final class ChapterContentTask extends ChapterLoader {

    public ChapterContentTask(String novelId, CatalogChapter chapter) {
        super(novelId, chapter);
    }

    @Override
    public final byte[] readContent(String novelId, int offset, int length) {
        // A zero or negative length means nothing was stored for the chapter, so null is returned
        // without opening the file.
        if (length <= 0) {
            return null;
        }
        return NovelDataHelper.readFileDecoded(novelId, offset, length);
    }

    @Override
    public final LoadResult loadChapter(CatalogChapter chapter, String novelId, String sourceId)
            throws NovelNetworRequestHelper.NetworkException {
        // Stays null when the chapter is null or has no content URL suffix, so the caller gets no
        // result object at all in that case.
        LoadResult result = null;
        byte[] content = null;
        if (chapter != null && !TextUtils.isEmpty(chapter.contentUrlSuffix)) {
            LoadResult result2 = new LoadResult();
            // errorCode is left at 0 even when no content is decoded, so callers have to check
            // content rather than the code.
            result2.errorCode = 0;
            byte[] rawContent = null;
            try {
                rawContent = NovelHttpClient.httpGetBytes(chapter.getContentUrl());
                if (rawContent != null) {
                    JSONObject jsonObj = new JSONObject(new String(rawContent));
                    if (StringUtils.equals(jsonObj.optString("state"), "200")) {
                        // Base64 flag 0 is Base64.DEFAULT; the rot13 step runs on the string
                        // before Base64 decoding.
                        content = Base64.decode(NovelUtils.rot13(jsonObj.optString("ChapterContent")).getBytes(), 0);
                    }
                }
            } catch (NovelNetworRequestHelper.NetworkException e) {
                // Network failures are rethrown so the caller can react to them; any other
                // failure, such as a reply that is not JSON, is reported and the raw response
                // bytes become the content.
                throw e;
            } catch (Exception e2) {
                ExceptionHandler.processFatalException(e2);
                content = rawContent;
            }
            // Empty or missing content is not written, so the chapter keeps its old file
            // positions.
            if (content != null && content.length > 0) {
                NovelDataResult dataResult = NovelDataHelper.writeEncodedNovelData(chapter.chapterKey, NovelDataHelper.getCtNovelFilePath(novelId), content);
                if (dataResult != null && dataResult.errorCode == 0) {
                    // The positions are updated only on a successful write (errorCode 0); the
                    // content is returned either way.
                    chapter.indexStart = dataResult.startPosition;
                    chapter.indexEnd = dataResult.endPosition;
                }
            }
            result2.content = content;
            result = result2;
        }
        return result;
    }
}
