/*
 * Adapter that turns each EmojiInfo in its list into a QiquArticle and binds it to a humor card.
 * The card kind comes from the item's url: if its "x"-separated parts give a nonzero height and
 * width, it is an image card, or a GIF card when the url contains ".gif"; otherwise it is a text
 * card. getView copies the item's fields onto the article, fills the author from the signed-in
 * account, and catches any error, so a card is always returned.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.application.infoflow.model.bean.channelarticles.QiquInfo;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.business.ParamUtil;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.qiqu.model.QiquArticle;
import com.uc.infoflow.business.qiqu.parse.EmojiInfo;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.humorous.GifCardView;
import com.uc.infoflow.channel.widget.humorous.HumorousCard;
import com.uc.infoflow.channel.widget.humorous.HumorousTextOnlyCard;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

/**
 * 投稿列表的适配器，将每条投稿数据以卡片形式显示。
 */
public final class PostMsgAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList items;
    private IUiObserver observer;
    /**
     * Fetched at construction and fetched again in getView whenever it is null or lacks a
     * signature or nickname.
     */
    private AccountUserInfo accountInfo;

    public PostMsgAdapter(Context context, IUiObserver o) {
        this.mContext = context;
        this.observer = o;
        accountInfo = AccountManager.getInstance().getUser(false);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        if (items != null && items.size() > position) {
            // A null list or a position at or past the end gives null.
            return (EmojiInfo) items.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        EmojiInfo info = (EmojiInfo) getItem(position);
        String url = info.url;
        return resolveViewType(url);
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover every value resolveViewType returns, because ListView uses the view type as
        // an index into its recycle pools.
        return CardType.getTypeCount() ;
    }

    private static int resolveViewType(String url) {
        // Height is the second-to-last and width the third-to-last part of url.split("x"), and
        // they are read only when there are more than three parts. For example, "p_x640x480xa.jpg"
        // splits into "p_", "640", "480" and "a.jpg", giving h 480 and w 640, hence TYPE_IMAGE, or
        // TYPE_GIF if ".gif" appeared. Fewer parts or a zero size gives TYPE_TEXT.
        if (StringUtils.isNotEmpty(url)) {
            int h = 0;
            int w = 0;
            String[] split = url.split("x");
            if (split.length > 3) {
                h = StringUtils.parseInt(split[split.length - 2]);
                w = StringUtils.parseInt(split[split.length - 3]);
            }

            if (h != 0 && w != 0) {
                return url.contains(".gif") ? CardType.TYPE_GIF: CardType.TYPE_IMAGE;
            }
        }

        return CardType.TYPE_TEXT ;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AbstractInfoFlowCard card;
        if (convertView == null) {
            // A card is built only when there is nothing to recycle. ListView hands back only
            // views of the same type, so a convertView already matches this row's card kind.
            int viewType = getItemViewType(position);

            if(CardType.TYPE_IMAGE == viewType) {
                card = new HumorousCard(mContext);
            } else if(CardType.TYPE_GIF == viewType) {
                card = new GifCardView(mContext);
            } else {
                card = new HumorousTextOnlyCard(mContext);
            }
            card.onDisappear();
            card.setUiObserver(this.observer);
        } else {
            card = (AbstractInfoFlowCard) convertView;
        }

        try {
            EmojiInfo data = (EmojiInfo) getItem(position);
            
            QiquArticle article = new QiquArticle();

            if (StringUtils.isNotEmpty(data.url)) {
                ImageInfo thumbnail = new ImageInfo();
                thumbnail.url = data.url;
                
                // The same split as resolveViewType. Here the image list is set whenever there are
                // more than three parts, even if a size is zero.
                String[] split = data.url.split("x");
                if (split.length > 3) {
                    int h = StringUtils.parseInt(split[split.length - 2]);
                    int w = StringUtils.parseInt(split[split.length - 3]);
                    thumbnail.height = h;
                    thumbnail.width = w;
                    
                    ArrayList list = new ArrayList();
                    list.add(thumbnail);
                    article.setImages(list);
                }
            }
            

            article.cardType = resolveViewType(data.url);
            
            QiquInfo qiquInfo = new QiquInfo();
            // The author's nickname and avatarUrl strings are parsed as the like and dislike
            // counts.
            if(data.author!=null){
                qiquInfo.likeCount =StringUtils.parseInt(data.author.nickname);
                qiquInfo.dislikeCount =StringUtils.parseInt(data.author.avatarUrl);
            }
            
            if(data.stats!=null){
                article.setOriginalUrl(data.stats.name);
            }
            
            article.channelId = 
                ParamUtil.getLongValue("qiqu_channel_id", 10070L);
            
            article.getExtraInfo().qiquInfo = qiquInfo;
            
            // Publish time is parsed from shareUrl and update time from updateTime.
            article.setPublishTime(StringUtils.parseLong(data.shareUrl));
            article.setTitle(data.title);
            String content = data.content;
            article.getExtraInfo().content = content;
            article.setSummary(data.content);

            if (StringUtils.isNotEmpty(data.category)) {
                article.setId(data.category);
            }

            // Refetched when missing or incomplete, so a later row can pick up account data that
            // was absent before; with no account the author fields stay unset.
            if (accountInfo == null || StringUtils.isEmpty(accountInfo.signature) || StringUtils.isEmpty(accountInfo.nickName)) {
                accountInfo = AccountManager.getInstance().getUser(false);
            }
            if (accountInfo != null) {
                String signature = accountInfo.signature;
                
                article.getAuthorInfo().authorId = signature;

                String nickname = accountInfo.nickName;
                article.getAuthorInfo().author = nickname;
            }

            // An "approved" item without a category, which also means no id was set above, shows
            // as "pending"; any other source is copied as the status.
            if ("approved".equalsIgnoreCase(data.source) && StringUtils.isEmpty(data.category)) {
                article.status = "pending";
            } else {
                article.status = data.source;
            }

            article.coverUrl = data.imageUrl;

            article.setOriginalUrl(data.date);
            article.setUrl(data.date);
            article.setOriginUrl(data.date);
            article.setUpdateTime(StringUtils.parseInt(data.updateTime));
            
            card.bind(position, article);
            card.setCardData(article);

        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }

        return card;
    }

    public final void setItems(ArrayList list) {
        // The list is kept as given, not copied, and notifyDataSetChanged makes the list view
        // rebind its rows.
        items = list;
        notifyDataSetChanged();
    }

}
