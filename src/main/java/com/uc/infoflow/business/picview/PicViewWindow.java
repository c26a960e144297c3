/*
 * Runs a full-screen picture gallery window. A RecycleViewPager holds one page per picture, a
 * PicTitleBar shows the caption and page counter, and a PicDownloadAnimateLayer's pop, fly and
 * fade animators are started by action 293. Pager callbacks for drag start, sliding and tab change
 * drive a slide overlay, the page indicator offset and the reading statistics maxPicRead,
 * reachedLast and relateShown. Those statistics are sent once when the window reaches state 7,
 * after which the pager is released. Menu ids become numbered actions passed to uiObserver with
 * the current PicItem and its bitmap. picDataList must be set before paging, caption updates,
 * sharing or saving, since all of them read it without a null check.
 */
package com.uc.infoflow.business.picview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractPanel;
import com.uc.framework.PanelManager;
import com.uc.framework.UICallBacks;
import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.layer.LayerLayoutParams;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.FlyPathInterpolator;
import com.uc.framework.ui.animation.interpolator.PopUpInterpolator;
import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.framework.ui.widget.TabPagerListener;
import com.uc.framework.ui.widget.TabPagerOverScrollListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.picview.infoflow.AbstractPicViewWindow;
import com.uc.infoflow.business.picview.infoflow.PicDataList;
import com.uc.infoflow.business.picview.infoflow.PicDownloadAnimateLayer;
import com.uc.infoflow.business.picview.infoflow.PicFadeOutListener;
import com.uc.infoflow.business.picview.infoflow.PicFlyAnimateListener;
import com.uc.infoflow.business.picview.infoflow.PicItem;
import com.uc.infoflow.business.picview.infoflow.PicTitleBar;
import com.uc.infoflow.business.picview.infoflow.PicZoomUpdateListener;
import com.uc.infoflow.channel.widget.channel.TabSlideCoverView;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.SaveBitmapTask;
import com.uc.infoflow.webcontent.webwindow.ImageSaver;
import com.uc.infoflow.webcontent.webwindow.InfoFlowMenuView;
import com.uc.infoflow.webcontent.webwindow.MenuItemData;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.List;

