/*
 * Builds and fills an info-flow card for an author's article. It stacks a header with follow
 * state, an author row with avatar, name, tag and follow/read count, an optional image area and a
 * title block. initContent creates these views once and then calls onThemeChanged to color them.
 * bind fills them from an ArticleWithStatus and ignores every other article type. The image area
 * shows a row of three images, one scaled image or nothing, chosen from the article's image style
 * and image count. The nested view classes hold the child views, and WeMediaSimpleCard reuses
 * AuthorTagRow.
 */
package com.uc.infoflow.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.application.infoflow.model.bean.status.ChannelArticleBatch;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleWithStatus;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class WeMediaCard extends AbstractInfoFlowCard {
    private LinearLayout container;
    private CardHeader header;
    private AuthorCardView authorView;
    private ThreeImageRow threeImageRow;
    private NetImageWrapper singleImage;
    /**
     * Kept so showSingleImage can change the height and reapply this same params object on each
     * bind.
     */
    private LinearLayout.LayoutParams singleImageParams;
    private TitleBlock titleBlock;

    public WeMediaCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        // Recolors child views directly; every field used here is created in initContent, so this
        // must not run before initContent has built them.
        super.onThemeChanged();
        this.header.onThemeChanged();
        AuthorCardView authorCardView = this.authorView;
        authorCardView.authorRow.onThemeChange();
        authorCardView.followReadText.setTextColor(ResTools.getColor("default_gray50"));
        authorCardView.image.onThemeChange();
        ThreeImageRow imageRow = this.threeImageRow;
        imageRow.leftImage.onThemeChange();
        imageRow.middleImage.onThemeChange();
        imageRow.rightImage.onThemeChange();
        this.singleImage.onThemeChange();
        TitleBlock block = this.titleBlock;
        // A title marked read (nightMode true) uses gray75, otherwise grayblue; bind applies the
        // same rule when it sets nightMode.
        block.titleView.setTextColor(ResTools.getColor(block.nightMode ? "default_gray75" : "default_grayblue"));
        block.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
    }

    @Override
    public final void initContent(Context context) {
        this.container = new LinearLayout(context);
        // Orientation 1 is vertical: header, author view, three-image row, single image and title
        // block stack in the order they are added.
        this.container.setOrientation(1);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(this.container, -1, -2);
        int itemPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        int imagePadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        int textPadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        this.header = new CardHeader(context);
        // A click on the header's action view reaches CardClickListener, which hands that view to
        // reportVisibleRect.
        this.header.actionClickListener = new CardClickListener(this);
        int headerHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_statusbar_height);
        this.header.setPadding(itemPadding, 0, itemPadding, 0);
        this.container.addView(this.header, -1, headerHeight);
        this.authorView = new AuthorCardView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_top_margin_7);
        this.authorView.setPadding(itemPadding, 0, itemPadding, 0);
        this.container.addView(this.authorView, layoutParams);
        this.threeImageRow = new ThreeImageRow(context);
        // The image row uses the 12 text margin as side padding, while the header and author rows
        // use the item padding.
        this.threeImageRow.setPadding(imagePadding, 0, imagePadding, 0);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_top_margin_7);
        this.container.addView(this.threeImageRow, layoutParams2);
        this.singleImage = new NetImageWrapper(context);
        int imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        // The single image starts at the small-image height; showSingleImage replaces that height
        // on each bind.
        this.singleImageParams = new LinearLayout.LayoutParams(-1, imageHeight);
        this.singleImageParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_top_margin_7);
        this.container.addView(this.singleImage, this.singleImageParams);
        this.titleBlock = new TitleBlock(context);
        this.titleBlock.setPadding(textPadding, 0, textPadding, 0);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_15);
        layoutParams3.bottomMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_15);
        this.container.addView(this.titleBlock, layoutParams3);
        // Colors are applied only after every child exists, because onThemeChanged touches each of
        // them.
        onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        if (channelArticle instanceof ArticleWithStatus) {
            ArticleWithStatus articleWithStatus = (ArticleWithStatus) channelArticle;
            // This card always passes false, while WeMediaSimpleCard passes whether more than one
            // article exists.
            articleWithStatus.setVisible(false);
            boolean followed = articleWithStatus.isFollowed();
            // A cached role entry overrides the follow state delivered with the article
            ChannelArticleBatch role = UserRoleCache.getInstance().getUserRole(3, articleWithStatus.getName());
            if (role != null) {
                // A cached status of 1 counts as followed; any other cached status counts as not
                // followed, even if the article said followed.
                followed = role.status == 1;
            }
            this.header.setData(articleWithStatus.getHeaderData(), followed);
            AuthorCardView authorCardView = this.authorView;
            String name = articleWithStatus.getName();
            String tag = articleWithStatus.getTag();
            int followReadCount = articleWithStatus.getFollowReadCount();
            // A missing avatar gives the avatar image a null URL.
            String avatarUrl = articleWithStatus.getAvatar() != null ? articleWithStatus.getAvatar().url : null;
            authorCardView.authorRow.setName(name);
            authorCardView.authorRow.setTag(tag);
            String uCString = ResTools.getUCString(R.string.infoflow_wemida_follow_and_read);
            // The '*' placeholder in the localized string is replaced by the count, so a count of
            // 2500 puts 2500 where '*' stood.
            authorCardView.followReadText.setText(uCString.replace("*", String.valueOf(followReadCount)));
            // Visibility 8 is GONE and 0 is VISIBLE: a count of 999 hides the line, and 1000 shows
            // it.
            authorCardView.followReadText.setVisibility(followReadCount < 1000 ? 8 : 0);
            authorCardView.image.setImageUrl(avatarUrl);
            TitleBlock block = this.titleBlock;
            String title = articleWithStatus.getArticle().title;
            String subtitle = articleWithStatus.getArticle().subtitle;
            boolean read = articleWithStatus.isRead();
            block.titleView.setText(title);
            block.subtitleView.setText(subtitle);
            // An empty or null subtitle removes the subtitle view from layout, so the title stands
            // alone.
            block.subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? 8 : 0);
            block.nightMode = read;
            block.titleView.setTextColor(ResTools.getColor(block.nightMode ? "default_gray75" : "default_grayblue"));
            int imageStyle = articleWithStatus.getArticle().imageStyle;
            List<ImageInfo> list = articleWithStatus.getContent().images;
            // A null image list counts as zero images.
            int size = list == null ? 0 : list.size();
            // The article's image style decides first; if it can't be applied, the image count decides
            boolean shown = false;
            // Style 5003 shows the first image if there is at least one, 5004 hides images
            // whatever the count, and 5005 shows three only with at least three images; any other
            // style skips straight to the count fallback.
            switch (imageStyle) {
                case 5003:
                    if (size <= 0) {
                        shown = false;
                        break;
                    } else {
                        shown = true;
                        showSingleImage(list.get(0));
                        break;
                    }
                case 5004:
                    shown = true;
                    hideImages();
                    break;
                case 5005:
                    if (size < 3) {
                        shown = false;
                        break;
                    } else {
                        shown = true;
                        showThreeImages(list.get(0).url, list.get(1).url, list.get(2).url);
                        break;
                    }
            }
            // Count fallback: three or more images show the first three, one or two show the first
            // alone, and zero hides both. For example, style 5005 with two images ends up with a
            // single image, and style 5003 with none hides the image area.
            if (!shown) {
                int count = list == null ? 0 : list.size();
                if (count >= 3) {
                    showThreeImages(list.get(0).url, list.get(1).url, list.get(2).url);
                } else if (count > 0) {
                    showSingleImage(list.get(0));
                } else {
                    hideImages();
                }
            }
            // Once every view is filled, reports through handleAction with code 342 and no further
            // arguments.
            handleAction(342, null, null);
        }
    }

    @Override
    public final void unbind() {
    }

    /**
     * Shows the three-image row and hides the single image; URLs fill the row from left to right.
     */
    private void showThreeImages(String firstUrl, String secondUrl, String thirdUrl) {
        this.threeImageRow.setVisibility(0);
        this.singleImage.setVisibility(8);
        ThreeImageRow imageRow = this.threeImageRow;
        imageRow.leftImage.setImageUrl(firstUrl);
        imageRow.middleImage.setImageUrl(secondUrl);
        imageRow.rightImage.setImageUrl(thirdUrl);
    }

    private void showSingleImage(ImageInfo imageInfo) {
        this.threeImageRow.setVisibility(8);
        this.singleImage.setVisibility(0);
        int screenWidth = HardwareUtil.screenWidth;
        int height = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        int maxHeight = (int) (HardwareUtil.screenHeight * 1.0f / 3.0f);
        // Scale to the screen width, keeping the aspect ratio, at most a third of the screen high
        if (imageInfo != null && imageInfo.width > 0 && imageInfo.height > 0) {
            // Example: a 600×400 image on a 1080×1920 screen gives 400×1080/600 = 720, which is
            // capped at 1920/3 = 640. Without positive dimensions, the small-image height stays.
            height = Math.min((int) ((float) (imageInfo.height * screenWidth) / imageInfo.width), maxHeight);
        }
        // The load size and the layout height both use the computed height, so the requested
        // bitmap matches its slot.
        this.singleImage.setImageSize(screenWidth, height);
        this.singleImage.setImageUrl(imageInfo.url);
        // The height goes into the shared params, which are set again so layout picks up the new
        // height.
        this.singleImageParams.height = height;
        this.singleImage.setLayoutParams(this.singleImageParams);
    }

    /**
     * Both image views become GONE, so the title block follows the author row directly.
     */
    private void hideImages() {
        this.threeImageRow.setVisibility(8);
        this.singleImage.setVisibility(8);
    }

    @Override
    public final int getCardType() {
        return 0;
    }

    /**
     * One ellipsized title line with an optional subtitle of up to two lines below it; nightMode
     * holds the read flag that bind stores and both color paths check.
     */
    public static final class TitleBlock extends LinearLayout {
        boolean nightMode;
        CardTitleView titleView;
        TextView subtitleView;

        public TitleBlock(Context context) {
            super(context);
            setOrientation(1);
            this.titleView = new CardTitleView(getContext());
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleView.setMaxLines(1);
            addView(this.titleView, new LinearLayout.LayoutParams(-1, -2));
            this.subtitleView = new TextView(getContext());
            // Unit 0 is pixels, so the dimension value is used unchanged.
            this.subtitleView.setTextSize(0, ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_size));
            this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            this.subtitleView.setMaxLines(2);
            this.subtitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_top_margin_12);
            addView(this.subtitleView, layoutParams);
        }
    }

    /**
     * Three images side by side, each with width -1 and weight 1, so the row's width is split
     * evenly; their height is the multi-image dimension.
     */
    public static final class ThreeImageRow extends LinearLayout {
        NetImageWrapper leftImage;
        NetImageWrapper middleImage;
        NetImageWrapper rightImage;

        public ThreeImageRow(Context context) {
            super(context);
            setOrientation(0);
            int imageSize = (int) ResTools.getDimen(R.dimen.infoflow_item_multi_image_width);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, imageSize, 1.0f);
            // The left and middle images share this params object and its right margin; the right
            // image gets its own params without a margin, so no gap follows the last image.
            layoutParams.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_three_image_item_margin);
            this.leftImage = new NetImageWrapper(context);
            // Each image is requested at imageSize by imageSize.
            this.leftImage.setImageSize(imageSize, imageSize);
            addView(this.leftImage, layoutParams);
            this.middleImage = new NetImageWrapper(context);
            this.middleImage.setImageSize(imageSize, imageSize);
            addView(this.middleImage, layoutParams);
            this.rightImage = new NetImageWrapper(context);
            this.rightImage.setImageSize(imageSize, imageSize);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, imageSize, 1.0f);
            addView(this.rightImage, layoutParams2);
        }
    }

    /**
     * Avatar on the left, with a text column to its right holding the name/tag row and the
     * follow-and-read line.
     */
    public static final class AuthorCardView extends RelativeLayout {
        AuthorTagRow authorRow;
        private LinearLayout textContainer;
        TextView followReadText;
        NetImageWrapper image;
        private CircleImageView mAvatarView;

        public AuthorCardView(Context context) {
            super(context);
            int imageWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_image_size);
            int imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_image_size);
            this.mAvatarView = new CircleImageView(context);
            this.mAvatarView.setBorderWidth(0);
            this.image = new NetImageWrapper(context, this.mAvatarView, true);
            this.image.setShowBackgroundDrawable(true);
            this.image.setImageSize(imageWidth, imageHeight);
            // The generated ID lets the text column's RIGHT_OF rule refer to the avatar.
            this.image.setId(Utilities.generateID());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            // Rule 15 is CENTER_VERTICAL.
            layoutParams.addRule(15);
            addView(this.image, layoutParams);
            this.textContainer = new LinearLayout(context);
            this.textContainer.setOrientation(1);
            // Gravity 16 is CENTER_VERTICAL for the stacked text.
            this.textContainer.setGravity(16);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 1 is RIGHT_OF: the text column sits right of the avatar, and both are centered
            // vertically.
            layoutParams2.addRule(1, this.image.getId());
            layoutParams2.addRule(15);
            layoutParams2.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_4);
            addView(this.textContainer, layoutParams2);
            this.authorRow = new AuthorTagRow(getContext());
            this.authorRow.setId(Utilities.generateID());
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
            this.textContainer.addView(this.authorRow, layoutParams3);
            this.followReadText = new TextView(getContext());
            this.followReadText.setTextSize(0, ResTools.getDimen(R.dimen.infoflow_item_attention_size));
            this.followReadText.setMaxLines(1);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams4.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_2);
            this.textContainer.addView(this.followReadText, layoutParams4);
        }
    }

    /**
     * Author name followed by a small tag label on one centered line; WeMediaSimpleCard reuses it.
     */
    public static final class AuthorTagRow extends LinearLayout {
        private CardTitleView nameView;
        private TextView tagView;

        public AuthorTagRow(Context context) {
            super(context);
            setOrientation(0);
            setGravity(16);
            this.nameView = new CardTitleView(getContext());
            this.nameView.setMaxLines(1);
            addView(this.nameView, -2, -2);
            this.tagView = new TextView(getContext());
            this.tagView.setTextSize(0, ResTools.getDimen(R.dimen.infoflow_item_wemedia_size_10));
            this.tagView.setMaxLines(1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_6);
            addView(this.tagView, layoutParams);
        }

        public final void setName(String name) {
            // Names longer than 10 characters keep only their first 10, so a 12-character name
            // loses its last two; null is passed on unchanged.
            if (name != null && name.length() > 10) {
                name = name.substring(0, 10);
            }
            this.nameView.setText(name);
        }

        public final void setTag(String tag) {
            this.tagView.setText(tag);
        }

        public final void onThemeChange() {
            this.nameView.setTextColor(ResTools.getColor("default_grayblue"));
            this.tagView.setTextColor(ResTools.getColor("default_gray50"));
            // The tag background is a gray10 drawable from getGradientDrawable, which is also
            // given the size_1 dimension.
            this.tagView.setBackgroundDrawable(CustomizedUiUtils.getGradientDrawable(ResTools.getColor("default_gray10"), ResTools.getColor("default_gray10"), ResTools.getDimen(R.dimen.infoflow_item_wemedia_size_1)));
            int tagPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_wemedia_size_1);
            // Horizontal padding is twice the vertical: a size_1 of 2px gives 4px left and right
            // and 2px top and bottom.
            this.tagView.setPadding(tagPadding * 2, tagPadding, tagPadding * 2, tagPadding);
        }
    }
}
