/*
 * Humorous card that shows an 86 dp square cover image beside a column with a title and a source
 * line, all in one themed row placed inside the HumorousCardContent bar. bind checks the card
 * type, fills the text and cover from the article, and hides the bar's own body text. It then sets
 * the like and dislike counts from vote totals merged with the locally cached user role. Actions
 * 432 and 433 are forwarded with the bound card data attached, and other actions pass through
 * unchanged.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.QiquInfo;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class HumorousThumbCard extends BaseHumorousCard {
    private NetImageWrapper coverImage;
    private LinearLayout imageContainer;
    /**
     * True when the bound article was already read. It selects default_gray75 over
     * default_grayblue for the title, both in bind and on a theme change.
     */
    private boolean highlighted;
    private TextView sourceText;
    private LinearLayout textContainer;
    private CardTitleView contentText;

    public HumorousThumbCard(Context context) {
        super(context);
        // Pins the divider to the card's bottom edge.
        setDividerLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btm_divider_height), Gravity.BOTTOM));
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.bottomBar.onThemeChange();
        this.imageContainer.setBackgroundDrawable(CustomizedUiUtils.getGradientDrawable(ResTools.getColor("constant_black10"), ResTools.getColor("default_gray10"), ResTools.dpToPxI(0.5f), ResTools.dpToPxI(2.0f)));
        this.contentText.setTextColor(ResTools.getColor(this.highlighted ? "default_gray75" : "default_grayblue"));
        this.sourceText.setTextColor(ResTools.getColor("default_gray50"));
        this.textContainer.setBackgroundColor(ResTools.getColor("default_gray10"));
        this.coverImage.onThemeChange();
    }

    @Override
    public final void initContent(Context context) {
        this.bottomBar = new HumorousCardContent(context, this);
        addView(this.bottomBar);
        this.imageContainer = new LinearLayout(getContext());
        this.coverImage = new NetImageWrapper(getContext());
        // The cover is 86 x 86 dp, and the size passed to the image wrapper matches its layout
        // size.
        int dpToPxI = ResTools.dpToPxI(86.0f);
        int dpToPxI2 = ResTools.dpToPxI(86.0f);
        this.coverImage.setImageSize(dpToPxI, dpToPxI2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPxI, dpToPxI2);
        // A 1 dp margin on every side leaves the container's background visible around the cover.
        int dpToPxI3 = ResTools.dpToPxI(1.0f);
        layoutParams.topMargin = dpToPxI3;
        layoutParams.bottomMargin = dpToPxI3;
        layoutParams.rightMargin = dpToPxI3;
        layoutParams.leftMargin = dpToPxI3;
        this.imageContainer.addView(this.coverImage, layoutParams);
        this.textContainer = new LinearLayout(getContext());
        this.textContainer.setOrientation(LinearLayout.VERTICAL);
        this.contentText = new CardTitleView(getContext());
        this.textContainer.addView(this.contentText);
        this.sourceText = new TextView(getContext());
        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceParams.topMargin = ResTools.dpToPxI(2.0f);
        this.textContainer.addView(this.sourceText, sourceParams);
        // The horizontal row gives the text column the remaining width through weight 1. The
        // column is vertically centered next to the cover, with 8 dp before it and 5 dp after it.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1.0f;
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = ResTools.dpToPxI(8.0f);
        layoutParams2.rightMargin = ResTools.dpToPxI(5.0f);
        this.imageContainer.addView(this.textContainer, layoutParams2);
        // The whole row goes into the content bar rather than directly into the card.
        this.bottomBar.addContent(this.imageContainer);
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        boolean validType = false;
        if (channelArticle != null && CardType.HUMOROUS_THUMB == channelArticle.getCardType()) {
            validType = true;
        }
        if (!validType) {
            throw new RuntimeException("Invalid card data. DataType:" + channelArticle.getCardType() + " CardType:" + CardType.HUMOROUS_THUMB);
        }
        Article article = (Article) channelArticle;
        this.bottomBar.bindArticle(article);
        // The read state is stored here so that onThemeChanged can later recolor the title to
        // match.
        this.highlighted = article.isRead();
        this.contentText.setTextColor(ResTools.getColor(this.highlighted ? "default_gray75" : "default_grayblue"));
        this.contentText.setText(article.getBaseInfo().title);
        this.sourceText.setText(article.getBaseInfo().source);
        // With no first image the cover URL is set to null, which clears any image left from a
        // previous bind.
        if (Article.getFirstImage(article.getDetail()) != null) {
            this.coverImage.setImageUrl(Article.getFirstImage(article.getDetail()).url);
        } else {
            this.coverImage.setImageUrl(null);
        }
        // This card shows its text in its own column, so the content bar's body text is hidden.
        this.bottomBar.titleView.contentText.setVisibility(View.GONE);
        // Cached role for this article, looked up with key 2 and the article id; it is null when
        // nothing is cached.
        RoleItem userRole = UserRoleCache.getInstance().getUserRole(2, article.getId());
        QiquInfo qiquInfo = article.getDetail().qiquInfo;
        int dislikeCount = 0;
        // The like count is the sum of three vote kinds and the dislike count is kengVotes. For
        // example, 10 + 3 + 2 gives 15 likes. Without qiquInfo, both counts are 0.
        int likeCount = qiquInfo != null ? qiquInfo.aiVotes + qiquInfo.diaoVotes + qiquInfo.jianVotes : 0;
        if (qiquInfo != null) {
            dislikeCount = qiquInfo.kengVotes;
        }
        // With a cached role, each count is the larger of the vote total and the cached value. For
        // example, 15 likes from the votes against 16 cached shows 16. Without a role, the vote
        // totals are shown as they are.
        if (userRole != null) {
            this.bottomBar.setLeftCount(Math.max(likeCount, userRole.likeCount));
            this.bottomBar.setRightCount(Math.max(dislikeCount, userRole.dislikeCount));
            return;
        }
        this.bottomBar.setLeftCount(likeCount);
        this.bottomBar.setRightCount(dislikeCount);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.HUMOROUS_THUMB;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // Actions 432 and 433 get a new Params that holds only the bound card data under ARTICLE,
        // and the caller's params are not passed on for them.
        if (actionId != 432 && actionId != 433) {
            return super.handleAction(actionId, params, result);
        }
        Params articleParams = Params.obtain();
        articleParams.put(ParamKeys.ARTICLE, this.cardData);
        return super.handleAction(actionId, articleParams, result);
    }
}
