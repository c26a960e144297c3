/*
 * Base for page-turn animations. dragBy shifts the page view horizontally through setOffset but
 * ignores moves that would put its left edge past 0, e.g. with left -100 a drag of 150 is ignored
 * and 60 gives -40.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.View;

/**
 * 书页翻页动画
 */
public abstract class ReaderPageAnimation {
    protected NovelPageView pageView; // view that is reposition
    protected View targetView;
    protected int mType = 0;

    public abstract void finish();

    public abstract void setOffset(int offset);

    public final void dragBy(int dragPosX) {
        if((this.pageView.getLeft() + dragPosX) <= 0) {
            this.setOffset(this.pageView.getLeft() + dragPosX);
        }
    }
}
