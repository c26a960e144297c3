/*
 * Subclasses raise height as they lay out text, and hasContent uses it to tell an element with
 * laid-out content from one still at its top.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.RectF;

/**
 * A laid-out block on a reader page. height is the y its layout has reached (it starts at the
 * bounds' top), anchorX/anchorY where its first line starts and endX where its last line ends.
 */
public abstract class ReaderElement extends NovelPageElement {
    public float height = 0.0f;
    public float anchorX = 0.0f;
    public float anchorY = 0.0f;
    public float endX = 0.0f;

    public ReaderElement() {
    }

    public ReaderElement(RectF rectF) {
        super(rectF);
    }

    public abstract boolean isFinished();

    @Override
    public boolean hasContent() {
        // A strict check: with a top of 100, a height of 100 counts as empty and 100.5 as content.
        return this.height > getBounds().top;
    }
}
