/*
 * Supplies the total page count and creates the card views that ViewFlipPager stacks.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.viewflippager;

import android.view.View;

/**
 * 轮播适配器
 * 
 */
public abstract class FlipPagerAdapter {

    /**
     * 
     * @return 轮播页的总页数
     */
    public abstract int getCount();

    public abstract View createItemView();

}
