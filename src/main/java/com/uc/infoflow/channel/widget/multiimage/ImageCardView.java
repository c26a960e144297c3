/*
 * Static image card. The cover is a NetImageWrapper loaded from a url, and the label is white text
 * with a leading icon on a translucent black strip.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

/*
 * 标准的卡片布局  ImageView + tag
 */
public final class ImageCardView extends BaseCardView {

    private NetImageWrapper coverImage;
    /**
     * Shadows BaseCardView.labelView. Both refer to the same TextView, because createLabel stores
     * it here and also returns it to the base constructor.
     */
    private TextView labelView;

    public ImageCardView(Context context) {
        super(context);
        // Runs after super, so coverImage and labelView, which are assigned during the base
        // constructor, are already set.
        onThemeChanged();
    }

    @Override
    protected final View createCover() {
        coverImage = new NetImageWrapper(getContext());
        return coverImage;
    }

    @Override
    protected final TextView createLabel() {
        int leftRightPadding = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_7);
        int bottomPadding = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_05);
        labelView = new TextView(getContext());
        labelView.setCompoundDrawablePadding(ResTools.getDimenInt(R.dimen.infoflow_common_dimen_2));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_common_textsize_11));
        labelView.setGravity(Gravity.CENTER);
        // An alpha of 204 out of 255 makes the black 80% opaque.
        labelView.setBackgroundColor(Color.argb(204, 0, 0, 0));
        labelView.setPadding(leftRightPadding, 0, leftRightPadding, bottomPadding);
        labelView.setHeight(ResTools.getDimenInt(R.dimen.infoflow_common_dimen_18));
        return labelView;
    }

    @Override
    public final void bindImage(String url, int w, int h) {
        coverImage.setImageSize(w, h);
        coverImage.setImageUrl(url);
    }

    @Override
    public final void onThemeChanged() {
        coverImage.onThemeChange();

        labelView.setTextColor(ResTools.getColor("constant_white"));
        Drawable icon = ResTools.getDrawable("icon_video_resume.png");
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is given a
        // dimen_10 square. A missing icon stays null and clears the left drawable.
        if (null != icon) {
            int iconWidth = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
            icon.setBounds(0, 0, iconWidth, iconWidth);
        }
        labelView.setCompoundDrawables(icon, null, null, null);

    }
}
