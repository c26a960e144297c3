/*
 * Grid delegate that decides, for each position in the layout's items, whether the cell is
 * clickable, based on the item's concrete HomeItem type.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.BlankData;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.ImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TextData;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageSubtitleData;
import com.uc.util.base.string.StringUtils;

final class SubscribeItemDelegate implements AbsGridViewBuilder.IDelegate {
    final SubscribeListLayout layout;

    SubscribeItemDelegate(SubscribeListLayout subscribeListLayout) {
        this.layout = subscribeListLayout;
    }

    @Override
    public final boolean isEnabled(int position) {
        // position must index into layout.items, and each entry must be a HomeItem or the cast
        // throws.
        HomeItem homeItem = (HomeItem) this.layout.items.get(position);
        // Text, text-image, title-image-subtitle and title-image items are enabled only when their
        // jumpUrl is non-empty.
        if ((homeItem instanceof TextData) || (homeItem instanceof TextImageData)) {
            return StringUtils.isNotEmpty(homeItem.jumpUrl);
        }
        if (homeItem instanceof TitleImageSubtitleData) {
            return StringUtils.isNotEmpty(homeItem.jumpUrl);
        }
        if (!(homeItem instanceof TitleImageData)) {
            // Image items need a non-empty imageUrl, while wrappers, blank and extra items are
            // always enabled. Any other type is disabled; for example, a plain HomeItem gives
            // false.
            return (homeItem instanceof ImageData) ? StringUtils.isNotEmpty(((ImageData) homeItem).imageUrl) : homeItem instanceof SubscriptionWrapper ? true : homeItem instanceof BlankData ? true : homeItem instanceof ExtraData;
        } else {
            return StringUtils.isNotEmpty(homeItem.jumpUrl);
        }
    }
}
