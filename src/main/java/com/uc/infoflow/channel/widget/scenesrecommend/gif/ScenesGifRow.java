/*
 * Lays out three GIF cells in one row. Each cell is a third of the available width, in a 3:4
 * width-to-height ratio, with 1 dp margins on both sides of the middle cell.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.gif;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

/**
 * 三格横排
 */
public final class ScenesGifRow extends ScenesGifBase {
    public ScenesGifRow(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
    }

    @Override
    protected final void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Same width as a grid cell: the window width less the padding on both sides and 2 dp of
        // middle-cell margins, divided by 3.
        int itemWidth = (HardwareUtil.windowWidth - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2 - ResTools.dpToPxI(2.0f)) / 3;
        // 宽高比 3:4
        int itemHeight = (int) (itemWidth * 1.0f / 3.0f * 4.0f);
        // For example, a 334 px wide cell is 334 / 3 * 4 = 445.33 px high, truncated to 445.
        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        LayoutParams layoutParams2 = new LayoutParams(itemWidth, itemHeight);
        layoutParams2.leftMargin = layoutParams2.rightMargin = ResTools.dpToPxI(1.0f);
        for (int i = 0; i < 3; i++) {
            ScenesGifItem createItem = createItem(i, itemWidth, itemHeight);
            items.add(createItem);
            if (i == 1) {
                addView(createItem, layoutParams2);
            } else {
                addView(createItem, layoutParams);
            }
        }
    }
}
