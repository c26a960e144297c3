/*
 * Builds and drives a novel's chapter catalog screen: a custom title bar with an order toggle, a
 * chapter list, a bottom download button and an overlay that shows loading, error or typesetting
 * messages. Opening the window (state 6 in onWindowStateChange) registers for download progress
 * and asks the presenter for the catalog. The presenter answers through onNotifyCatalog,
 * onCatalogLoadError and onCatalogDataStateReceived, which fill NovelCatalogAdapter and switch the
 * overlay through setViewState. The flags viewState, loading and downloading decide which later
 * callbacks and taps take effect. onCreateContent must run before enterCatalogView, setViewState
 * or setLoading, because they use the views it builds without null checks.
 */
package com.uc.infoflow.business.novel.catalog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.annotation.IField;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.ProgressButton;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.controllers.INovelDownloadUIDataListener;
import com.uc.infoflow.business.novel.controllers.NovelShelfController;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录窗口
 */
public class NovelCatalogWindow extends TitleBarHost implements
        INovelCatalogContract.INovelCatalogView,
        NovelTitleBar.INovelTitleItemListener,
        INovelDownloadUIDataListener {

    /**
     * Static, so it is shared by every instance; isFastClick stores the time of the last accepted
     * click here.
     */
    private static long mLastClickTime = 0;
    public static final String TAG = NovelCatalogWindow.class.getSimpleName();
    /**
     * Set through setPresenter. Every user action and lifecycle event is forwarded to it, so it
     * must be set before the window opens.
     */
    INovelCatalogContract.INovelCatalogPresenter presenter;

    private RelativeLayout rootLayout;

    /**
     * 目录列表
     */
    @IField("mCatalogListView")
    ListViewEx catalogListView;

    /**
     * 当前小说信息
     */
    NovelInfo novelInfo;

    /**
     * 当前窗口类型
     */
    int viewType;

    /**
     * 滚动到的聚焦条目
     */
    int focusIndex = -1;

    private NovelTitleBar titleBar;

    ProgressButton downloadButton;

    private CatalogItemView catalogRefreshButton;

    private int defaultState = 0;

    private CatalogItemView orderButton;

    /**
     * 列表数据
     */
    List catalogItems;

    /**
     * 目录列表数据缓存
     */
    CatalogNotice catalogData;
    /**
     * 目录列表适配器
     */
    NovelCatalogAdapter catalogAdapter;

    private FrameLayout bottomBar;
    private View divider;

    /**
     * Item ids given to CatalogItemView; onNovelTitleBarItemClick switches on the same values 0
     * and 1.
     */
    private static final int CATALOG_ORDER = 0;
    private static final int CATALOG_REFRESH = 1;

    private LinearLayout loadingView;
    private TextView loadingText;
    private TextView loadingRetryButton;
    private ImageView loadingIcon;

    /**
     * 当前加载界面状态
     */
    private int viewState = 1;

    /**
     * 是否正在刷新目录
     */
    private boolean loading;
    /**
     * Created on the first setLoading(true) and reused for every later refresh.
     */
    private Animation rotateAnimation;
    /**
     * 是否正在下载
     */
    boolean downloading = false;

    private long lastOpenTime = 0;

    /**
     * 加载失败后是否已自动重新刷新过
     */
    private boolean retryRequested;

    /**
     * Reset to true on every opening and cleared after the first onNotifyCatalog, whether that
     * call carried chapters or not.
     */
    private boolean firstLoad = true;

    /**
     * Hidden icon at the right edge of the content; its clicks go to CatalogRefreshClickListener.
     */
    private ImageView backButton;

    @Override
    public void setPresenter(Object presenter) {
        // The cast is unchecked, so an object that does not implement INovelCatalogPresenter
        // throws ClassCastException here.
        this.presenter = (INovelCatalogContract.INovelCatalogPresenter) presenter;
    }

    public NovelCatalogWindow(Context context, IDefaultWindowCallBacks callBacks) {
        super(context, callBacks);
        // Turns off swipe-to-go-back for this window and passes mode 1 to the base window.
        setSwipeBackEnabled(false);
        setWindowMode(1);
    }

    /**
     * Stores the book and view type, chooses the title bar mode, decides whether the download
     * button shows, then restyles. View type 259 gets mode 302 and any other value gets 301. The
     * download button shows only when novelType is 4, the book has no offline file and
     * downloadStatus is 3; for example, a book with novelType 2 always hides it.
     */
    @Override
    public void enterCatalogView(NovelInfo novelInfo, int viewType) {
        this.novelInfo = novelInfo;
        this.viewType = viewType;
        int catalogViewType = this.viewType;
        int gId = this.novelInfo.novelType;
        switch (catalogViewType) {
            case 259:
                setTitleBarMode(302);
                specialViewType = true;
                break;

            default:
                setTitleBarMode(301);
                specialViewType = false;
                break;
        }
        catalogRefreshButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        catalogRefreshButton.setVisibility(View.GONE);
        // 只有未离线且可下载的书籍显示下载按钮
        if (4 == gId && null != this.novelInfo && !this.novelInfo.hasOfflineFile()
                && this.novelInfo.downloadStatus == 3) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
        // Restyles so that the loading text matches the new book's type and the order icon matches
        // the current order.
        onThemeChange();
    }

    @Override
    public NovelInfo getNovelInfo() {
        return novelInfo;
    }

    /**
     * No framework title bar or toolbar is supplied; onCreateContent adds its own NovelTitleBar to
     * baseLayer.
     */
    @Override
    protected final BaseTitleBar onCreateTitleBar() {
        return null;
    }

    @Override
    protected final ToolBar onCreateToolBar() {
        return null;
    }

    /**
     * Builds the whole view tree, wires every listener and ends in the loading state. The numeric
     * ids (4096 title bar, 101 list, 102 bottom bar, 105 divider) are the targets of the
     * RelativeLayout rules below, so changing an id means changing every matching addRule call.
     */
    @Override
    protected final View onCreateContent() {
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setId(100);
        baseLayer.addView(rootLayout, getContentLayoutParams());

        titleBar = new NovelTitleBar(getContext());
        titleBar.setId(4096);
        // The title bar reports back clicks and item clicks to this window through
        // INovelTitleItemListener.
        titleBar.listener = this;

        // The back arrow starts hidden; setTitleBarMode shows it once enterCatalogView runs.
        titleBar.setBackVisible(false);

        titleBar.titleText.setText(Theme.getString(R.string.novelreader_window_catagory));

        //排序按钮
        orderButton = new CatalogItemView(getContext(), CATALOG_ORDER);
        // Adding the button to items lets applyTheme restyle it. Routing its click through
        // titleBar delivers it to onNovelTitleBarItemClick with id 0.
        titleBar.items.add(orderButton);
        orderButton.setOnClickListener(titleBar);
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleBar.rightContainer.addView(orderButton, itemParams);
        // The refresh item is not placed in any layout here, but setLoading animates it and
        // applyTheme clears its drawable, so it must still exist.
        catalogRefreshButton = new CatalogItemView(getContext(), CATALOG_REFRESH);
        baseLayer.addView(titleBar, getTitleBarLayoutParams());
        //底部下载栏
        bottomBar = new FrameLayout(getContext());
        bottomBar.setId(102);
        divider = new View(getContext());
        divider.setId(105);
        downloadButton = new ProgressButton(getContext());
        downloadButton.setId(104);
        // Turns on the progress fill that onNotifyDownloadStatus drives.
        downloadButton.showProgress = true;

        catalogListView = new ListViewEx(getContext());
        catalogListView.setVerticalScrollBarEnabled(false);
        // A zero cache colour hint keeps the list background transparent while it scrolls.
        catalogListView.setCacheColorHint(0);
        catalogListView.setId(101);
        catalogListView.setFastScrollEnabled(true);
        catalogListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        catalogListView.setDividerHeight(0);
        // Starts empty so that the size check on opening also asks the presenter for the catalog
        // state.
        catalogItems = new ArrayList();
        catalogAdapter = new NovelCatalogAdapter(getContext());
        catalogListView.setAdapter(catalogAdapter);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 4096);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ABOVE, 105);
        params.addRule(RelativeLayout.BELOW, 110);
        rootLayout.addView(catalogListView, params);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rootLayout.addView(bottomBar, params);

        //按钮大小
        FrameLayout.LayoutParams tbParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tbParams.height = (int) Theme.getDimen(R.dimen.novel_webwindow_downloadbtn_height);
        tbParams.gravity = Gravity.CENTER;
        // The button is centred in a bar as tall as the bottom-button dimension, with the height
        // difference split into equal top and bottom margins. For example, a 48 px bar and a 36 px
        // button give 6 px each; an odd difference loses 1 px to integer division.
        int distance = (int) Theme.getDimen(R.dimen.novel_catalog_titlebar_bottom_btn_height) - tbParams.height;
        tbParams.topMargin = distance / 2;
        tbParams.bottomMargin = distance / 2;
        bottomBar.addView(downloadButton, tbParams);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A one-pixel line directly above the bottom bar; the list is laid out above it through id
        // 105.
        params.height = 1;
        params.addRule(RelativeLayout.ABOVE, 102);
        rootLayout.addView(divider, params);

        // Inflated with attachToRoot set to false so it can be added to rootLayout with its own
        // params, covering the area below the title bar.
        loadingView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.novelreader_catalog_loading_view, this,
                false);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 4096);
        rootLayout.addView(loadingView, params);
        loadingIcon = (ImageView) loadingView.findViewById(R.id.novelweb_iv_loadinginfo_pic);
        loadingText = (TextView) loadingView.findViewById(R.id.novelweb_tv_loadinginfo_text);
        loadingRetryButton = (TextView) loadingView.findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn);
        loadingRetryButton.setId(2);

        backButton = new ImageView(getContext());
        backButton.setId(106);
        backButton.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(backButton, params);

        // 回退图标点击事件
        backButton.setOnClickListener(new CatalogRefreshClickListener(this));
        // 列表点击事件
        catalogListView.setOnItemClickListener(new CatalogItemClickListener(this));
        downloadButton.setOnClickListener(new CatalogDownloadListener(this));
        // 重新加载点击事件
        loadingRetryButton.setOnClickListener(new CatalogSecondaryClickListener(this));
        // 默认显示加载中界面
        setViewState(1);
        return rootLayout;
    }

    @Override
    public void onNovelTitleBack() {
        handleTitleBack();
    }

    /**
     * Id 0 flips the order. The new value goes to both the presenter and the adapter, the rows are
     * redrawn, the list jumps to row 0, and onThemeChange swaps the order icon. Id 1 starts a
     * refresh only when neither a catalog refresh nor a download is running; a tap during either
     * is ignored.
     */
    @Override
    public void onNovelTitleBarItemClick(CatalogItemView item) {
        switch (item.getItemId()) {
            case 0: {
                boolean order;
                if (true == this.isCatalogOrder()) {
                    order = false;
                } else {
                    order = true;
                }
                presenter.setCatalogOrder(order);
                catalogAdapter.catalogOrder = order;
                catalogAdapter.notifyDataSetChanged();
                catalogListView.setSelection(0);
                onThemeChange();
                break;
            }
            case 1:
                if (!loading && !downloading) {
                    refreshCatalog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * State 6 is handled as opening and state 7 as closing. Opening registers this window for
     * download callbacks, resets the retry and first-load flags, and requests the catalog. Closing
     * unregisters it, so each registration made on opening is paired with a removal.
     */
    @Override
    protected final void onWindowStateChange(byte newState) {
        super.onWindowStateChange(newState);
        if (6 == newState) {
            NovelShelfController.getInstance().addDownloadListener(this);
            lastOpenTime = System.currentTimeMillis();
            firstLoad = true;
            // Only the flag is reset here; the overlay keeps showing what it last showed. This
            // matters because onCatalogDataStateReceived acts only while viewState is 1 or 3.
            viewState = 1;
            // Allows one automatic retry for error code 6 in each opening.
            retryRequested = false;
            // 请求当前小说目录
            presenter.onCatalogWindowOpen(novelInfo);
            // 目录数据
            if (catalogItems == null || catalogItems.size() <= 0) {
                // The catalog state is requested only while no chapters have arrived; the answer
                // arrives in onCatalogDataStateReceived.
                presenter.onCatalogDataState(novelInfo);
            }
            applyTheme();
        } else if (7 == newState) {
            NovelShelfController.getInstance().removeDownloadListener(this);
        }
    }

    /**
     * The order is read from the presenter each time; the adapter's catalogOrder is the only copy
     * held on this side.
     */
    final boolean isCatalogOrder() {
        return presenter.isCatalogOrder();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    final void handleTitleBack() {
        presenter.onCatalogTitleBackClicked();
    }

    /**
     * Marks loading and spins the refresh item, asks the presenter to reload, then shows the
     * loading overlay. The loading flag blocks title item 1 until onNotifyCatalog or
     * onCatalogLoadError clears it.
     */
    public final void refreshCatalog() {
        setLoading(true);
        presenter.doRefresh(novelInfo);
        // 切换到加载状态
        setViewState(1);
    }

    /**
     * Restyles the views that exist, checking each one for null, then ends with applyTheme for the
     * colours and icons. The adapter is redrawn first and again inside applyTheme.
     */
    @Override
    public final void onThemeChange() {
        Theme theme = ThemeManager.getInstance().currentTheme;

        if (catalogAdapter != null) {
            catalogAdapter.notifyDataSetChanged();
        }

        if (backButton != null) {
            backButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(theme.getDrawable("novel_catalog_back.png")));
        }

        if (divider != null) {
            divider.setBackgroundColor(theme.getColor("novel_catalog_btn_download_top_divider_color"));
        }

        if (bottomBar != null) {
            // Transparent background with horizontal padding only, so the button's centring
            // margins stay the only vertical spacing.
            bottomBar.setBackgroundColor(0);
            int padding = (int) Theme.getDimen(R.dimen.novel_webwindow_downloadbtn_padding);
            bottomBar.setPadding(padding, 0, padding, 0);
        }

        if (loadingView != null) {
            // Online books get the paid-catalog fetching text and all others get the plain loading
            // text; setViewState(1) makes the same choice.
            if (novelInfo != null && novelInfo.isOnlineType()) {
                loadingText.setText(Theme.getString(R.string.novel_pay_getting_catalog));
            } else {
                loadingText.setText(Theme.getString(R.string.novelcatalog_catalog_loading));
            }
            loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_search_webloading_text_size));
            loadingRetryButton.setText(Theme.getString(R.string.novel_refresh));
            loadingRetryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_search_webloading_text_size));
            loadingRetryButton.setTextColor(theme.getColor("novel_reader_content_text_color1"));
            loadingRetryButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_grayblue"), 255, 1.0f));

            // Hides the retry button whatever the current state. Only showErrorMessage and
            // setViewState(2) show it again.
            loadingRetryButton.setVisibility(View.GONE);
            // 加载动图
            loadingIcon.setImageDrawable(theme.getDrawable("novel_catalog_loading_icon.svg"));
        }

        applyTheme();
    }

    @Override
    public void updateDownloadBtnInfo(String recoveryText) {
        if (downloadButton == null) {
            return;
        }
        // A null or empty text is ignored, so the button keeps its last label.
        if (!TextUtils.isEmpty(recoveryText)) {
            // 按钮状态和文字
            downloadButton.setText(recoveryText);
        }
    }

    /**
     * Acts only on a non-empty status for the book this window shows; events for other ids are
     * ignored. A negative percent skips the progress bar, but the downloading flag is still
     * updated.
     */
    @Override
    public void onNotifyDownloadStatus(String novelId, String status, int state, float percent) {
        if (!TextUtils.isEmpty(status)) {
            if (novelInfo != null && StringUtils.equals(novelId, novelInfo.getNovelId())) {
                if (null != downloadButton) {
                    downloadButton.setText(status);
                    if (percent >= 0) {
                        downloadButton.setProgress(percent, state != 1005);
                    }
                }

                // The flag is true only for a percent strictly between 0.01 and 99.99. For
                // example, 50 gives true, while 0, 100 or -1 give false, which makes refresh item
                // 1 usable again.
                if (percent < 0.01f || percent > 99.99f) {
                    downloading = false;
                } else {
                    downloading = true;
                }
                // State 1005 also draws the progress with false as its second argument and redraws
                // the chapter rows.
                if (state == 1005) {
                    catalogAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A null notice or an empty chapter list is passed to onCatalogLoadError as code 2, which
     * shows the generic catalog error. Otherwise the notice is cached, the list is shown, loading
     * stops and a focus row is computed. Cloud books subtract one from chapterOrder: chapter 5
     * gives row 4. With no current chapter the row is 0, or -1 for a cloud book.
     */
    @Override
    public void onNotifyCatalog(CatalogNotice catalogNotice, CatalogChapter currentChapter, long _catalogResetTime) {
        int index = 0;
        if (catalogNotice != null && null != catalogNotice.chapters && catalogNotice.chapters.size() > 0) {
            catalogData = catalogNotice;

            catalogItems = catalogNotice.chapters;
            setViewState(0);
            setLoading(false);
            if (currentChapter != null) {
                index = currentChapter.chapterOrder;
            }

            int _focusIndex = index;
            if (null != novelInfo && novelInfo.isCloudType()) {
                --_focusIndex;
            }
            catalogAdapter.updateTime = _catalogResetTime;
            catalogAdapter.catalogItems = catalogNotice.chapters;
            catalogAdapter.catalogOrder = this.isCatalogOrder();
            boolean isCurrentAuthor = true;
            // Focus is dropped when the book is unknown or of type 2 and the current chapter's
            // bookId differs from the notice's sourceId. The adapter then gets -1 and no scroll is
            // posted.
            if ((null == this.novelInfo || 2 == this.novelInfo.novelType) && null != currentChapter
                    && !StringUtils.equals(catalogNotice.sourceId, currentChapter.bookId)) {
                isCurrentAuthor = false;
            }
            if (isCurrentAuthor) {
                catalogAdapter.focusIndex = _focusIndex;
            } else {
                catalogAdapter.focusIndex = -1;
            }
            this.catalogAdapter.notifyDataSetChanged();
            if (isCurrentAuthor) {
                this.focusIndex = _focusIndex;
                // Posts ChapterListScrollTask on the list to run 150 ms later with the focus row
                // just stored.
                this.catalogListView.postDelayed(new ChapterListScrollTask(this, this.focusIndex), 150);
            }
        } else {
            onCatalogLoadError(2);
        }
        if (firstLoad) {
            firstLoad = false;
        }
    }

    /**
     * Records the state and toggles the overlay against the list. State 0 makes the overlay
     * INVISIBLE and shows the list. State 1 is loading, 2 is a network error with retry, and 3 is
     * the typesetting text; all three hide the icon and the list. State 4 removes the overlay with
     * GONE but leaves the list invisible too. Any other value only updates viewState.
     */
    private void setViewState(int state) {
        viewState = state;
        switch (state) {
            // 正常
            case 0:
                loadingView.setVisibility(View.INVISIBLE);
                catalogListView.setVisibility(View.VISIBLE);
                break;
            // loading
            case 1:
                loadingView.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.GONE);
                loadingRetryButton.setVisibility(View.GONE);
                if (novelInfo != null && novelInfo.isOnlineType()) {
                    loadingText.setText(Theme.getString(R.string.novel_pay_getting_catalog));
                } else {
                    loadingText.setText(Theme.getString(R.string.novelcatalog_catalog_loading));
                }
                catalogListView.setVisibility(View.INVISIBLE);
                break;
            // 网络错误
            case 2:
                loadingView.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.GONE);
                // 网络错误时显示的重新加载按钮
                loadingRetryButton.setVisibility(View.VISIBLE);
                loadingText.setText(Theme.getString(R.string.novel_neterror));
                catalogListView.setVisibility(View.INVISIBLE);
                break;
            case 3:
                loadingView.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.GONE);
                loadingRetryButton.setVisibility(View.GONE);
                loadingText.setText(Theme.getString(R.string.novelcatalog_catalog_typing));
                catalogListView.setVisibility(View.INVISIBLE);
                break;
            // 隐藏加载界面
            case 4:
                loadingView.setVisibility(View.GONE);
                catalogListView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示界面错误信息
     *
     * @param message
     */
    private void showErrorMessage(String message) {
        // Uses state 2, the same as the network error, so onCatalogDataStateReceived leaves an
        // error message in place.
        viewState = 2;
        loadingView.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
        // 错误时显示的重新加载按钮
        loadingRetryButton.setVisibility(View.VISIBLE);
        loadingText.setText(message);
        catalogListView.setVisibility(View.INVISIBLE);
    }

    private boolean specialViewType = false;

    /**
     * Reads colours and icons from the current theme and applies them to the title bar items,
     * adapter, divider, download button and loading text. The order icon follows the presenter:
     * ascending when isCatalogOrder is true, descending otherwise. The adapter's update icon is
     * always cleared.
     */
    private void applyTheme() {
        Theme theme = ThemeManager.getInstance().currentTheme;
        baseLayer.setBackgroundColor(theme.getColor("default_lightyellow"));

        int colorTextNormal = theme.getColor("default_brown");
        int colorTextFocus = theme.getColor("constant_lightbrown");
        int colorTextGray = theme.getColor("novel_reader_title_text_color1");

        Drawable normalDownload = ChannelUtils.applyNightFilterConstant(theme.getDrawable("novel_reader_title_download.png"));

        int colorDivider = theme.getColor("novel_reader_title_text_color1");
        int colorButtonBorder = theme.getColor("default_brown");

        Drawable orderIcon = ChannelUtils.applyNightFilterConstant(theme.getDrawable("novel_catalog_order_asc.png"));
        Drawable orderIconDesc = ChannelUtils.applyNightFilterConstant(theme.getDrawable("novel_catalog_order_dec.png"));

        Drawable refreshIcon = ChannelUtils.applyNightFilterConstant(theme.getDrawable("novel_catalog_selected.png"));

        if (loadingView != null) {
            loadingView.setBackgroundDrawable(null);
        }

        if (titleBar != null) {
            // 标题栏样式应用
            titleBar.titleText.setTextColor(titleBar.theme.getColor("default_dark"));
            titleBar.backButton.setDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
            // The cast is unchecked, so items must hold only CatalogItemView objects or this loop
            // throws ClassCastException.
            for (CatalogItemView item : (ArrayList<CatalogItemView>) titleBar.items) {
                item.setDrawable(titleBar.theme.getDrawable(item.getIconName()));
                item.onThemeChange();
            }
            catalogRefreshButton.setDrawable(null);
            // This runs after the loop, so the icon the loop gave the order button is replaced by
            // the one for the current order.
            if (isCatalogOrder()) {
                orderButton.setDrawable(orderIcon);
            } else {
                orderButton.setDrawable(orderIconDesc);
            }
        }


        if (catalogAdapter != null) {
            catalogAdapter.normalTextColor = colorTextNormal;
            catalogAdapter.highlightColor = colorTextFocus;
            catalogAdapter.pressedColor = theme.getColor("constant_greenblue");
            catalogAdapter.dividerColor = colorDivider;
            catalogAdapter.iconDrawable = refreshIcon;
            catalogAdapter.updateIconDrawable = null;
            catalogAdapter.notifyDataSetChanged();
        }

        if (divider != null) {
            // applyTheme runs last in onThemeChange, so this colour replaces the divider colour
            // set there.
            divider.setBackgroundColor(colorDivider);
        }

        // The whole download button styling is skipped when its icon drawable is not available.
        if (downloadButton != null && normalDownload != null) {
            ProgressButton.ProgressView progressView = downloadButton.progressView;
            progressView.progressPaint.setColor(colorTextGray);
            progressView.backgroundPaint.setColor(colorTextGray);
            progressView.invalidate();
            downloadButton.setColors(colorButtonBorder, theme.getColor("default_brown"), colorTextNormal, theme.getColor("default_brown"));
            downloadButton.iconView.setImageDrawable(normalDownload);
            downloadButton.setTextSize(Theme.getDimen(R.dimen.novel_catalog_btn_download_text_size));
        }

        if (loadingText != null) {
            // 加载页颜色
            loadingText.setTextColor(colorTextFocus);
        }
    }

    interface ViewType {
        void switchViewType(int viewType);
    }


    /**
     * Always clears the loading flag first, then maps the code to a screen. Codes 7, 8, 1 and 3
     * each show their own message, with a retry button. Code 5 removes the overlay through
     * setViewState(4). Codes 4, 9 and 16 to 18, and any unlisted code such as 2, show the generic
     * error.
     */
    @Override
    public void onCatalogLoadError(int errorCode) {
        setLoading(false);
        switch (errorCode) {
            case 7:
                showErrorMessage(Theme.getString(R.string.novel_catalog_error_sd_invalide));
                break;
            case 8:
                showErrorMessage(Theme.getString(R.string.novel_catalog_error_sd_full));
                break;
            case 1:
                showErrorMessage(Theme.getString(R.string.novel_catalog_error_no_net));
                break;
            case 6:
                // The first code 6 after an opening triggers one automatic refresh. A second code
                // 6 falls through to the generic error until the window opens again.
                if (!retryRequested) {
                    retryRequested = true;
                    refreshCatalog();
                } else {
                    showErrorMessage(Theme.getString(R.string.novel_catalog_error));
                }
                break;
            case 3:
                showErrorMessage(Theme.getString(R.string.novel_catalog_error_net));
                break;
            case 5:
                setViewState(4);
                break;
            case 4:
            case 9:
            case 16:
            case 17:
            case 18:
                showErrorMessage(Theme.getString(R.string.novel_catalog_error));
                break;
            default:
                showErrorMessage(Theme.getString(R.string.novel_catalog_error));
                break;
        }
    }

    /**
     * 根据目录状态刷新界面
     *
     * @param catalogState
     */
    @Override
    public void onCatalogDataStateReceived(int catalogState) {
        // Acts only while loading (1) or typesetting (3) is shown, so it never hides the list or
        // an error. Catalog state 2 keeps the loading text; any other value shows the typesetting
        // text. For example, if viewState is 0 the call is ignored.
        if (viewState == 1 || viewState == 3) {
            if (catalogState == 2) {
                setViewState(1);
            } else {
                setViewState(3);
            }
        }
    }

    /**
     * The animation turns the view about its own centre, one turn per 1000 ms, repeating without
     * end (-1) at a constant speed. Stopping clears it with setAnimation(null). The flag is what
     * refresh item 1 checks.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            if (this.rotateAnimation == null) {
                this.rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                this.rotateAnimation.setDuration(1000);
                this.rotateAnimation.setRepeatCount(-1);
                this.rotateAnimation.setInterpolator(new LinearInterpolator());
            }
            catalogRefreshButton.startAnimation(this.rotateAnimation);
            this.loading = true;
        } else {
            this.catalogRefreshButton.setAnimation(null);
            this.loading = false;
        }
    }


    /**
     * Both modes, 301 and 302, show the back arrow; only the stored value differs.
     */
    private void setTitleBarMode(int mode) {
        this.titleBarMode = mode;
        titleBar.setBackVisible(true);
    }

    private int titleBarMode = 301;

    /**
     * Returns true when the last accepted click was less than 800 ms ago. Only accepted clicks
     * move mLastClickTime. With taps every 500 ms starting at T, the tap at T is accepted, T+500
     * is rejected and T+1000 is accepted, so every second tap passes. A clock that goes backwards
     * gives a non-positive difference, which is accepted.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        boolean timeState;
        if (timeD > 0 && timeD < 800) {
            timeState = true;
        } else {
            mLastClickTime = time;
            timeState = false;
        }
        return timeState;
    }

}
