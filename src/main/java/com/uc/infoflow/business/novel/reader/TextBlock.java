/*
 * Lays a string out into positioned text runs inside the element's bounds, then draws them with
 * the element's paint. layoutText fills lines from top to bottom until no further line fits. It
 * widens or narrows character spacing so lines match the width, and returns the offset where it
 * stopped so a caller can continue the text elsewhere. Character widths come from the shared paint
 * manager's table, scaled when this block's text size differs. Each run keeps its characters
 * together with an x,y pair per character for drawPosText.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 文本
public final class TextBlock extends ReaderElement {

    private List runs = new ArrayList();
    private float lineSpacing = 0.0f;

    public TextBlock() {
        init();
    }

    public TextBlock(RectF rectF) {
        super(rectF);
        init();
    }

    private void init() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // One line's height, taken from the font metrics and rounded up. For example, top -30.2,
        // descent 7.9 and leading 0 give 38.1, then 39, and 39.5 truncates back to 39.
        lineSpacing = (int) (Math.ceil((fm.leading + fm.descent) - fm.top) + 0.5);
    }

    /**
     * This overload skips a break character at the start of a line by default.
     */
    public final int layoutText(String text, int offset, int alignMode, boolean shouldIndent) {
        return layoutText(text, offset, alignMode, shouldIndent, true);
    }

    // 对文本进行排版
    // 返回: 排版结束后的文本位置
    public final int layoutText(String text, int offset, int alignMode, boolean shouldIndent, boolean skipFirstChar) {
        // height is reset to the top of the bounds, so each call lays out from the top. After that
        // it tracks the y of the next line.
        height = getBounds().top;
        ReaderPaintManager parser = ReaderPaintManager.getInstance();
        float[] widthTable = parser.charWidths;
        Paint paint = getPaint();

        // The table is copied and scaled only when the sizes differ by more than 1 px. For
        // example, a block at 30 against a manager at 40 multiplies all 130 entries by 0.75.
        if (paint != null && Math.abs(paint.getTextSize() - parser.textPaint.getTextSize()) > 1.0f) {
            widthTable = new float[130];
            float scale = paint.getTextSize() / parser.textPaint.getTextSize();
            for (int i = 0; i < 130; i++) {
                widthTable[i] = parser.charWidths[i] * scale;
            }
        }

        while (offset < text.length()) {
            // 如果给一行写文字都不够了，那么该页已经满了，页排版完成
            if (lineSpacing + ReaderPaintManager.getInstance().lineSpacing + height >= getBounds().bottom) {
                break;
            }
            // height grows by one line before anything is placed, so run.y below is taken after
            // this step.
            height += lineSpacing;
            boolean needIndent = shouldIndent;

            if (skipFirstChar) {
                // 行首为分隔字符时跳过它，本行按新段落缩进
                char startChar = text.charAt(offset);
                if (TextLayoutUtils.isBreakChar(startChar)) {
                    offset += 1;
                    needIndent = true;
                }
            }

            // If skipping the break character used up the text, only the gap between lines is
            // added, and the loop condition then ends the layout.
            if (TextUtils.isEmpty(text) || offset >= text.length()) {
                shouldIndent = false;
                height += ReaderPaintManager.getInstance().lineSpacing;
                continue;
            }

            // Spaces at the start of a line are dropped.
            int spaceCount = TextLayoutUtils.skipSpaces(text, offset);
            if (spaceCount > 0) {
                offset += spaceCount;
            }

            if (offset >= text.length()) {
                shouldIndent = false;
                height += ReaderPaintManager.getInstance().lineSpacing;
                continue;
            }

            float lineWidthLimit = getBounds().right - getBounds().left;
            if (needIndent) {
                lineWidthLimit -= ReaderPaintManager.getInstance().ideographWidth;
            }

            float charSpacing = ReaderPaintManager.getInstance().wordSpacing;

            float drawX = 0.0f;
            int charCount = 0;
            // At most 256 characters are measured per line. For example, 1000 remaining characters
            // give a 256-entry array, and 40 remaining give 40.
            float[] widths = new float[(text.length() - offset) > 256 ? 256 : (text.length() - offset)];

            // Check how many characters we can fit in current line.
            float measuredWidth = 0.0f;
            int i = offset;

            // A break character ends the line without being counted, so it stays at offset and is
            // skipped at the start of the next line. For example, with a limit of 100, widths of
            // 20 and spacing of 2, the fourth character brings drawX to 88. Since 20 + 88 > 100,
            // it is counted and the line stops at 4.
            while (i < text.length() && charCount < widths.length) {
                float charWidth = TextLayoutUtils.charWidth(widthTable, text.charAt(i));
                if (drawX + charWidth > lineWidthLimit) {
                    break;
                }
                measuredWidth += charWidth + charSpacing;
                drawX += charWidth + charSpacing;
                widths[charCount] = charWidth;
                if (charWidth + drawX > lineWidthLimit) {
                    charCount++;
                    break;
                }

                // 遇到分隔字符时完成本行
                if (TextLayoutUtils.isBreakChar(text.charAt(i))) {
                    break;
                }

                charCount++;
                i++;
            }

            // 如果本行写不下任何一字，尝试下行
            if (charCount <= 0) {
                shouldIndent = false;
                height += ReaderPaintManager.getInstance().lineSpacing;
                continue;
            }

            // measure reads the static breakCount as input and may change it. The value it holds
            // afterwards becomes the line's character count, capped at the widths length.
            TextLayoutUtils.breakCount = charCount;
            float lineWidth = TextLayoutUtils.measure(text, widths, widthTable, offset, charSpacing, measuredWidth);

            // When measure added more than one character, the width limit grows by 60% of the last
            // character's width. For example, a width of 20 adds 12.
            if (TextLayoutUtils.breakCount - charCount > 1) {
                float lastCharWidth = 0;
                if (TextLayoutUtils.breakCount <= widths.length) {
                    lastCharWidth = widths[TextLayoutUtils.breakCount - 1];
                }
                lineWidthLimit += lastCharWidth * 0.6f;
            }
            charCount = TextLayoutUtils.breakCount;
            if (charCount > widths.length) {
                charCount = widths.length;
            }

            char[] chars = new char[charCount];
            text.getChars(offset, offset + charCount, chars, 0);

            float[] newWidths = new float[charCount];
            System.arraycopy(widths, 0, newWidths, 0, newWidths.length);

            drawX = 0.0f;
            boolean backtracked = false;
            // backtracked marks a line that ends the text or sits before a break character. Such a
            // line is not stretched when short; it is only narrowed when it runs more than 2 px
            // over.
            if (offset + charCount >= text.length()) {
                backtracked = true;
            } else if (TextLayoutUtils.isBreakChar(text.charAt(offset + charCount))) {
                backtracked = true;
            }

            // Adjust the character spacing so that the line fills the available width.
            if (lineWidth - lineWidthLimit > 2.0f || (!backtracked && lineWidthLimit - lineWidth > 2.0f)) {
                // The slack is spread over the gaps between characters. For example, a limit of
                // 300 and a width of 290 across 6 characters adds 10 / 5 = 2 to each gap.
                float slack = lineWidthLimit - lineWidth;
                int n = charCount - 1;
                charSpacing = charSpacing + (slack / n);
            }

            if (needIndent) {
                drawX += ReaderPaintManager.getInstance().ideographWidth;
            }
            TextRun run = new TextRun();
            run.chars = chars;

            float startX;
            // Mode 4 centres the line in the bounds and mode 8 puts it against the right edge. Any
            // other mode starts at the left edge plus any indent.
            if (alignMode == 4) {
                startX = (getBounds().right + getBounds().left - lineWidth) / 2.0f;
            } else if (alignMode == 8) {
                startX = getBounds().right - lineWidth;
            } else {
                startX = drawX + getBounds().left;
            }
            drawX = startX;
            run.x = drawX;
            endX = drawX + lineWidth;

            // Indented lines get paragraph spacing above them, but only while that spacing still
            // fits above the bottom.
            if (needIndent) {
                if (height + ReaderPaintManager.getInstance().paragraphSpacing < getBounds().bottom) {
                    height += ReaderPaintManager.getInstance().paragraphSpacing;
                }
            }
            run.y = height;

            int charCount2 = run.chars.length;
            float[] charXArray = new float[charCount2];
            charXArray[0] = run.x;

            // Each x is the previous x plus that character's width plus the spacing. For example,
            // a start of 10, widths of 20 and spacing of 2 give 10, 32, 54. The pairs are then
            // interleaved with the shared y.
            for (int i2 = 1; i2 < charCount2; i2++) {
                charXArray[i2] = charXArray[i2-1] + newWidths[i2-1] + charSpacing;
            }
            int charCount3 = run.chars.length;
            float[] runPositions = new float[(charCount3 + charCount3)];
            int i3 = 0;
            while (i3 < charCount3) {
                runPositions[i3 * 2] = charXArray[i3];
                runPositions[(i3 * 2) + 1] = run.y;
                i3++;
            }

            run.positions = runPositions;
            runs.add(run);

            // offset moves past the characters placed. The returned value equals text.length()
            // when everything fit, and is smaller when the block filled up.
            offset = charCount + offset;

            shouldIndent = false;
            height += ReaderPaintManager.getInstance().lineSpacing;
        }

        // The first run's start point becomes the block's anchor. The anchor is left unchanged
        // when no line fit.
        if (runs.size() > 0) {
            anchorX = ((TextRun)runs.get(0)).x;
            anchorY = ((TextRun)runs.get(0)).y;
        }
        return offset;
    }

    @Override
    public final void draw(Canvas canvas, boolean requestFlag) {
        // Runs with no characters are skipped, and every other run is drawn in the order it was
        // laid out.
        Paint paint = getPaint();
        Iterator i = runs.iterator();
        while (true) {
            if (!i.hasNext()) {
                return;
            }
            TextRun run = (TextRun) i.next();
            if (run != null && run.chars != null && run.chars.length != 0) {
                canvas.drawPosText(run.chars, 0, run.chars.length, run.positions, paint);
            }
        }
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final void recycle() {
    }

    /**
     * positions holds two floats per character, x then y. x and y are the start point of the run.
     */
    public static final class TextRun {
        public char[] chars;
        public float[] positions;
        public float x;
        public float y;
    }
}
