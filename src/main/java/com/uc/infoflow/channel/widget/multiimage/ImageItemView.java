/*
 * A card view whose cover is a network image, sized and loaded through bindImage, and which has no
 * label.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class ImageItemView extends BaseCardView
{

    private NetImageWrapper imageView;

    public ImageItemView(Context context)
    {
        super(context);
        // onThemeChanged uses imageView, which only createCover assigns.
        onThemeChanged();
    }

    protected final View createCover()
    {
        imageView = new NetImageWrapper(getContext());
        return imageView;
    }

    protected final TextView createLabel()
    {
        return null;
    }

    public final void bindImage(String url, int width, int height)
    {
        imageView.setImageViewSize(width, height);
        imageView.setImageUrl(url);
    }

    public final void onThemeChanged()
    {
        imageView.onThemeChange();
    }
}
