/*
 * Builds a navigation strip whose items are image cards: a square network image on the left, with
 * a single-line title above a single-line description. NavigationStrip.setItems drives the strip.
 * It filters banners through acceptsItem, builds any missing children with createItemView, and
 * fills each child with bindItem. onThemeChanged reaches applyTheme for every child. Item creation
 * and theme refresh both go through applyItemTheme, so a new item already carries the current
 * theme's pressed background, text colors and padding.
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

public final class ImageCardStrip extends NavigationStrip {

    @Override
    public final boolean acceptsItem(BannerInfo info) {
        // Keeps only non-null banners that pass isValid with both flags true. Rejected banners are
        // dropped before slots are counted, so the click position counts accepted banners only.
        return info != null && info.isValid(true, true);
    }

    @Override
    protected final void bindItem(View itemView, BannerInfo info) {
        // The cast assumes every child came from createItemView; any other view type would throw
        // ClassCastException here.
        ImageCardItemView itemImageView = (ImageCardItemView) itemView;
        super.bindItem(itemView, info);

        if (itemImageView != null && info != null) {
            String image = info.imageUrl;
            itemImageView.image.setImageUrl(image);

            String title = info.title;
            itemImageView.titleView.setText(title);

            String desc = info.desc;
            itemImageView.descView.setText(desc);
        }
    }

    @Override
    public final View createItemView(boolean createItemParams) {
        int itemPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_right_margin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.gravity = Gravity.CENTER;
        // setItems passes true only for the first child it builds. That child stays rightmost
        // because later items are inserted at index 0, so it alone has no right margin and gaps
        // appear only between items.
        lp.rightMargin = createItemParams ? 0 : itemPadding;
        
        ImageCardItemView item = new ImageCardItemView(getContext());
        item.setLayoutParams(lp);
        applyItemTheme(item);

        return item;
    }

    @Override
    public final void applyTheme(View itemView) {
        applyItemTheme((ImageCardItemView) itemView);
    }

    public ImageCardStrip(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }

    /**
     * Recomputes background, text colors, image theme and padding from the current theme
     * resources. Values are rebuilt rather than adjusted, so repeated theme changes do not
     * accumulate.
     */
    private static void applyItemTheme(ImageCardItemView item) {
        if (item != null) {
            int defaultColor = ResTools.getColor("default_gray10");
            int defaultTextColor = ResTools.getColor("default_grayblue");

            // 根据不同的主题，调整背景透明度。
            switch (ThemeManager.getInstance().theme.themeType) {
                case 1:
                    // The AND keeps the RGB bytes and masks the alpha bitwise. An opaque base
                    // 0xFFrrggbb becomes 0x0Crrggbb under theme type 1 and 0x4Crrggbb under type
                    // 2; other types keep the resource color.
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
            // Only the pressed state shows a tint; otherwise the card background is fully
            // transparent.
            itemDrawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            item.setBackgroundDrawable(itemDrawable);

            // ColorStateList uses the first matching state set, and an empty set matches anything,
            // so the pressed entry must come before the default one.
            ColorStateList textColorList = new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                    new int[]{disabledTextColor, defaultTextColor});
            item.titleView.setTextColor(textColorList);
            // The description uses one plain color, so unlike the title it does not change when
            // the item is pressed.
            item.descView.setTextColor(ResTools.getColor("default_gray50"));

            item.image.onThemeChange();
            
            int itemVPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
            // Horizontal padding is a third of the tag margin with integer truncation; for
            // example, a 20 px margin gives 6 px on each side.
            int itemHPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_right_margin) / 3;
            item.setPadding(itemHPadding, itemVPadding, itemHPadding, itemVPadding);
        }
    }

    /**
     * A horizontal row holding the icon and a vertical text column. Its fields are package-visible
     * so the strip can bind and theme them directly.
     */
    public static final class ImageCardItemView extends LinearLayout {
        
        NetImageWrapper image;

        private LinearLayout textContainer;

        TextView titleView;

        TextView descView;

        public ImageCardItemView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            
            int imageSize = (int) ResTools.getDimen(R.dimen.infoflow_navigation_h_item_icon_size);
            int imgPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_item_right_margin);
            
            // The icon is a fixed square of the icon-size dimension, with a right margin that
            // separates it from the text column.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageParams.rightMargin = imgPadding;
            image = new NetImageWrapper(context);
            image.setImageViewSize(imageSize, imageSize);
            image.setShowBackgroundDrawable(false);
            addView(image, imageParams);

            textContainer = new LinearLayout(context);
            textContainer.setOrientation(VERTICAL);
            addView(textContainer);
            
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            int titleSize = (int) ResTools.getDimen(R.dimen.infoflow_navigation_item_title_size);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textContainer.addView(titleView, titleParams);
            
            descView = new TextView(getContext());
            descView.setSingleLine();
            descView.setEllipsize(TextUtils.TruncateAt.END);
            int desSize = (int) ResTools.getDimen(R.dimen.infoflow_navigation_item_des_size);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desSize);
            textContainer.addView(descView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
    }

}
