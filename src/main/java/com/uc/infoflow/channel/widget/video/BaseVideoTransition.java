/*
 * Animates the switch from a channel list window to a web window for a video item, using
 * WindowAnimation's fromWindow and toWindow. isReady finds the first rendered VideoItemView among
 * the visible rows of the source window's current list and stores it in sourceItem. startAnimation
 * reads that item to compute the start and end geometry in the shared fields, and it adds a hidden
 * black maskView over fromWindow. onAnimationStart then shows that mask and, for an
 * InfoFlowWebWindow target, inserts top and bottom mask layouts; removeMasks detaches them again.
 * Subclasses read these fields on each frame to clip and move the target window.
 */
package com.uc.infoflow.channel.widget.video;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.core.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.WindowAnimation;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.channel.ChannelPresenter;
import com.uc.infoflow.channel.widget.channel.ChannelListWindow;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelPanel;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.main.ChannelWindow;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;

/**
 * startTop and endBottom are in fromWindow coordinates; all geometry fields are set in
 * startAnimation and then only read by subclasses.
 */
public abstract class BaseVideoTransition extends WindowAnimation {
    // clipRect表示裁剪区域的矩形
    protected Rect clipRect = new Rect();
    // bottomGap底部间隙的整型变量
    protected int bottomGap;
    // bottomMaskLayout底部遮罩布局的关系布局对象
    protected RelativeLayout bottomMaskLayout;
    // endBottom结束底部位置的整型变量
    protected int endBottom;
    // expandingDown表示是否向下展开的布尔变量
    protected boolean expandingDown;
    // maskView遮罩视图
    protected View maskView;

    /**
     * Set to the absolute gap between the item's bottom (endBottom) and the window bottom; the
     * clip's bottom edge travels this far over the animation.
     */
    protected int targetHeightDelta;
    /**
     * How far the clip's top edge travels from statusBarHeight to reach startTop: |startTop| minus
     * the status bar height when expanding down, plus it when expanding up.
     */
    protected int targetTranslation;
    // topMaskLayout顶部遮罩布局的关系布局对象
    protected RelativeLayout topMaskLayout;
    // bottomBarHeight底部条高度
    private int bottomBarHeight;
    // 定义一个名为statusBarHeight的整数变量，用于存储状态栏高度。
    protected int statusBarHeight;
    // 表示由VideoItemView对象构成的视频项的源项
    protected VideoItemView sourceItem;
    //定义一个名为startTop的整型变量，它表示初始顶部位置。
    protected int startTop;
    // videoBgEnabled布尔变量，表示视频背景是否启用
    protected boolean videoBgEnabled;
    // windowHeight窗口高度的整型变量
    protected int windowHeight;

    // 构造函数接收一个对象作为参数
    public BaseVideoTransition(Object videoBgEnabled) {
        // 读取尺寸dimen/infoflow_toolbar_height作为底部条高度
        this.bottomBarHeight = (int) Theme.getDimen(R.dimen.infoflow_toolbar_height);
        // 获取窗口高度
        this.windowHeight = HardwareUtil.windowHeight;
        // 初始化默认状态栏高度为0
        this.statusBarHeight = 0;
        // 满足条件时计入系统状态栏高度
        if (SystemUtils.isStatusBarImmersive()) {
            // 获取状态栏高度
            this.statusBarHeight = SystemUtil.getStatusBarHeight(AppContext.getContext());
        }
        // 设置视频背景是否被启用
        this.videoBgEnabled = ((Boolean) videoBgEnabled).booleanValue();
    }

    // 获取控制条的高度
    protected final int getControlHeight() {
        int height;
        // 源项为空或其视频组件不是VideoWidget时
        if (sourceItem == null || !(sourceItem.videoWidget instanceof VideoWidget)) {
            // 初始化高度为0
            height = 0;
        } else {
            // 获取视频组件
            VideoWidget videoWidget = sourceItem.videoWidget;
            // A GONE divider takes no space, so it counts as 0; otherwise its layout height is the
            // offset that startAnimation adds to the item's top.
            height = videoWidget.topDivider.getVisibility() == View.GONE ? 0 : videoWidget.topDivider.getLayoutParams().height;
        }
        return height;
    }

