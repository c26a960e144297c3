/*
 * Emotion tab strip built on ScrollableTabBar. setTabs turns each non-empty string into a
 * UrlTabData with a sequential id, and prefixes its icon path with urlPrefix when one is set. It
 * then selects the first tab and flags a scroll. The next onLayout uses that flag once to shift
 * the children so the selected tab sits within the insets, without moving past either end of the
 * strip. createTabView makes local icon views for the first two tabs and ThemedIconView images for
 * the rest. reportFadeEdgeRatio sends the current scroll offset to the observer as action 498.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowSwipeHelper;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScrollableEmotionTabBar extends ScrollableTabBar implements WindowSwipeHelper.IScrollable {
    private IUiObserver observer;
    /**
     * The constructor sets this to the input size. setTabs then replaces it with the size of
     * tabItems, which counts only non-empty entries.
     */
    int tabCount;
    private ArrayList tabItems = new ArrayList();
    String urlPrefix;
    private boolean needsScrollToSelected;
    /**
     * Half of the window's shorter side. It is set only when the constructor receives tab data.
     */
    int tabWidthLimit;
    
    public ScrollableEmotionTabBar(Context context, List tabDatas, IUiObserver ob) {
        super(context);
        observer = ob;
        if (tabDatas != null) {
        	tabCount = tabDatas.size();
            int windowShortWidth = HardwareUtil.windowWidth < HardwareUtil.windowHeight ?
            		HardwareUtil.windowWidth : HardwareUtil.windowHeight;
            // For example, a 1080×1920 window gives a limit of 540 pixels.
            tabWidthLimit = windowShortWidth / 2;
            // Configures any DotIndicatorView children that already exist, before setTabs adds the
            // new tabs.
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof DotIndicatorView) {
                    DotIndicatorView dotIndicator = (DotIndicatorView) child;
                    configureTabView(dotIndicator);
                }
            }
            setTabs(tabDatas);
        }
    }

    public final void setTabs(List tabDatas) {
        // setTabs expects the main thread. Off it, DeprecatedUtils.mustNotNull is called with null
        // before the rest of the method runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DeprecatedUtils.mustNotNull(null);
        }
        if (tabDatas == null) {
            return;
        }
        // Ids count only the entries added in this call. For "a", "", "b" the ids are 0 and 1.
        // tabItems keeps entries from earlier calls, and tabCount is its full size.
        long id = 0L;
        for (Object data : tabDatas) {
            if (!StringUtils.isEmpty((String) data)) {
                UrlTabData tabData = new UrlTabData();
                // urlPrefix affects only tabs added after it has been set.
                tabData.iconUrl = urlPrefix == null ? (String) data : urlPrefix + (String) data;
                tabData.mTitle = (String) data;
                tabData.mId = id;
                tabItems.add(tabData);
                id++;
            }
        }
        tabCount = tabItems.size();
        setTabItems(tabItems);
        setSelectedChild(0);
        // The scroll to the selected tab waits for onLayout, where the children's positions are
        // known.
        needsScrollToSelected = true;
    }

    @Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needsScrollToSelected) {
            needsScrollToSelected = false;
            int targetOffset = 0;
            View target = null;
            int index = getSelectedIndex();
            if (isValidIndex(index)) {
                target = getChildAt(index);
            }
            // Nothing scrolls when no valid tab is selected, when there is at most one child, or
            // when canScroll reports that the strip cannot scroll.
            if (target == null || getChildCount() <= 1 || !canScroll()) {
                return;
            }
            int targetLeft = target.getLeft();
            int targetRight = target.getRight();
            int leftEdge = leftInset;
            int rightEdge = getWidth() - rightInset;
            // The first pass brings the selected tab inside [leftInset, width - rightInset]. For
            // example, with a left edge of 10 and a tab whose left is -40, the offset is 50.
            if (targetLeft < leftEdge) {
                targetOffset = leftEdge - targetLeft;
            } else if (targetRight > rightEdge) {
                targetOffset = rightEdge - targetRight;
            } else {
                targetOffset = 0;
            }

            View first = getChildAt(0);
            View last = getChildAt(getChildCount() - 1);
            if (first == null || last == null) {
                return;
            }
            // The second pass limits the offset so the first child never starts right of the left
            // edge and the last child never ends left of the right edge. For example, with a left
            // edge of 10 and the first child at -20, an offset of 50 would move it to 30, so the
            // offset becomes 30.
            if ((first.getLeft() + targetOffset) > leftEdge) {
                targetOffset = leftEdge - first.getLeft();
            } else if ((last.getRight() + targetOffset) < rightEdge) {
                targetOffset = rightEdge - last.getRight();
            }
            // The children are moved and scrollOffset is advanced by the same amount, which keeps
            // the stored offset in step with the drawn positions.
            if (targetOffset != 0) {
            	offsetChildren(targetOffset);
            	setScrollOffset(scrollOffset + targetOffset);
            }
        }
    }

    @Override
    protected final void configureTabView(DotIndicatorView tab) {
        // FavoriteUtils views refresh their theme and ThemedIconView views update their
        // background. Any other DotIndicatorView is left unchanged.
        if (tab instanceof FavoriteUtils) {
            ((FavoriteUtils) tab).refreshTheme();
        } else if (tab instanceof ThemedIconView) {
            ((ThemedIconView) tab).updateBackground();
        }
    }

    @Override
    public final boolean isLeftEdge() {
        return false;
    }

    @Override
    protected final DotIndicatorView createTabView(ScrollableTabBar.TabData tabData, int index) {
        DotIndicatorView notice = null;
        // Tabs from index 2 on pass iconUrl to iconWrapper.setImageUrl. Tabs 0 and 1 load iconUrl
        // as a local drawable name. On tab 1, a LightingColorFilter with a zero colour multiplier
        // and constant_red as the addend replaces the icon's colour with that red while keeping
        // its alpha.
        if (index >= 2) {
            notice = new ThemedIconView(getContext());
            if (tabData instanceof UrlTabData) {
                ((ThemedIconView) notice).iconWrapper.setImageUrl(((UrlTabData) tabData).iconUrl);
            }
        } else {
            notice = new FavoriteUtils(getContext());
            if (tabData instanceof UrlTabData) {
                Drawable iconDrawable = ResTools.getDrawable(((UrlTabData) tabData).iconUrl);
                if (index == 1) {
                    iconDrawable.setColorFilter(new LightingColorFilter(0xFF000000, ResTools.getColor("constant_red")));
                }
                ((FavoriteUtils) notice).setIcon(iconDrawable);
            }
        }
        // The bar itself receives every tab click. configureTabView and bindTipsModel run only
        // when tabData is non-null.
        notice.setOnClickListener(this);
        if (tabData != null) {
            configureTabView(notice);
            notice.bindTipsModel(tabData.mId);
        }
        return notice;
    }

    @Override
	protected final void reportFadeEdgeRatio() {
        // The offset is sent under ParamKeys.scrollOffset in a pooled Params, which is recycled
        // once handleAction returns.
        int offset = scrollOffset;
        Params params = Params.obtain();
        params.put(ParamKeys.scrollOffset, offset);
        observer.handleAction(498, params, null);
        params.recycle();
    }
}
