/*
 * Builds and fills a compact author card. An avatar sits on the left; to its right are the author
 * name and tag, the article title, and a row telling how many other articles the author has.
 * initContent adds one padded SimpleCardContent, and bind fills it from an ArticleWithStatus,
 * ignoring other article types. The number of other articles decides both whether that row shows
 * and how many lines the title may use. onThemeChanged passes recoloring down to
 * SimpleCardContent.
 */
package com.uc.infoflow.channel.widget.card2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleWithStatus;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class WeMediaSimpleCard extends AbstractInfoFlowCard {
    /**
     * Created in initContent; onThemeChanged and bind both use it, so they must not run before
     * initContent.
     */
    private SimpleCardContent content;

    public WeMediaSimpleCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.content.onThemeChanged();
    }

    @Override
    public final void initContent(Context context) {
        this.content = new SimpleCardContent(context);
        addView(this.content, -1, -2);
        int horizontalPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        int verticalPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        // Item padding on the sides and top/bottom padding above and below the whole content.
        this.content.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        if (channelArticle instanceof ArticleWithStatus) {
            ArticleWithStatus articleWithStatus = (ArticleWithStatus) channelArticle;
            // True only when the author has more than one article, the same condition under which
            // the more-articles row is shown.
            articleWithStatus.setVisible(articleWithStatus.getArticleCount() > 1);
            ImageInfo avatar = articleWithStatus.getAvatar();
            SimpleCardContent simpleCardContent = this.content;
            // A missing avatar passes a null URL to the image.
            String avatarUrl = avatar != null ? avatar.url : null;
            String name = articleWithStatus.getName();
            String tag = articleWithStatus.getTag();
            String title = articleWithStatus.getArticle().title;
            // The current article is left out of the count, so 4 articles give 3 others.
            int otherCount = articleWithStatus.getArticleCount() - 1;
            boolean read = articleWithStatus.isRead();
            simpleCardContent.image.setImageUrl(avatarUrl);
            simpleCardContent.authorRow.setName(name);
            simpleCardContent.authorRow.setTag(tag);
            simpleCardContent.titleView.setText(title);
            simpleCardContent.nightMode = read;
            // A read article gets the gray75 title color, otherwise grayblue, matching
            // SimpleCardContent.onThemeChanged.
            simpleCardContent.titleView.setTextColor(ResTools.getColor(simpleCardContent.nightMode ? "default_gray75" : "default_grayblue"));
            String uCString = ResTools.getUCString(R.string.infoflow_wemida_other_article);
            // The '$' placeholder is replaced by the count; the text is set even when the row is
            // about to be hidden.
            simpleCardContent.moreArticleText.setText(uCString.replace("$", String.valueOf(otherCount)));
            // Without further articles the "more" row is hidden and the title may use two lines
            boolean noOtherArticles = otherCount <= 0;
            simpleCardContent.moreArticleRow.setVisibility(noOtherArticles ? 8 : 0);
            // Example: 1 article gives 0 others, so the row is GONE and the title may wrap to 2
            // lines. 4 articles show the row with 3 and keep the title to 1 line.
            simpleCardContent.titleView.setMaxLines(noOtherArticles ? 2 : 1);
            // Reports through handleAction with code 342 once the content is filled, as
            // WeMediaCard does.
            handleAction(342, null, null);
        }
    }

    @Override
    public final int getCardType() {
        return 0;
    }

    @Override
    public final void unbind() {
    }

    /**
     * Avatar on the left and a text column on the right holding the author row, the title, and the
     * more-articles row with its text and icon.
     */
    public static final class SimpleCardContent extends RelativeLayout {
        boolean nightMode;
        CardTitleView titleView;
        TextView moreArticleText;
        LinearLayout moreArticleRow;
        private LinearLayout textContainer;
        private ImageView moreArticleIcon;
        WeMediaCard.AuthorTagRow authorRow;
        NetImageWrapper image;

        public SimpleCardContent(Context context) {
            super(context);
            this.image = new NetImageWrapper(context);
            int imageWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_simple_image_size);
            int imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_simple_image_size);
            this.image.setImageSize(imageWidth, imageHeight);
            // The generated ID lets the text column be placed RIGHT_OF the image.
            this.image.setId(Utilities.generateID());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            layoutParams.addRule(15);
            addView(this.image, layoutParams);
            this.textContainer = new LinearLayout(context);
            this.textContainer.setOrientation(1);
            this.textContainer.setGravity(16);
            // Unlike WeMediaCard's wrap-content text column, this one takes the full remaining
            // width (-1).
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_padding_10);
            layoutParams2.addRule(1, this.image.getId());
            // Rule 1 is RIGHT_OF and rule 15 is CENTER_VERTICAL.
            layoutParams2.addRule(15);
            addView(this.textContainer, layoutParams2);
            this.authorRow = new WeMediaCard.AuthorTagRow(getContext());
            this.authorRow.setId(Utilities.generateID());
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            this.textContainer.addView(this.authorRow, layoutParams3);
            this.titleView = new CardTitleView(getContext());
            this.titleView.setId(Utilities.generateID());
            // One line until bind sets 1 or 2 depending on whether other articles exist.
            this.titleView.setMaxLines(1);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams4.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_2);
            this.textContainer.addView(this.titleView, layoutParams4);
            this.moreArticleRow = new LinearLayout(context);
            this.moreArticleRow.setOrientation(0);
            // Gravity 16 centers the text and icon vertically within the row.
            this.moreArticleRow.setGravity(16);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams5.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_4);
            this.textContainer.addView(this.moreArticleRow, layoutParams5);
            this.moreArticleText = new TextView(getContext());
            this.moreArticleText.setId(Utilities.generateID());
            this.moreArticleText.setTextSize(0, ResTools.getDimen(R.dimen.infoflow_common_textsize_12));
            this.moreArticleText.setMaxLines(1);
            this.moreArticleRow.addView(this.moreArticleText, new LinearLayout.LayoutParams(-2, -2));
            this.moreArticleIcon = new ImageView(context);
            // The icon is a square of the size_10 dimension, spaced from the text by margin_2.
            int iconSize = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_size_10);
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(iconSize, iconSize);
            layoutParams6.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_2);
            this.moreArticleRow.addView(this.moreArticleIcon, layoutParams6);
            // Applied once every child exists; nightMode is still false here, so the title starts
            // grayblue.
            onThemeChanged();
        }

        /**
         * Called from the constructor and from WeMediaSimpleCard.onThemeChanged. It recolors the
         * title by read state and the other views with fixed colors, and reloads the more-article
         * icon drawable.
         */
        public final void onThemeChanged() {
            this.titleView.setTextColor(ResTools.getColor(this.nightMode ? "default_gray75" : "default_grayblue"));
            this.moreArticleText.setTextColor(ResTools.getColor("default_gray50"));
            this.moreArticleIcon.setImageDrawable(ResTools.getDrawableSmart("infoflow_wemedia_more_article.png"));
            this.image.onThemeChange();
            this.authorRow.onThemeChange();
        }
    }
}
