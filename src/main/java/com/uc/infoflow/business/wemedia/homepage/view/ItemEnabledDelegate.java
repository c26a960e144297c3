/*
 * Decides which rows of a WeMediaListView are enabled, based on the concrete type of the HomeItem
 * at that position. Text, text-image, title-image and title-image-subtitle rows are enabled only
 * when they carry a non-empty jumpUrl. Image rows need a non-empty imageUrl instead, and any other
 * item type is disabled.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.ImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TextData;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageSubtitleData;
import com.uc.util.base.string.StringUtils;

final class ItemEnabledDelegate implements AbsGridViewBuilder.IDelegate {
    final WeMediaListView host;

    ItemEnabledDelegate(WeMediaListView weMediaListView) {
        this.host = weMediaListView;
    }

    @Override
    public final boolean isEnabled(int position) {
        boolean result = true;
        // Assumes position is a valid index into host.items and that the element is a HomeItem;
        // otherwise get or the cast throws.
        HomeItem item = (HomeItem) this.host.items.get(position);
        if ((item instanceof TextData) || (item instanceof TextImageData)) {
            return StringUtils.isNotEmpty(item.jumpUrl);
        }
        if (item instanceof TitleImageSubtitleData) {
            return StringUtils.isNotEmpty(item.jumpUrl);
        }
        if (item instanceof TitleImageData) {
            return StringUtils.isNotEmpty(item.jumpUrl);
        }
        if (item instanceof ImageData) {
            if (StringUtils.isEmpty(((ImageData) item).imageUrl)) {
                result = false;
            }
            return result;
        } else {
            return false;
        }
    }
}
