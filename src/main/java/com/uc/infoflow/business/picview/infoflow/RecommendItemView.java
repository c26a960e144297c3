/*
 * A vertical tile. The ThemedImageView takes all the height the title leaves, and the title is
 * capped at two lines, ending in an ellipsis. setContent replaces both the title and the picture
 * URL, so a reused tile shows nothing of its previous article.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * One tile of the related-articles grid: the article's picture above its title.
 */
public final class RecommendItemView extends LinearLayout {
    private final ThemedImageView imageView;
    private final TextView titleView;

    public RecommendItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.imageView = new ThemedImageView(context);
        // Zero height with weight 1 makes the picture fill whatever the title does not need.
        addView(this.imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.titleView = new TextView(context);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(ResTools.getColor("constant_white"));
        addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setContent(String title, String imageUrl) {
        this.titleView.setText(title);
        // The picture is loaded from the URL by the image view's imageManager.
        this.imageView.imageManager.setImageUrl(imageUrl);
    }
}
