/*
 * Shows one article as a card: a title and subtitle block, an author name, a cover image scaled to
 * the screen width, an avatar and, for some items, an action bar with link, action and favorite
 * buttons. The constructor builds a single ParentedArticleWidget and adds it as the card's
 * content, so initContent does nothing and every later call works on that one widget. bind fills
 * the widget from an Article and picks one of three layouts: a tag layout, a full action-bar
 * layout for one channel, or plain text. processCommand refreshes the favorite mark on command 3,
 * and the close-button methods toggle the widget's delete button.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.INotify;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.channel.widget.base.ActionButtonClickListener;
import com.uc.infoflow.channel.widget.base.ArticleActionBar;
import com.uc.infoflow.channel.widget.base.ArticleCardContent;
import com.uc.infoflow.channel.widget.base.CardFooter;
import com.uc.infoflow.channel.widget.base.FavoriteClickListener;
import com.uc.infoflow.channel.widget.base.LinkClickListener;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

public final class ArticleCard extends BaseArticleCard implements INotify {
    /**
     * Fixed at construction. It selects the avatar layout passed to the widget and also the card
     * type from getCardType, so the card only accepts data of the matching type.
     */
    private boolean useLargeAvatar;
    private ArticleCardContent contentWidget;
    /**
     * The tracking data of the bound article, as the server sent it.
     */
    String trackingInfo;

    public ArticleCard(Context context, boolean largeAvatar) {
        super(context);
        this.useLargeAvatar = largeAvatar;
        // The widget reports this card as its parent through getContentParent.
        this.contentWidget = new ParentedArticleWidget(this, context, this.useLargeAvatar);
        addContentView(this.contentWidget);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (this.contentWidget != null) {
            this.contentWidget.onThemeChanged();
        }
    }

    @Override
    public final void initContent(Context context) {
    }

    @Override
    public final void bind(int position, ChannelArticle itemData) {
        // Rejects null data and data whose type differs from getCardType, such as small-avatar
        // data bound to a large-avatar card. The check runs before super.bind, so the base card is
        // never bound to rejected data.
        if (this.contentWidget == null || !(itemData != null && getCardType() == itemData.getDataType())) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + itemData.getDataType() + " CardType:" + getCardType());
        }
        super.bind(position, itemData);
        Article article = (Article) itemData;
        this.trackingInfo = article.getContentInfo().trackingInfo;
        ArticleCardContent textContent = this.contentWidget;
        String title = article.getContentInfo().title;
        String subTitle = article.getContentInfo().subTitle;
        boolean isRead = article.isRead();
        long channelId = article.channelId;
        // Tag items show only the action bar instead of the text
        if (title.equalsIgnoreCase("UCDailyMoment-Tag")) {
            if (textContent.titleContainer != null) {
                textContent.titleContainer.setVisibility(View.GONE);
            }
            // In the tag layout the subtitle and title are hidden, and the action bar is shown in
            // compact mode with a top margin of item_text_margin_12.
            textContent.subtitleView.setVisibility(View.GONE);
            textContent.actionBar.setVisibility(View.VISIBLE);
            textContent.actionBar.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_padding),
                    ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12),
                    ResTools.getDimenInt(R.dimen.infoflow_item_padding), 0);
            textContent.actionBar.setFullMode(false);
        } else {
            if (textContent.titleContainer != null) {
                textContent.titleContainer.setVisibility(View.VISIBLE);
            }
            // Items of this channel show the full action bar
            if (channelId == 27882911L) {
                textContent.actionBar.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_padding), 0,
                        ResTools.getDimenInt(R.dimen.infoflow_item_padding), 0);
                // In this channel the subtitle may wrap to up to 10 lines, and the action bar is
                // shown in full mode.
                textContent.subtitleView.setMaxLines(10);
                textContent.actionBar.setVisibility(View.VISIBLE);
                textContent.actionBar.setFullMode(true);
            } else if (textContent.actionBar != null) {
                textContent.actionBar.setVisibility(View.GONE);
            }
            textContent.titleView.setText(title);
            // Read articles get the gray75 title color and unread ones get grayblue, and darkMode
            // keeps the read state on the widget.
            textContent.darkMode = isRead;
            textContent.titleView.setTextColor(ResTools.getColor(textContent.darkMode ? "default_gray75" : "default_grayblue"));
            // An empty subtitle sets its view to GONE, so it takes no space in the layout.
            if (StringUtils.isEmpty(subTitle)) {
                textContent.subtitleView.setVisibility(View.GONE);
            } else {
                textContent.subtitleView.setVisibility(View.VISIBLE);
                textContent.subtitleView.setText(subTitle);
            }
        }
        String authorName = article.getContentInfo().authorName;
        CardFooter authorWidget = this.contentWidget.avatarBar;
        if (StringUtils.isEmpty(authorName)) {
            authorWidget.nameView.setVisibility(View.GONE);
        } else {
            authorWidget.nameView.setVisibility(View.VISIBLE);
            authorWidget.nameView.setText(authorName);
        }
        // The delete listener is rebuilt on each bind, so it always acts on the item that is bound
        // now.
        this.contentWidget.deleteListener = createItemClickListener(itemData);
        this.contentWidget.imageView.bindArticle(article);
        if (this.contentWidget.actionBar != null) {
            ArticleActionBar actionBar = this.contentWidget.actionBar;
            // The id is kept on the bar so processCommand can later look up the favorite state of
            // this same article.
            actionBar.articleId = article.getId();
            actionBar.favoriteCount = article.getMediaInfo().favoriteCount;
            FavoriteModel.getInstance();
            // The favorite mark comes from the favorite model's record for this id. The favorite
            // count shown next to it comes from the article's media info.
            actionBar.setFavorite(FavoriteModel.isFavorited(actionBar.articleId));
            if (actionBar.favoriteButton != null) {
                actionBar.favoriteButton.setCountText(String.valueOf(actionBar.favoriteCount));
            }
            // The bar's item type matches the layout chosen above: 0 for tag items and 1 for
            // everything else.
            if (article.getContentInfo().title.equalsIgnoreCase("UCDailyMoment-Tag")) {
                actionBar.itemType = 0;
            } else {
                actionBar.itemType = 1;
            }
        }
        ImageInfo info = Article.getCoverImage(article.getMediaInfo());
        // The image fills the screen width minus two margins and keeps the source aspect ratio,
        // capped at two thirds of the screen height. For example, with a 1080x1920 screen and a 36
        // px margin, availWidth is 1008. An 800x600 image then gives 600*1008/800 = 756, which is
        // under the 1280 cap. A 400x1200 image gives 3024, which is capped to 1280. Without a
        // usable size, the default small image height is used.
        int availWidth = HardwareUtil.screenWidth - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2;
        int height = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        int maxHeight = (int) (HardwareUtil.screenHeight * 2.0f / 3.0f);
        if (info != null && info.width > 0 && info.height > 0) {
            height = Math.min((int) (((float) (info.height * availWidth)) / info.width), maxHeight);
        }
        this.contentWidget.imageParams.width = availWidth;
        this.contentWidget.imageParams.height = height;
        this.contentWidget.imageView.setLayoutParams(this.contentWidget.imageParams);
        this.contentWidget.imageView.setImageSize(availWidth, height);
        // With no cover image, the view is given an empty URL.
        String url = info == null ? "" : info.url;
        this.contentWidget.imageView.setImageUrl(url);
        ArticleCardContent avatarContent = this.contentWidget;
        String avatarUrl = article.getContentInfo().avatarUrl;
        int avatarSize;
        // bigImageMode chooses between the two avatar side lengths, and the avatar is always
        // square.
        if (avatarContent.bigImageMode) {
            avatarSize = ResTools.getDimenInt(R.dimen.infoflow_item_avatar_image_length);
        } else {
            avatarSize = ResTools.getDimenInt(R.dimen.infoflow_item_avatar_image_top_length);
        }
        CardFooter avatarWidget = avatarContent.avatarBar;
        avatarWidget.avatarParams.width = avatarSize;
        avatarWidget.avatarParams.height = avatarSize;
        avatarWidget.avatarImage.setLayoutParams(avatarWidget.avatarParams);
        avatarWidget.avatarImage.setImageSize(avatarSize, avatarSize);
        // An empty avatar URL hides the whole avatar bar.
        if (StringUtils.isEmpty(avatarUrl)) {
            avatarContent.avatarBar.setVisibility(View.GONE);
        } else {
            avatarContent.avatarBar.setVisibility(View.VISIBLE);
            avatarContent.avatarBar.avatarImage.setImageUrl(avatarUrl);
        }
        // Only this channel connects the observer and the link, action and favorite listeners.
        // Each listener gets the action bar and the card's current data as an Article.
        if (article.channelId == 27882911L) {
            IUiObserver iUiObserver = this.observer;
            if (this.contentWidget.actionBar != null) {
                this.contentWidget.actionBar.uiObserver = iUiObserver;
            }
            ImageView imageView = this.contentWidget.imageView.getImageView();
            Article linkArticle = (Article) this.cardData;
            if (this.contentWidget.actionBar != null) {
                ArticleActionBar actionBar = this.contentWidget.actionBar;
                if (actionBar.linkView != null) {
                    // The link listener also gets the cover ImageView and an empty string.
                    actionBar.linkView.setOnClickListener(new LinkClickListener(actionBar, linkArticle, imageView, ""));
                }
            }
            Article buttonArticle = (Article) this.cardData;
            if (this.contentWidget.actionBar != null) {
                ArticleActionBar actionBar = this.contentWidget.actionBar;
                actionBar.actionButton.setOnClickListener(new ActionButtonClickListener(actionBar, buttonArticle));
            }
            Article favoriteArticle = (Article) this.cardData;
            if (this.contentWidget.actionBar != null) {
                ArticleActionBar actionBar = this.contentWidget.actionBar;
                actionBar.favoriteButton.setOnClickListener(new FavoriteClickListener(actionBar, favoriteArticle));
            }
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        // The type depends only on the avatar flag given to the constructor.
        return this.useLargeAvatar ? CardType.ARTICLE_LARGE_AVATAR : CardType.ARTICLE_SMALL_AVATAR;
    }

    @Override
    public final boolean processCommand(int commandId, Params args, Params result) {
        // Command 3 always returns true, even when no refresh happens. Every other command returns
        // false so it can be handled elsewhere. The window source is cast from Integer, so it must
        // be present in args.
        switch (commandId) {
            case 3:
                // Command 3 (a window state of the feed) refreshes the favorite mark only in the home
                // tab, whose feed puts 0 as its tab (the video tab's puts 2).
                if (this.contentWidget != null && ((Integer) args.get(ParamKeys.WINDOW_SOURCE)).intValue() == 0) {
                    if (this.contentWidget.actionBar != null) {
                        ArticleActionBar actionBar = this.contentWidget.actionBar;
                        FavoriteModel.getInstance();
                        actionBar.setFavorite(FavoriteModel.isFavorited(actionBar.articleId));
                    }
                }
                return true;
            default:
                return false;
        }
    }

    public final void showCloseButton() {
        if (this.contentWidget != null) {
            if (this.contentWidget.deleteButton != null) {
                this.contentWidget.deleteButton.setVisibility(View.VISIBLE);
                this.contentWidget.deleteButton.setClickable(true);
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space, so the card layout does not shift. Turning clickable off
     * stops the hidden button from taking taps.
     */
    public final void hideCloseButton() {
        if (this.contentWidget != null) {
            if (this.contentWidget.deleteButton != null) {
                this.contentWidget.deleteButton.setVisibility(View.INVISIBLE);
                this.contentWidget.deleteButton.setClickable(false);
            }
        }
    }
}
