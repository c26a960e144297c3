/*
 * Item-view config that creates HomepageImageView cells and fills them from
 * TitleImageSubtitleData: the title, the subtitle text, then the image sized to
 * AvatarBinder.imageWidth.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageSubtitleData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomepageImageView;

final class HomepageImageConfig extends AbsGridViewBuilder.ItemViewConfig {
    private final Context context;

    HomepageImageConfig(Context context) {
        this.context = context;
    }

    @Override
    public final View createView() {
        return new HomepageImageView(this.context);
    }

    /**
     * Both arguments are cast without checks, so obj must be the type getDataClass reports and
     * view the type getViewClass reports, or a ClassCastException follows. The position i is
     * unused. The image request uses the shared screen-wide width, not the view's measured size.
     */
    @Override
    public final void updateItemView(int i, Object obj, View view) {
        TitleImageSubtitleData titleImageSubtitleData = (TitleImageSubtitleData) obj;
        HomepageImageView homepageImageView = (HomepageImageView) view;
        homepageImageView.setTitle(titleImageSubtitleData.mTitle);
        String subtitle = titleImageSubtitleData.subtitle;
        homepageImageView.subtitleText.setText(subtitle);
        AvatarBinder.displayImage(titleImageSubtitleData.imageUrl, homepageImageView.getImageView(), AvatarBinder.imageWidth);
    }

    @Override
    public final Class getDataClass() {
        return TitleImageSubtitleData.class;
    }

    @Override
    public final Class getViewClass() {
        return HomepageImageView.class;
    }
}
