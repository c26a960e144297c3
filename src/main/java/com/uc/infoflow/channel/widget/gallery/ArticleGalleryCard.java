/*
 * Builds a banner card with a horizontally paging strip of cover images at the top, one page per
 * album item, and a bottom row holding the current item's summary badge, its title and the page
 * indicator dots. setArticles must run first: it stores the item list and turns each item's cover
 * into a NetImageWrapper page, which it hands to the pager base class through setChildren. When
 * the pager settles on a page, onTabChanged maps the position back into the item list to fill the
 * text row and move the indicator. onTabChangeStart reports each slide to the statistics reporter.
 * Image wrappers are pooled between setArticles calls, so a new data set reuses existing views.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.CardPagerView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘要: ArticleGalleryCard View的布局代码
 */
public final class ArticleGalleryCard extends CardPagerView {
    /**
     * Page height in pixels, 0.44 of itemWidth; a 1080 px wide device gives 1080 × 0.44 = 475.2,
     * truncated to 475.
     */
    private int itemHeight;
    private int itemWidth;
    LinearLayout infoContainer;
    CardTitleView summaryView;
    CardTitleView titleView;
    /**
     * Items from the last setArticles call. Both tab callbacks read them by position and cast each
     * one to AlbumChannelItem, so setArticles must run before any paging happens.
     */
    private List articles;
    /**
     * Pool of image wrappers. After each setArticles call it holds exactly the wrappers now shown,
     * and the next call takes from its front before creating any new ones.
     */
    private List recycledWrappers = new ArrayList();

    public ArticleGalleryCard(Context context) {
        super(context, true);
        this.itemWidth = HardwareUtil.getDeviceWidth();
        this.itemHeight = (int) (this.itemWidth * 0.44f);
        // Auto-advance period for the pager base, in milliseconds.
        setTimerInterval(5000);
        // Indicator dots are 5 dp in size and 5 dp apart, converted to pixels for this screen's
        // density.
        this.indicator.dotSize = (int) Utilities.convertDipToPixels(getContext(), 5.0f);
        this.indicator.dotSpacing = (int) Utilities.convertDipToPixels(getContext(), 5.0f);
        // The pager is as tall as one page and anchored to the top; the info row below is anchored
        // to the card's bottom edge, not to the pager.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.itemHeight);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(this.pager, relativeParams);
        relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.infoContainer = new LinearLayout(getContext());
        this.infoContainer.setOrientation(LinearLayout.HORIZONTAL);
        int dimen = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_12);
        this.infoContainer.setPadding(dimen, dimen, dimen, dimen);
        addView(this.infoContainer, relativeParams);
        // The summary badge has a fixed height and an 8-dimen gap to its right before the title;
        // its width follows its text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.getDimenInt(R.dimen.infoflow_common_dimen_16));
        layoutParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_8);
        layoutParams.gravity = Gravity.CENTER;
        this.summaryView = new CardTitleView(getContext());
        this.summaryView.setExtraSize(-4.0f);
        this.summaryView.setGravity(Gravity.CENTER);
        this.summaryView.setIncludeFontPadding(false);
        this.summaryView.setSingleLine();
        int dimen2 = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_3);
        this.summaryView.setPadding(dimen2, 0, dimen2, 0);
        this.infoContainer.addView(this.summaryView, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.titleView = new CardTitleView(getContext());
        this.titleView.setExtraSize(-2.0f);
        this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the title take whatever width the badge and indicator leave, so a long
        // title is cut with an ellipsis instead of pushing the indicator aside.
        layoutParams.weight = 1.0f;
        this.infoContainer.addView(this.titleView, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        this.infoContainer.addView(this.indicator, layoutParams);
    }

    /**
     * Each page is sized to the full page area and pointed at its item's cover URL, in list order.
     * With 3 pooled wrappers and 5 items, the first three pages reuse pooled views and two are
     * created. With 5 pooled and 3 items, the two unused wrappers are dropped when the pool is
     * cleared.
     */
    public final void setArticles(List list) {
        this.articles = list;
        List arrayList = new ArrayList();
        // Every item must be an AlbumChannelItem, or the cast fails.
        for (AlbumChannelItem item : (List<AlbumChannelItem>) this.articles) {
            ImageInfo imageInfo = Article.getCoverImage(item);
            NetImageWrapper netImageWrapper;
            // 优先复用之前创建的图片view
            if (this.recycledWrappers.size() > 0) {
                netImageWrapper = (NetImageWrapper) this.recycledWrappers.remove(0);
            } else {
                netImageWrapper = new NetImageWrapper(getContext(), true);
            }
            netImageWrapper.setImageSize(this.itemWidth, this.itemHeight);
            netImageWrapper.setImageUrl(imageInfo.url);
            // Reused and new wrappers both have their theme handling run straight away.
            netImageWrapper.onThemeChange(null);
            arrayList.add(netImageWrapper);
        }
        // Clearing before addAll leaves the pool holding only this call's wrappers.
        this.recycledWrappers.clear();
        this.recycledWrappers.addAll(arrayList);
        setChildren(arrayList);
    }

    @Override
    public final void onTabChanged(int position, int lastPosition) {
        super.onTabChanged(position, lastPosition);
        // Nothing happens until the pager has children.
        if (!this.children.isEmpty()) {
            if (position >= this.children.size()) {
                // Folds a position past the last page back into range: position 7 with 5 children
                // becomes 2.
                position %= this.children.size();
            }
            // The text row is left unchanged when the list is shorter than the page index, but the
            // indicator below still moves.
            if (this.articles.size() > position) {
                AlbumChannelItem item = (AlbumChannelItem) this.articles.get(position);
                this.titleView.setText(item.title);
                if (TextUtils.isEmpty(item.summary)) {
                    // GONE removes the badge from the row's layout, so the weighted title takes
                    // its width too.
                    this.summaryView.setVisibility(View.GONE);
                } else {
                    this.summaryView.setVisibility(View.VISIBLE);
                    this.summaryView.setText(item.summary);
                }
            }
            if (this.indicator != null) {
                this.indicator.currentPage = position;
            }
        }
    }

    @Override
    public final void onBeginDragged() {
        super.onBeginDragged();
    }

    @Override
    public final void onTabChangeStart(int position, int lastPosition) {
        super.onTabChangeStart(position, lastPosition);
        int size = this.articles.size();
        // Wraps the position into the item range: -1 with 4 items gives (-1 + 4) % 4 = 3, and 4
        // gives 0.
        int index = (position + size) % size;
        boolean autoScrolling = this.pager.autoScrolling;
        String.valueOf(index);
        this.articles.get(index);
        InfoFlowStatReporter.getInstance();
        // One gallery slide is reported each time a page change starts.
        InfoFlowStatReporter.reportGallerySlide();
    }
}
