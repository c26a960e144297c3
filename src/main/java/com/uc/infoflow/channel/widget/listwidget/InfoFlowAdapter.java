/*
 * Turns a channel's articles into cards for the list. The constructor picks the data proxy once,
 * and every count, item and view lookup then reads from it. getView reuses or creates a card for
 * the item's card type and sets spacing, divider and bottom line from the item and the one after
 * it. It then binds the article. destroy releases the proxy and refreshes the list.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.application.infoflow.model.bean.channelarticles.ArticleCard;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleGroup;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleWithStatus;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.FeedArticleA;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems;
import com.uc.application.infoflow.model.proxy.ArticleListRefProxy;
import com.uc.application.infoflow.model.proxy.ChannelRefProxy;
import com.uc.application.infoflow.model.proxy.TagRefProxy;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.application.infoflow.model.util.debug.ListViewActionDetector;
import com.uc.base.system.app.AppContext;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.card.CardFactory;
import com.uc.infoflow.channel.widget.video.cards.VideoChannelProxy;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

public class InfoFlowAdapter extends BaseAdapter {
    protected final IUiObserver observer;
    protected ChannelRefProxy proxy;
    /**
     * Passed to each card on bind; the values 2 and 66 also select the proxy.
     */
    private int mFrom = -1;

    public InfoFlowAdapter(IUiObserver observer, long refId, String tag, int from) {
        this.mFrom = from;
        this.observer = observer;
        // Order matters: a refId of -1 with a non-empty tag takes the tag proxy whatever mFrom is;
        // otherwise mFrom 2 and 66 pick their own proxies, and any other value gets the channel
        // proxy.
        if (refId == -1 && !StringUtils.isEmpty(tag)) {
            this.proxy = new TagRefProxy(refId, tag);
        } else if (this.mFrom == 2) {
            this.proxy = new ArticleListRefProxy(refId);
        } else if (this.mFrom == 66) {
            this.proxy = new VideoChannelProxy(refId);
        } else {
            this.proxy = new ChannelRefProxy(refId);
        }
    }

    public int getCount() {
        return this.proxy.getCount();
    }

    public int getItemViewType(int position) {
        // Every item must be a ChannelArticle, and its card type must lie between 0 and
        // getViewTypeCount, because the list uses it to choose which recycled views to offer.
        return ((ChannelArticle) getItem(position)).getCardType();
    }

    public int getViewTypeCount() {
        return CardType.getTypeCount();
    }

    public Object getItem(int i) {
        return this.proxy.getArticle(i);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        AbstractInfoFlowCard abstractInfoFlowCard;
        int itemViewType = getItemViewType(i);
        if (view == null) {
            // A non-null convert view is cast straight to a card; the list supplies only views of
            // the same item view type.
            abstractInfoFlowCard = CardFactory.createCard(itemViewType, AppContext.getContext(), this.observer);
        } else {
            abstractInfoFlowCard = (AbstractInfoFlowCard) view;
        }
        boolean enabled;
        ChannelArticle channelArticle = (ChannelArticle) getItem(i);
        // The following item is read too, and the checks below treat a null successor as not
        // starting a group.
        ChannelArticle nextArticle = (ChannelArticle) getItem(i + 1);
        if (i == 0) {
            enabled = false;
        } else {
            enabled = true;
        }
        abstractInfoFlowCard.setHasTopSpacing(enabled);
        // The divider is hidden when the next item starts a group, when a FeedArticleA follows a
        // group end, or when this item has a group tag and is none of the listed group types.
        if ((nextArticle != null && nextArticle.isGroupStart())
                || (nextArticle instanceof FeedArticleA && channelArticle != null && channelArticle.isGroupEnd())
                || (channelArticle != null && StringUtils.isNotEmpty(channelArticle.getGroupTag()) && !(channelArticle instanceof ArticleWithStatus) && !(channelArticle instanceof WeMediaItems.WeMediaItemB) && !(channelArticle instanceof WeMediaItems.WeMediaItemA) && !(channelArticle instanceof GroupEndItem) && !(channelArticle instanceof ArticleGroup) && !(channelArticle instanceof ArticleCard))) {
            enabled = false;
        } else {
            enabled = true;
        }
        abstractInfoFlowCard.setShowDivider(enabled);
        if (channelArticle != null) {
            // For example, a BaseArticle with bottomLineEnabled true but a non-empty group tag
            // still hides the line, while a null article shows it.
            if (channelArticle instanceof BaseArticle) {
                enabled = ((BaseArticle) channelArticle).getDisplayOptions().bottomLineEnabled;
            } else {
                enabled = true;
            }
            // These two channel ids turn the bottom line off whatever the display options say.
            if (channelArticle.getChannelId() == 27882911 || channelArticle.getChannelId() == 500) {
                enabled = false;
            }
            if (StringUtils.isEmpty(channelArticle.getGroupTag()) && enabled) {
                enabled = true;
            } else {
                enabled = false;
            }
        } else {
            enabled = true;
        }
        if (enabled) {
            abstractInfoFlowCard.showBottomLine();
        } else {
            abstractInfoFlowCard.hideBottomLine();
        }
        abstractInfoFlowCard.setCardData(channelArticle);
        // A bind failure is passed to the fatal exception handler and reported as e_card_bind, and
        // the card is still returned.
        try {
            abstractInfoFlowCard.mFrom = this.mFrom;
            abstractInfoFlowCard.bind(i, channelArticle);
            abstractInfoFlowCard.setNextArticle(nextArticle);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportException("e_card_bind", e.toString(), null);
        }
        return abstractInfoFlowCard;
    }

    /**
     * VideoListAdapter overrides this to do nothing.
     */
    public void removeById(long id) {
        this.proxy.setStrongRef(id);
    }

    public final long getChannelId() {
        return this.proxy.getRefId();
    }

    /**
     * The proxy is released first, so the refresh that follows reads counts from the released
     * proxy.
     */
    public final void destroy() {
        this.proxy.release();
        ListViewActionDetector.Holder.INSTANCE.record("listAdapter destory", true);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ListViewActionDetector.Holder.INSTANCE.record("listAdapter notifyDataSetChanged", false);
    }
}
