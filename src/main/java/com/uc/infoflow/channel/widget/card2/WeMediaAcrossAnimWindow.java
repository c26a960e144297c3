/*
 * Runs the transition from a channel list to a followed-media window by clipping the target view
 * to a rectangle that grows from a list card's bounds to the whole window. isReady picks the first
 * attached list row that is a WeMediaCardItemView holding a cardView, and checks that the target
 * window implements IWeMediaAcrossAnimateView. startAnimation depends on the sourceCard,
 * sourceItem and targetView that isReady sets. It copies the row's cover, title, fans and two
 * extra views into ImageView snapshots in a white container, adds a mask and a status-bar clip
 * view to the source window, and starts two animators. A third, collapse animator goes to the
 * second animator's listener. ExpandAnimatorUpdateListener and CollapseCleanupTask use the
 * package-private fields directly.
 */
package com.uc.infoflow.channel.widget.card2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.IWeMediaAcrossAnimateView;
import com.uc.framework.WindowAnimation;
import com.uc.framework.ui.animation.interpolator.SmoothInterpolator;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.ChannelPresenter;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.main.ChannelWindow;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;

public final class WeMediaAcrossAnimWindow extends WindowAnimation
{
    /**
     * Subtracted from every snapshot's Y offset and used as clipView's height; it is 0 unless the
     * status bar is immersive.
     */
    int statusBarHeight;
    /**
     * Built by getContainer; CollapseCleanupTask empties it, detaches it and sets it to null, so
     * the next getContainer builds a new one.
     */
    FrameLayout container;
    /**
     * Built by getBackdropView and detached and nulled by CollapseCleanupTask in the same way as
     * container.
     */
    View backdropView;
    int iconSize;
    float nameTextSize;
    /**
     * Cover and title offsets, relative to the source window and shifted up by statusBarHeight.
     */
    int coverX;
    int coverY;
    int titleX;
    int titleY;
    /**
     * Reset to the -999999 marker on every startAnimation, so nothing from an earlier run remains.
     */
    int initLeft;
    int initRight;
    int initTop;
    int initBottom;
    float initTopFraction;
    float initBottomFraction;
    /**
     * Covers the source window's baseView and starts invisible; ExpandAnimatorUpdateListener sets
     * its alpha to the animation fraction.
     */
    View maskView;
    /**
     * Set only in isReady and read by startAnimation for the card's position and size.
     */
    private View sourceCard;
    ClipView clipView;
    /**
     * Set by findSourceCard as a side effect; its views are the ones copied into the snapshots.
     */
    WeMediaCardItemView sourceItem;
    /**
     * The target window itself when it implements IWeMediaAcrossAnimateView, otherwise null.
     */
    IWeMediaAcrossAnimateView targetView;
    View whiteBackdrop;
    ImageView coverSnapshot;
    ImageView titleSnapshot;
    /**
     * The fans snapshot and the two extra snapshots are the ones ExpandAnimatorUpdateListener
     * fades out.
     */
    ImageView fansSnapshot;
    ImageView extraSnapshot1;
    ImageView extraSnapshot2;

    /**
     * False while the transition runs.
     */
    boolean animationFinished = true;

    static void setAnimationFinished(WeMediaAcrossAnimWindow animWindow, boolean finished)
    {
        animWindow.animationFinished = finished;
    }

