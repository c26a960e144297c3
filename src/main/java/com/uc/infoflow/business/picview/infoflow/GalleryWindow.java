/*
 * Shows a feed picture gallery on top of PicViewWindow and forwards what the user does to
 * GalleryWindowCallback. The constructor builds the bottom toolbar, and each button reads the
 * article field only at click time, so the toolbar always acts on the article assigned last. The
 * favourite button alone goes to the UI observer instead, as action 343. Paging arrives through
 * onTabChanged, which refreshes the description and page number through refreshTab; on the
 * recommend position it hides the bars and asks the callback for the related articles. Shares from
 * the toolbar and from the menu panel both take the PicItem at getCurrentTabIndex and the bitmap
 * of the current tab, when that tab is an IPicViewTab.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.PanelManager;
import com.uc.framework.UICallBacks;
import com.uc.framework.ViewBase;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.picview.IPicViewTab;
import com.uc.infoflow.business.picview.PicViewWindow;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.CommentUtils;

/**
 * The gallery of a picture article opened from the feed: the pictures with their descriptions,
 * a bottom toolbar (write a comment, comment count, favourite, share) and, after the last picture,
 * a page of related galleries.
 */
public final class GalleryWindow extends PicViewWindow {
    /**
     * Receives every toolbar action except the favourite, and also the related-page clicks that
     * itemListener passes on.
     */
    final GalleryWindowCallback galleryCallback;
    /**
     * Read at click time by all toolbar handlers and by updateCommentCount. RecommendCacheCallback
     * matches its channelId and id to decide whether incoming related articles belong to this
     * window.
     */
    public Article article;
    /**
     * The picture shown; indexChanged is set once the user has paged.
     */
    public int currentIndex;
    /**
     * Only ever set to true, by onTabChanged when the index really moved; nothing in this class
     * resets it.
     */
    public boolean indexChanged;
    /**
     * Clicks on the related page: each opens the related gallery.
     */
    public final PicViewRecommendTab.RecommendTabCallback itemListener;

    private final TextView commentCountView;
    private final ImageView favoriteButton;
    /**
     * Makes onRecommendTabShown fire at most once per window, even when the user pages back and
     * forth onto the related page.
     */
    private boolean recommendReported;

