/*
 * Builds a three-picture article card in a RelativeLayout: one large image, on the left or right
 * as the subclass decides through isBigImageLeft, and two smaller images stacked beside it. Below
 * them sits a footer that holds the title, the subline and the tags, and an image-count badge sits
 * just above that footer. initContent creates every view and must run before bind, createTagList
 * or onDataChanged touch them. bind fills up to three thumbnail URLs, the title, the summary and
 * the count. The flag passed to setDividerVisible decides in onDataChanged which footer divider,
 * if any, is shown.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.infoflow.channel.widget.article.TagContainerView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public abstract class AbstractThreePicCard extends BaseArticleCard {
    private CardFooterLayout titleBar;
    private ImageCountView countBadge;
    /**
     * Written only by setDividerVisible and read by onDataChanged; initContent resets it to false
     * each time it builds the views.
     */
    private boolean deleteMode;

    /**
     * Given the view IDs 1, 2 and 3 in initContent so that the relative layout rules below can
     * anchor to them.
     */
    private NetImageWrapper firstImage;
    private NetImageWrapper secondImage;
    private NetImageWrapper thirdImage;

    public AbstractThreePicCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        // Pixel gap between the large image and the small column, and also between the two small
        // images.
        int space = ResTools.getDimenInt(R.dimen.infoflow_three_pic_card_cut_line_width);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addContentView(layout);

        int bigImageWidth = ResTools.getDimenInt(R.dimen.infoflow_three_pic_card_big_image_width);
        int bigImageHeight = ResTools.getDimenInt(R.dimen.infoflow_three_pic_card_big_image_height);
        firstImage = new NetImageWrapper(context);
        firstImage.setImageSize(bigImageWidth, bigImageHeight);
        // The hard-coded IDs 1 to 4 must stay distinct within this layout, because the RIGHT_OF,
        // LEFT_OF, BELOW and ABOVE rules look views up by them.
        firstImage.setId(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bigImageWidth, bigImageHeight);
        // With no rule the large image sits at the parent's top-left; the right-big variant pins
        // it to the right edge instead.
        if (!isBigImageLeft()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        layout.addView(firstImage, params);

        // The small images take the rest of the window width and split the large height minus one
        // gap. Example: window 1080, large image 700x500 and space 10 give 1080-700-10 = 370 wide
        // and (500-10)/2 = 245 high, so two small images plus the gap make exactly 500.
        bigImageWidth = HardwareUtil.windowWidth - bigImageWidth - space;
        bigImageHeight = (bigImageHeight - space) / 2;
        secondImage = new NetImageWrapper(context);
        secondImage.setImageSize(bigImageWidth, bigImageHeight);
        secondImage.setId(2);
        params = new RelativeLayout.LayoutParams(bigImageWidth, bigImageHeight);
        if (isBigImageLeft()) {
            // View 1 is the large image.
            params.addRule(RelativeLayout.RIGHT_OF, 1);
            params.setMargins(space, 0, 0, 0);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, 1);
            params.setMargins(0, 0, space, 0);
        }
        layout.addView(secondImage, params);

        thirdImage = new NetImageWrapper(context);
        thirdImage.setImageSize(bigImageWidth, bigImageHeight);
        thirdImage.setId(3);
        params = new RelativeLayout.LayoutParams(bigImageWidth, bigImageHeight);
        // The third image goes under the second.
        params.addRule(RelativeLayout.BELOW, 2);
        if (isBigImageLeft()) {
            params.addRule(RelativeLayout.RIGHT_OF, 1);
            params.setMargins(space, space, 0, 0);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, 1);
            params.setMargins(0, space, space, 0);
        }
        layout.addView(thirdImage, params);

        titleBar = new CardFooterLayout(context);
        titleBar.setId(4);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer is anchored below the large image, which is as tall as the stacked pair, so
        // it clears all three images.
        params.addRule(RelativeLayout.BELOW, 1);
        layout.addView(titleBar, params);

        countBadge = new ImageCountView(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Above the footer, so together with the right alignment the badge sits at the
        // bottom-right of the image area.
        params.addRule(RelativeLayout.ABOVE, 4);
        params.setMargins(0, 0, ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_margin_right), 
            ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_margin_bottom));
        layout.addView(countBadge, params);

        deleteMode = false;
    }

    @Override
    public final void onThemeChanged() {
        // Each child is null-checked, so the call does nothing to views that initContent has not
        // yet created.
        super.onThemeChanged();
        if (firstImage != null) {
            firstImage.onThemeChange();
        }
        if (secondImage != null) {
            secondImage.onThemeChange();
        }
        if (thirdImage != null) {
            thirdImage.onThemeChange();
        }
        if (titleBar != null) {
            titleBar.onThemeChanged();
        }
        if (countBadge != null) {
            countBadge.applyStyle();
        }
    }

    @Override
    public final void bind(int position, ChannelArticle item) {
        super.bind(position, item);
        Article article = (Article) item;

        // Thumbnails are read by position; a list with fewer than three entries leaves the
        // remaining URLs null.
        List items = article.getContent().thumbnails;
        String firstUrl = null;
        String secondUrl = null;
        String thirdUrl = null;
        if (items.size() > 0) {
            firstUrl = ((ImageInfo) items.get(0)).url;
        }
        if (items.size() > 1) {
            secondUrl = ((ImageInfo) items.get(1)).url;
        }
        if (items.size() > 2) {
            thirdUrl = ((ImageInfo) items.get(2)).url;
        }

        // A null or empty URL skips setImageUrl, so that image view keeps whatever URL it was last
        // given.
        if (StringUtils.isNotEmpty(firstUrl)) {
            firstImage.setImageUrl(firstUrl);
        }
        if (StringUtils.isNotEmpty(secondUrl)) {
            secondImage.setImageUrl(secondUrl);
        }
        if (StringUtils.isNotEmpty(thirdUrl)) {
            thirdImage.setImageUrl(thirdUrl);
        }
        titleBar.setTitleText(article.getArticleInfo().title, article.isRead());

        titleBar.setSublineData(ArticleSummary.fromArticle(article));
        titleBar.setClickListener(createItemClickListener(item));
        // The badge counts the full images list, not the thumbnails, and shows 0 when that list is
        // null.
        if (article.getContent().images != null) {
            countBadge.setCount(article.getContent().images.size());
        } else {
            countBadge.setCount(0);
        }
    }

    @Override
    public final void unbind() {

    }

    @Override
    public final int getCardType() {
        // The reported type follows the layout variant, so it matches the side on which the large
        // image was placed.
        return isBigImageLeft() ? CardType.THREE_PIC_BIG_LEFT : CardType.THREE_PIC_BIG_RIGHT;
    }

    @Override
    public final void setDividerVisible(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    public final void onDataChanged(ChannelArticle item) {
        // Dividers show only in delete mode with a non-null item: the bottom one for any of the
        // three three-picture types, the top one for other types. In every other case both are
        // hidden.
        if (deleteMode && item != null) {
            if (item != null) {
                if (item.getCardType() == CardType.THREE_PIC_BIG_LEFT || item.getCardType() == CardType.THREE_PIC_BIG_RIGHT 
                    || item.getCardType() == CardType.THREE_PIC) {
                    titleBar.showBottomDivider();
                } else {
                    titleBar.showTopDivider();
                }
            }
            return;
        }
        titleBar.hideDividers();
    }

    @Override
    protected final void createTagList() {
        // Tags go into the footer's content container, so this depends on titleBar, which exists
        // only after initContent has run.
        int expandPadding = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_5);
        int padding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        tagList = new TagContainerView(getContext(), this);
        tagList.setPadding(padding, expandPadding, padding, expandPadding);
        ViewGroup.LayoutParams tagParam = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBar.contentContainer.addView(tagList, tagParam);
    }

    /**
     * Each subclass fixes this value, and it drives both the layout built in initContent and the
     * value of getCardType.
     */
    protected abstract boolean isBigImageLeft();

}