    // Shows or hides the icon and title of the target window
    static void setTargetViewsVisible(WeMediaAcrossAnimWindow animWindow, boolean visible)
    {
        // INVISIBLE rather than GONE keeps their layout space, so hiding them moves nothing else.
        animWindow.targetView.getTargetIcon().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        animWindow.targetView.getTargetTitleText().setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void startAnimation()
    {
        this.initRight = -999999;
        this.initLeft = -999999;
        this.initBottom = -999999;
        this.initTop = -999999;
        this.initTopFraction = -999999.0F;
        this.initBottomFraction = -999999.0F;
        // sourceCard must already be set by isReady. Its position is taken relative to the target
        // window, while the snapshots below use the source window.
        int[] sourceLocation = Utilities.getRelativeLocation(this.sourceCard, this.toWindow);
        int top = sourceLocation[1];
        int left = sourceLocation[0];
        int width = sourceCard.getWidth();
        int height = this.sourceCard.getHeight();
        int right = left + width;
        int bottom = top + height;
        // Growth room to the window's right and bottom edges, floored at 0. A card ending at right
        // 1000 in a 1080-wide window gives 80; one ending at 1100 gives 0, not -20.
        int rightSpace = Math.max(HardwareUtil.windowWidth - right, 0);
        int bottomSpace = Math.max(HardwareUtil.windowHeight - bottom, 0);
        this.iconSize = ResTools.getDimenInt(R.dimen.we_media_subscription_recommend_card_icon_size);
        this.nameTextSize = ResTools.getDimenFloat(R.dimen.we_media_subscription_recommend_card_name_text_size);
        // Reset on each run, so leaving immersive mode drops the offset back to 0.
        statusBarHeight = 0;
        if (com.uc.base.system.SystemUtils.isStatusBarImmersive()) {

            statusBarHeight = SystemUtil.getStatusBarHeight(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        }
        // Added to the container first, so the snapshots added after it draw on top.
        this.whiteBackdrop = new View(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        this.whiteBackdrop.setBackgroundColor(ResTools.getColor("default_white"));
        this.getContainer().addView(this.whiteBackdrop, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout gContainer = this.getContainer();
        // Enabling the cache lets getDrawingCache build the bitmap copied below;
        // CollapseCleanupTask turns each of the five caches off again.
        this.sourceItem.getCoverView().setDrawingCacheEnabled(true);
        View gCover = this.sourceItem.getCoverView();
        this.coverSnapshot = new ImageView(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        int[] cl = Utilities.getRelativeLocation(gCover, this.fromWindow);
        this.coverX = cl[0];
        this.coverY = cl[1] - this.statusBarHeight;
        // Sized to the card icon dimension rather than to the cover view's own width and height,
        // unlike the other snapshots.
        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(this.iconSize, this.iconSize);
        this.coverSnapshot.setImageBitmap(gCover.getDrawingCache());
        // A pivot at 0,0 anchors any scale or rotation at the snapshot's top-left corner; only the
        // cover and title snapshots get this.
        this.coverSnapshot.setPivotX(0.0F);
        this.coverSnapshot.setPivotY(0.0F);
        this.coverSnapshot.setTranslationX((float)this.coverX);
        this.coverSnapshot.setTranslationY((float)this.coverY);
        gContainer.addView(this.coverSnapshot, clp);
        TextView gTitle = this.sourceItem.getTitleView();
        this.titleSnapshot = new ImageView(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        gTitle.setDrawingCacheEnabled(true);
        this.titleSnapshot.setImageBitmap(gTitle.getDrawingCache());
        int[] tl = Utilities.getRelativeLocation(gTitle, this.fromWindow);
        this.titleSnapshot.setPivotX(0.0F);
        this.titleSnapshot.setPivotY(0.0F);
        this.titleX = tl[0];
        this.titleY = tl[1] - this.statusBarHeight;
        this.titleSnapshot.setTranslationX((float)this.titleX);
        this.titleSnapshot.setTranslationY((float)this.titleY);
        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(gTitle.getWidth(), gTitle.getHeight());
        gContainer.addView(this.titleSnapshot, tlp);
        TextView gFans = this.sourceItem.getFansView();
        this.fansSnapshot = new ImageView(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        gFans.setDrawingCacheEnabled(true);
        this.fansSnapshot.setImageBitmap(gFans.getDrawingCache());
        int[] lm1 = Utilities.getRelativeLocation(gFans, this.fromWindow);
        int fansX = lm1[0];
        int fansY = lm1[1] - this.statusBarHeight;
        this.fansSnapshot.setTranslationX((float)fansX);
        this.fansSnapshot.setTranslationY((float)fansY);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(gFans.getWidth(), gFans.getHeight());
        gContainer.addView(this.fansSnapshot, flp);
        TextView gExtra1 = this.sourceItem.getExtraView1();
        this.extraSnapshot1 = new ImageView(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        gExtra1.setDrawingCacheEnabled(true);
        this.extraSnapshot1.setImageBitmap(gExtra1.getDrawingCache());
        int[] em1 = Utilities.getRelativeLocation(gExtra1, this.fromWindow);
        int extra1X = em1[0];
        int extra1Y = em1[1] - this.statusBarHeight;
        this.extraSnapshot1.setTranslationX((float)extra1X);
        this.extraSnapshot1.setTranslationY((float)extra1Y);
        FrameLayout.LayoutParams e1lp = new FrameLayout.LayoutParams(gExtra1.getWidth(), gExtra1.getHeight());
        gContainer.addView(this.extraSnapshot1, e1lp);
        TextView gExtra2 = this.sourceItem.getExtraView2();
        this.extraSnapshot2 = new ImageView(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        gExtra2.setDrawingCacheEnabled(true);
        this.extraSnapshot2.setImageBitmap(gExtra2.getDrawingCache());
        int[] em2 = Utilities.getRelativeLocation(gExtra2, this.fromWindow);
        int extra2X = em2[0];
        int extra2Y = em2[1] - this.statusBarHeight;
        this.extraSnapshot2.setTranslationX((float)extra2X);
        this.extraSnapshot2.setTranslationY((float)extra2Y);
        FrameLayout.LayoutParams e2lp = new FrameLayout.LayoutParams(gExtra2.getWidth(), gExtra2.getHeight());
        gContainer.addView(this.extraSnapshot2, e2lp);
        this.maskView = new View(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        this.maskView.setBackgroundColor(ResTools.getColor("constant_black25"));
        this.maskView.setVisibility(View.INVISIBLE);
        this.fromWindow.baseView.addView(this.maskView, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sits in the source window's bar layer with a height of statusBarHeight;
        // ExpandAnimatorUpdateListener shows it once the clip top rises above that height.
        this.clipView = new ClipView(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        this.clipView.setBackgroundColor(ResTools.getColor("default_white"));
        android.view.ViewGroup.LayoutParams clpp = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.statusBarHeight);
        this.fromWindow.barLayer.addView(this.clipView, clpp);
        this.clipView.setVisibility(View.INVISIBLE);
        this.targetView.getTargetIcon().getViewTreeObserver().addOnGlobalLayoutListener(new IconLayoutListener(this));
        this.targetView.getTargetTitleText().getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));
        // Builds the backdrop before the animators start; getContainer here only returns the
        // container made by the first call above.
        this.getBackdropView();
        this.getContainer();
        ValueAnimator expAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Rect expRect = new Rect();
        // The arguments pair each start edge with its growth: top and left shrink by their own
        // value to 0, right grows by rightSpace and bottom grows by bottomSpace. A card from top
        // 400 to bottom 700 in a 1920-high window ends the expansion at top 0 and bottom 700 +
        // 1220 = 1920.
        expAnimator.addUpdateListener(new ExpandAnimatorUpdateListener(this, top, top, left, left, right, rightSpace, bottom, bottomSpace, expRect));
        expAnimator.setDuration(500);
        expAnimator.setInterpolator(new SmoothInterpolator());
        expAnimator.addListener(new ShowAnimatorListener(this));
        // Runs from 1 to 0 in 250 ms. It is not started here; it goes to mAnimator's
        // AnimatorEndListener, and its own end listener queues CollapseCleanupTask.
        ValueAnimator collAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        collAnimator.setDuration(250);
        collAnimator.setInterpolator(new SmoothInterpolator());
        collAnimator.addUpdateListener(new CollapseUpdateListener(this));
        collAnimator.addListener(new CollapseAnimatorListener(this));
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        mAnimator.addUpdateListener(new AnimatorUpdater(this));
        mAnimator.setDuration(400);
        mAnimator.setInterpolator(new SmoothInterpolator());
        // A 100 ms delay plus 400 ms makes it end together with the 500 ms expand animator.
        mAnimator.setStartDelay(100);
        mAnimator.addListener(new AnimatorEndListener(this, collAnimator));
        expAnimator.start();
        mAnimator.start();
    }

    @Override
    public final boolean isReady()
    {
        // Both fields are recomputed on each call, so a card or target from an earlier call does
        // not survive.
        this.sourceCard = findSourceCard();
        this.targetView = null;
        if ((this.toWindow instanceof IWeMediaAcrossAnimateView))
        {
            this.targetView = (IWeMediaAcrossAnimateView)this.toWindow;
        }
        return (sourceCard != null) && (targetView != null);
    }

    private InfoFlowListView getListView()
    {
        // Follows fromWindow, its content, the current tab and that tab's content view through
        // unchecked casts; any failed cast or null step is reported silently and leaves the result
        // null.
        InfoFlowListView infoFlowListView = null;
        try
        {
            infoFlowListView = (InfoFlowListView)((InfoFlowChannelContentTab)((ChannelPresenter)((ChannelWindow)this.fromWindow).content).getCurrentTabView()).getCurrentContentView();
        }
        catch (Exception exception)
        {
            ExceptionHandler.processSilentException(exception);
        }
        return infoFlowListView;
    }

    private View findSourceCard()
    {
        // Only rows currently attached to the list are checked, top to bottom. The first
        // WeMediaCardItemView with a cardView wins and is kept in sourceItem. A null list view
        // makes getChildCount throw, and the catch turns that into a null result.
        try
        {
            InfoFlowListView infoFlowListView = this.getListView();
            int childCount = infoFlowListView.getChildCount();
            for (int j = 0; j < childCount; j++)
            {
                View view = infoFlowListView.getChildAt(j);
                if ((view instanceof WeMediaCardItemView) && (((WeMediaCardItemView)view).cardView != null))
                {
                    this.sourceItem = (WeMediaCardItemView)view;
                    if (this.sourceItem.cardView != null)
                    {
                        return ((WeMediaCardItemView)view).cardView;
                    }
                }
            }
        }
        catch (Exception localException)
        {
            ExceptionHandler.processSilentException(localException);
        }
        return null;
    }

    /**
     * Built lazily and starts invisible. For PersonalInfoWindow it goes into the first child
     * of baseView; for WeMediaHomepageWindow it goes into baseView itself; any other window leaves
     * it unattached.
     */
    FrameLayout getContainer()
    {
        if (this.container != null)
        {
            return this.container;
        }
        this.container = new FrameLayout(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        this.container.setBackgroundColor(ResTools.getColor("default_white"));
        this.container.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For PersonalInfoWindow the first child of baseView is cast to FrameLayout without a
        // check.
        if ((this.toWindow instanceof com.uc.infoflow.business.wemedia.homepage.view.articles.PersonalInfoWindow))
        {
            ((FrameLayout)this.toWindow.baseView.getChildAt(0)).addView(this.container);
        }
        else if ((this.toWindow instanceof com.uc.infoflow.business.wemedia.homepage.view.articles.WeMediaHomepageWindow))
        {
            this.toWindow.baseView.addView(this.container);
        }
        // Only a newly built container is made invisible; an existing one is returned with its
        // visibility unchanged.
        this.container.setVisibility(View.INVISIBLE);
        return this.container;
    }

    /**
     * Follows getContainer's build and attach rules but inserts at index 0, behind any children
     * already present, so in startAnimation it sits under the container when both share a parent.
     */
    final View getBackdropView()
    {
        if (this.backdropView != null)
        {
            return this.backdropView;
        }
        this.backdropView = new View(com.uc.base.system.SystemContextHolder.AppContext.getContext());
        this.backdropView.setBackgroundColor(ResTools.getColor("default_white"));
        this.backdropView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if ((this.toWindow instanceof com.uc.infoflow.business.wemedia.homepage.view.articles.PersonalInfoWindow))
        {
            ((FrameLayout)this.toWindow.baseView.getChildAt(0)).addView(this.backdropView, 0);
        }
        else if ((this.toWindow instanceof com.uc.infoflow.business.wemedia.homepage.view.articles.WeMediaHomepageWindow))
        {
            this.toWindow.baseView.addView(this.backdropView, 0);
        }
        this.backdropView.setVisibility(View.INVISIBLE);
        return this.backdropView;
    }

    /**
     * Keeps its own copy of a clip rectangle and clips the canvas to it while drawing.
     */
    final class ClipView extends View
    {
        private Rect clipBounds;

        public ClipView(Context context)
        {
            super(context);
        }

        /**
         * The rect is copied, so later changes to the caller's shared Rect have no effect until
         * the next call. The first rect invalidates the whole view, and a changed rect invalidates
         * only the union of old and new: old (0,0,100,50) and new (0,20,200,40) redraw
         * (0,0,200,50). An equal rect does nothing, and null clears the clip without invalidating.
         */
        @Override
        public final void setClipBounds(Rect rect)
        {
            if (rect != null)
            {
                if (!rect.equals(this.clipBounds))
                {
                    if (this.clipBounds == null)
                    {
                        invalidate();
                        this.clipBounds = new Rect(rect);
                        return;
                    }
                    invalidate(Math.min(this.clipBounds.left, rect.left),
                            Math.min(this.clipBounds.top, rect.top),
                            Math.max(this.clipBounds.right, rect.right) + 0,
                            Math.max(this.clipBounds.bottom, rect.bottom) + 0);
                    this.clipBounds.set(rect);
                }
                return;
            }
            this.clipBounds = null;
        }

        @Override
        public final void draw(Canvas canvas)
        {
            // save and restore keep the clip limited to this view's drawing on the shared canvas.
            canvas.save();
            if (this.clipBounds != null)
            {
                canvas.clipRect(this.clipBounds);
            }
            super.draw(canvas);
            canvas.restore();
        }
    }

}
