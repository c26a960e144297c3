/*
 * Hosts an ArticleGalleryCard inside a feed card. bind checks the data type, hands the item list
 * to the gallery, reports the carousel as shown once per card and installs a click listener.
 * dispatchTouchEvent decides, per gesture, whether a swipe belongs to the gallery or to the
 * enclosing list. determineTouchEventPriority and getTabIndex defer to the gallery, and
 * onThemeChanged recolors its text, indicator and images. resolveArticle turns the current page
 * into a standalone Article, and initContent must run before bind.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.generalcard.BaseArticleCard;

import java.util.List;

public final class InfoFlowCarouselCard extends BaseArticleCard
    implements com.uc.framework.ui.widget.TabPager.ScrollableChildView
{
    enum TouchState
    {

        INIT, INTERCEPT, PASSED
    }


    private ArticleGalleryCard pager;
    /**
     * Scaled slop in pixels. A drag must exceed it on the dominant axis before the gesture is
     * classified.
     */
    private int touchSlop;
    /**
     * Ensures the shown statistic fires only on the first bind that has items, for the lifetime of
     * this card instance.
     */
    private boolean tabLoaded;
    /**
     * Starts at INIT on each ACTION_DOWN and is re-examined only while still INIT, so a gesture is
     * classified at most once.
     */
    private TouchState touchState;
    private float downX;
    private float downY;

    public InfoFlowCarouselCard(Context context)
    {
        super(context);
    }

    public final boolean determineTouchEventPriority(MotionEvent motionevent)
    {
        // Bounds are checked in parent coordinates with strict comparisons. Only touches strictly
        // inside the card reach the gallery's own decision; all others give false.
        if (motionevent.getX() > (float)getLeft() && motionevent.getX() < (float)getRight() && motionevent.getY() > (float)getTop() && motionevent.getY() < (float)getBottom())
            return pager.determineTouchEventPriority(motionevent);
        else
            return false;
    }

    public final int getTabIndex()
    {
        return pager.getTabIndex();
    }

    public final void initContent(Context context)
    {
        pager = new ArticleGalleryCard(context);
        addCardView(pager, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void bind(int position, ChannelArticle channelarticle)
    {
        // Rejects any data that is not a carousel ItemListArticle, and any bind before
        // initContent, by throwing a RuntimeException naming the received and expected card types.
        if (!((channelarticle instanceof ItemListArticle) && com.uc.application.infoflow.model.util.CardType.CAROUSEL == channelarticle.getCardType() && pager != null))
            throw new RuntimeException((new StringBuilder("Invalid card data or special widget is null. DataType:")).append(channelarticle.getCardType()).append(" CardType:").append(com.uc.application.infoflow.model.util.CardType.CAROUSEL).toString());
        super.bind(position, channelarticle);
        setDividerVisible(true);
        ItemListArticle itemlistarticle = (ItemListArticle)channelarticle;
        pager.setArticles(itemlistarticle.getItems());
        if (!itemlistarticle.getItems().isEmpty() && !tabLoaded)
        {
            com.uc.infoflow.base.stat.InfoFlowStatReporter.getInstance();
            itemlistarticle.getItems().get(0);
            com.uc.infoflow.base.stat.InfoFlowStatReporter.statCarouselShown();
            tabLoaded = true;
        }
        // Replaced on every bind so the listener always refers to the current article.
        setOnClickListener(new CarouselCardClickListener(this, channelarticle));
    }

    public final void unbind()
    {
    }

    public final int getCardType()
    {
        return com.uc.application.infoflow.model.util.CardType.CAROUSEL;
    }

    public final void onThemeChanged()
    {
        super.onThemeChanged();
        ArticleGalleryCard gallerycard = pager;
        // Keeps the RGB of the white resource and forces the alpha byte to 0x7f, which is 127 of
        // 255 or about half opacity. For example, 0xffffffff becomes 0x7fffffff. This color is
        // used for the summary background.
        int i = ResTools.getColor("constant_white") & 0xffffff | 0x7f000000;
        gallerycard.summaryView.setBackgroundDrawable(CustomizedUiUtils.getGradientDrawable(i, 0, 2.0F));
        gallerycard.summaryView.setTextColor(ResTools.getColor("constant_white"));
        gallerycard.titleView.setTextColor(ResTools.getColor("constant_white"));
        gallerycard.indicator.activeColor = ResTools.getColor("constant_white");
        // Inactive dots use the same white at alpha 0x4d, which is 77 of 255 or about 30% opacity.
        gallerycard.indicator.inactiveColor = ResTools.getColor("constant_white") & 0xffffff | 0x4d000000;
        // The indicator colors are plain fields, so the indicator is redrawn explicitly to pick
        // them up.
        gallerycard.indicator.invalidate();
        gallerycard.infoContainer.setBackgroundDrawable(gallerycard.getContext().getResources().getDrawable(R.drawable.infoflow_special_image_text_bg));
        // Each image child is themed individually; all other children are skipped.
        for (View view : (List<View>)gallerycard.getChildren())
        {
            if (view instanceof NetImageWrapper)
                ((NetImageWrapper)view).onThemeChange();
        }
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
            // The down event falls into the move check with zero deltas, so the state stays INIT
            // until a real move.
            touchState = TouchState.INIT;
            // fall through

        case MotionEvent.ACTION_MOVE:
            if (touchState == TouchState.INIT)
            {
                float dx = motionevent.getX() - downX;
                float dy = motionevent.getY() - downY;
                // Example with a slop of 16: dx 30 and dy 10 give a ratio of 3 with |dx| above 16,
                // so the state becomes INTERCEPT. dx 10 and dy 20 give a ratio of 0.5 with |dy|
                // above 16, so it becomes PASSED. A move with no vertical change does not change
                // the state.
                if (dy != 0.0F)
                    if (Math.abs(dx / dy) > 1.0F && Math.abs(dx) > (float)touchSlop)
                        touchState = TouchState.INTERCEPT;
                    else
                    if (Math.abs(dy) > (float)touchSlop)
                        touchState = TouchState.PASSED;
            }
            break;
        }
        // A tap is an up event within twice the tap timeout that moved less than the slop
        // horizontally. It clicks regardless of the gesture state, before any dispatch.
        if (motionevent.getActionMasked() == MotionEvent.ACTION_UP && motionevent.getEventTime() - motionevent.getDownTime() < ViewConfiguration.getTapTimeout() * 2 && Math.abs(downX - motionevent.getX()) < (float)touchSlop)
            performClick();
        // INTERCEPT locks the gesture to this card by forbidding the parent to intercept. PASSED
        // withholds the event from children and returns false. INIT dispatches normally.
        if (touchState == TouchState.INTERCEPT)
        {
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            handled = super.dispatchTouchEvent(motionevent);
        } else
        if (touchState != TouchState.PASSED)
            handled = super.dispatchTouchEvent(motionevent);
        return handled;
    }

    /**
     * Turns the card's current page into its own Article when the item there is an
     * AlbumChannelItem. Example: tab index 2 on a two-item list fails the size check, so the input
     * article is returned unchanged.
     */
    public static ChannelArticle resolveArticle(AbstractInfoFlowCard abstractinfoflowcard, ChannelArticle channelarticle)
    {
        if ((abstractinfoflowcard instanceof InfoFlowCarouselCard) && (channelarticle instanceof ItemListArticle))
        {
            List list = ((ItemListArticle)channelarticle).getItems();
            int i = ((InfoFlowCarouselCard)abstractinfoflowcard).getTabIndex();
            if (list != null && list.size() > i && (list.get(i) instanceof AlbumChannelItem))
                return new Article((AlbumChannelItem)list.get(i));
        }
        return channelarticle;
    }
}
