/*
 * Tab bar made of a 1 px top rule over a horizontal row holding a "more" icon button and one tab
 * per named MenuInfo, each tab preceded by a 1 px divider. setItems filters and wraps the menu
 * entries, and layoutItems rebuilds the row from scratch. refreshTheme then recolours the tabs and
 * dividers that layoutItems recorded in selectedItems and dividers. Every tab and the more button
 * share onClick, which reports tab taps to the observer as action 20 with the tab's MenuInfo and
 * its on-screen rectangle.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.auto.theme.ThemePaint;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.MenuInfo;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class TabBar extends LinearLayout implements View.OnClickListener {
    private LinearLayout itemContainer;
    private View divider;
    private List dividers;
    /**
     * Pixel width of the more button when tabs are present, and the basis for the red dot's
     * position; computed once from 50 dp when the class loads.
     */
    private static final int iconSize = ResTools.dpToPxI(50.0F);
    /**
     * Read by RedDotImageView on each draw, so a change shows only after the button is redrawn.
     */
    public boolean hasRedDot;
    private List selectedItems;
    public ImageView moreButton;
    /**
     * While this is null, onClick ignores every click, the more button's included.
     */
    IUiObserver observer;

    public TabBar(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        divider = new View(getContext());
        addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Height 0 with weight 1 lets the row take all the height left under the 1 px rule.
        addView(itemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));

        moreButton = new RedDotImageView(getContext());
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton.setClickable(true);
        moreButton.setOnClickListener(this);

        // dividers must exist before setItems, because layoutItems clears it; the first call, with
        // null, shows the more button alone.
        dividers = new ArrayList();
        setItems(false, null);
        onThemeChange();
    }

    /**
     * Keeps only non-null entries with a non-empty name and writes each entry's position in the
     * input list into menuInfo.index, so skipped entries still count: for [A, null, B], B gets
     * index 2. If nothing survives, layoutItems gets an empty list. The boolean is passed on as
     * layoutItems' hasMoreButton.
     */
    public final void setItems(boolean animation, List items) {
        List itemViews;
        if (items != null && !items.isEmpty()) {
            itemViews = new ArrayList();

            for (int i = 0; i < items.size(); i++) {
                MenuInfo menuInfo = (MenuInfo)items.get(i);
                Object itemView = null;

                if (menuInfo != null) {
                    menuInfo.index = i;
                    if (!StringUtils.isEmpty(menuInfo.name)) {
                        itemView = new TabItemView(getContext(), menuInfo);
                    }
                }

                if (itemView != null) {
                    ((TabItemView) itemView).setOnClickListener(this);
                    itemViews.add(itemView);
                }
            }

            layoutItems(animation, itemViews);
        } else {
            layoutItems(animation, null);
        }
    }

    private void layoutItems(boolean hasMoreButton, List items) {
        // This must run first: it detaches moreButton, which cannot be added again while it still
        // has a parent.
        itemContainer.removeAllViews();
        dividers.clear();
        selectedItems = items;
        if (selectedItems != null && !selectedItems.isEmpty()) {
            if (hasMoreButton) {
                itemContainer.addView(moreButton, TabBar.iconSize, -1);
            }

            // Every tab has weight 1, so the tabs split the width left after the button and
            // dividers evenly: 3 tabs beside a 150 px button in a 1080 px row get (1080 - 150 - 3)
            // / 3 = 309 px each.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);

            for (Object ob : selectedItems) {
                TabItemView view = (TabItemView) ob;
                View divider = new View(getContext());
                dividers.add(divider);
                itemContainer.addView(divider, dividerParams);
                itemContainer.addView(view, itemParams);
            }

            // The new dividers have no colour until refreshTheme sets it.
            refreshTheme();
        } else {
            // With no tabs, the more button fills the whole row whatever the flag says.
            itemContainer.addView(moreButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public final void onThemeChange() {
        divider.setBackgroundColor(ResTools.getColor("default_gray10"));
        moreButton.setImageDrawable(ResTools.getDrawable("chat_icon.png"));
        moreButton.setBackgroundDrawable(WeMediaItemFactory.createPressDrawable());
        refreshTheme();
    }

    private void refreshTheme() {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (Object itemView : selectedItems) {
                TabItemView view = (TabItemView) itemView;
                view.onThemeChange();
            }

            for (Object divView : dividers) {
                View separator = (View) divView;
                separator.setBackgroundColor(ResTools.getColor("default_gray10"));
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if(observer != null) {
            if (view == moreButton) {
                // Turns the button's clicks off and posts a ClickEnableRunnable to the UI thread
                // 200 ms later; nothing is sent to the observer for this button.
                moreButton.setClickable(false);
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ClickEnableRunnable(this), 200L);
            } else if (view instanceof TabItemView) {
                TabItemView tabItemView = (TabItemView) view;
                int[] position = new int[2];
                tabItemView.getLocationInWindow(position);
                Rect rect = new Rect();
                // The rectangle spans the tab's window position and width but the whole bar's
                // height: a tab at window (120, 1800), 240 px wide, in a 150 px bar gives (120,
                // 1800, 360, 1950).
                rect.set(position[0], position[1], position[0] + tabItemView.getWidth(), position[1] + getHeight());
                Params params = Params.obtain();
                params.put(WeMediaIds.ID_TYPE_3, tabItemView.bean);
                params.put(WeMediaIds.ID_TYPE_4, rect);
                // Params is recycled as soon as handleAction returns, so the observer must not
                // keep it.
                observer.handleAction(20, params, null);
                params.recycle();
            }
        }
    }

    private final class RedDotImageView extends ImageView {
        private final ThemePaint dotPaint;
        private float dotOffsetX;
        private float dotOffsetY;

        public RedDotImageView(Context context) {
            super(context);
            dotOffsetX = -ResTools.dpToPxF(8.0F);
            dotOffsetY = ResTools.dpToPxF(6.0F);
            dotPaint = ThemePaint.fromColor("constant_red");
            dotPaint.setAntiAlias(true);
        }

        @Override
        public final void draw(Canvas canvas) {
            super.draw(canvas);
            if (hasRedDot) {
                int dotRadius = ResTools.dpToPxI(2.5F);
                // The dot's centre x is half the width plus half of iconSize, less the radius,
                // plus dotOffsetX; the halving is integer division. With width 150, iconSize 150,
                // radius 8 and offset -24, that gives 75 + 75 - 8 - 24 = 118.
                canvas.drawCircle((float) (getWidth() / 2 + TabBar.iconSize / 2 - dotRadius) + dotOffsetX, (float) dotRadius + dotOffsetY, (float) dotRadius, dotPaint);
            }
        }
    }

    private final class TabItemView extends LinearLayout {
        MenuInfo bean;
        private ImageView iconView;
        private TextView titleView;

        TabItemView(Context context, MenuInfo menuInfo) {
            super(context);
            bean = menuInfo;
            setGravity(Gravity.CENTER_HORIZONTAL);
            // Only a MenuInfo with a sub menu gets the fold icon, kept 8 dp left of the title.
            if (bean.hasSubMenu()) {
                iconView = new ImageView(getContext());
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, (int)Utilities.convertDipToPixels(getContext(), 8.0F), 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(iconView, params);
            }

            titleView = new TextView(getContext());
            titleView.setText(bean.name);
            // The 15 dp value is converted to pixels and set in pixel units, so the system font
            // scale is not applied.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utilities.convertDipToPixels(getContext(), 15.0F));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            addView(titleView, titleParams);
            onThemeChange();
        }

        final void onThemeChange() {
            if (iconView != null) {
                iconView.setImageDrawable(ResTools.getDrawable("icon_fold_menu.png"));
            }

            titleView.setTextColor(ResTools.getColor("default_grayblue"));

            setBackgroundDrawable(WeMediaItemFactory.createPressDrawable());
        }
    }
}
