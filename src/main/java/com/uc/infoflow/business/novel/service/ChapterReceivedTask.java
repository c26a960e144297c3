/*
 * Turns raw chapter bytes into pages through the host and sends them to readerListener, along with
 * the page index for the given byte offset. A chapter list goes with the pages. For paid books it
 * holds the cached chapters that are not downloaded, and the page cache is cleared. For other
 * books it is whatever chapterCache.trimDistantChapters returns. With no listener set, the whole
 * task is skipped and no pages are built.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;

import java.util.LinkedList;
import java.util.List;

final class ChapterReceivedTask implements Runnable {
    final CatalogChapter chapter;
    final byte[] data;
    final boolean isFirst;
    final boolean isLast;
    final String novelId;
    final int offset;
    final ChapterManager host;
    final int requestId;

    ChapterReceivedTask(ChapterManager chapterManager, String novelId, int requestId, CatalogChapter catalogChapter, byte[] data, int offset, boolean isFirst, boolean isLast) {
        this.host = chapterManager;
        this.novelId = novelId;
        this.requestId = requestId;
        this.chapter = catalogChapter;
        this.data = data;
        this.offset = offset;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    @Override
    public final void run() {
        if (this.host.readerListener != null) {
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
            List loadPages = this.host.loadPages(this.requestId, this.novelId, this.chapter, this.data);
            int findPageIndex = ChapterManager.findPageIndex(loadPages, this.offset);
            List list = null;
            if (NovelUtils.isPaidBook(novelInfo)) {
                // If copyChapters returns null, the list stays null and the page cache is not
                // cleared.
                List cachedChapters = this.host.chapterCache.copyChapters();
                if (cachedChapters != null) {
                    list = new LinkedList();
                    int size = cachedChapters.size();
                    for (int i = 0; i < size; i++) {
                        CatalogChapter catalogChapter = (CatalogChapter) cachedChapters.get(i);
                        // Null entries and downloaded chapters are dropped, and the order of the
                        // copy is kept.
                        if (catalogChapter != null && !catalogChapter.isDownloaded()) {
                            list.add(catalogChapter);
                        }
                    }
                    this.host.pageCache.clear();
                }
            } else {
                // For other books, the page cache is left as it is.
                list = this.host.chapterCache.trimDistantChapters();
            }
            this.host.readerListener.onChapterReceived(this.requestId, this.novelId, this.chapter, loadPages, findPageIndex, this.isFirst, this.isLast, list, 0);
        }
    }
}
