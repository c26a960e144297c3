/*
 * Static helper with three page builders. buildPages repeatedly hands the rest of the chapter to a
 * TextBlock that fills from the current top to the page rect's bottom, and starts the next page at
 * the offset that block reached. The two message builders make a single page of centred blocks
 * with empty content. Layout sizes and paints come from the shared ReaderPaintManager.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a chapter's text into reader pages (ReaderLine). The first page starts with the chapter
 * title in the title paint; every page is filled with TextBlocks down to the page rect's bottom.
 */
public final class ChapterPageBuilder {
    /**
     * Alignment codes passed to TextBlock.layoutText; the title and body use ALIGN_LEFT, and the
     * notice blocks use ALIGN_CENTER.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 4;

    private ChapterPageBuilder() {
    }

    /**
     * One line break per paragraph: Windows and old Mac breaks become '\n', blank lines are
     * dropped and the text starts at its first paragraph.
     */
    public static String normalizeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // "\r\n" is replaced before lone '\r', so a Windows break becomes one '\n' rather than
        // two.
        String text = content.replace("\r\n", "\n").replace('\r', '\n');
        text = text.replaceAll("\n[ \t\u3000\u00a0]*(?=\n)", "");
        // Runs of breaks collapse to one, so "a\n\n\nb" becomes "a\nb".
        text = text.replaceAll("\n{2,}", "\n");
        // Leading breaks are removed; a single trailing break is kept.
        while (text.startsWith("\n")) {
            text = text.substring(1);
        }
        return text;
    }

    /**
     * chapterUrl is kept on every page (rawText) so the reader can open the chapter's source.
     */
    public static List buildPages(int novelType, boolean hasTopMargin, String chapterUrl, String chapterName, String content) {
        List pages = new ArrayList();
        // Null text is treated as empty, which gives one page holding only the title (or nothing),
        // with charCount 0.
        if (content == null) {
            content = "";
        }
        ReaderPaintManager paintManager = ReaderPaintManager.getInstance();
        RectF pageRect = paintManager.getPageRect();
        int offset = 0;
        int pageIndex = 0;
        do {
            ReaderLine page = new ReaderLine();
            page.pageIndex = pageIndex;
            page.startOffset = offset;
            page.rawText = chapterUrl != null ? chapterUrl : "";
            float top = pageRect.top;
            // Only the first page gets the title; later pages start their body at the rect's top.
            if (pageIndex == 0 && !TextUtils.isEmpty(chapterName)) {
                top = addTitle(page, chapterName, pageRect, top);
            }
            int next = offset;
            if (offset < content.length()) {
                TextBlock body = new TextBlock(new RectF(pageRect.left, top, pageRect.right, pageRect.bottom));
                // layoutText returns the offset just past the last character that fitted. The
                // paragraph flag tells it whether this page starts a new paragraph.
                next = body.layoutText(content, offset, ALIGN_LEFT, isParagraphStart(content, offset));
                // The body is added only if it took at least one character, so an empty block is
                // never added.
                if (next > offset) {
                    page.addElement(body);
                }
            }
            // For example, a first page that fits characters 0 to 479 gives charCount 480, and the
            // next page starts at offset 480.
            page.charCount = next - offset;
            page.content = content.substring(offset, next);
            pages.add(page);
            // A page that takes no text ends the chapter, so a line too wide for the page cannot
            // loop forever.
            if (next <= offset) {
                break;
            }
            offset = next;
            pageIndex++;
        } while (offset < content.length());
        return pages;
    }

    /**
     * The page shown for a chapter without text: its title, then the notice, reason and detail
     * centred below.
     */
    public static List buildEmptyContentPages(String chapterName, String title, String reason, String detail) {
        List pages = new ArrayList();
        ReaderLine page = new ReaderLine();
        RectF pageRect = ReaderPaintManager.getInstance().getPageRect();
        float top = pageRect.top;
        if (!TextUtils.isEmpty(chapterName)) {
            top = addTitle(page, chapterName, pageRect, top);
        }
        top = addCentered(page, title, pageRect, top);
        top = addCentered(page, reason, pageRect, top);
        addCentered(page, detail, pageRect, top);
        page.content = "";
        pages.add(page);
        return pages;
    }

    public static List buildMessagePages(String chapterName, String message) {
        List pages = new ArrayList();
        ReaderLine page = new ReaderLine();
        RectF pageRect = ReaderPaintManager.getInstance().getPageRect();
        float top = pageRect.top;
        if (!TextUtils.isEmpty(chapterName)) {
            top = addTitle(page, chapterName, pageRect, top);
        }
        addCentered(page, message, pageRect, top);
        page.content = "";
        pages.add(page);
        return pages;
    }

    /**
     * The returned value becomes the top of whatever block the caller lays out next.
     */
    private static float addTitle(ReaderLine page, String chapterName, RectF pageRect, float top) {
        TextBlock title = new TextBlock(new RectF(pageRect.left, top, pageRect.right, pageRect.bottom));
        title.mPaint = ReaderPaintManager.getInstance().titlePaint;
        // The title is laid out from offset 0 without the paragraph flag, and whatever does not
        // fit in the rect is dropped.
        title.layoutText(chapterName, 0, ALIGN_LEFT, false);
        page.addElement(title);
        return title.height + ReaderPaintManager.getInstance().chapterTitleMarginBottom;
    }

    private static float addCentered(ReaderLine page, String text, RectF pageRect, float top) {
        // Empty text, or no space left below top, adds nothing and returns top unchanged, so the
        // blocks that follow keep their position.
        if (TextUtils.isEmpty(text) || top >= pageRect.bottom) {
            return top;
        }
        TextBlock block = new TextBlock(new RectF(pageRect.left, top, pageRect.right, pageRect.bottom));
        block.layoutText(text, 0, ALIGN_CENTER, false);
        page.addElement(block);
        return block.height;
    }

    /**
     * True at the chapter start or right after a '\n'. A page that begins in the middle of a
     * paragraph therefore passes false.
     */
    private static boolean isParagraphStart(String content, int offset) {
        return offset == 0 || content.charAt(offset - 1) == '\n';
    }
}
