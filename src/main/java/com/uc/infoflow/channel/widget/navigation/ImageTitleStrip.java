/*
 * Builds a navigation strip whose items stack a square network icon above a centered single-line
 * title. NavigationStrip.setItems filters banners through acceptsItem, builds children with
 * createItemView and fills them with bindItem. onThemeChanged reapplies applyTheme to each child.
 * Creation and theme refresh share applyItemTheme, which sets the pressed tint, title colors and
 * padding from the current theme.
 */
package com.uc.infoflow.channel.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class ImageTitleStrip extends NavigationStrip {

    @Override
    public final boolean acceptsItem(BannerInfo info) {
        // Keeps non-null banners that pass isValid with the second flag false, unlike
        // ImageCardStrip; this strip binds no description.
        return info != null && info.isValid(true, false);
    }

    @Override
    protected final void bindItem(View itemView, BannerInfo info) {
        // The cast assumes every child came from createItemView; a foreign view type would throw
        // ClassCastException.
        ImageTitleItemView itemImageView = (ImageTitleItemView) itemView;
        super.bindItem(itemView, info);
        if (itemImageView != null && info != null) {
            String image = info.imageUrl;
            itemImageView.image.setImageUrl(image);
            
            String title = info.title;
            itemImageView.titleView.setText(title);
        }
    }

    @Override
    public final View createItemView(boolean createItemParams) {
        int itemPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_right_margin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.gravity = Gravity.CENTER;
        // Only the first child setItems builds gets true. That child remains rightmost because
        // later items are inserted at index 0, so it has no right margin.
        lp.rightMargin = createItemParams ? 0 : itemPadding;
        
        ImageTitleItemView item = new ImageTitleItemView(getContext());
        item.setLayoutParams(lp);
        applyItemTheme(item);

        return item;
    }

    @Override
    public final void applyTheme(View itemView) {
        applyItemTheme((ImageTitleItemView) itemView);
    }

    public ImageTitleStrip(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }

    /**
     * Rebuilds every themed value from current resources, so the method gives the same result on
     * item creation and on each theme change.
     */
    private static void applyItemTheme(ImageTitleItemView item) {
        if (item != null) {
            int defaultColor = ResTools.getColor("default_gray10");
            int defaultTextColor = ResTools.getColor("default_grayblue");

            // 根据不同的主题，调整背景透明度。
            switch (ThemeManager.getInstance().theme.themeType) {
                case 1:
                    // The bitwise AND keeps the RGB bytes and masks the alpha. An opaque base gets
                    // alpha 0x0C under theme type 1 and 0x4C under type 2; other types keep the
                    // resource color.
                    defaultColor = 0x0CFFFFFF & defaultColor;
                    break;
                case 2:
                    defaultColor = 0x4CFFFFFF & defaultColor;
                    break;
                default:
                    break;
            }
            // 按下状态使用半透明的颜色
            int disabledColor = defaultColor & 0x7FFFFFFF;
            int disabledTextColor = defaultTextColor & 0x7FFFFFFF;

            StateColorDrawable itemDrawable = new StateColorDrawable();
            itemDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(disabledColor));
            // The background is transparent unless the item is pressed.
            itemDrawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            item.setBackgroundDrawable(itemDrawable);

            // The pressed spec must come first, because ColorStateList uses the first match and
            // the empty spec matches every state.
            ColorStateList textColorList = new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                    new int[]{disabledTextColor, defaultTextColor});
            item.titleView.setTextColor(textColorList);
            item.image.onThemeChange();

            int itemVPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
            // Unlike ImageCardStrip, the full tag margin is used as horizontal padding instead of
            // a third of it.
            int itemHPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_right_margin);
            item.setPadding(itemHPadding, itemVPadding, itemHPadding, itemVPadding);
        }
    }

    public static final class ImageTitleItemView extends LinearLayout {
        
        NetImageWrapper image;

        TextView titleView;

        public ImageTitleItemView(Context context) {
            super(context);
            // A vertical stack centered both ways: the icon on top, the title below.
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            
            int imageSize = (int) ResTools.getDimen(R.dimen.infoflow_navigation_item_icon_size);
            int imageBottomPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_item_icon_bottom_margin);
            
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            // The bottom margin spaces the title below the fixed-size square icon.
            imageParams.bottomMargin = imageBottomPadding;
            image = new NetImageWrapper(context);
            image.setImageViewSize(imageSize, imageSize);
            image.setShowBackgroundDrawable(false);
            addView(image, imageParams);
            
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER);
            int titleSize = (int) ResTools.getDimen(R.dimen.infoflow_navigation_item_title_size);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
    }

}
