/*
 * Builds the album screen: a track list whose first row is the album header, with a floating title
 * bar stacked above it in one FrameLayout. setAlbum binds an album into the title, header pages
 * and guide controller. It must run before refreshHeader, the follow action or window state 7,
 * because all three read the bound album. List scrolls fade the overlay in, and every header
 * action passes through handleAction to the outer observer. On window state 7 the album's cached
 * track rows are trimmed and, if the sort order changed, written again.
 */
package com.uc.infoflow.business.audios.albumwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ViewBase;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.ITitleBarListener;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.database.DbColumn;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.FollowButton;
import com.uc.infoflow.business.audios.XmlyWindowContentTab;
import com.uc.infoflow.business.audios.list.AlbumListState;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioStore;
import com.uc.infoflow.business.audios.model.album.AlbumItemTable;
import com.uc.infoflow.business.audios.model.album.AudioTrackTable;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.subscribeguide.SubscribeGuideController;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.List;

/**
 * 专辑详情页
 */
public final class AlbumWindow extends TitleBarHost implements AbsListView.OnScrollListener, IUiObserver {

    /**
     * Holds the track list; the album header is its list header and this window receives its
     * scroll events.
     */
    public XmlyWindowContentTab contentTab;

    public AlbumWindowHeader albumHeader;

    public AlbumListState listState = new AlbumListState();

    private FrameLayout mContainer;

    /**
     * A SubscribeGuideController built last in the constructor; setAlbum hands it each newly bound
     * album and sets its completeCount back to 0.
     */
    public SubscribeGuideController sortHelper;

    /**
     * The bound album; null until the first setAlbum call, which always binds when it is null.
     */
    public Audio album;

    public TitleBarOverlay titleBarOverlay;

    /**
     * Receives every action this window forwards; handleAction and the follow action call it
     * without a null check, so the constructor needs a non-null observer.
     */
    private IUiObserver uiObserver;

    /**
     * 是否已经订阅
     */
    boolean followed;

    /**
     * Every header, carousel and detail-view action is routed through this window's handleAction,
     * which hands it straight to the outer observer.
     */
    public AlbumWindow(Context context, IDefaultWindowCallBacks listener, IUiObserver uiObserver) {
        super(context, listener, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);

        this.setLayerFlags(1);
        this.uiObserver = uiObserver;

        this.mContainer = new FrameLayout(this.getContext());

        albumHeader = new AlbumWindowHeader(getContext());
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        albumHeader.setLayoutParams(headerLayoutParams);
        AlbumWindowHeader header = albumHeader;
        header.uiObserver = this;
        header.carousel.uiObserver = this;
        header.detailView.uiObserver = this;

        // The header is a list header view, so it scrolls with the tracks; onScroll reads its
        // wrapper's position to fade the title bar in.
        contentTab = new XmlyWindowContentTab(getContext(), -1, "", "album_track_column", this);
        contentTab.listView.addHeaderView(albumHeader);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(contentTab, params);
        contentTab.scrollListener = this;

        // Added after the list so the FrameLayout draws the overlay on top of it.
        titleBarOverlay = new TitleBarOverlay(getContext(), this);
        // Starts as unfollowed but visible, with the button's alpha at 0 from the overlay's own
        // setup; refreshHeader later sets the real state from the subscribe model.
        titleBarOverlay.setFollowState(false);
        mContainer.addView(titleBarOverlay);

        ViewBase.LayoutParams layoutParams = createWindowLayoutParams();
        baseView.addView(mContainer, layoutParams);

        // Created last so it receives a fully built window.
        sortHelper = new SubscribeGuideController(this);
    }

    @Override
    protected BaseTitleBar createTitleBar() {
        // No host title bar is built; TitleBarOverlay draws its own over the list.
        return null;
    }

    /**
     * Floating title bar whose background, edge shadow, title and follow button all start
     * invisible and fade in as the header scrolls away.
     */
    public final class TitleBarOverlay extends FrameLayout {
        /**
         * White backing for the status bar and title bar area; its alpha is what makes the bar
         * look opaque once the header has scrolled away.
         */
        View topSpacer;

