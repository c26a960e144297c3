/*
 * Tracks one novel's reading state for a reader: the current chapter, the page lists for each
 * chapter and the reading offset saved to NovelModel. Chapters are resolved by index from a small
 * ChapterCache first and then from the NovelCatalogService. An unfinished novel gets a placeholder
 * chapter one past its last known chapter. loadPages decodes raw chapter bytes into ReaderLine
 * pages kept in pageCache, and findPageIndex maps a text offset back to a page. setNovelId
 * registers the object as the catalog service's reader data listener, which is how catalog results
 * reach it, and subclasses supply the abstract hooks.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.reader.ChapterPageBuilder;
import com.uc.infoflow.business.novel.reader.ReaderLine;
import com.uc.infoflow.business.novel.reader.ReaderPaintManager;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractNovelReaderService extends AbstractNovelService implements NovelCatalogService.INovelCatalogReaderDataListener, NovelChapterReqScheduler.INovelChapterRequestCallback {
    protected String novelId;
    protected INovelReaderServiceListener readerServiceListener;
    /**
     * Chapter names indexed by chapterOrder; getChapterName reads from it first, and getChapterAt
     * appends an empty name whenever it adds a placeholder chapter.
     */
    protected List chapterNames;
    /**
     * When true and chapterNames is null or empty, needRefreshChapterNames asks the catalog
     * service to deliver the names.
     */
    protected boolean needChapterNames = false;
    /**
     * Gates moves by index: selectChapter and updateReadingPosition switch currentChapter only
     * while this is true, and setNovelId turns it off.
     */
    protected boolean jumpEnabled = false;
    protected CatalogChapter currentChapter;
    /**
     * Maps getChapterKey(chapter) to that chapter's page list, where each entry is a ReaderLine
     * whose startOffset marks where the page begins in the chapter text.
     */
    protected HashMap pageCache = new HashMap();
    protected ChapterCache chapterCache = new ChapterCache();
    protected int currentPageIndex = 0;
    /**
     * Charset loadPages uses to decode chapter bytes; setNovelId resets it to UTF-8.
     */
    protected String charsetName = "UTF-8";
    // The reader's page mode (NovelReaderConfig.pageMode) the pages are built for.
    protected int readerMode = 1;
    protected NovelCatalogService catalogService;

    public abstract void onReaderStarted();

    protected abstract void onChapterSelected();

    public abstract boolean canLoadNextChapter();

    public abstract void onPageChanged(int i);

    public AbstractNovelReaderService(INovelDispatcherServiceCallback dispatcherService) {
        super(dispatcherService);
        // setNovelId and the chapter lookups dereference catalogService without a null check.
        this.catalogService = dispatcherService.getNovelCatalogService();
    }

    public final void setReaderMode(int readerMode) {
        this.readerMode = readerMode;
    }

    public void setReaderServiceListener(INovelReaderServiceListener listener) {
        this.readerServiceListener = listener;
    }

    /**
     * Switches to another novel without clearing pageCache, chapterCache or chapterNames; reset
     * does that clearing.
     */
    public void setNovelId(String id) {
        this.novelId = id;
        this.needChapterNames = false;
        this.jumpEnabled = false;
        this.charsetName = "UTF-8";
        NovelCatalogService novelCatalogService = this.catalogService;
        // Registers this service so that catalog results and needRefreshChapterNames queries come
        // back here.
        novelCatalogService.readerDataListener = this;
    }

    /**
     * Clears per-novel state; jumpEnabled and charsetName are left for setNovelId to reset, and
     * currentPageIndex is not touched.
     */
    public void reset() {
        this.needChapterNames = false;
        this.novelId = "";
        this.currentChapter = null;
        this.pageCache.clear();
        this.chapterCache.clear();
        if (this.chapterNames != null) {
            this.chapterNames.clear();
            this.chapterNames = null;
        }
    }

    public final boolean isAtFirstChapter() {
        return this.currentChapter != null && this.currentChapter.chapterOrder <= 0;
    }

    public final boolean isAtLastChapter() {
        // With 10 names the last order is 9, so an order of 9 or above gives true; without
        // chapterNames the result is always false.
        return this.currentChapter != null && this.chapterNames != null && this.currentChapter.chapterOrder >= this.chapterNames.size() + -1;
    }

    public final void setCurrentPageIndex(int index) {
        this.currentPageIndex = index;
    }

    public final void clearPageCache() {
        this.pageCache.clear();
    }

    /**
     * With an Integer index it moves to that chapter, when jumps are enabled and the index
     * resolves, and stores offset as the chapter's readingIndex. Any other objIndex saves the
     * current chapter's existing readingIndex. Nothing is saved without a current chapter or
     * without a NovelInfo for novelId.
     */
    public final void updateReadingPosition(Object objIndex, int offset, boolean ignore) {
        CatalogChapter lastChapter = null;
        if (this.currentChapter != null) {
            if (objIndex instanceof Integer) {
                int chapterIndex = ((Integer) objIndex).intValue();
                if (chapterIndex >= 0 && this.jumpEnabled && this.currentChapter.chapterOrder != chapterIndex) {
                    CatalogChapter chapter = getChapterAt(chapterIndex);
                    if (chapter != null) {
                        this.currentChapter = chapter;
                    }
                }
                this.currentChapter.readingIndex = offset;
            }
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
            if (novelInfo != null) {
                lastChapter = this.currentChapter;
                // A placeholder chapter is saved as the last real chapter, positioned at its last page
                if (lastChapter != null && lastChapter.type == 1) {
                    CatalogChapter lastChapter2 = this.catalogService.getLastChapter(this.novelId);
                    if (lastChapter2 != null) {
                        int offset2 = 0;
                        // If the last real chapter's pages are cached, the start offset of its
                        // final page becomes the saved position; otherwise the position falls back
                        // to 0.
                        List pages = (List) this.pageCache.get(getChapterKey(lastChapter2));
                        if (pages != null && pages.get(pages.size() + -1) != null) {
                            offset2 = ((ReaderLine) pages.get(pages.size() + -1)).startOffset;
                        }
                        lastChapter2.readingIndex = offset2;
                        lastChapter = lastChapter2;
                    }
                }
                novelInfo.setReadingInfo(lastChapter);
                NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
            }
        }
    }

    public CatalogChapter getCurrentChapter() {
        return this.currentChapter;
    }

    /**
     * Resolves a chapter by order from ChapterCache first, then from the catalog store, and
     * finally as a placeholder. A catalog hit with a chapterKey is cached. A catalog entry without
     * a key is returned uncached when no placeholder applies, and a miss gives null.
     */
    protected final CatalogChapter getChapterAt(int index) {
        if (index < 0) {
            return null;
        }
        CatalogChapter chapter = this.chapterCache.findChapterByIndex(index);
        if (chapter != null) {
            return chapter;
        }
        chapter = this.catalogService.getChapterByIndex(this.novelId, index);
        if (chapter == null || StringUtils.isEmpty(chapter.chapterKey)) {
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
            // An unfinished novel gets a placeholder chapter right after its last known chapter
            if (novelInfo != null && novelInfo.novelType == 0 && novelInfo.finished != 1) {
                CatalogChapter lastChapter = this.catalogService.getLastChapter(this.novelId);
                // Example: if the last stored chapter has order 41, only index 42 builds a
                // placeholder, and a placeholder is never chained after another placeholder.
                if (lastChapter != null && index == lastChapter.chapterOrder + 1 && lastChapter.type != 1) {
                    chapter = new CatalogChapter();
                    chapter.chapterOrder = lastChapter.chapterOrder + 1;
                    chapter.chapterOrder = lastChapter.chapterOrder + 1;
                    chapter.chapterName = ResTools.getUCString(R.string.novel_source_invalid_remind_title);
                    chapter.setPayStatus("1", false);
                    chapter.type = 1;
                    // Caching the placeholder lets later lookups of the same index return it from
                    // ChapterCache instead of building it again.
                    this.chapterCache.addChapter(chapter);
                    if (this.chapterNames != null) {
                        this.chapterNames.add("");
                    }
                }
            }
            return chapter;
        }
        this.chapterCache.addChapter(chapter);
        return chapter;
    }

    /**
     * True only for a real, non-placeholder chapter whose page list in pageCache is non-empty.
     */
    protected final boolean hasPages(CatalogChapter chapter) {
        if (chapter == null) {
            return false;
        }
        if (chapter.type == 1) {
            return false;
        }
        List pages = (List) this.pageCache.get(getChapterKey(chapter));
        return pages != null && pages.size() > 0;
    }

    /**
     * Returns currentChapter unchanged when obj is not an Integer, when jumps are disabled or when
     * the index does not resolve; onChapterSelected fires only after an actual switch.
     */
    public final CatalogChapter selectChapter(Object obj) {
        if (obj instanceof Integer) {
            int newIdx = ((Integer) obj).intValue();
            if (this.jumpEnabled) {
                CatalogChapter chapter = getChapterAt(newIdx);
                if (chapter != null) {
                    this.currentChapter = chapter;
                    onChapterSelected();
                }
            }
        }
        return this.currentChapter;
    }

    /**
     * Looks in chapterNames, then at the current chapter, then through getChapterAt, which can
     * create and cache a placeholder as a side effect. Negative or non-Integer input gives an
     * empty string.
     */
    public final String getChapterName(Object obj) {
        String chapterName = "";
        if (obj instanceof Integer) {
            int index = ((Integer) obj).intValue();
            if (index < 0) {
                return chapterName;
            }
            if (this.chapterNames != null && index < this.chapterNames.size()) {
                return (String) this.chapterNames.get(index);
            }
            if (this.currentChapter != null && this.currentChapter.chapterOrder == index) {
                return this.currentChapter.chapterName;
            }
            CatalogChapter chapter = getChapterAt(index);
            return chapter != null ? chapter.chapterName : "";
        }
        return chapterName;
    }

    @Override
    public boolean needRefreshChapterNames() {
        return this.needChapterNames && (this.chapterNames == null || this.chapterNames.size() == 0);
    }

    /**
     * Prefers chapterId and falls back to the order as text, so a chapter with no id and order 7
     * gets the key "7"; a null chapter gives an empty key.
     */
    protected static String getChapterKey(CatalogChapter chapter) {
        String chapterKey = "";
        if (chapter != null) {
            chapterKey = chapter.chapterId;
            if (TextUtils.isEmpty(chapterKey)) {
                return "" + chapter.chapterOrder;
            }
        }
        return chapterKey;
    }

    /**
     * A negative offset selects the last page. A match needs startOffset <= offset and offset below
     * the next page's startOffset (the last page has no upper bound), and the first matching page
     * wins. A null or empty list, or no match, gives 0.
     */
    protected static int findPageIndex(List pages, int offset) {
        if (pages == null || pages.size() <= 0) {
            return 0;
        }
        int result;
        // Example: startOffsets 0, 500 and 1000 map offset 700 to page 1 and offset 1200 to page
        // 2; an offset below the first page's startOffset matches nothing and gives 0.
        if (offset >= 0) {
            int pageIndex = 0;
            while (pageIndex < pages.size()) {
                ReaderLine readerLine = (ReaderLine) pages.get(pageIndex);
                if (readerLine != null && offset >= readerLine.startOffset && (pageIndex == pages.size() + -1 || pages.get(pageIndex + 1) == null || offset < ((ReaderLine) pages.get(pageIndex + 1)).startOffset)) {
                    return pageIndex;
                }
                pageIndex++;
            }
            result = 0;
        } else {
            result = pages.size() + -1;
        }
        return result;
    }

    /**
     * Decodes pageContent with charsetName, normalizes it and builds pages for the given mode.
     * Modes 0 and 20 build content pages, mode 2 builds a message page, and any other mode returns
     * null. Built pages are stored in pageCache under getChapterKey. Null is returned uncached
     * when the chapter or its NovelInfo is missing or when an OutOfMemoryError occurs.
     */
    protected final List loadPages(int mode, String novelId, CatalogChapter chapter, byte[] pageContent) {
        List pages = null;
        if (chapter != null) {
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
            if (novelInfo != null) {
                String content = "";
                try {
                    if (pageContent != null && pageContent.length > 0) {
                        try {
                            content = new String(pageContent, this.charsetName);
                        } catch (UnsupportedEncodingException e) {
                            // A failed decode leaves content empty, so the chapter is laid out as
                            // empty content.
                            ExceptionHandler.processFatalException(e);
                        }
                        content = ChapterPageBuilder.normalizeContent(content);
                    }
                    String emptyString;
                    switch (mode) {
                        case 0:
                        case 20:
                            // Empty content inside a ChapterManager returns the empty-content
                            // pages directly, without storing them in pageCache.
                            if (StringUtils.isEmpty(content) && (this instanceof ChapterManager)) {
                                emptyString = ThemeManager.getInstance().currentTheme.getString(R.string.novel_reader_non_content_title);
                                String string = ThemeManager.getInstance().currentTheme.getString(R.string.novel_reader_non_content_reasontitle);
                                String string2 = ThemeManager.getInstance().currentTheme.getString(R.string.novel_reader_non_content_detail);
                                return ChapterPageBuilder.buildEmptyContentPages(chapter.chapterName, emptyString, string, string2);
                            }
                            boolean hasTopMargin = false;
                            // novelType 0 and 2 add the top margin to the shared
                            // ReaderPaintManager's bottom padding. The value is set on the
                            // singleton before buildPages runs and stays there for later layouts.
                            if (novelInfo.novelType == 0 || novelInfo.novelType == 2) {
                                hasTopMargin = true;
                                ReaderPaintManager.getInstance().paddingBottom = ResTools.getDimenInt(R.dimen.novel_reader_page_margin_top) + (ResTools.getDimenInt(R.dimen.novel_reader_page_margin_bottom) + ResTools.getDimenInt(R.dimen.novel_reader_page_margin_bottom_gap));
                            } else {
                                ReaderPaintManager.getInstance().paddingBottom = ResTools.getDimenInt(R.dimen.novel_reader_page_margin_bottom) + ResTools.getDimenInt(R.dimen.novel_reader_page_margin_bottom_gap);
                            }
                            pages = ChapterPageBuilder.buildPages(novelInfo.novelType, hasTopMargin, NovelUtils.resolveChapterUrl(novelId, chapter.chapterId), chapter.chapterName, content);
                            break;
                        case 2:
                            pages = ChapterPageBuilder.buildMessagePages(chapter.chapterName, ThemeManager.getInstance().currentTheme.getString(R.string.novel_reader_non_contentkey));
                            break;
                    }
                } catch (OutOfMemoryError e2) {
                    ExceptionHandler.processFatalException(e2);
                }
                if (pages != null) {
                    this.pageCache.put(getChapterKey(chapter), pages);
                }
            }
        }
        return pages;
    }

    public abstract boolean isPageInRange(int from, int to);

    public abstract boolean isChapterLoaded(int index);

    /**
     * Small synchronized list of recently resolved chapters, deduplicated through contains, so
     * every lookup is a linear scan.
     */
    public final class ChapterCache {
        private LinkedList chapters = null;
        /**
         * Capacity is checked only by trimDistantChapters; addChapter keeps adding chapters past
         * it.
         */
        private int maxSize = -1;

        public ChapterCache() {
            chapters = new LinkedList<>();
            maxSize = 30;
        }

        public final synchronized void addChapter(CatalogChapter chapter) {
            if (chapter != null && !chapters.contains(chapter)) {
                chapters.add(chapter);
            }
        }

        public final synchronized void removeChapter(CatalogChapter chapter) {
            if (chapter != null) {
                chapters.remove(chapter);
            }
        }

        public final synchronized void clear() {
            chapters.clear();
        }

        /**
         * Returns the first chapter whose chapterOrder equals index, or null.
         */
        public final synchronized CatalogChapter findChapterByIndex(int index) {
            Iterator iterator = chapters.iterator();
            while (iterator.hasNext()) {
                CatalogChapter chapter = (CatalogChapter) iterator.next();
                if (chapter != null && chapter.chapterOrder == index) {
                    return chapter;
                }
            }
            return null;
        }

        public final synchronized CatalogChapter findChapterByContentKey(String contentKey) {
            if (!StringUtils.isEmpty(contentKey)) {
                Iterator iterator = chapters.iterator();
                while (iterator.hasNext()) {
                    CatalogChapter chapter = (CatalogChapter) iterator.next();
                    if (chapter != null && StringUtils.equals(chapter.chapterKey, contentKey)) {
                        return chapter;
                    }
                }
            }
            return null;
        }

        // Once the cache is full, removes and returns the chapters far from the current one
        public final synchronized List trimDistantChapters() {
            List removed;
            // Without a current chapter, or before the list reaches maxSize, nothing is trimmed
            // and null is returned; a full list with no distant chapter returns an empty list.
            if (AbstractNovelReaderService.this.currentChapter != null && chapters.size() >= maxSize && maxSize >= 0) {
                removed = new LinkedList<>();
                int currentIndex = AbstractNovelReaderService.this.currentChapter.chapterOrder;
                for (CatalogChapter chapter : (LinkedList<CatalogChapter>) chapters) {
                    // The distance limit is maxSize / 3, which is 10 with the default of 30: with
                    // the current chapter at order 50, order 40 is removed and order 41 is kept.
                    if (chapter != null && Math.abs(currentIndex - chapter.chapterOrder) >= maxSize / 3) {
                        removed.add(chapter);
                    }
                }
                if (removed.size() > 0) {
                    chapters.removeAll(removed);
                }
            } else {
                removed = null;
            }
            return removed;
        }

        /**
         * Returns a shallow copy, so callers can iterate without holding the lock while the
         * chapter objects stay shared.
         */
        public final synchronized LinkedList copyChapters() {
            return chapters != null ? (LinkedList) chapters.clone() : null;
        }
    }

    /**
     * Callbacks through which reader updates reach the UI; setReaderServiceListener stores the one
     * in use.
     */
    public interface INovelReaderServiceListener {
        void invalidateReaderWindow();

        void onCatalogReceived(int tabId, int pageIndex, int totalHit, int pageCount, int startIndex, String novelCode);

        void onChapterReceived(int type, String novelId, CatalogChapter catalogChapter, List contents, int offset,
                boolean success, boolean parsed, List imagePaths, int scrollOffset);

        void onNotifyAutoBuyChapter(String novelId, CatalogChapter catalogChapter);

        void onNotifyChapterUnCustomizedData(int type, String text, String subText, String buttonLeft, String buttonRight);

        void onNotifyRefreshChapters(int scrollY);

        void onNotifyUpdateReadingInfo(String novelId);

        void onPreloadChapterReceived(String novelId, CatalogChapter catalogChapter);

        void onShortChapterContentReceived(int position, String novelId, CatalogChapter catalogChapter, String content);
    }
}
