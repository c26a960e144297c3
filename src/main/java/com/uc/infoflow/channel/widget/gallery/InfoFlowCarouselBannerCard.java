/*
 * Hosts a CarouselBannerView inside a feed card. bind hands the item list to the banner and
 * reports the carousel as shown once per card. dispatchTouchEvent decides, per gesture, whether a
 * horizontal swipe belongs to the banner or a vertical one to the enclosing list.
 * determineTouchEventPriority and getTabIndex defer to the banner view, and resolveArticle turns
 * the current page into a standalone Article. initContent must run before bind, which throws if
 * the banner view is missing.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.generalcard.BaseArticleCard;

import java.util.List;

public final class InfoFlowCarouselBannerCard extends BaseArticleCard
    implements com.uc.framework.ui.widget.TabPager.ScrollableChildView, ICarouselAutoPlayable
{
    enum TouchState
    {

        INIT, INTERCEPT, PASSED
    }


    private CarouselBannerView bannerView;
    /**
     * Scaled slop distance in pixels from ViewConfiguration. Movements smaller than this are not
     * classified.
     */
    private int touchSlop;
    /**
     * Set after the first non-empty bind, so the shown statistic is reported once per card
     * instance, even across rebinds.
     */
    private boolean tabLoaded;
    /**
     * Reset to INIT on each ACTION_DOWN. Only the INIT state is re-examined, so the classification
     * changes at most once per gesture.
     */
    private InfoFlowCarouselCard.TouchState touchState;
    private float downX;
    private float downY;

    public InfoFlowCarouselBannerCard(Context context)
    {
        super(context);
    }

    public final boolean determineTouchEventPriority(MotionEvent motionevent)
    {
        // The event coordinates are compared with this card's bounds in its parent using strict
        // inequalities. A touch exactly on an edge, or outside the card, yields false without
        // asking the banner.
        if (motionevent.getX() > (float)getLeft() && motionevent.getX() < (float)getRight() && motionevent.getY() > (float)getTop() && motionevent.getY() < (float)getBottom())
            return bannerView.determineTouchEventPriority(motionevent);
        else
            return false;
    }

    public final int getTabIndex()
    {
        return bannerView.getTabIndex();
    }

    public final void initContent(Context context)
    {
        bannerView = new CarouselBannerView(context);
        addCardView(bannerView, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void bind(int position, ChannelArticle channelarticle)
    {
        // Only an ItemListArticle of the carousel banner type is accepted. Anything else, or a
        // bind before initContent, throws with both type codes in the message.
        if (!((channelarticle instanceof ItemListArticle) && com.uc.application.infoflow.model.util.CardType.CAROUSEL_BANNER == channelarticle.getCardType() && bannerView != null))
            throw new RuntimeException((new StringBuilder("Invalid card data or special widget is null. DataType:")).append(channelarticle.getCardType()).append(" CardType:").append(com.uc.application.infoflow.model.util.CardType.CAROUSEL_BANNER).toString());
        super.bind(position, channelarticle);
        setDividerVisible(true);
        ItemListArticle itemlistarticle = (ItemListArticle)channelarticle;
        bannerView.bindData(itemlistarticle);
        if (!itemlistarticle.getItems().isEmpty() && !tabLoaded)
        {
            com.uc.infoflow.base.stat.InfoFlowStatReporter.getInstance();
            itemlistarticle.getItems().get(0);
            com.uc.infoflow.base.stat.InfoFlowStatReporter.statCarouselShown();
            tabLoaded = true;
        }
        // A new listener is attached on every bind, so a click acts on the currently bound
        // article.
        setOnClickListener(new CarouselBannerCardClickListener(this, channelarticle));
    }

    public final void unbind()
    {
    }

    public final int getCardType()
    {
        return com.uc.application.infoflow.model.util.CardType.CAROUSEL_BANNER;
    }

    public final void onThemeChanged()
    {
        super.onThemeChanged();
        bannerView.onThemeChanged();
    }

    public final boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        boolean handled;
        handled = false;
        switch (motionevent.getActionMasked())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            downX = motionevent.getX();
            downY = motionevent.getY();
            // ACTION_DOWN falls through with zero deltas, so the move check below leaves the state
            // at INIT.
            touchState = InfoFlowCarouselCard.TouchState.INIT;
            // fall through

        case MotionEvent.ACTION_MOVE:
            if (touchState == InfoFlowCarouselCard.TouchState.INIT)
            {
                float dx = motionevent.getX() - downX;
                float dy = motionevent.getY() - downY;
                // Example with a slop of 16: dx 30 and dy 10 give a ratio of 3 with |dx| above the
                // slop, so the state becomes INTERCEPT. dx 10 and dy 20 give a ratio of 0.5 with
                // |dy| above the slop, so it becomes PASSED. A move with no vertical change leaves
                // the state as it is.
                if (dy != 0.0F)
                    if (Math.abs(dx / dy) > 1.0F && Math.abs(dx) > (float)touchSlop)
                        touchState = InfoFlowCarouselCard.TouchState.INTERCEPT;
                    else
                    if (Math.abs(dy) > (float)touchSlop)
                        touchState = InfoFlowCarouselCard.TouchState.PASSED;
            }
            break;
        }
        // A release within twice the tap timeout that moved less than the slop horizontally counts
        // as a click. This holds whatever the gesture state, and the click runs before the event
        // is dispatched.
        if (motionevent.getActionMasked() == MotionEvent.ACTION_UP && motionevent.getEventTime() - motionevent.getDownTime() < ViewConfiguration.getTapTimeout() * 2 && Math.abs(downX - motionevent.getX()) < (float)touchSlop)
            performClick();
        // A horizontal swipe stops the parent from intercepting the rest of the gesture, so the
        // banner keeps it. A vertical swipe is never passed to children and returns false. An
        // unclassified gesture is dispatched normally.
        if (touchState == InfoFlowCarouselCard.TouchState.INTERCEPT)
        {
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            handled = super.dispatchTouchEvent(motionevent);
        } else
        if (touchState != InfoFlowCarouselCard.TouchState.PASSED)
            handled = super.dispatchTouchEvent(motionevent);
        return handled;
    }

    public final void autoTurnOffCarousel()
    {
        // Does nothing if initContent has not yet created the banner view.
        if (bannerView != null)
            bannerView.getRepeatTimer().stopAll();
    }

    /**
     * Returns an Article for the item on the card's current page when that item is an
     * AlbumChannelItem. A different card type, a non-list article, or an index past the list (tab
     * 2 on a two-item list, for example) returns the input unchanged.
     */
    public static ChannelArticle resolveArticle(AbstractInfoFlowCard abstractinfoflowcard, ChannelArticle channelarticle)
    {
        if ((abstractinfoflowcard instanceof InfoFlowCarouselBannerCard) && (channelarticle instanceof ItemListArticle))
        {
            List list = ((ItemListArticle)channelarticle).getItems();
            int i = ((InfoFlowCarouselBannerCard)abstractinfoflowcard).getTabIndex();
            if (list != null && list.size() > i && (list.get(i) instanceof AlbumChannelItem))
                return new Article((AlbumChannelItem)list.get(i));
        }
        return channelarticle;
    }
}
