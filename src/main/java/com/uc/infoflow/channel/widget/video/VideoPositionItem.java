/*
 * Abstract list item base that records its list position, a cover view and three offsets;
 * animators such as ItemOffsetUpdateListener set the offsets each frame and check the position
 * through getPosition.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class VideoPositionItem extends RelativeLayout implements IVideoThemeAdapter, IVideoWidget {
    int position;
    boolean coverAdded;
    View coverView;
    float startOffset;
    float endOffset;
    float extraOffset;
    private float themeAlpha;

    public abstract boolean containVideoWidget();

    public VideoPositionItem(Context context) {
        super(context);
    }

    public void reset() {
        removeCoverView();
    }

    /**
     * Detaches the cover from its parent only when coverAdded is set; the flag is cleared even if
     * the cover was null or already detached.
     */
    public final void removeCoverView() {
        if (this.coverAdded) {
            if (!(this.coverView == null || this.coverView.getParent() == null)) {
                ((ViewGroup) this.coverView.getParent()).removeView(this.coverView);
            }
            this.coverAdded = false;
        }
    }

    public void setStartOffset(float offset) {
        this.startOffset = offset;
    }

    public void setEndOffset(float offset) {
        this.endOffset = offset;
    }

    public void setExtraOffset(float offset) {
        this.extraOffset = offset;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public void updateThemeStyle(float alpha, float f, int themeStyle) {
        this.themeAlpha = alpha;
    }
}