    public GalleryWindow(Context context, PanelManager panelManager, UICallBacks uiCallBacks, IUiObserver uiObserver, GalleryWindowCallback callback) {
        super(context, uiCallBacks, panelManager, uiObserver);
        this.galleryCallback = callback;
        this.itemListener = new PicViewRecommendTab.RecommendTabCallback() {
            @Override
            public void onItemClick(Article item) {
                // Null items are dropped, so the callback only ever receives a real article.
                if (item != null) {
                    GalleryWindow.this.galleryCallback.onItemClick(item);
                }
            }
        };
        this.titleBarView.setMode(1);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        toolbar.setPadding(padding, 0, padding, 0);
        toolbar.setBackgroundColor(ResTools.getColor("constant_black75"));

        TextView commentBox = new TextView(context);
        commentBox.setText(ResTools.getUCString(R.string.infoflow_toolbar_comment));
        commentBox.setTextColor(ResTools.getColor("constant_white50"));
        commentBox.setGravity(Gravity.CENTER_VERTICAL);
        commentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a click on the write box; the count view below passes false for the
                // same article.
                GalleryWindow.this.galleryCallback.onCommentBtnClick(GalleryWindow.this.article, true);
            }
        });
        // Zero width with weight 1 lets the comment box take all the width that the fixed-size
        // count, favourite and share buttons leave.
        toolbar.addView(commentBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        this.commentCountView = new TextView(context);
        this.commentCountView.setTextColor(ResTools.getColor("constant_white"));
        this.commentCountView.setGravity(Gravity.CENTER);
        this.commentCountView.setCompoundDrawablesWithIntrinsicBounds(ResTools.getDrawable("infoflow_toolbar_comment.png"), null, null, null);
        this.commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryWindow.this.galleryCallback.onCommentBtnClick(GalleryWindow.this.article, false);
            }
        });
        toolbar.addView(this.commentCountView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.favoriteButton = new ImageView(context);
        this.favoriteButton.setScaleType(ImageView.ScaleType.CENTER);
        this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 343 toggles the favourite (the controller asks for a login first).
                Params params = Params.obtain();
                params.put(ParamKeys.ITEM, GalleryWindow.this.article);
                GalleryWindow.this.uiObserver.handleAction(343, params, null);
                // params is recycled as soon as handleAction returns, so the observer must not
                // keep it.
                params.recycle();
            }
        });
        toolbar.addView(this.favoriteButton, new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.toolbar_height), ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView shareButton = new ImageView(context);
        shareButton.setScaleType(ImageView.ScaleType.CENTER);
        shareButton.setImageDrawable(ResTools.getDrawable("share_icon_dark.png"));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View tab = getCurrentTabView();
                // The bitmap is null when the current tab is not an IPicViewTab, for example on
                // the related page.
                Bitmap bitmap = tab instanceof IPicViewTab ? ((IPicViewTab) tab).getImageDrawableBitmap() : null;
                // currentPicItem() can also be null when no data list has been set yet.
                GalleryWindow.this.galleryCallback.onShareBtnClick(GalleryWindow.this.article, currentPicItem(), bitmap);
            }
        });
        toolbar.addView(shareButton, new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.toolbar_height), ViewGroup.LayoutParams.MATCH_PARENT));

        ViewBase.LayoutParams layoutParams = new ViewBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.toolbar_height));
        layoutParams.type = ViewBase.TYPE_BOTTOM;
        this.baseView.addView(toolbar, layoutParams);
        this.bottomToolbar = toolbar;
        // Starts with the plain icon and no animation, until setToolbarEnabled is called with the
        // real favourite state.
        setToolbarEnabled(false, false);
    }

    private PicItem currentPicItem() {
        // Null until picDataList is set; otherwise the item at the pager's current index.
        return this.picDataList == null ? null : this.picDataList.getItem(getCurrentTabIndex());
    }

    /**
     * Shows the picture at index without animation; indexes outside the pictures are ignored.
     */
    public final void selectTab(int index) {
        // Example: with 5 pictures only indexes 0 to 4 move the pager; -1 or 5 return at once.
        if (this.picDataList == null || index < 0 || index >= this.picDataList.getDataCount()) {
            return;
        }
        this.picPager.setCurrentTab(index, false);
        // Refreshing here keeps currentIndex and the page info in step with the pager straight
        // away.
        refreshTab(index);
    }

    /**
     * Shows the description and page number of the picture at index.
     */
    public final void refreshTab(int index) {
        // currentIndex is set before the lookup, so it changes even when no item is found.
        this.currentIndex = index;
        PicItem item = this.picDataList == null ? null : this.picDataList.getItem(index);
        // Without an item, the previous description and page number stay on screen.
        if (item != null) {
            updatePageInfo(item.getDescription(), index);
        }
    }

    /**
     * The comment count shown in the toolbar, for the article of this gallery only.
     */
    public final void updateCommentCount(String articleId, int count) {
        // Counts for any other article id are ignored, and so is every call made before article is
        // set.
        if (this.article == null || !TextUtils.equals(articleId, this.article.getId())) {
            return;
        }
        // The count is written back into the article's extra info, as well as shown.
        this.article.getExtraInfo().commentCount = count;
        // Zero or a negative count leaves the icon without a number.
        this.commentCountView.setText(count > 0 ? String.valueOf(count) : "");
    }

    /**
     * The favourite button: lit when the article is a favourite, popping in when animated.
     */
    public final void setToolbarEnabled(boolean favorite, boolean animate) {
        this.favoriteButton.setImageDrawable(ResTools.getDrawable(favorite ? "infoflow_toolbar_collect_selected.png" : "picviewer_collect.png"));
        if (animate) {
            // The pop starts at half size and grows to full size in 200 ms; without animate, only
            // the icon changes.
            this.favoriteButton.setScaleX(0.5f);
            this.favoriteButton.setScaleY(0.5f);
            this.favoriteButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
        }
    }

    /**
     * Called when the gallery is dropped from the window stack to make room for a newer one.
     */
    public final void onDetach() {
        release();
    }

    @Override
    public final void onTitleBarItemClick(int id, View view) {
        // Title bar item 1 opens panel 203 only while the current tab is an IPicViewTab, so it
        // does nothing on the related page.
        if (id == 1 && getCurrentTabView() instanceof IPicViewTab) {
            showPanel(203);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportFunction(1, 9);
        }
    }

    @Override
    protected final void onMenuPanelShown(CommentPanel panel) {
        if (panel != null) {
            // The items are built anew each time the panel is shown: the share targets first, then
            // the regular menu items.
            panel.setMenuItems(CommentUtils.createShareMenuItems(), CommentUtils.createMenuItems(1, false));
        }
    }

    /**
     * The share targets of the menu go to the controller with the article; the other menu items
     * are handled as in every picture window.
     */
    @Override
    public final void onShareItemClick(String itemId, Object value) {
        String target = shareTargetOf(itemId);
        if (target == null) {
            // Ids without a share target go to the base handler, with the article passed in place
            // of the value received.
            super.onShareItemClick(itemId, this.article);
        } else {
            View tab = getCurrentTabView();
            Params params = Params.obtain();
            // The callback receives the current PicItem, the target name, the picture bitmap (null
            // off a picture tab) and the article; params is recycled right after the call.
            params.put(ParamKeys.KEY_PRIMARY_VALUE, currentPicItem());
            params.put(ParamKeys.KEY_SECONDARY_VALUE, target);
            params.put(ParamKeys.KEY_BITMAP, tab instanceof IPicViewTab ? ((IPicViewTab) tab).getImageDrawableBitmap() : null);
            params.put(ParamKeys.KEY_EXTRA, this.article);
            this.galleryCallback.onShareTargetClick(params);
            params.recycle();
        }
        // Panel 203 is refreshed after either branch.
        this.windowController.refreshPanel(203);
    }

    private static String shareTargetOf(String itemId) {
        // Ids match case-insensitively: "WECHAT_SHARE" gives WechatFriends, and an unknown id
        // gives null.
        if ("qq_share".equalsIgnoreCase(itemId)) {
            return "QQ";
        } else if ("weibo_share".equalsIgnoreCase(itemId)) {
            return "SinaWeibo";
        } else if ("qzone_share".equalsIgnoreCase(itemId)) {
            return "Qzone";
        } else if ("wechat_share".equalsIgnoreCase(itemId)) {
            return "WechatFriends";
        } else if ("wechatlines_share".equalsIgnoreCase(itemId)) {
            return "WechatTimeline";
        } else if ("dingding_share".equalsIgnoreCase(itemId)) {
            return "DingDing";
        } else if ("more".equalsIgnoreCase(itemId)) {
            return "more_share_platform";
        }
        return null;
    }

    @Override
    public final void onTabChanged(int newIndex, int lastIndex) {
        super.onTabChanged(newIndex, lastIndex);
        // A call with equal indexes counts as a re-selection, not as paging.
        if (newIndex != lastIndex) {
            this.indexChanged = true;
        }
        if (this.picDataList != null && this.picDataList.isRecommendPosition(newIndex)) {
            // The related page: the bars give way, and its articles are fetched once.
            hideBars();
            // While recommendInfo is still null, nothing is reported and the flag stays false, so
            // a later visit after the data has arrived still reports.
            if (!this.recommendReported && this.picDataList.pageData.recommendInfo != null) {
                this.recommendReported = true;
                this.galleryCallback.onRecommendTabShown(this.picDataList.pageData.recommendInfo);
            }
        } else {
            // With no data list, this only updates currentIndex.
            refreshTab(newIndex);
        }
    }
}
