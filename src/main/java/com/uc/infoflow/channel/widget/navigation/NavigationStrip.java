/*
 * Base class for horizontal rows of navigation items built from banner data. setItems filters
 * banners through the subclass's acceptsItem and grows or shrinks the children to at most
 * maxCount. It then binds each child and attaches an ItemClickListener. Subclasses supply item
 * views, binding and theming, and onThemeChanged replays applyTheme over the existing children.
 */
package com.uc.infoflow.channel.widget.navigation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationStrip extends LinearLayout {
    /**
     * ItemClickListener reads this on each click; when it is null, clicks do nothing.
     */
    IUiObserver observer;

    // 一行放4个
    int maxCount = 4;

    private List list = null;

    protected void bindItem(View itemView, BannerInfo bannerInfo) {
    }
    
    public abstract void applyTheme(View view);

    public final void onThemeChanged() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            applyTheme(v);
        }
    }

    /**
     * 判断当前NavigationStrip能否接受某个item
     */
    public abstract boolean acceptsItem(BannerInfo info);
    
    /**
     * 创建新的item
     * @param isRightmost 是否是这一行最右边的view
     * @return 返回新创建的item view
     */
    public abstract View createItemView(boolean isRightmost);

    public final void setItems(List list) {
        if (list != null && list.size() > 0) {
            List innerList = new ArrayList();
            for (Object item : list) {
                BannerInfo info = (BannerInfo)item;
                if (acceptsItem(info)) {
                    innerList.add(item);
                }
            }
            this.list = innerList;
        } else {
            this.list = null;
        }

        if (this.list == null || this.list.size() <= 0) {
            removeAllViews();
            return ;
        }

        // The first child is created as the rightmost item, and the trimming below never removes
        // it, because additions and removals both happen at index 0.
        if (getChildCount() == 0) {
            addView(createItemView(true));
        }

        // 如果当前itemview个数不够，需要补充
        int current = getChildCount();
        // Example: five accepted banners, maxCount 4 and no children give one rightmost child.
        // Three more children are then inserted in front, and banners 0 to 3 are bound left to
        // right.
        int count = Math.min(this.list.size(), this.maxCount);
        if (count > current) {
            for (int i = 0; i < count - current; i ++) {
                View child = createItemView(false);
                addView(child, 0);
            }
        } else if (count < current) { //如果当前itemview个数太多，需要删除
            // Going from four children to two accepted banners removes the two leftmost children
            // and keeps the rightmost one.
            removeViews(0, current - count);
        }

        for (int i = 0; i < count; i ++) {
            View child = getChildAt(i);
            BannerInfo info = (BannerInfo)this.list.get(i);
            bindItem(child, info);

            if (info != null && child != null)
                child.setOnClickListener(new ItemClickListener(this, info, i));
        }
    }

    public NavigationStrip(Context context, IUiObserver uiObserver) {
        super(context);
        this.observer = uiObserver;

        setOrientation(LinearLayout.HORIZONTAL);
    }

}
