/*
 * Hosts one rendered article page. setPageData stores an ArticleDocument, ArticleHtmlAnalyser
 * parses its content into an HtmlPage, and HtmlComposer turns that page into the single child
 * view. The composer shares the HtmlPreloader and ViewportState built here, and
 * refreshVisibleItems uses their bounds to reuse or recycle views and to start or stop media.
 * Tagged views are looked up through the composer's nodeRefs, which drives comment scrolling and
 * comment updates. The first layout that has an observer posts a delayed action 438.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.html.IFontSizeChange;
import com.uc.framework.html.IRecycleView;
import com.uc.framework.html.ArticleHtmlAnalyser;
import com.uc.framework.html.HtmlComposer;
import com.uc.framework.html.HtmlPage;
import com.uc.framework.html.HtmlPreloader;
import com.uc.framework.html.ViewportState;
import com.uc.framework.html.model.ArticleDocument;
import com.uc.framework.html.model.CommentData;
import com.uc.framework.html.widget.comment.CommentWidget;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.infoflow.channel.util.DeviceLevel;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class HtmlPageView extends FrameLayout implements IFontSizeChange, ISkinCallback {
    /**
     * These three objects are handed to the composer, so items it registers during layout are what
     * refreshVisibleItems walks.
     */
    protected HtmlPreloader recycleTracker;
    protected ViewportState imageTracker;
    protected HtmlComposer pageLayouter;

    IUiObserver uiObserver;
    private ArticleDocument pageData;
    public ArticleHtmlAnalyser pageParser;
    private View pageView;
    /**
     * Cleared after the first post, so action 438 is scheduled at most once per view instance.
     */
    private boolean pendingFirstReport = true;

    public HtmlPageView(Context context, IUiObserver observer) {
        super(context);
        this.uiObserver = observer;
        pageParser = new ArticleHtmlAnalyser();
        recycleTracker = new HtmlPreloader(context, observer);
        imageTracker = new ViewportState();
        pageLayouter = new HtmlComposer(context, uiObserver, recycleTracker, imageTracker);

        // pageData is still null here, so this call adds no child yet.
        refreshLayout();
        // On low-end devices the whole page draws with a software layer.
        if (DeviceLevel.isLowPerformanceDevice()) {
            HardwareUtil.setLayerType(this, View.LAYER_TYPE_SOFTWARE);
        }
    }

    private void refreshLayout() {
        // Rebuilds from scratch on each call. The old child is removed even when layoutPage
        // returns null, which leaves the frame empty.
        if (pageData != null) {
            View view = pageLayouter.layoutPage(createPageModel(pageData));
            pageView = view;
            removeAllViews();
            if (view != null) {
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(view, params);
            }
            if (uiObserver != null && pendingFirstReport) {
                pendingFirstReport = false;
                // Posted to the UI thread with a 150 ms delay rather than sent at once.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedActionRunnable(this), 150);
            }
        }
    }

    public final void setPageData(ArticleDocument pageData2) {
        pageData = pageData2;
        // The composer gets the data before refreshLayout, so layoutPage can read it.
        pageLayouter.pageData = pageData2;
        refreshLayout();
    }

    private View findViewByTag(String tag) {
        HtmlComposer pageLayouter2 = pageLayouter;
        View view = null;
        // nodeRefs maps a tag to a weak reference. The result is null for an empty tag, an unknown
        // tag or a collected view.
        if (!StringUtils.isEmpty(tag) && pageLayouter2.nodeRefs.get(tag) != null) {
            view = pageLayouter2.nodeRefs.get(tag).get();
        }
        return view;
    }

    public HtmlPage createPageModel(ArticleDocument data) {
        // The argument is only checked for null; the content parsed is that of the stored pageData
        // field, with a null second argument.
        return data != null ? pageParser.analysisPageContent(pageData.content, null) : null;
    }

    @Override
    public void onThemeChange() {
        pageLayouter.onThemeChange();
    }

    @Override
    public void onFontSizeChange() {
        pageLayouter.onFontSizeChange();
    }

    /**
     * Empty or unknown actions do nothing. "article_comment" calls setScrollPosition(1, 0) on the
     * comment widget. "article_attitude" passes the negated Y of the vote bar's parent, and only
     * when both widgets exist and a page view is set.
     */
    public final void handleArticleAction(String action) {
        if (!StringUtils.isEmpty(action)) {
            switch (action) {
                case "article_comment": {
                    View view = findViewByTag("article_comment");
                    if (view instanceof CommentWidget) {
                        ((CommentWidget) view).setScrollPosition(1, 0);
                    }
                    break;
                }
                case "article_attitude": {
                    View attitudeView = findViewByTag("article_attitude");
                    int[] location = new int[2];
                    if ((attitudeView instanceof VoteBarView) && pageView != null) {
                        View commentView = findViewByTag("article_comment");
                        if (commentView instanceof CommentWidget) {
                            commentView.getLocationInWindow(location);
                            // The vote bar's parent must be a HorizontalLinearLayout, or this cast
                            // throws.
                            int y = (int) ((HorizontalLinearLayout) attitudeView.getParent()).getY();
                            ((CommentWidget) commentView).setScrollPosition(0, -(y));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing without a comment widget. Null data asks the widget to request comments with
     * false; otherwise the given comments are shown.
     */
    public final void updateComments(CommentData comments) {
        View view = findViewByTag("article_comment");
        if (view instanceof CommentWidget) {
            if (comments == null) {
                ((CommentWidget) view).requestComments(false);
            } else {
                ((CommentWidget) view).showComments(comments);
            }
        }
    }

    /**
     * 可见区域内的视图复用/加载，区域外的回收/关闭
     */
    public final void refreshVisibleItems() {
        // An item whose top or bottom lies in [preloadTop, preloadBottom] is reused. An item fully
        // outside is recycled, and one spanning the whole range is reused. With a range of
        // 0..1000: top 1200 and bottom 1500 is recycled, while top -200 and bottom 1300 is reused.
        HtmlPreloader tracker = recycleTracker;
        // Unchecked cast, so every element of items must implement IRecycleView.
        for (IRecycleView recycle : (List<IRecycleView>) tracker.items) {
            int top = recycle.getLocationInWindow()[1];
            int bottom = recycle.getHeight() + top;
            if ((bottom >= tracker.preloadTop && bottom <= tracker.preloadBottom) || (top >= tracker.preloadTop && top <= tracker.preloadBottom)) {
                recycle.reuse();
            } else if (top > tracker.preloadTop || bottom < tracker.preloadBottom) {
                recycle.recycle();
            } else {
                recycle.reuse();
            }
        }
        // Media views use the same edge test against the viewport bounds. Cleared references are
        // skipped but stay in the list.
        Iterator<WeakReference<HumorousMediaView>> it = this.imageTracker.items.iterator();
        while (it.hasNext()) {
            WeakReference<HumorousMediaView> next = it.next();
            if (next.get() != null) {
                int[] location = new int[2];
                next.get().getLocationInWindow(location);
                int top = location[1];
                int bottom = next.get().getHeight() + top;
                if ((bottom >= this.imageTracker.top && bottom <= this.imageTracker.bottom) || (top >= this.imageTracker.top && top <= this.imageTracker.bottom)) {
                    // An in-range view loads only on a device that is not low-end and is on Wi-Fi;
                    // otherwise it is left as it is, neither loaded nor turned off.
                    if (!DeviceLevel.isLowPerformanceDevice() && NetworkUtil.isWifiNetwork()) {
                        next.get().startLoad();
                    }
                } else if (top > this.imageTracker.top || bottom < this.imageTracker.bottom) {
                    next.get().turnOff();
                } else if (!DeviceLevel.isLowPerformanceDevice() && NetworkUtil.isWifiNetwork()) {
                    next.get().startLoad();
                }
            }
        }
    }
}
