/*
 * Base view for the novel reader. It keeps a list of chapter slots, where each slot is either a
 * ChapterData or a null placeholder, plus the current chapter and page position. Its helpers
 * resize, clear and move through that list. Subclasses handle loading (replace, append, prepend),
 * layout and content resets, drawing and recycling. A chapterIndex of -1 means no chapter is
 * selected, and pageIndex indexes that chapter's pages list, whose entries are the ReaderLine that
 * starts each page.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtil;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractNovelReaderView extends FrameLayout {
    protected INovelReaderUICallback uiCallback;
    protected Theme theme;
    protected int state;
    String emptyText = "";
    protected ArrayList chapters = new ArrayList();
    protected int chapterIndex = -1;
    protected int pageIndex = 0;
    /**
     * Scaled from the device's ViewConfiguration, so the click threshold follows screen density.
     */
    protected int touchSlop; // 触发点击的偏移
    long lastTapTime = 0;

    public AbstractNovelReaderView (Context context, INovelReaderUICallback callback) {
        super(context);
        this.uiCallback = callback;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    public final int getChapterCount() {
        return chapters.size();
    }

    /**
     * 获取当前页所处的字符位置
     */
    public final int getPageNumber(String readerKey) {
        // The result is 0 whenever the chapter or page index is out of range or a slot is null.
        int pageNumber = 0;
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(readerKey);
        // Cloud-type novels report the page index itself rather than a character offset.
        if (novelInfo != null && novelInfo.isCloudType()) {
            return pageIndex;
        }
        if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
            ChapterData chapterData = (ChapterData) chapters.get(chapterIndex);
            if (chapterData != null) {
                if (pageIndex >= 0 && pageIndex < chapterData.pages.size()) {
                    ReaderLine firstLine = (ReaderLine) chapterData.pages.get(pageIndex);
                    if (firstLine != null) {
                        // For local text, the position is the character offset of the page's first
                        // line.
                        pageNumber = firstLine.startOffset;
                    }
                }
            }
        }
        return pageNumber;
    }

    /**
     * 增减章节data占用的空间
     */
    public void resizeChapters(int size) {
        // Negative sizes are ignored. Growing pads with null slots, e.g. 3 to 5 adds two nulls,
        // and shrinking drops slots from the end.
        if (size >= 0) {
            int curSize = chapters.size();
            if (curSize < size) {
                for (int i = 0; i < size - curSize; i++) {
                    chapters.add(null);
                }
            }
            else if (curSize > size) {
                for (int i = 0; i < curSize - size; i++) {
                    chapters.remove(chapters.size() - 1);
                }
            }
        }
    }

    /**
     * 资源释放
     */
    public abstract void recycle();

    /**
     * One loaded chapter: its raw data and the list of ReaderLine entries that begin each page.
     */
    protected static final class ChapterData {
        Object data;
        List pages;

        ChapterData(Object data, List pages) {
            this.data = data;
            this.pages = pages;
        }
    }

    public static String getCurrentTimeText() {
        // Formats the current time as 24-hour "HH:mm".
        SimpleDateFormat sdf = SystemUtil.getSimpleDateFormat("HH:mm");
        Date curDate = new Date();
        String str = sdf.format(curDate);
        return sdf.format(curDate);
    }

    public final int getCurrentChapterIndex() {
        return chapterIndex;
    }

    public final Object getCurrentChapterData() {

        if (chapterIndex >= 0 && chapterIndex < chapters.size()){
            ChapterData chapterData = (ChapterData) chapters.get(chapterIndex);
            // A slot that is still a null placeholder yields null, the same as an out-of-range
            // index.
            if (chapterData != null)
                return chapterData.data;
        }

        return null;
    }

    public final void clear(int chapterIndex) {
        // The parameter shadows the field, so the position updates use this.chapterIndex. -2
        // empties the list and resets the position. -1 nulls every slot but keeps the size and
        // position. Any index in range nulls only that slot, and other values do nothing.
        switch (chapterIndex) {
        case -2:
            chapters.clear();
            this.chapterIndex = -1;
            this.pageIndex = 0;
            break;
        case -1:
            for (int i = 0; i < chapters.size(); i++){
                chapters.set(i, null);
            }
            break;
        default:
            if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
                chapters.set(chapterIndex, null);
            }
            break;
        }
    }

    public abstract void onLayoutReset();

    public abstract void onChaptersReplaced(CatalogChapter catalogItem, List data, int requestCount, boolean success);
    
    public abstract void onChaptersAppended(CatalogChapter catalogItem, List data, int requestCount, boolean success);

    public abstract void onChaptersPrepended(CatalogChapter catalogItem, List data, int requestCount, boolean success);

    public abstract void onContentReset();

    public abstract void setBatteryState(ReaderConfig config);

    public abstract void onNotifyRemoveChapterData(List chapterList);

    /**
     * @param newChapterIndex 章节序号 : -1-上一章, -2-下一章, 其他-指定章节
     */
    public final void onNotifyChapterItemSelected(int newChapterIndex) {
        // Previous and next stop at the ends, e.g. with 5 chapters at index 4, -2 leaves it at 4.
        // An explicit index is stored without a range check.
        if (newChapterIndex == -1) {
            if (chapterIndex > 0)
                chapterIndex--;
        } else if (newChapterIndex == -2) {
            if (chapterIndex < chapters.size() - 1)
                chapterIndex++;
        } else {
            chapterIndex = newChapterIndex;
        }
        // Every selection, including a clamped no-op, restarts at the first page.
        pageIndex = 0;
    }

    public abstract void onPageScrolled(int scrollX, int scrollY);

    public final int getState() {
        return state;
    }

    protected abstract void drawPage(ReaderLine startLine, int x, int y,
                                     int pageHeight);

    /**
     * Needs a non-null uiCallback from the constructor.
     */
    protected final boolean isFullTouchMode() {
        return uiCallback.isFullTouchMode();
    }
}
