/*
 * A relative layout holding one icon view that shows the drawable and alpha of a ToolbarItemData.
 * The constructor builds the icon view, and each setItemData call rebuilds the layout around it;
 * until data is set the view stays empty.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

public abstract class CommentItemData extends RelativeLayout {

    /**
     * Null until setItemData receives a non-null value; refreshIcon and updateIconDrawable both
     * read it.
     */
    public com.uc.infoflow.webcontent.bizcustom.model.ToolbarItemData itemData;

    private final int iconId = 1001;

    public ImageView iconView;

    /**
     * Instantiates a new comment item data.
     * 
     * @param context the context
     */
    public CommentItemData(Context context) {
        super(context);
        // createIconView may be overridden; refreshIcon does nothing yet here because itemData is
        // still null.
        createIconView();
        refreshIcon();
    }

    /**
     * Sets the item data.
     * 
     * @param itemData the new item data
     */
    public final void setItemData(com.uc.infoflow.webcontent.bizcustom.model.ToolbarItemData itemData) {
        // Null is ignored, so data once set cannot be cleared through this method.
        if (itemData != null) {
            this.itemData = itemData;
            refreshIcon();
        }
    }

    /**
     * 刷新icon图标
     */
    protected void refreshIcon() {
        if (itemData != null) {
            // Clears children without requesting layout, then re-adds the icon, so repeated
            // refreshes never stack copies of it.
            removeAllViewsInLayout();

            if (iconView != null) {
                iconView.setImageDrawable(itemData.getIcon());
                // An alpha of zero or less is skipped, leaving the view's current alpha as it was.
                if (itemData.mAlpha > 0) {
                    iconView.setAlpha(itemData.mAlpha);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_icon_width),
                        ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_icon_height));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(iconView, params);
            }
        }
    }

    /**
     * 创建图标icon资源对象,下面应该具体到创建各自的icon，如收藏、评论、分享等
     */
    protected void createIconView() {
        iconView = new ImageView(getContext());
        iconView.setId(iconId);
    }

    /**
     * Needs itemData set first; it swaps only the drawable, leaving layout and alpha untouched.
     */
    public void updateIconDrawable() {
        ResTools.setImageViewDrawable(iconView, itemData.getIcon());
    }
}
