/*
 * Pager adapter for the picture viewer that builds three kinds of page from one list of PicItem. A
 * recommendation grid sits at the position just past the last picture, a PicViewPage is used for
 * items flagged as selected, and a PicViewPictureTab for every other picture. PicPageData holds
 * the shared list, its cached size and the recommendation state, and answers which kind each
 * position is; setItems and setRecommendInfo keep it and the factories in step. instantiateItem
 * creates pages, reuseTabAt refills a page in place when the kind matches, destroyItem strips
 * images and tips, and getItemPosition reports each page's stored tab index.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.imageloader.ImageLoaderManager;
import com.uc.base.system.NetworkUtil;
import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.picview.PhotoImageView;
import com.uc.infoflow.business.picview.PhotoViewAttacher;
import com.uc.infoflow.business.picview.PicViewGuideTip;
import com.uc.infoflow.business.picview.PicViewPage;
import com.uc.infoflow.business.picview.PicViewPictureTab;
import com.uc.infoflow.business.picview.PicViewWindow;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;

import java.util.List;

public final class PicDataList extends RecycleViewPager.RecyclePageAdapter {
    /**
     * Holds the context, observer, decode options and the same item list as pageData, and builds
     * and loads the ordinary picture pages.
     */
    public final PictureTabFactory pictureFactory;
    /**
     * Supplies the context, observer and item list used to build PicViewPage pages for selected
     * items.
     */
    private final PicViewDataHolder tabFactory;
    /**
     * Keeps the context, click callback and recommendation state used to build the recommendation
     * page.
     */
    private final RecommendFactory recommendFactory;
    /**
     * Every position test goes through this object, so its count must match the lists held by the
     * factories.
     */
    PicPageData pageData = new PicPageData();

    public PicDataList(Context context, IUiObserver iUiObserver, PicViewRecommendTab.RecommendTabCallback recommendTabCallback) {
        ImageLoaderManager.init();
        this.pictureFactory = new PictureTabFactory(context, iUiObserver);
        this.tabFactory = new PicViewDataHolder(context, iUiObserver);
        this.recommendFactory = new RecommendFactory(context, recommendTabCallback);
    }

    /**
     * Points pageData and both picture factories at the same list, so a position indexes the same
     * item everywhere. A null list gives a count of zero. Unlike setRecommendInfo, this method
     * does not call notifyDataSetChanged.
     */
    public final void setItems(List list) {
        PicPageData picPageData = this.pageData;
        picPageData.items = list;
        picPageData.count = picPageData.items == null ? 0 : picPageData.items.size();
        this.pictureFactory.items = list;
        this.tabFactory.items = list;
    }

    /**
     * Stores the state in both places and refreshes the pager. Once the state is non-null, the
     * pager gains one extra page at position count.
     */
    final void setRecommendInfo(PicViewState picViewState) {
        recommendFactory.state = picViewState;
        this.pageData.recommendInfo = picViewState;
        notifyDataSetChanged();
    }

    public final PicItem getItem(int position) {
        return this.pageData.getItem(position);
    }

    /**
     * Returns the pictures plus one recommendation page when recommendInfo is set. For example, 8
     * items with a state give 9 pages, and index 8 is the recommendation page.
     */
    @Override
    public final int getCount() {
        if (this.pageData == null) {
            return 0;
        }
        return this.pageData.count + (this.pageData.recommendInfo != null ? 1 : 0);
    }

    /**
     * Counts only the pictures, without the recommendation page, and reads the live list size
     * rather than the cached count.
     */
    public final int getDataCount() {
        return this.pageData == null ? 0 : this.pageData.items.size();
    }

    public final boolean isRecommendPosition(int position) {
        return this.pageData.isRecommendPosition(position);
    }

    /**
     * Picks the page kind from pageData, builds and fills the page, then attaches it to the
     * RecycleViewPager.
     */
    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        FrameLayout page;
        // The position equal to the item count is the recommendation page, which is rebuilt from
        // recommendFactory.state every time.
        if (this.pageData.isRecommendPosition(position)) {
            PicViewRecommendTab recommendTab = new PicViewRecommendTab(recommendFactory.mContext, recommendFactory.callback);
            PicViewState state = recommendFactory.state;
            // Fewer than six recommendations use a 2x2 grid, otherwise 3x2.
            if (state.tabItems.size() < 6) {
                recommendTab.grid.columns = 2;
                recommendTab.grid.rows = 2;
            } else {
                recommendTab.grid.columns = 3;
                recommendTab.grid.rows = 2;
            }
            // Each article gets one RecommendItemView, tagged with the article so that
            // RecommendClickListener can hand it to the callback. An article without a first image
            // gets an empty image URL.
            for (Article article : (List<Article>) state.tabItems) {
                RecommendItemView itemView = new RecommendItemView(recommendTab.getContext());
                if (Article.getFirstImage(article.getImages()) != null) {
                    itemView.setContent(article.getItemInfo().title, Article.getFirstImage(article.getImages()).url);
                } else {
                    itemView.setContent(article.getItemInfo().title, "");
                }
                itemView.setTag(article);
                itemView.setOnClickListener(new RecommendClickListener(recommendTab));
                recommendTab.grid.addView(itemView);
            }
            // getItemPosition later reports this stored index for the page.
            recommendTab.tabIndex = position;
            page = recommendTab;
        } else if (this.pageData.isSelectedItem(position)) {
            PicItem item = (PicItem) this.tabFactory.items.get(position);
            PicViewPage picViewPage = new PicViewPage(this.tabFactory.mContext, this.tabFactory.uiObserver);
            page = picViewPage;
            picViewPage.setTabIndex(position);
            picViewPage.loadPicture(item);
        } else {
            PictureTabFactory factory = this.pictureFactory;
            PicViewPictureTab pictureTab = new PicViewPictureTab(factory.mContext, factory.uiObserver);
            // Header visibility follows the window's current fullscreen flag.
            pictureTab.setHeaderShown(PicViewWindow.isFullscreen, false);
            pictureTab.setTabIndex(position);
            pictureTab.clickListener = new ErrorClickListener(factory, pictureTab);
            String url = ((PicItem) factory.items.get(position)).getUrl();
            // The image loader's enabledFlag decides between the large and normal decode options.
            if (InfoFlowImageLoader.getInstance().enabledFlag) {
                factory.loadTabImage(factory.largeOptions, url, pictureTab, position);
            } else {
                factory.loadTabImage(factory.normalOptions, url, pictureTab, position);
            }
            // On Wi-Fi the following picture is also preloaded.
            if (NetworkUtil.isWifiNetwork()) {
                factory.preloadImage(position + 1);
            }
            page = pictureTab;
        }
        ((RecycleViewPager) viewGroup).addScrollableChild((TabPager.ScrollableChildView) page);
        // The page is first registered as a scrollable child of the RecycleViewPager and then
        // added to the container; destroyItem removes it from both.
        viewGroup.addView(page);
        return page;
    }

    /**
     * Returns true when the old page can be refilled for the new position: a PicViewPage for a
     * selected item, or a PicViewPictureTab for an ordinary picture. Recommendation positions and
     * mismatched page kinds return false.
     */
    @Override
    public final boolean reuseTabAt(Object page, int oldPosition, int position) {
        boolean reused = false;
        if (this.pageData.isSelectedItem(position)) {
            if (page instanceof PicViewPage) {
                if (page instanceof PicViewPage) {
                    PicViewPage picViewPage = (PicViewPage) page;
                    picViewPage.setTabIndex(position);
                    picViewPage.loadPicture((PicItem) this.tabFactory.items.get(position));
                }
                return true;
            }
        }
        if (!this.pageData.isRecommendPosition(position) && !this.pageData.isSelectedItem(position) && (page instanceof PicViewPictureTab)) {
            PictureTabFactory pictureTabFactory = this.pictureFactory;
            PicViewPictureTab picViewPictureTab = (PicViewPictureTab) page;
            // The previous image is released before the new URL is loaded into the same tab.
            picViewPictureTab.recycleImage();
            picViewPictureTab.setTabIndex(position);
            String url = ((PicItem) pictureTabFactory.items.get(position)).getUrl();
            if (InfoFlowImageLoader.getInstance().enabledFlag) {
                pictureTabFactory.loadTabImage(pictureTabFactory.largeOptions, url, picViewPictureTab, position);
            } else {
                pictureTabFactory.loadTabImage(pictureTabFactory.normalOptions, url, picViewPictureTab, position);
            }
            // Preloads only when moving forward on Wi-Fi and a next item exists. For example, with
            // 5 items, moving from 2 to 3 preloads 4, but moving to 4 preloads nothing because 5
            // is greater than 4.
            if (NetworkUtil.isWifiNetwork() && position > oldPosition && position + 1 <= pictureTabFactory.items.size() - 1) {
                pictureTabFactory.preloadImage(position + 1);
            }
            reused = true;
        }
        return reused;
    }

    /**
     * Detaches the page from the container and from the scrollable-child list. A picture tab is
     * also emptied: its image is freed, its guide tip hidden and removed, its loading view hidden,
     * and its attacher's drawables cleared before cleanup. A recommendation position is only
     * detached.
     */
    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object page) {
        viewGroup.removeView((View) page);
        ((RecycleViewPager) viewGroup).removeScrollableChild((TabPager.ScrollableChildView) page);
        if (!this.pageData.isRecommendPosition(position)) {
            if (page instanceof PicViewPage) {
                if (page instanceof PicViewPage) {
                    PicViewPage.doNothing();
                }
            } else if (page instanceof PicViewPictureTab) {
                ((PicViewPictureTab) page).recycleImage();
                PicViewPictureTab pictureTab = (PicViewPictureTab) page;
                // Both tip views are made invisible, then the tip is removed from the tab and its
                // reference is cleared.
                if (pictureTab.guideTip != null) {
                    PicViewGuideTip guideTip = pictureTab.guideTip;
                    if (guideTip.primaryTip.getVisibility() == View.VISIBLE) {
                        guideTip.primaryTip.setVisibility(View.INVISIBLE);
                    }
                    if (guideTip.secondaryTip.getVisibility() == View.VISIBLE) {
                        guideTip.secondaryTip.setVisibility(View.INVISIBLE);
                    }
                    pictureTab.removeView(pictureTab.guideTip);
                    pictureTab.guideTip = null;
                }
                pictureTab.hideLoadingView();
                PhotoImageView photoView = pictureTab.imageView;
                // Drop the drawables still held by the attached image view.
                if (photoView.attacher != null) {
                    PhotoViewAttacher attacher = photoView.attacher;
                    if (attacher.imageViewRef != null) {
                        ImageView imageView = (ImageView) attacher.imageViewRef.get();
                        if (imageView != null) {
                            imageView.setBackgroundDrawable(null);
                            imageView.setImageDrawable(null);
                        }
                    }
                }
                pictureTab.imageView.attacher.cleanup();
            }
        }
    }

    /**
     * Returns the tab index stored on a recommendation tab, PicViewPage or picture tab. Any other
     * type, or an index of -1, yields POSITION_UNCHANGED.
     */
    @Override
    public final int getItemPosition(Object page) {
        int tabIndex;
        if (page instanceof PicViewRecommendTab) {
            if (page instanceof PicViewRecommendTab) {
                tabIndex = ((PicViewRecommendTab) page).getTabIndex();
            } else {
                tabIndex = -1;
            }
            if (tabIndex != -1) {
                return tabIndex;
            }
        } else if (page instanceof PicViewPage) {
            if (page instanceof PicViewPage) {
                tabIndex = ((PicViewPage) page).getTabIndex();
            } else {
                tabIndex = -1;
            }
            if (tabIndex != -1) {
                return tabIndex;
            }
        } else if (page instanceof PicViewPictureTab) {
            if (page instanceof PicViewPictureTab) {
                tabIndex = ((PicViewPictureTab) page).getTabIndex();
            } else {
                tabIndex = -1;
            }
            if (tabIndex != -1) {
                return tabIndex;
            }
        }
        return POSITION_UNCHANGED;
    }
}
