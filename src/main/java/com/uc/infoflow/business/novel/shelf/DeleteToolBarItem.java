/*
 * Toolbar item created with id 30100, which NovelShelfWindow.onToolBarItemClick matches to delete
 * the selected books.
 */
package com.uc.infoflow.business.novel.shelf;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.infoflow.channel.util.ChannelUtils;

final class DeleteToolBarItem extends ToolBarItem {
    final NovelShelfDeleteToolbar toolBar;

    DeleteToolBarItem( NovelShelfDeleteToolbar novelShelfDeleteToolbar, Context context, String text, String iconName ) {
        super( context, 30100, text, iconName );
        toolBar = novelShelfDeleteToolbar;
    }

    /**
     * Each icon lookup runs through ChannelUtils.applyNightFilterConstant, the same filter the
     * window applies to its empty-state image.
     */
    @Override
    protected final Drawable getDrawable( String drawableName ) {
        return ChannelUtils.applyNightFilterConstant( ResTools.getDrawable( drawableName ) );
    }
}
