/*
 * Base class for loaders that fetch one chapter of a novel. Subclasses implement loadChapter,
 * which may throw NetworkException and returns content bytes with an error code, and readContent.
 * Two loaders are equal when they are the same class, have the same novelId, and name the same
 * chapter id ignoring case.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;

public abstract class ChapterLoader {
    public CatalogChapter chapter;
    public int flags = 0;
    public String novelId;

    public ChapterLoader(String novelId, CatalogChapter catalogChapter) {
        this.novelId = novelId;
        this.chapter = catalogChapter;
    }

    @Override
    public int hashCode() {
        // Only novelId feeds the hash. This stays consistent with equals because equal loaders
        // always share a novelId. A null novelId gives 31.
        return (this.novelId == null ? 0 : this.novelId.hashCode()) + 31;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (this != obj) {
            if (obj != null) {
                if (getClass() == obj.getClass()) {
                    ChapterLoader chapterLoader = (ChapterLoader) obj;
                    if (this.novelId == null) {
                        if (chapterLoader.novelId != null) {
                            return false;
                        }
                    } else if (!this.novelId.equals(chapterLoader.novelId)) {
                        return false;
                    }
                    // A null chapter on either side, or a null chapterId on this side, makes the
                    // loaders unequal. Ids "Ab" and "aB" match.
                    return (this.chapter == null || chapterLoader.chapter == null) ? false : this.chapter.chapterId == null ? false : this.chapter.chapterId.equalsIgnoreCase(chapterLoader.chapter.chapterId);
                }
            }
            return false;
        }
        return true;
    }

    public abstract LoadResult loadChapter(CatalogChapter catalogChapter, String novelId, String sourceKey) throws NovelNetworRequestHelper.NetworkException;

    public abstract byte[] readContent(String str, int i, int i2);

    public static final class LoadResult {
        public byte[] content;
        public int errorCode;
    }
}
