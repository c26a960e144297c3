/*
 * A preview window that shows one bitmap below its title bar. The constructor adds a vertical
 * LinearLayout with the default_grayblue background to the base view, puts into it a full-size
 * ImageView holding the given bitmap, and sets the localized preview title.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.infoflow.R;

/**
 * 大图预览windows。
 */
public final class ImagePreviewWindow extends TitleBarHost {
    private LinearLayout contentLayout;
    private ImageView imageView;

    /**
     * Shows the given bitmap in an ImageView that fills the content layout below the title bar.
     */
    public ImagePreviewWindow(Context context, IDefaultWindowCallBacks callback, Bitmap bitmap) {
        super(context, callback);
        WindowLayoutParams params = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        params.type = 1;

        contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundColor(ResTools
                .getColor("default_grayblue"));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        baseView.addView(contentLayout, params);
        imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        // The bitmap is set exactly as passed. No scale type is given, so ImageView's default
        // FIT_CENTER decides how it fills the window.
        contentLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setTitle(ResTools
                .getUCString(R.string.qiqu_img_preview));
    }
}
