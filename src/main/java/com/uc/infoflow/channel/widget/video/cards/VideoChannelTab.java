/*
 * List tab used by the immersive window for one video topic. Built on InfoFlowChannelContentTab,
 * it replaces the standard header with a SpecialTitleView showing the topic's title and subtitle.
 * It also swaps the footer for a VideoFooterView and paints the list dark. It holds two image
 * option sets that ImmerseWindow.loadImage chooses between.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

public final class VideoChannelTab extends InfoFlowChannelContentTab {
    /**
     * Assigned in the static block below. That block runs after constantDarkColor's initializer
     * because it appears later in the source, so it gets that same color.
     */
    public static int backgroundColor;
    public static int constantDarkColor = ResTools.getColor("constant_dark");
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    InfoFlowListView listView;
    IUiObserver observer;
    private VideoFooterView footerView;
    SpecialTitleView headerView;
    com.nostra13.universalimageloader.core.DisplayImageOptions wideImageOptions;

    public VideoChannelTab(Context context, ChannelItem channelItem, String tag, IUiObserver observer, ItemListArticle itemListArticle) {
        super(context, -1, channelItem, tag, 0, observer, 66);
        // RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888; both option sets
        // also cache in memory and on disk.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.imageOptions = builder.build();
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder wideBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        wideBuilder.cacheInMemory(true);
        wideBuilder.cacheOnDisk(true);
        // The only difference from imageOptions: the NetworkDenied extra is handed to the
        // downloader.
        wideBuilder.extraForDownloader(com.nostra13.universalimageloader.core.download.NetworkDenied.EXTRA);
        this.wideImageOptions = wideBuilder.build();
        this.observer = observer;
        clearLoadingFlags();
        // Keeps a package-visible reference to the superclass's list so ImmerseWindow can position
        // it.
        this.listView = super.listView;
        this.listView.removeFooter();
        this.headerView = new SpecialTitleView(getContext());
        SpecialTitleView specialTitleView = this.headerView;
        // The header title comes from the article's sub-item and the subtitle from the article's
        // own title, so the article and its sub-item must be non-null.
        String title = itemListArticle.getSubItem().title;
        String subtitle = itemListArticle.getTitle();
        specialTitleView.titleView.setText(title);
        specialTitleView.descView.setText(subtitle);
        this.listView.replaceHeaderView(this.headerView);
        this.footerView = new VideoFooterView(getContext(), this.observer);
        this.listView.addFooterView(this.footerView);
        this.listView.setBackgroundColor(constantDarkColor);
        // A fully transparent selector, so rows show no highlight when pressed.
        this.listView.setSelector(new ColorDrawable(0));
    }

    static {
        backgroundColor = constantDarkColor;
    }
}
