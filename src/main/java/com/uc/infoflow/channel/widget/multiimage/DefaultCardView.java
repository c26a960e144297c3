/*
 * Shows a multi-image card whose cover is a single network image and which has no label.
 * BaseCardView obtains the cover and label through the create hooks. bindImage sizes and loads the
 * cover, and theme changes are passed on to it.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

/*
 * 默认卡片布局: only the cover image, no corner label
 */
public final class DefaultCardView extends BaseCardView {

    private NetImageWrapper coverImage;

    /**
     * The base constructor calls createCover, which fills coverImage before this line runs, so the
     * field has no initializer.
     */
    public DefaultCardView(Context context) {
        super(context);
        // Runs only after super, so coverImage is already set when the theme is applied.
        onThemeChanged();
    }

    @Override
    protected final View createCover() {
        coverImage = new NetImageWrapper(getContext());
        return coverImage;
    }

    /**
     * No label: CardContainer.setLabelText ignores this card.
     */
    @Override
    protected final TextView createLabel() {
        return null;
    }

    @Override
    public final void bindImage(String url, int w, int h) {
        // The size is handed over before the url, in that order, and neither value is checked
        // here.
        coverImage.setImageSize(w, h);
        coverImage.setImageUrl(url);
    }

    @Override
    public final void onThemeChanged() {
        // The cover is the only themed part of this card.
        coverImage.onThemeChange();
    }
}
