/*
 * Stores each url it is given in mUrl and then hands it to NetImageWrapper to load.
 * initDefaultStyle gives the view and the image the same size, and the long-click setter installs
 * the view's own long-click listener.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

/**
 * A picture in a comment, loaded from its URL; a long press on it goes to the given listener.
 */
public class ChatImageView extends NetImageWrapper {
    /**
     * The address of the picture shown.
     */
    public String mUrl;

    public ChatImageView(Context context) {
        super(context);
    }

    /**
     * A 120dp square, cropped to fill.
     */
    public final void initDefaultStyle() {
        int size = ResTools.dpToPxI(120.0F);
        setImageViewSize(size, size);
        setImageSize(size, size);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setShowBackgroundDrawable(true);
    }

    @Override
    public void setImageUrl(String url) {
        this.mUrl = url;
        super.setImageUrl(url);
    }

    public final void setImageLongClickListener(View.OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }
}
