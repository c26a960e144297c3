/*
 * Holds one laid-out line of reader content, with its text range, metrics and the elements placed
 * on it. Elements are drawn in the order they were added.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 行
public final class ReaderLine {

    public int startOffset = 0;
    public int charCount;
    public String content;
    public int lineHeight = 0;
    public int wordSpacing = 0;
    public int pageIndex = 0;
    public String rawText = "";
    public boolean hasImage = false;
    public String tailText = "";
    List elements = null;
    /**
     * Both heights start at the top of the shared paint manager's page rect. So totalHeight is the
     * y reached after stacking the elements, not just the sum of their heights.
     */
    public float lastElementHeight = ReaderPaintManager.getInstance().getPageRect().top;
    public float totalHeight = ReaderPaintManager.getInstance().getPageRect().top;

    /**
     * The element list is created on first use, and the method always returns true.
     */
    public final boolean addElement(ReaderElement element) {
        if (elements == null) {
            elements = new ArrayList();
        }
        elements.add(element);
        lastElementHeight = element.height;
        totalHeight += element.height;
        return true;
    }

    public final void draw(Canvas canvas) {
        // A line with no elements added draws nothing.
        if (this.elements == null) return;
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            ((ReaderElement) it.next()).draw(canvas, true);
        }
    }
}
