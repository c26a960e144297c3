/*
 * Hosts one infoflow card for the article held in a RenderNode. The constructor picks a card type
 * from the content type, image count, rich-text flag and URL, then creates the card through
 * CardFactory and adjusts it by card class. It records the type on the article, binds the card,
 * and turns off its comment, favorite, share, update-time and divider parts. On attach it moves
 * the card below a title bar when an ArticleQiquWindow ancestor has a TopBarCompat, and starts GIF
 * playback for a HumorousCard.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.node.RenderNode;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.qiqu.ArticleQiquWindow;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.card.CardFactory;
import com.uc.infoflow.channel.widget.humorous.BaseHumorousCard;
import com.uc.infoflow.channel.widget.humorous.GifCardView;
import com.uc.infoflow.channel.widget.humorous.HumorousCard;
import com.uc.infoflow.channel.widget.humorous.HumorousTextOnlyCard;
import com.uc.infoflow.channel.widget.humorous.IHumorousCardConfig;
import com.uc.infoflow.webcontent.webwindow.TopBarCompat;
import com.uc.util.base.string.StringUtils;

public final class ArticleCardView extends FrameLayout {
    private RenderNode data;
    private IUiObserver mUiObserver;
    public AbstractInfoFlowCard card;
    
    public ArticleCardView(Context context, IUiObserver uiObserver, RenderNode node) {
        super(context);
        this.mUiObserver = uiObserver;
        this.data = node;
        int type;
        // Requires node, node.data and its article to be non-null. The article is also written to
        // here, through its content and cardType.
        Article article = data.data.article;
        // Content type 1 with no images and no rich text gives HUMOROUS_TEXT; the same with rich
        // text gives HUMOROUS_RICH_TEXT.
        if (!(Article.getContentType(article.getDetail()) != 1 || article.getImageCount() != 0 || article.isRichText())) {
            type = CardType.HUMOROUS_TEXT;
        } else if (!(Article.getContentType(article.getDetail()) != 1 || article.getImageCount() != 0 || !article.isRichText())) {
            type = CardType.HUMOROUS_RICH_TEXT;
        } else if (TextUtils.isEmpty(article.getUrl()) || Article.getContentType(article.getDetail()) != 1 || article.getImageCount() <= 0) {
            type = CardType.HUMOROUS_DEFAULT;
        } else {
            type = CardType.HUMOROUS_IMAGE;
        }
        // A null card leaves this view empty and skips all of the setup below.
        this.card = CardFactory.createCard(type, getContext(), this.mUiObserver);
        if (this.card != null) {
            if (this.card instanceof GifCardView) {
                ((GifCardView) this.card).switchToGif();
            } else if (this.card instanceof HumorousTextOnlyCard) {
                // Only the exact tags <p> and </p> are removed; tags that carry attributes stay in
                // the text.
                String content = article.getDetail().content;
                if (!StringUtils.isEmpty(content)) {
                    article.setContent(content.replace("<p>", "").replace("</p>", ""));
                }
            }
            // Tested apart from the branch above, so it applies to any card of this type,
            // including the ones handled there.
            if (this.card instanceof BaseHumorousCard) {
                ((BaseHumorousCard) this.card).expandContent();
            }
            // Records the created card's own reported type on the article before binding.
            article.cardType = this.card.getCardType();
            LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(this.card, params);
            // bind runs first and setCardData second, both with the same article.
            this.card.bind(0, article);
            this.card.setCardData(article);
            // These parts are turned off only after bind and setCardData have run.
            if (this.card instanceof IHumorousCardConfig) {
                ((IHumorousCardConfig) this.card).enableComment(false);
                ((IHumorousCardConfig) this.card).enableFavorite(false);
                ((IHumorousCardConfig) this.card).enableShare(false);
                ((IHumorousCardConfig) this.card).enableUpdateTime(false);
            }
            this.card.setDividerVisible(false);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // Walks up the ancestors to the root. The search stops at the first ArticleQiquWindow
        // whose top bar is a TopBarCompat and keeps going past one whose bar is of another type.
        boolean hasTopBar = false;
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            if (view instanceof ArticleQiquWindow) {
                if (((ArticleQiquWindow) view).getTopBar() instanceof TopBarCompat) {
                    hasTopBar = true;
                    break;
                }
            }
            parent = view.getParent();
        }
        // The margin is assigned, not added, so repeated attaches keep it at one title bar height.
        // It is never set back to 0 when a later attach finds no such bar.
        if (hasTopBar && this.card != null) {
            ((FrameLayout.LayoutParams) this.card.getLayoutParams()).topMargin = ResTools.getDimenInt(R.dimen.titlebar_height);
            requestLayout();
        }
        // autoPlayGif runs on every attach, not only the first.
        if (this.card instanceof HumorousCard) {
            ((HumorousCard) this.card).autoPlayGif();
        }
    }
}