public class PicViewWindow extends AbstractPicViewWindow
        implements TabPagerListener, TabPagerOverScrollListener, IUiObserver, PicDownloadAnimateLayer.IPicDownloadCallback {
    /**
     * Created on the first drag and inserted at index 1 of contentLayer. It is attached to the
     * previous, current and next tab views while sliding.
     */
    private TabSlideCoverView scrollOverlay;
    /**
     * Applied by loadAnimation only when the caller asks for it.
     */
    private final Interpolator pageInterpolator;

    /**
     * Keeps the two stat events in onWindowStateChange from being sent more than once per window.
     */
    private boolean statsReported;

    public RecycleViewPager picPager;

    /**
     * Pager scrollX captured when a drag begins. onTabSliding measures slide progress from it.
     */
    public int scrollOriginX;
    /**
     * Background colour of the slide overlay, fixed in the constructor.
     */
    private int overlayColor;
    protected boolean isMenuShown;

    public int picTypeCode;

    /**
     * Highest 1-based page number reached, capped at the picture count and reported as pic_read.
     */
    public int maxPicRead;

    /**
     * Set once a tab change reaches the last page or beyond, and never cleared.
     */
    public boolean reachedLast;

    /**
     * Set when a page past the last picture is reached (0-based index at least the count), and
     * reported as relate_show.
     */
    protected boolean relateShown;

    private PicDownloadAnimateLayer downloadAnimLayer;
    /**
     * Static, so every window shares it. It is set to true on construction and changed by
     * setFullscreenMode.
     */
    public static boolean isFullscreen;

    public PicTitleBar titleBar2;

    public IUiObserver uiObserver;

    public PicDataList picDataList;

    public PicViewWindow(Context context, UICallBacks uiCallBacks, PanelManager windowController, IUiObserver uiObserver) {
        super(context, uiCallBacks, windowController);

        this.overlayColor = -16777216;

        this.statsReported = false;
        this.picTypeCode = 0;
        this.maxPicRead = 0;
        this.reachedLast = false;

        this.relateShown = false;

        this.pageInterpolator = new PicPageInterpolator(this);

        this.uiObserver = uiObserver;

        Theme theme = ThemeManager.getInstance().theme;
        this.picPager = new RecycleViewPager(this.getContext());
        this.picPager.setTabPagerListener(this);
        this.picPager.overScrollListener = this;
        this.picPager.cachedPageCount = 3;
        this.picPager.setEdgeShadows(theme.getDrawable("tab_shadow_left.png"), theme.getDrawable("tab_shadow_left.png"));
        this.picPager.setPagePadding(ResTools.getDimenInt(R.dimen.infoflow_item_padding));
        this.picPager.edgeEffectEnabled = true;
        this.picPager.edgeMode = 0;
        this.picPager.scrollInterpolator = TabSlideCoverView.SCROLL_INTERPOLATOR;


        this.contentLayer.addView(this.picPager, this.createPageLayoutParams());

        this.titleBar2 = new PicTitleBar(this.getContext());

        this.downloadAnimLayer = new PicDownloadAnimateLayer(this, this.animateParent);


        // Replaces the inherited swipeHelper with a PicSwipeHelper bound to this window.
        WindowSwipeHelper helper = new PicSwipeHelper(this, this, this.callBacks);
        helper.swipeMode = 3;
        this.swipeHelper = helper;

        // Each new window starts in full-screen mode and overwrites whatever an earlier window
        // left in the static flag.
        isFullscreen = true;
    }

    /**
     * Returns null once release has cleared picPager.
     */
    private View getTabAt(int n) {
        return (this.picPager != null) ? this.picPager.getTabViewAt(n) : null;
    }

    public final int getCurrentTabIndex() {
        // Returns -1 after release.
        return (this.picPager != null) ? this.picPager.getCurrentTab() : -1;
    }

    public final View getCurrentTabView() {
        return (this.picPager == null) ? null : this.picPager.getCurrentTabView();
    }

    public final void attachTitleBar(boolean b) {
        // The bar is removed from any current parent first, because addView throws for a view that
        // already has one.
        if (this.titleBar2.getParent() != null) {
            ((ViewGroup)this.titleBar2.getParent()).removeView(this.titleBar2);
        }

        LayerLayoutParams layoutParams = new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        // With b false the bar keeps a bottom margin of one toolbar height. With b true it has no
        // bottom margin.
        if (!b)
            layoutParams.bottomMargin = (int)Theme.getDimen(R.dimen.toolbar_height);
        layoutParams.type = 0;
        this.contentLayer.addView(this.titleBar2, layoutParams);
    }

    public final void setTitle(String text) {
        this.titleBar2.titleView.setText(text);
    }

    /**
     * Shows the subtitle only when the HTML text is non-empty; a null description becomes an empty string
     * first. The page indicator is 1-based, so index 0 of 5 shows "1/5", and the tips clear on the
     * last page.
     */
    public final void updatePageInfo(String description, int index) {
        PicTitleBar titleBar = this.titleBar2;
        Spanned text = Html.fromHtml(DeprecatedUtils.getNotNullString(description));
        if (!TextUtils.isEmpty(text)) {
            if (titleBar.textView.getVisibility() == View.GONE) {
                titleBar.textView.setVisibility(View.VISIBLE);
            }
        } else if (titleBar.textView.getVisibility() == View.VISIBLE) {
            titleBar.textView.setVisibility(View.GONE);
        }
        titleBar.textView.setText(text);

        PicTitleBar titleBar2 = this.titleBar2;
        index += 1;
        int count = picDataList.getCount();
        titleBar2.pageBar.setCurrentIndex(index);
        titleBar2.pageBar.setTotalCount(count);
        if (index == count) {
            titleBar2.guideView.show(null);
        }

        // The whole title bar is shown only when the inherited title bar is visible and there is
        // more than one picture. When shown, its caption scroll view goes back to the top.
        if (this.getTitleBarVisibility() == View.VISIBLE && picDataList.getCount() > 1) {
            this.titleBar2.setVisibility(View.VISIBLE);
            this.titleBar2.scrollView.scrollTo(0, 0);
        } else {
            this.titleBar2.setVisibility(View.GONE);
        }

    }

    public final void setOverScrollEnabled(boolean enabled) {
        // Nothing changes when the pager is gone or has one child or fewer, so the previous edge
        // mode stays.
        if (this.picPager != null && this.picPager.getChildCount() > 1) {
            int edgeMode;
            if (enabled) {
                edgeMode = 4;
            } else {
                edgeMode = 0;
            }
            this.picPager.edgeMode = edgeMode;
        }
    }

    /**
     * Every loaded animation is forced to 400 ms, whatever the resource says. With usePageInterpolator set it also
     * uses the page interpolator.
     */
    public final Animation loadAnimation(int resID, boolean usePageInterpolator) {
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), resID);
        animation.setDuration(400L);
        if (usePageInterpolator) {
            animation.setInterpolator(this.pageInterpolator);
        }
        return animation;
    }

    /**
     * Creates the panel when getPanel returns null, sets up its menu and then shows it (or hides
     * it when it is already shown).
     */
    public final void showPanel(int panelId) {
        AbstractPanel findPanel = this.windowController.getPanel(panelId);
        if (findPanel == null) {
            findPanel = this.windowController.getOrCreatePanel(panelId);
        }
        // A panel that is null or not a CommentPanel is neither configured nor shown.
        if (findPanel != null && findPanel instanceof CommentPanel) {
            CommentPanel menuPanel = (CommentPanel) findPanel;
            // The panel is reset and given a fresh listener every time, so menu taps reach
            // onShareItemClick. onMenuPanelShown runs before the panel is shown.
            menuPanel.reset();
            menuPanel.setMenuItemListener(new MenuItemClickListener());
            this.onMenuPanelShown(menuPanel);

            this.windowController.showPanel(panelId);
            // The mask colour is applied after showPanel has been called.
            int color = ResTools.getColor("constant_black50");
            menuPanel.setMaskColor(color);
        }
    }

    /**
     * Empty hook, called just before the menu panel is shown.
     */
    protected void onMenuPanelShown(CommentPanel menuPanel) {

    }

    /**
     * Does nothing when there is no PicItem at the current index. When there is one, the current
     * tab view is cast to IPicViewTab without a check, so it must be one. The Params are recycled
     * right after handleAction returns, so the observer must not keep them.
     */
    private void sendShareAction(int action, String platform, Object ext) {
        final View currentTabView = getCurrentTabView();
        PicItem item = this.picDataList.getItem(getCurrentTabIndex());
        if (item != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.KEY_PRIMARY_VALUE, item);
            params.put(ParamKeys.KEY_SECONDARY_VALUE, platform);
            params.put(ParamKeys.KEY_BITMAP, ((IPicViewTab)currentTabView).getImageDrawableBitmap());
            if (ext != null) {
                params.put(ParamKeys.KEY_EXTRA, ext);
            }
            this.uiObserver.handleAction(action, params, null);
            params.recycle();
        }
    }

    public void onShareItemClick(String dd, Object ext) {
        // Menu ids are matched ignoring case. nightmode and save_pic are handled without a share
        // payload, and unknown ids are ignored.
        if ("qq_share".equalsIgnoreCase(dd)) {
            sendShareAction(307, "QQ", ext);
        } else if ("weibo_share".equalsIgnoreCase(dd)) {
            sendShareAction(311, "SinaWeibo", ext);
        } else if ("qzone_share".equalsIgnoreCase(dd)) {
            sendShareAction(310, "Qzone", ext);
        } else if ("wechat_share".equalsIgnoreCase(dd)) {
            sendShareAction(308, "WechatFriends", ext);
        } else if ("wechatlines_share".equalsIgnoreCase(dd)) {
            sendShareAction(309, "WechatTimeline", ext);
        } else if ("more".equalsIgnoreCase(dd)) {
            sendShareAction(312, "more_share_platform", ext);
        } else if ("nightmode".equalsIgnoreCase(dd)) {
            this.uiObserver.handleAction(306, null, null);
        } else if ("save_pic".equalsIgnoreCase(dd)) {
            onPicSave();
        } else if ("dingding_share".equalsIgnoreCase(dd)) {
            sendShareAction(527, "DingDing", ext);
        }
    }

    public final void setFullscreenMode(boolean b) {
        isFullscreen = b;

        // The current tab gets setHeaderShown(b, true) only when an item exists at its index. The
        // loop skips it and gives every other PicViewPictureTab child setHeaderShown(b, false).
        final View currentTabView = this.getCurrentTabView();
        if (this.picDataList.getItem(this.getCurrentTabIndex()) != null && currentTabView instanceof PicViewPictureTab) {
            ((PicViewPictureTab) currentTabView).setHeaderShown(b, true);
        }

        for (int i = 0; i < this.picPager.getChildCount(); ++i) {
            View childAt = this.picPager.getChildAt(i);
            if (childAt instanceof PicViewPictureTab && childAt != currentTabView) {
                ((PicViewPictureTab)childAt).setHeaderShown(b, false);
            }
        }

    }

    public void onShowFullscreen(boolean fullscreen) {
        // The argument is ignored, and the same holds for onHideFullscreen.
        super.showBars();
    }

    public void onHideFullscreen(boolean fullscreen) {
        super.hideBars();
    }

    public boolean handleAction(int action, Params params, Params returnParams) {
        // Returns true for actions 292 to 294 even when their branch does nothing. Any other
        // action returns false.
        boolean handleFinished = true;
        switch (action) {
        case 292:
            // Title bar visible: showBars is called, isMenuShown is set and full-screen mode is
            // turned off. Otherwise hideBars is called, isMenuShown is cleared and full-screen
            // mode is turned on.
            if (getTitleBarVisibility() == View.VISIBLE) {
                onShowFullscreen(true);
                this.isMenuShown = true;
                this.setFullscreenMode(false);
            } else {
                onHideFullscreen(true);
                this.isMenuShown = false;
                this.setFullscreenMode(true);
            }
            break;
        case 293:
            if (params != null) {
                // Both values must be Integers. A missing one throws when it is unboxed to int.
                final int i = (Integer) params.get(ParamKeys.KEY_PRIMARY_VALUE);
                final int j = (Integer) params.get(ParamKeys.KEY_SECONDARY_VALUE);
                final View view = (View) params.get(ParamKeys.KEY_VIEW);
                final PicItem picItem = this.picDataList.getItem(this.getCurrentTabIndex());
                if (picItem != null) {
                    PicDownloadAnimateLayer layer = this.downloadAnimLayer;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layer.iconSize, layer.iconSize);
                    // Centres the icon on (i, j). With iconSize 48 and i = 200, the left margin is
                    // 176.
                    layoutParams.leftMargin = i - layer.iconSize / 2;
                    layoutParams.topMargin = j - layer.iconSize / 2;
                    // Removed first, so that a repeated run does not add a view that already has a
                    // parent.
                    if (layer.animView.getParent() != null) {
                        layer.rootLayout.removeView(layer.animView);
                    }
                    layer.rootLayout.addView(layer.animView, layoutParams);
                    layer.rootLayout.setBackgroundColor(ResTools.getColor("constant_black50"));
                    // Timeline: rootLayout fades in over 200 ms, the icon scales from 0 to full
                    // over 300 ms, the fly animator runs 0 to 1 over 1000 ms, and maskView fades
                    // out over 500 ms after a 1000 ms delay, ending at 1500 ms.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layer.rootLayout, "alpha", new float[]{0.0F, 1.0F});
                    fadeIn.setDuration(200L);
                    fadeIn.start();
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(layer.animView, "scaleX", new float[]{0.0F, 1.0F});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(layer.animView, "scaleY", new float[]{0.0F, 1.0F});
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.setDuration(300L);
                    scaleSet.setInterpolator(new PopUpInterpolator());
                    scaleSet.playTogether(scaleX, scaleY);
                    scaleSet.start();
                    layer.flyAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    layer.flyAnimator.setInterpolator(new FlyPathInterpolator());
                    layer.flyAnimator.setDuration(1000L);
                    layer.flyAnimator.addUpdateListener(new PicZoomUpdateListener(layer));
                    layer.flyAnimator.addListener(new PicFlyAnimateListener(layer, view));
                    layer.fadeOutAnimator = ObjectAnimator.ofFloat(layer.maskView, "alpha", new float[]{1.0F, 0.0F});
                    layer.fadeOutAnimator.setDuration(500L);
                    layer.fadeOutAnimator.addListener(new PicFadeOutListener(layer));
                    layer.flyAnimator.start();
                    // The delay is set before start and equals the fly duration, so the fade-out
                    // begins as the fly ends.
                    layer.fadeOutAnimator.setStartDelay(1000L);
                    layer.fadeOutAnimator.start();
                }
            }
            break;
        case 294:
            // Cancels only when a fade-out animator exists and is not running. Before any run, and
            // while the fade-out plays, nothing happens.
            if (this.downloadAnimLayer.fadeOutAnimator != null && !this.downloadAnimLayer.fadeOutAnimator.isRunning()) {
                this.downloadAnimLayer.cancel();
            }
            break;
        default:
            handleFinished = false;
            break;
        }

        return handleFinished;
    }

    public void onBeginDragged() {
        int currentTab = this.picPager.getCurrentTab();
        int prevTab = currentTab - 1;
        int nextTab = currentTab + 1;
        // The overlay is created only once. While it is animating, a new drag neither resets
        // scrollOriginX nor re-attaches tabs. prevTab can be -1 and nextTab can pass the last
        // index, and getTabAt hands them to the pager unchanged.
        if (this.scrollOverlay == null) {
            this.scrollOverlay = new TabSlideCoverView(this.getContext());
            this.scrollOverlay.setBackgroundColor(this.overlayColor);
            this.contentLayer.addView(this.scrollOverlay, 1, new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!this.scrollOverlay.isAnimating) {
            if (this.picPager != null) {
                this.scrollOriginX = this.picPager.getScrollX();
            }
            this.scrollOverlay.attach(this.getTabAt(prevTab), this.getTabAt(currentTab), this.getTabAt(nextTab));
        }

    }

    public void onTabChangeStart(int n, int n2) {
        // The enabled edge mode is chosen when the first argument is at least the second.
        this.setOverScrollEnabled(n >= n2);
    }

    public void onTabChanged(int n, int n2) {
        if (this.scrollOverlay != null) {
            this.scrollOverlay.detach();
        }

        // n + 1 is used as a 1-based page number. With 5 pictures, n = 4 gives 5, so maxPicRead
        // becomes 5 and reachedLast becomes true. n = 5 gives 6, which is capped to 5 for
        // maxPicRead and also sets relateShown.
        int n3 = n + 1;
        if (n3 > this.maxPicRead) {
            this.maxPicRead = n3;
        }
        if (this.maxPicRead > this.picDataList.getCount()) {
            this.maxPicRead = this.picDataList.getCount();
        }
        if (this.picDataList.getCount() <= n3) {
            this.reachedLast = true;
        }
        if (this.picDataList.getCount() < n3) {
            this.relateShown = true;
        }
    }

    public void onTabSliding(int n, int n2) {
        int n3 = this.getMeasuredWidth();
        // Skipped when n is negative or the view is not yet measured (width 0), which also avoids
        // an infinite ratio.
        if (n >= 0 && n3 != 0) {
            if (this.scrollOverlay != null && this.scrollOverlay.isAttached && n3 > 0 && this.scrollOverlay != null) {
                // Progress is measured in view widths from the drag origin. Width 1080, origin
                // 1080 and n = 1620 give 0.5, and the value turns negative when sliding back past
                // the origin.
                float alpha = (float)(n - this.scrollOriginX) / n3;
                this.scrollOverlay.setSlideProgress(alpha);
            }
            float alpha = (float)(n - this.scrollOriginX) / n3;
            this.titleBar2.pageBar.setSlideOffset(alpha);
        }
    }

    public boolean onTabSlideOut() {
        return false;
    }

    public void onLeftOverScroll() {

    }

    public void onRightOverScroll() {

    }

    public void onCustomEdgeEffectAnimationEnd(int n) {
    }

    public void onPicSave() {
        final View currentTabView = this.getCurrentTabView();
        // The picture is saved only when an item exists and the current tab is an IPicViewTab.
        if (this.picDataList.getItem(this.getCurrentTabIndex()) != null && currentTabView instanceof IPicViewTab) {
            final Bitmap imageDrawableBitmap = ((IPicViewTab)currentTabView).getImageDrawableBitmap();
            final PicItem item = this.picDataList.getItem(this.getCurrentTabIndex());
            if (item != null) {
                // The name passed to SaveBitmapTask is the MD5 of the item URL, so the same
                // picture always gets the same name.
                String abstractName = Md5Utils.getMD5(item.getUrl());
                final ImageSaver saver = ImageSaver.getInstance();
                saver.statCode = 1;
                // statCode is set on the shared ImageSaver before the save task is posted to the
                // worker thread.
                ThreadManager.post(ThreadManager.THREAD_WORK, new SaveBitmapTask(saver, imageDrawableBitmap, abstractName));
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportFunction(1, 4);
            }
        }
    }

    public void onArticleData(List list, Article article) {

    }

    /**
     * Default values reported in the pic_mode stat event. Subclasses can override them.
     */
    public String getFollowState() {
        return "";
    }

    public String getArticleType() {
        return "0";
    }

    public void onReturnBtnClick(View view) {
        super.onReturnBtnClick(view);
        // Set after super has handled the click, recording "0" as the exit reason for the stats.
        this.exitReason = "0";
    }

    @Override
    public void onWindowStateChange(byte n) {
        super.onWindowStateChange(n);
        // On state 7 the stat events are sent only the first time, but release runs on every
        // state-7 call.
        if (n == 7) {
            if (!this.statsReported) {
                WaEntry.statEvent("hometab", new WaBodyBuilder().add("ev_ct", "article").add("ev_ac", "pic_mode").add("pic_num", String.valueOf(this.picDataList.getCount())).add("pic_read", String.valueOf(this.maxPicRead)).add("to_last", this.reachedLast ? "0" : "1").add("pic_type", String.valueOf(this.picTypeCode)).add("exit", this.exitReason).add("article_type", this.getArticleType()).add("follow_state", this.getFollowState()).build(), new String[0]);
                WaEntry.statEvent("hometab", new WaBodyBuilder().add("ev_ct", "article").add("ev_ac", "pic_relate").add("relate_show", relateShown ? "1" : "0").build(), new String[0]);
                this.statsReported = true;
            }
            this.release();
        }
    }

    protected final void release() {
        super.release();
        if (this.picPager != null) {
            // Detaches the adapter and drops the pager. Afterwards getCurrentTabIndex returns -1,
            // and getTabAt and getCurrentTabView return null.
            this.picPager.setAdapter((RecycleViewPager.RecyclePageAdapter) null);
            this.picPager = null;
        }
    }

    /**
     * Forwards a menu tap to onShareItemClick with no extra payload, only when the tag is a
     * MenuItemData and the current tab is an IPicViewTab.
     */
    private final class MenuItemClickListener implements InfoFlowMenuView.OnMenuItemOnclickListener {
        private MenuItemClickListener() {
            super();
        }

        public final void onMenuItemOnclick(View view) {
            if (view.getTag() != null && view.getTag() instanceof MenuItemData) {
                MenuItemData menuItemData = (MenuItemData)view.getTag();
                final View currentTabView = getCurrentTabView();
                if (currentTabView instanceof IPicViewTab) {
                    onShareItemClick(menuItemData.id, null);
                }
            }
        }
    }
}
