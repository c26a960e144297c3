/*
 * Lays out up to two AlbumChannelItem entries of a PairGroup side by side, each in a CardContainer
 * with an image, tag, title and a label that depends on the item type. bind rebuilds the row on
 * every call, drawing containers from an ItemCache keyed by item type so that views of the same
 * type are reused across binds. The shown containers in itemViews are what onClick,
 * processCommand, onThemeChanged and the gif methods act on. A click sends the tapped container's
 * Article, the row and its position to the observer.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.PairGroup;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.util.InfoFlowFormatUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.humorous.IGifAutoPlayable;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ArticleImageRowCard extends AbstractInfoFlowCard implements View.OnClickListener, IGifAutoPlayable
{
    private LinearLayout container;
    private int spacing;
    /**
     * Containers shown by the current bind, in layout order. Commands, theming and gif control
     * iterate this list.
     */
    private List itemViews;
    /**
     * Ids of the items reached by the last bind, rebuilt on each call.
     */
    private List itemIds;
    private ItemCache cache;

    /**
     * Fixed-capacity pool of containers keyed by item type. Views persist across binds, while the
     * used flags record which ones the current bind has claimed.
     */
    final class ItemCache
    {
        List views;
        List keys;
        /**
         * Parallel to keys and views. Its length equals maxSize, so every cached index has a flag.
         */
        boolean[] used;
        int maxSize;

        public ItemCache()
        {
            views = new ArrayList();
            keys = new ArrayList();
            used = new boolean[6];
            maxSize = 6;
        }

        /**
         * Returns the first unclaimed entry for this key, or -1. Keys may repeat, so two items of
         * the same type can each get their own view.
         */
        public final int findUnusedIndex(Object object)
        {
            for (int i = 0; i < keys.size(); i++)
                if (!used[i] && keys.get(i).equals(object))
                    return i;

            return -1;
        }

        /**
         * Releases every pooled view for reuse without dropping it from the pool.
         */
        public final void initialize()
        {
            for (int i = 0; i < used.length; i++)
                used[i] = false;

        }
    }

    public ArticleImageRowCard(Context context)
    {
        super(context);
    }

    public final void initContent(Context context)
    {
        int horizontalPadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        int verticalPadding = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemViews = new ArrayList();
        spacing = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6);
        cache = new ItemCache();
        itemIds = new ArrayList();
    }

    public final void bind(int position, ChannelArticle channelarticle)
    {
        if (!((channelarticle instanceof PairGroup) && channelarticle.getCardType() == CardType.ARTICLE_IMAGE_ROW))
            throw new RuntimeException((new StringBuilder("Invalid card data or stock widget is null. DataType:")).append(channelarticle.getCardType()).append(" CardType:").append(CardType.ARTICLE_IMAGE_ROW).toString());
        PairGroup pairgroup = (PairGroup)channelarticle;
        List list = pairgroup.getItems();
        // Containers are detached first because a reused container may still be a child of this
        // layout, and Android will not add a view that already has a parent.
        container.removeAllViews();
        itemViews.clear();
        cache.initialize();
        itemIds.clear();
        int count = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            ArticleSubItem articlesubitem = (ArticleSubItem)iterator.next();
            // The id is added before the limit check, so the item at which the loop stops is
            // recorded too. Only AlbumChannelItem entries count toward the limit of two.
            itemIds.add(articlesubitem.id);
            if (count >= 2)
                break;
            if (AlbumChannelItem.class.isInstance(articlesubitem))
            {
                AlbumChannelItem albumchannelitem = (AlbumChannelItem)articlesubitem;
                count++;
                int itemType = articlesubitem.itemType;
                ItemCache itemcache = cache;
                // Claiming the entry immediately keeps a second item of the same type from getting
                // this same view.
                int index = itemcache.findUnusedIndex(Integer.valueOf(itemType));
                Object cached;
                if (index < 0)
                    cached = null;
                else
                {
                    itemcache.used[index] = true;
                    cached = itemcache.views.get(index);
                }
                CardContainer cardcontainer = (CardContainer)cached;
                // On a miss a new container is created. It is pooled only while fewer than six
                // entries exist; otherwise it serves this bind alone and is rebuilt on the next
                // one.
                if (cardcontainer == null)
                {
                    cardcontainer = CardContainer.create(getContext(), itemType);
                    ItemCache itemcache1 = cache;
                    Integer integer = Integer.valueOf(itemType);
                    if (itemcache1.keys.size() < itemcache1.maxSize)
                    {
                        itemcache1.keys.add(integer);
                        itemcache1.views.add(cardcontainer);
                        // The new entry sits at the last index, so it is marked as claimed there
                        // for the rest of this bind.
                        itemcache1.used[itemcache1.keys.size() - 1] = true;
                    }
                }
                if (Article.getThumbnail(albumchannelitem) != null)
                {
                    String thumbnailUrl = Article.getThumbnail(albumchannelitem).url;
                    // Two images share the screen width minus one gap, at a height ratio of 9:16.
                    // On a 1080-pixel screen with a spacing of 18, width is (1080 − 18) / 2 = 531
                    // and height is 531 × 0.5625 = 298.69, truncated to 298.
                    int imageWidth = (HardwareUtil.getDeviceWidth() - spacing) / 2;
                    cardcontainer.card.bindImage(thumbnailUrl, imageWidth, (int)((float)imageWidth * 0.5625F));
                }
                String tagText = albumchannelitem.tagText;
                int tagColor = albumchannelitem.tagColor;
                TagTextView tagview = cardcontainer.tagView;
                tagview.labelColor = tagColor;
                tagview.labelText = tagText;
                tagview.drawLabel();
                tagview.refreshText();
                // This Article is what onClick sends as the clicked article.
                cardcontainer.setTag(new Article(albumchannelitem));
                cardcontainer.setOnClickListener(this);
                String title = albumchannelitem.title;
                TagTextView tagtextview = cardcontainer.tagView;
                tagtextview.content = title;
                tagtextview.refreshText();
                // Type 50 shows the formatted label value, or an empty label when the value is
                // zero or less. Type 51 shows the gif string. Any other type leaves the
                // container's label as it was.
                if (albumchannelitem.itemType == 50)
                {
                    int labelValue = Article.getLabelValue(albumchannelitem);
                    String labelText;
                    if (labelValue <= 0)
                        labelText = "";
                    else
                        labelText = InfoFlowFormatUtils.formatLabelValue(labelValue);
                    cardcontainer.setLabelText(labelText);
                } else
                if (albumchannelitem.itemType == 51)
                    cardcontainer.setLabelText(ResTools.getUCString(R.string.infoflow_gif));
                itemViews.add(cardcontainer);
            }
        }

        int l = 0;
        for (Iterator iterator1 = itemViews.iterator(); iterator1.hasNext();)
        {
            CardContainer cardcontainer1 = (CardContainer)iterator1.next();
            l++;
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.weight = 1.0F;
            // Each container takes an equal share of the width through weight 1. Every container
            // but the last gets the spacing as a right margin, so two items have a single gap
            // between them.
            if (l < itemViews.size())
                layoutparams.rightMargin = spacing;
            else
                layoutparams.rightMargin = 0;
            container.addView(cardcontainer1, layoutparams);
        }

        setDividerVisible(false);
    }

    public final void unbind()
    {
    }

    public final int getCardType()
    {
        return CardType.ARTICLE_IMAGE_ROW;
    }

    public final void onClick(View view)
    {
        int i;
        // The position is this row's index among the ListView's current children, not its adapter
        // position. Outside a ListView it is 0.
        if (getParent() instanceof ListView)
            i = ((ListView)getParent()).indexOfChild(this);
        else
            i = 0;
        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE, view.getTag());
        params.put(ParamKeys.CARD, this);
        params.put(ParamKeys.POSITION, Integer.valueOf(i));
        params.put(ParamKeys.CLICK_SOURCE, Integer.valueOf(1001));
        observer.handleAction(22, params, null);
        // The Params object obtained above is recycled as soon as handleAction returns.
        params.recycle();
    }

    public final boolean processCommand(int commandId, Params params, Params result)
    {
        boolean handled;
        switch (commandId)
        {
        default:
            handled = false;
            break;

        case 1:
            // Command 1 forwards the integer under COMMAND_STATE to every shown card. Unboxing
            // throws if that entry is absent.
            int state = ((Integer)params.get(ParamKeys.COMMAND_STATE)).intValue();
            Iterator iterator = itemViews.iterator();
            while (iterator.hasNext()) 
            {
                CardContainer cardcontainer = (CardContainer)iterator.next();
                cardcontainer.card.setState(state);
            }
            handled = true;
            break;
        }
        return handled;
    }

    public final void onThemeChanged()
    {
        super.onThemeChanged();
        CardContainer cardcontainer;
        // Each container themes its card first, then its tag view through the for-update clause.
        for (Iterator iterator = itemViews.iterator(); iterator.hasNext(); cardcontainer.tagView.onThemeChanged())
        {
            cardcontainer = (CardContainer)iterator.next();
            cardcontainer.card.onThemeChanged();
        }

    }

    public final void autoTurnOffGif()
    {
        Iterator iterator = itemViews.iterator();
        while (iterator.hasNext())
        {
            CardContainer cardcontainer = (CardContainer)iterator.next();
            // Only VideoCardView cards have a gif view to stop; other cards are skipped.
            if (cardcontainer.card instanceof VideoCardView)
            {
                VideoCardView videocardview = (VideoCardView)cardcontainer.card;
                if (videocardview.gifView != null)
                    videocardview.gifView.turnOff();
            }
        }
    }

    public final boolean isPlayable()
    {
        return true;
    }

    // Only the first item is considered for auto play.
    public final boolean autoPlayGif()
    {
        // Returns true whenever any card is shown, even if the first card is not a VideoCardView
        // or has no gif view. It returns false only for an empty row.
        Iterator iterator = itemViews.iterator();
        boolean hasItem;
        if (iterator.hasNext())
        {
            CardContainer cardcontainer = (CardContainer)iterator.next();
            if (cardcontainer.card instanceof VideoCardView)
            {
                VideoCardView videocardview = (VideoCardView)cardcontainer.card;
                if (videocardview.gifView != null)
                    videocardview.gifView.startLoad();
            }
            hasItem = true;
        } else
        {
            hasItem = false;
        }
        return hasItem;
    }

}
