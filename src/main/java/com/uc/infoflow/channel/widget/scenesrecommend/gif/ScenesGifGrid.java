/*
 * Lays out six square GIF cells in two rows of three. Each cell is a third of the window width,
 * less the card padding and the 1 dp gaps. The middle cells and the second row carry those gaps.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.gif;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

/**
 * 六格宫格展示
 */
public final class ScenesGifGrid extends ScenesGifBase {
    public ScenesGifGrid(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
        // initView has already run from the base constructor, so the rows exist before the
        // orientation is set here.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void initView() {
        // Subtracts the padding on both sides and 2 dp for the middle cell's two 1 dp side
        // margins. For example, a 1080 px window with 36 px margins and 2 dp = 6 px gives (1080 -
        // 72 - 6) / 3 = 334 px per cell.
        int itemSize = (HardwareUtil.windowWidth - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2 - ResTools.dpToPxI(2.0f)) / 3;
        LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);
        LayoutParams layoutParams2 = new LayoutParams(itemSize, itemSize);
        layoutParams2.leftMargin = layoutParams2.rightMargin = ResTools.dpToPxI(1.0f);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams4 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 1 dp gap between the two rows, the same as the gap between cells in a row.
        layoutParams4.topMargin = ResTools.dpToPxI(1.0f);
        addView(linearLayout2, layoutParams4);
        for (int i = 0; i < 6; i++) {
            ScenesGifItem createItem = createItem(i, itemSize, itemSize);
            items.add(createItem);
            // Cells 0 to 2 go in the top row and 3 to 5 in the bottom row. The middle of each row,
            // indices 1 and 4, gets the side margins.
            if (i < 3) {
                if (i == 1) {
                    linearLayout.addView(createItem, layoutParams2);
                } else {
                    linearLayout.addView(createItem, layoutParams);
                }
            } else if (i == 4) {
                linearLayout2.addView(createItem, layoutParams2);
            } else {
                linearLayout2.addView(createItem, layoutParams);
            }
        }
    }
}