        EdgeMaskView edgeMask;

        public ActionTitleBar titleBar;

        public FollowButton followButton;

        /**
         * Receives follow taps as action 101 through FollowClickListener; AlbumWindow passes
         * itself as this listener.
         */
        ITitleBarListener titleBarListener;

        public TitleBarOverlay(Context ctx, ITitleBarListener listener) {
            super(ctx);
            this.titleBarListener = listener;
            topSpacer = new View(getContext());
            // Covers the title bar plus the status bar when one is used, so the faded-in white
            // fills both.
            int titleBarHeight = getTitleBarTotalHeight();
            FrameLayout.LayoutParams topSpacerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
            addView(topSpacer, topSpacerLayoutParams);

            edgeMask = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.TOP);
            edgeMask.setMaskSize(0, ResTools.getDimenInt(R.dimen.infoflow_titlebar_edge_gradient_10));
            int height = ResTools.getDimenInt(R.dimen.infoflow_titlebar_edge_gradient_10);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            // The shadow sits just below the combined status-bar and title-bar area.
            layoutParams.topMargin = getTitleBarTotalHeight();
            addView(edgeMask, layoutParams);

            titleBar = new ActionTitleBar(getContext(), titleBarListener);
            Theme theme = ThemeManager.getInstance().currentTheme;
            // Same titlebar_height dimension that getTitleBarTotalHeight reads, here taken from
            // the current theme, so the bar lines up with the lower part of the spacer.
            int titleBarHeight2 = (int) theme.getDimen(R.dimen.titlebar_height);
            FrameLayout.LayoutParams titleBarLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, titleBarHeight2);
            if (SystemUtils.shouldUseStatusBar()) {
                // Pushes the bar below the status bar; the spacer above already reserves that
                // height.
                titleBarLayoutParams.topMargin = SystemUtil.getStatusBarHeight(getContext());
            }
            titleBar.setLayoutParams(titleBarLayoutParams);
            addView(titleBar, titleBarLayoutParams);
            titleBar.getTitleView().setSingleLine();
            // Integer division runs first: for a 1080 px window, 1080 / 5 * 3 = 648 px.
            titleBar.getTitleView().setMaxWidth(HardwareUtil.windowWidth / 5 * 3);

