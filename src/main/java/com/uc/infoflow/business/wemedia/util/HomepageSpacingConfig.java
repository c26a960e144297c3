/*
 * Item-view config that builds ArticleItemView cells from TextImageData, setting the title,
 * per-item padding and an image whose width the view itself supplies.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.infoflow.business.wemedia.homepage.view.item.ArticleItemView;

final class HomepageSpacingConfig extends AbsGridViewBuilder.ItemViewConfig {
    private final Context context;

    HomepageSpacingConfig(Context context) {
        this.context = context;
    }

    @Override
    public final View createView() {
        return new ArticleItemView(this.context);
    }

    @Override
    public final void updateItemView(int i, Object obj, View view) {
        TextImageData textImageData = (TextImageData) obj;
        ArticleItemView articleItemView = (ArticleItemView) view;
        articleItemView.setTitle(textImageData.mText);
        // cellWidth and cellHeight are reused as top and bottom padding in pixels; a value of zero
        // or less falls back to 5dp.
        int topPadding = textImageData.cellWidth;
        int bottomPadding = textImageData.cellHeight;
        // Left padding is always 12dp and right padding 5dp. Example: cellWidth 0 and cellHeight
        // 20 give a top of dpToPxI(5) and a bottom of exactly 20 pixels.
        articleItemView.setPadding((int) Utilities.convertDipToPixels(articleItemView.getContext(), 12.0f),
                topPadding <= 0 ? ResTools.dpToPxI(5.0f) : topPadding, ResTools.dpToPxI(5.0f),
                bottomPadding <= 0 ? ResTools.dpToPxI(5.0f) : bottomPadding);
        // Unlike the full-width configs, this passes on the width from getImageSize.
        AvatarBinder.displayImage(textImageData.imageUrl, articleItemView.imageView, articleItemView.getImageSize());
    }

    @Override
    public final Class getDataClass() {
        return TextImageData.class;
    }

    @Override
    public final Class getViewClass() {
        return ArticleItemView.class;
    }
}
