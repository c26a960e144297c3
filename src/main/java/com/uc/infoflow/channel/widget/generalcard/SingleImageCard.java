/*
 * Article card showing one wide image, with an optional single-line title laid over its bottom
 * edge and a bottom bar shown only for items with download info. initContent builds the image
 * frame, the title overlay and the bottom bar. The constructor then sets the title's visibility
 * and places the download widget inside the image at its bottom-right. bind sizes the image from
 * its aspect ratio, capped at two thirds of the screen height, and fills in the URL, the summary
 * and the listeners.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.customview.widget.CustomImageView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.BottomBarView;
import com.uc.infoflow.channel.widget.base.InfoFlowCardDownloadWidget;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

public final class SingleImageCard extends BaseArticleCard {
    private CardTitleView titleView;
    private BottomBarView bottomBar;
    /**
     * Kept so that bind can reuse the same params object and change the image height for each
     * article.
     */
    private FrameLayout.LayoutParams imageParams;
    private NetImageWrapper bigImage;
    private int padding = 0;

    /**
     * Fixed at construction; it sets the title's visibility and picks SINGLE_IMAGE_WITH_TITLE or
     * SINGLE_IMAGE in getCardType.
     */
    private boolean showTitle;

    public SingleImageCard(Context context, boolean hasTitle) {
        super(context);
        padding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        showTitle = hasTitle;
        // titleView and bigImage are used here, so they must already exist when the constructor
        // body runs.
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        InfoFlowCardDownloadWidget downloadWidget = getDownloadWidget();
        downloadWidget.setColorStyle(InfoFlowCardDownloadWidget.ColorStyle.STYLE_INNER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                ResTools.getDimenInt(R.dimen.infoflow_card_download_button_height));
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The same dimension is used for both the right and bottom margins, which insets the
        // widget equally from the image's corner.
        lp.rightMargin = lp.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_single_image_item_margin);
        bigImage.addView(downloadWidget, lp);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        titleView.setTextColor(ResTools.getColor("constant_white"));
        titleView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.infoflow_special_image_text_bg));
        bigImage.onThemeChange();
    }

    @Override
    public final void initContent(Context context) {
        FrameLayout layout = new FrameLayout(context);
        int padding = ResTools.dpToPxI(12);
        // Bottom padding starts at 0, and bind may raise it to 12 dp.
        layout.setPadding(padding, padding, padding, 0);
        bigImage = new NetImageWrapper(context, new CustomImageView(context, true), true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height));
        imageParams = layoutParams;
        layout.addView(bigImage, imageParams);

        titleView = new CardTitleView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title fills the whole frame and is pushed down by BOTTOM gravity, so it overlays the
        // lower edge of the image.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padLeft = (int) ResTools.getDimen(R.dimen.infoflow_item_image_text_left_or_bottom_padding);
        int padRight = (int) ResTools.getDimen(R.dimen.infoflow_item_image_text_right_padding);
        titleView.setPadding(padLeft, 0, padRight, padLeft);
        titleView.setGravity(Gravity.BOTTOM);
        layout.addView(titleView, lp);

        addContentView(layout);

        // The bottom bar is added as a second content view below the image frame, with equal top
        // and bottom margins.
        bottomBar = new PlaceholderCardView(this, context);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.bottomMargin = bottomParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_subline_top_margin_6);
        padLeft = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        bottomBar.setPadding(padLeft, 0, padLeft, 0);
        bottomBar.setLayoutParams(bottomParams);
        addContentView(bottomBar);

        onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle item) {
        // Same rule as in the other cards: a non-null Article of this card's exact type, or bind
        // throws.
        boolean isValid = item != null && item instanceof Article && getCardType() == item.getCardType();

        if (bigImage == null || !isValid) {
            throw new RuntimeException("Invalid card data or image widget is null. DataType:" +
                item.getCardType() + " CardType:" + getCardType());
        }

        super.bind(position, item);

        Article data = (Article) item;
        // The base class's enabled flag is taken from the article info on each bind.
        enabled = data.getArticleInfo().enabled;

        ImageInfo info = Article.getFirstImage(data.getContent());
        // Example: screen width 1080 and a 36 px margin give width 1080-72 = 1008. A 800x600 image
        // then gives 600*1008/800 = 756, well under a 1920-high screen's cap of 1280. Missing or
        // non-positive dimensions keep the default small-image height.
        int imagePadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2;
        int imageWidth = HardwareUtil.screenWidth - imagePadding;
        int imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        int maxHeight = (int) (HardwareUtil.screenHeight * 2 / 3f);
        if (info != null && info.width > 0 && info.height > 0) {
            imageHeight = Math.min((int) (info.height * imageWidth / (float)info.width), maxHeight);
        }
        bigImage.setImageSize(imageWidth, imageHeight);
        // Only the height varies per article.
        imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageParams.height = imageHeight;
        bigImage.setLayoutParams(imageParams);
        // A missing image becomes an empty URL rather than null.
        bigImage.setImageUrl(info == null ? "" : info.url);
        bigImage.bindArticle(data);

        bottomBar.bindSummary(ArticleSummary.fromArticle(data));
        bottomBar.itemClickListener = createItemClickListener(item);
        // Shown only when the item has download info.
        bottomBar.setVisibility(hasDownloadInfo() ? View.VISIBLE : View.GONE);
        bottomBar.actionClickListener = createActionClickListener(item);

        // With no bottom bar and an empty summary, the image frame's bottom padding is set to 12
        // dp, which matches the padding on its other sides.
        if (bottomBar.getVisibility() != View.VISIBLE && StringUtils.isEmpty(data.getContent().summary)) {
            ViewGroup group = (ViewGroup) bigImage.getParent();
            group.setPadding(group.getPaddingLeft(), group.getPaddingTop(), group.getPaddingRight(), ResTools.dpToPxI(12));
        }
        String title = data.getArticleInfo().title;
        titleView.setText(title);
    }

    @Override
    public final int getCardType() {
        return showTitle ? CardType.SINGLE_IMAGE_WITH_TITLE : CardType.SINGLE_IMAGE;
    }

    @Override
    public final void unbind() {
    }

}