            followButton = new FollowButton(getContext());
            int height2 = ResTools.getDimenInt(R.dimen.infoflow_titlebar_follow_height);
            RelativeLayout.LayoutParams followButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height2);
            followButtonLayoutParams.rightMargin = ResTools.getDimenInt(R.dimen.common_margin_16);
            followButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            followButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Added inside the title bar rather than the overlay, so it sits within the bar's
            // height and moves with it.
            titleBar.addView(followButton, followButtonLayoutParams);
            // Hidden until the header scrolls; onScroll raises it through setTitleBarAlpha.
            followButton.setAlpha(0);

            // Runs last because it touches every view created above; it sets the first colours,
            // the zero alphas and the follow click listener.
            onThemeChange();
        }

        /**
         * Resets every faded part to alpha 0, so after a theme change the bar stays hidden until
         * the next scroll event.
         */
        public void onThemeChange() {
            topSpacer.setBackgroundColor(ResTools.getColor("default_white"));
            topSpacer.setAlpha(0);

            // Black at alpha (int) (255 * 0.075) = 19.
            int maskColorValue = Color.argb((int) (255 * 0.075), Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK));
            edgeMask.setMaskColorValue(maskColorValue);
            edgeMask.setAlpha(0);

            titleBar.onThemeChange();
            // 标题栏背景透明
            BaseTitleBar baseTitleBar = titleBar;
            // Colour 0 is fully transparent, so the only white behind the title is topSpacer at
            // its scroll-driven alpha.
            baseTitleBar.useCustomBackground = true;
            baseTitleBar.customBackgroundColor = 0;
            baseTitleBar.updateBackground();

            followButton.onThemeChange();
            followButton.setBackgroundDrawable(CustomizedUiUtils.getStateListDrawable(
                    ResTools.getColor("default_grayblue"),
                    ResTools.getColor("default_gray50"),
                    ChannelUtils.getTransparentColor(!ResTools.isNightMode())));
            followButton.setPadding(ResTools.dpToPxI(10), 0, ResTools.dpToPxI(10), 0);

            // Replaces any listener set by an earlier theme change.
            followButton.setOnClickListener(new FollowClickListener(this));
        }

        /**
         * Example: a 144 px title bar with a 72 px status bar in use gives 216 px; without the
         * status bar it is 144 px. Both the spacer height and the shadow's top margin come from
         * this.
         */
        private int getTitleBarTotalHeight() {
            int titleBarHeight = ResTools.getDimenInt(R.dimen.titlebar_height);
            if (SystemUtils.shouldUseStatusBar()) {
                titleBarHeight += SystemUtil.getStatusBarHeight(getContext());
            }
            return titleBarHeight;
        }

        /**
         * Also forces the button visible; its alpha still depends on scroll.
         */
        public void setFollowState(boolean state) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setFollowState(state, false);
        }
    }

    @Override
    public boolean handleAction(int actionId, Params params, Params ext) {
        // Passes the caller's params on unchanged and returns whatever the outer observer returns.
        return uiObserver.handleAction(actionId, params, ext);
    }

    /**
     * Rebinds only when no album is bound yet, or the bound one has an empty id that differs from
     * the new one, an empty subtitle, description or zero track count where the new one has a
     * value, or an empty cover URL. Otherwise the call leaves the current album and all views
     * unchanged.
     */
    public void setAlbum(Audio albumItem) {
        // Example: a bound album with an empty category, a cover, 20 tracks and an intro is
        // replaced by an item whose category is set, but not by an identical item. A bound album
        // with a non-empty id is never replaced through the id test alone. albumItem must be
        // non-null, since getId is called on it even when album is null.
        if (album == null
                || (StringUtils.isEmpty(album.getId()) && !StringUtils.equals(albumItem.getId(), album.getId()))
                || (StringUtils.isEmpty(album.getCategory()) && StringUtils.isNotEmpty(albumItem.getCategory()))
                || StringUtils.isEmpty(album.getCoverUrl())
                || (album.getTrackCount() == 0 && albumItem.getTrackCount() > 0)
                || (StringUtils.isEmpty(album.getIntro()) && StringUtils.isNotEmpty(albumItem.getIntro()))) {
            album = albumItem;
            contentTab.setChannelId(albumItem.getId());

            titleBarOverlay.titleBar.getTitleView().setText(albumItem.getTitle());
            titleBarOverlay.titleBar.getTitleView().setVisibility(View.VISIBLE);

            AlbumWindowHeader header = albumHeader;
            header.albumBean = albumItem;
            AlbumWindowHeaderCarousel carousel = header.carousel;
            carousel.album = albumItem;
            // Only the TabChild pages, FollowPage and DetailPage, receive the album; the raw tab
            // list is cast to List<View> for the loop.
            for (View view : (List<View>) carousel.getTabViews()) {
                if (view instanceof AlbumWindowHeaderCarousel.TabChild) {
                    ((AlbumWindowHeaderCarousel.TabChild) view).bindData(albumItem);
                }
            }
            header.coverImage.load(albumItem.getCoverUrl(), header);
            // The album's hasUpdate flag holds the reversed order (the header's sort button sets it
            // through the store).
            boolean ascending = !albumItem.isHasUpdate();
            new StringBuilder("sort:").append(ascending ? "正序" : "反序");
            // Example: hasUpdate true gives ascending false and sortReversed true; hasUpdate false
            // gives sortReversed false.
            header.sortReversed = !ascending;

            SubscribeGuideController guideController = sortHelper;
            guideController.audioItem = albumItem;
            // A new album restarts the guide controller's paging from the first page.
            guideController.completeCount = 0;
        }
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Same default_white as the overlay's spacer, so the area behind the faded bar matches the
        // window.
        setBackgroundColor(ResTools.getColor("default_white"));
        contentTab.onThemeChanged();
        albumHeader.onThemeChange();
        titleBarOverlay.onThemeChange();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Alpha is twice the header's scrolled-off fraction: a 600 px header with top -150 gives 2
        // × 0.25 = 0.5, and reaches 1.0 at top -300.
        if (albumHeader != null) {
            final View anchor = (View) albumHeader.getParent();
            // The header's parent is the list row wrapping it; its top goes negative as the list
            // scrolls up, so the absolute value is the scrolled-off fraction. With the header
            // fully on screen the top is 0 and the alpha is 0.
            float alpha = 1f * anchor.getTop() / anchor.getHeight();
            alpha = Math.abs(alpha) * 2;
            setTitleBarAlpha(alpha);
        }
    }

    public void setTitleBarAlpha(float alpha) {
        // The title bar's own background is left alone because it stays transparent; these four
        // views carry the whole fade.
        titleBarOverlay.topSpacer.setAlpha(alpha);
        titleBarOverlay.edgeMask.setAlpha(alpha);
        titleBarOverlay.titleBar.getTitleView().setAlpha(alpha);
        titleBarOverlay.followButton.setAlpha(alpha);
    }

    /**
     * The overlay and the carousel are each checked against their own album reference; the
     * carousel's follow page may not exist yet.
     */
    public void refreshHeader() {
        // Both checks query the same shared subscribe model; the window's album must already be
        // bound.
        boolean followState = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.containsAlbum(album);
        titleBarOverlay.setFollowState(followState);
        AlbumWindowHeaderCarousel carousel = albumHeader.carousel;
        boolean carouselFollowState = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.containsAlbum(carousel.album);
        if (carousel.followPage != null) {
            carousel.followPage.setFollowState(carouselFollowState);
        }
    }

    @Override
    public void onTitleBarActionItemClick(int itemId) {
        super.onTitleBarActionItemClick(itemId);
        // Params are recycled once handleAction returns, so the receiver must not keep them.
        if (itemId == 101) {
            // 101 is the id FollowClickListener sends, so this branch runs on taps of the
            // overlay's follow button. The request goes out as action 414 with action type 2 and
            // the followed field as STATE.
            Params clickParams = Params.obtain();
            clickParams.put(ParamKeys.STATE, followed);
            clickParams.put(ParamKeys.ALBUM, album);
            clickParams.put(ParamKeys.ACTION_TYPE, 2);
            uiObserver.handleAction(414, clickParams, null);
            clickParams.recycle();
        }
    }

    @Override
    public void notifyWindowState(byte windowState) {
        super.notifyWindowState(windowState);
        // Needs a bound album: album.getId() is read without a null check.
        if (windowState == 7) {
            AudioStore cacheModel = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel;
            String audioId = album.getId();
            // Drops this album's cached track rows whose SEQUENCE is greater than 10.
            cacheModel.trackDb.delete(new DbColumn[]{AudioTrackTable.orderNum, AudioTrackTable.parentId},
                    new String[]{"10", audioId}, new String[]{">"});

            // 排序方式变化时重新保存专辑的节目列表
            AlbumWindowHeader header = albumHeader;
            // The same cache model as above, read again for the resave.
            AudioStore store = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel;
            Audio headerAlbum = header.albumBean;
            // Skips the resave when the header holds no album or one with an empty id.
            if (headerAlbum != null && !StringUtils.isEmpty(headerAlbum.getId())) {
                // trackMap's list for this id is what gets written; a missing or empty list writes
                // nothing.
                List list = (List) store.trackMap.get(headerAlbum.getId());
                if (list != null && !list.isEmpty()) {
                    Audio cachedAlbum = store.findAlbumById(headerAlbum.getId());
                    // Stored rows are replaced only when the header's sort order differs from the
                    // cached album's. Deleting first keeps insertAll from duplicating rows.
                    if (cachedAlbum != null && headerAlbum.isHasUpdate() != cachedAlbum.isHasUpdate()) {
                        store.trackDb.delete(new DbColumn[]{AudioTrackTable.parentId},
                                new String[]{String.valueOf(headerAlbum.getId())}, null);
                        store.trackDb.insertAll(list);
                    }
                }
            }
        }
    }

}