    // 获取视频组件的高度
    protected final int getItemHeight() {
        // This is the measured height of the item's video widget, so it is 0 before layout. It is
        // also 0 without an item, or when the widget isn't a VideoWidget.
        return (sourceItem == null || !(sourceItem.videoWidget instanceof VideoWidget)) ? 0 : sourceItem.videoWidget.getHeight();
    }

    // 当动画开始时调用
    @Override
    public void startAnimation() {
        // 创建用于绘制遮罩的View
        this.maskView = new View(AppContext.getContext());
        // 设置遮罩颜色为黑色（ARGB值）
        this.maskView.setBackgroundColor(-16777216);
        // 设置遮罩不可见
        this.maskView.setVisibility(View.INVISIBLE);
        // 将遮罩添加到fromWindow的基础视图
        this.fromWindow.baseView.addView(this.maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // 获取源项相对fromWindow的顶部坐标
        int top = Utilities.getRelativeLocation(this.sourceItem, this.fromWindow)[1];

        // Example: item top 300, status bar 60, control height 20, item height 420, window 1920
        // give expandingDown true, startTop 320, endBottom 720, targetTranslation 260 and
        // targetHeightDelta 1200. An item top of -100 instead gives expandingDown false, startTop
        // -80 and targetTranslation 140.
        int controlHeight;
        // 判断源项是否位于状态栏下面，以决定展开方向
        this.expandingDown = top >= this.statusBarHeight;
        // 获取控制条高度
        controlHeight = getControlHeight();
        // 计算起始顶部坐标
        this.startTop = top + controlHeight;
        // 计算源项底部与组件之间的距离
        int itemHeightDiff = getItemHeight() - controlHeight;
        // 计算源项底部坐标
        this.endBottom = this.startTop + itemHeightDiff;
        // 计算源项底部到窗口底部的距离
        int dy = (this.windowHeight - this.startTop) - itemHeightDiff;
        // 计算动画目标偏移量
        this.targetTranslation = Math.abs(this.startTop);
        // 根据展开方向减去或加上状态栏高度
        this.targetTranslation = this.expandingDown ? this.targetTranslation - this.statusBarHeight : this.targetTranslation + this.statusBarHeight;
        // 计算底部条平移量
        this.targetHeightDelta = Math.abs(dy);
    }

    // 返回当前状态是否准备好
    @Override
    public final boolean isReady() {
        // 获取源项
        this.sourceItem = findVideoItem();
        // The lookup runs again on every call and overwrites sourceItem, so the item used is the
        // one found by the latest call.
        return this.sourceItem != null;
    }

    // 查找InfoFlowListView的列表视图
    private InfoFlowListView findListView() {
        // 将默认返回值设置为null，表示没有找到列表视图。
        InfoFlowListView infoFlowListView = null;
        // A failed cast or lookup lands in the catch, is reported silently, and yields null.
        try {
            // 如果fromWindow是ChannelWindow的实例，获取InfoFlowListView的列表视图
            if (this.fromWindow instanceof ChannelWindow) {
                // 将fromWindow强制转换为ChannelWindow类型的变量channelWindow
                ChannelWindow channelWindow = (ChannelWindow) this.fromWindow;
                // 初始化channelContentTab变量，它表示当前频道内容选项卡。
                InfoFlowChannelContentTab channelContentTab;
                // 判断当前频道窗口的内容类型，并获取对应的当前选项卡内容
                if (channelWindow.content instanceof InfoFlowChannelPanel) {
                    // The current tab view is cast to InfoFlowChannelContentTab; a tab of another
                    // type throws and ends in the catch.
                    channelContentTab = (InfoFlowChannelContentTab) ((InfoFlowChannelPanel) channelWindow.content).getCurrentTabView();
                } else if (channelWindow.content instanceof ChannelPresenter) {
                    channelContentTab = (InfoFlowChannelContentTab) ((ChannelPresenter) channelWindow.content).getCurrentTabView();
                } else {
                    // Any other content type yields no list.
                    channelContentTab = null;
                }
                // 如果当前选项卡不为空，通过getCurrentContentView()方法获取选项卡的当前内容，
                // 然后将其转换为InfoFlowListView类型，并将其作为返回值。
                if (channelContentTab != null) {
                    // The current content is cast as well, so a content view that isn't an
                    // InfoFlowListView also ends in the catch with null.
                    infoFlowListView = (InfoFlowListView) channelContentTab.getCurrentContentView();
                }
            } else if (this.fromWindow instanceof ChannelListWindow
                    && ((ChannelListWindow) this.fromWindow).getContentTab() != null) {
                // 如果fromWindow是ChannelListWindow的实例且getContentTab()不为空，获取选项卡的当前内容。
                infoFlowListView = (InfoFlowListView) ((ChannelListWindow) this.fromWindow).getContentTab().getCurrentContentView();
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        // 返回找到的InfoFlowListView的列表视图。
        return infoFlowListView;
    }

    // 查找视频项
    private VideoItemView findVideoItem() {
        // Returns the first rendered VideoItemView among the list's attached children, or null
        // when there is no list, no such child, or an exception.
        try {
            // 通过findListView()方法找到InfoFlowListView的列表视图，并将其存储在listView变量中。
            InfoFlowListView listView = findListView();
            if (listView == null) {
                // 如果findListView()方法返回空，则取消查找视频项，并直接返回null。
                return null;
            }
            // 获取InfoFlowListView的子视图数量。
            int childCount = listView.getChildCount();
            // Only rows currently attached to the list are checked, in child order, so an item
            // scrolled out of the list's children is never found.
            for (int i = 0; i < childCount; i++) {
                // 通过getChildAt()方法逐一获取子视图，并判断其是否是VideoItemView视图。
                View childAt = listView.getChildAt(i);
                if (childAt instanceof VideoItemView) {
                    // 如果是，则进一步判断该VideoItemView视图的rendered属性是否为true。
                    if (((VideoItemView) childAt).rendered) {
                        // 满足条件则返回该视频项目的VideoItemView视图。
                        return (VideoItemView) childAt;
                    }
                }
            }
        } catch (Exception e) {
            // 如果查找视频项过程中发生异常，则捕获异常并进行默默处理。
            ExceptionHandler.processSilentException(e);
        }
        // 如果没有找到符合条件的视频项目，则直接返回null。
        return null;
    }

    // 获取顶部遮罩
    protected final RelativeLayout getTopMask() {
        // Null until onAnimationStart creates it, so per-frame code checks it before use.
        return this.topMaskLayout;
    }

    // 获取底部遮罩
    protected final RelativeLayout getBottomMask() {
        // Like the top mask, this is null before onAnimationStart.
        return this.bottomMaskLayout;
    }

    // 在视频播放动画开始时执行的方法。
    protected final void onAnimationStart() {
        // 设置整个动画区域的遮罩层可见。
        this.maskView.setVisibility(View.VISIBLE);
        // 创建一个相对布局用于顶部遮罩
        this.topMaskLayout = new RelativeLayout(AppContext.getContext());
        // 根据videoBgEnabled设置topMaskLayout的背景颜色。
        this.topMaskLayout.setBackgroundColor(ResTools.getColor(this.videoBgEnabled ? "infoflow_list_video_bottom_bg_color" : "default_white"));
        // Both masks start hidden and use the video background colour when videoBgEnabled is set,
        // white otherwise.
        this.topMaskLayout.setVisibility(View.INVISIBLE);
        // 创建一个相对布局用于底部遮罩
        this.bottomMaskLayout = new RelativeLayout(AppContext.getContext());
        this.bottomMaskLayout.setBackgroundColor(ResTools.getColor(this.videoBgEnabled ? "infoflow_list_video_bottom_bg_color" : "default_white"));
        this.bottomMaskLayout.setVisibility(View.INVISIBLE);

        // 如果toWindow是InfoFlowWebWindow类型的实例，则将topMaskLayout插入到contentContainer中，
        // 并将bottomMaskLayout添加到barLayer底部。
        if (this.toWindow instanceof InfoFlowWebWindow) {
            // Masks are placed only for an InfoFlowWebWindow target; for any other target only
            // maskView is shown.
            InfoFlowWebWindow infoFlowWebWindow = (InfoFlowWebWindow) this.toWindow;

            // 添加顶部遮罩
            FrameLayout frameLayout = infoFlowWebWindow.contentContainer;
            if (frameLayout != null) {
                // The VideoWidget with this id is looked up, and the top mask is added only when
                // that widget is a direct child of contentContainer.
                View findViewById = frameLayout.findViewById(10);
                // 如果找到的视图是视频控件，且在contentContainer中，则将遮罩插入到其所在位置
                if ((findViewById instanceof VideoWidget) && frameLayout.indexOfChild(findViewById) >= 0) {
                    int indexOfChild = frameLayout.indexOfChild(findViewById);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Inserting at the widget's index shifts the widget one place up, so the mask
                    // draws beneath the video and over the children before it.
                    frameLayout.addView(this.topMaskLayout, indexOfChild, layoutParams);
                }
            }
            // 添加底部遮罩
            RelativeLayout relativeLayout = infoFlowWebWindow.barLayer;
            // Same height as the toolbar, pinning the mask to the bottom of barLayer, which is not
            // null-checked.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_toolbar_height));
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            relativeLayout.addView(this.bottomMaskLayout, layoutParams2);
        }
    }

    // 删除遮罩
    protected final void removeMasks() {
        // 从fromWindow基础视图中删除maskView
        this.fromWindow.baseView.removeView(this.maskView);
        // 从父视图中删除mask layer
        if (this.topMaskLayout != null && (this.topMaskLayout.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.topMaskLayout.getParent()).removeView(this.topMaskLayout);
        }
        // Each mask is detached only if it exists and has a ViewGroup parent, so masks that were
        // never added are skipped.
        if (this.bottomMaskLayout == null || !(this.bottomMaskLayout.getParent() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) this.bottomMaskLayout.getParent()).removeView(this.bottomMaskLayout);
    }

    // 捕获源图像
    protected final ImageView captureSourceImage() {
        // 获取源项目的底部栏
        View view = null;
        // The bottom bar of the source item's VideoWidget is the view captured; no item, or a
        // widget that isn't a VideoWidget, leaves it null.
        if (!(this.sourceItem == null || !(this.sourceItem.videoWidget instanceof VideoWidget))) {
            view = this.sourceItem.videoWidget.bottomBar;
        }
        ImageView imageView = null;
        // Without that bar the method returns null, so callers can get no image.
        if (view != null) {
            // 先关闭绘制缓存，丢弃旧的缓存内容。
            view.setDrawingCacheEnabled(false);
            // 重新启用视图的绘制缓存，以生成当前内容的缓存。
            view.setDrawingCacheEnabled(true);
            // 从视图中获取绘制缓存的Bitmap对象。
            Bitmap drawingCache = view.getDrawingCache();
            // 将捕获到的Bitmap对象显示在一个新的ImageView对象中，以便于后续操作和使用。
            imageView = new ImageView(AppContext.getContext());
            // The ImageView is new and not attached to any parent; the caller has to place it.
            imageView.setImageBitmap(drawingCache);
        }
        return imageView;
    }

    // 获取动画时长
    protected int getAnimationDuration() {
        // The default is 500 ms; subclasses can override it, as VideoPanel does with 700.
        return 500;
    }
}
