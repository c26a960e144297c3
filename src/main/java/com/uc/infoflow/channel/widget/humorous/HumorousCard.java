/*
 * Builds the feed card for HUMOROUS_IMAGE data: a HumorousCardContent frame, held in bottomBar,
 * whose content area hosts a LoadingCard image view. initContent creates both views, so the
 * methods that use them without a null check rely on it having run. bind sizes the image to the
 * screen width and hands the article to the content frame. The autoplay methods start or stop the
 * image view. handleAction adds request details to action 550 before passing it to the observer.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

public final class HumorousCard extends BaseHumorousCard implements IGifAutoPlayable {

    Article article;
    protected LoadingCard imageView;
    private int horizontalPadding;

    public HumorousCard(Context context) {
        super(context);
        // The divider spans the full width at the card's bottom, with the same height dimen that
        // HumorousCardContent uses as its bottom padding.
        setDividerLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btm_divider_height), Gravity.BOTTOM));
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        imageView.onThemeChange();
        bottomBar.onThemeChange();
    }

    @Override
    public final void initContent(Context context) {
        // The content frame gets this card as its UI observer and must exist before the image view
        // is added into its content container.
        bottomBar = new HumorousCardContent(context, this);
        horizontalPadding = (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding);
        imageView = new LoadingCard(context, this);
        // This is the default long-click handler. setCardLongClickListener replaces it.
        imageView.setGifLongClickListener(new CardLongClickListener(this));
        bottomBar.addContent(imageView);
        addView(bottomBar);
    }

    @Override
    public final void bind(int position, ChannelArticle data) {
        // Only HUMOROUS_IMAGE data is accepted; any other card type throws.
        if (data == null || CardType.HUMOROUS_IMAGE != data.getCardType()) {
            throw new RuntimeException("Invalid card data. DataType:" + data.getCardType() + " CardType:" + CardType.HUMOROUS_IMAGE);
        }
        Article article = (Article) data;
        this.article = article;
        ImageInfo imageInfo = Article.getFirstImage(article.getContentInfo());
        // The image keeps its aspect ratio at the screen width minus both side paddings. For
        // example, on a 1080 px screen with 30 px padding the width is 1020, and a 600x400 image
        // gets height 400*1020/600 = 680.
        if (imageInfo != null && imageInfo.width > 0 && imageInfo.height > 0) {
            int imageWidth = HardwareUtil.screenWidth - (horizontalPadding * 2);
            int imageHeight = (int) ((float) (imageInfo.height * imageWidth) / imageInfo.width);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
            imageView.setImageSize(imageWidth, imageHeight);
            imageView.setImageUrl(imageInfo.url);
        } else {
            // With no image or no positive size, the image view gets a null URL and its layout
            // params stay as they were.
            imageView.setImageUrl(null);
        }
        bottomBar.bindArticle(article);
    }

    /**
     * Flashes the card: a highlight colour that fades out over the given time.
     */
    public final void playHighlightAnimation(int durationMs) {
        // The animation runs from 1 to 0, scaling the colour's own alpha while keeping its RGB
        // bits. For example, alpha 255 at fraction 0.5 gives 127, and the background ends fully
        // transparent.
        final int color = ResTools.getColor("default_gray10");
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                int alpha = (int) (Color.alpha(color) * fraction);
                setBackgroundColor((color & 0x00FFFFFF) | (alpha << 24));
            }
        });
        animator.start();
    }

    /**
     * Replaces the default CardLongClickListener set in initContent. It does nothing before
     * initContent has created the image view.
     */
    public final void setCardLongClickListener(View.OnLongClickListener listener) {
        if (imageView != null) {
            imageView.setGifLongClickListener(listener);
        }
    }

    @Override
    public final void unbind() {
        if (imageView != null) {
            imageView.turnOff();
        }
    }

    @Override
    public final int getCardType() {
        return CardType.HUMOROUS_IMAGE;
    }

    @Override
    public final boolean autoPlayGif() {
        // The result only says whether an image view exists. It is true as soon as startLoad is
        // called, whatever the load then does.
        boolean play = false;

        if (imageView != null) {
            imageView.startLoad();
            play = true;
        }

        return play;
    }

    @Override
    public final void autoTurnOffGif() {
        if (imageView != null) {
            imageView.turnOff();
        }
    }

    @Override
    public final boolean isPlayable() {
        return imageView != null;
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params values) {
        boolean ret;
        switch (actionId) {
            // If args or article is null there is no break, so action 550 falls through to the
            // superclass handler.
            case 550:
                if (args != null && article != null) {
                    args.put(ParamKeys.requestKey, article.getId());
                    args.put(ParamKeys.UPDATE_TIME, article.lastUpdateTime);
                    args.put(ParamKeys.target, imageView);
                    LoadingCard card = imageView;
                    // Both switches must be on (the stored flag defaults to true, the remote param
                    // must be exactly "1") for the loading view to be shown.
                    boolean global_switch = KeyValueStore.getBoolean("E281D1972AFB8A1617E0704885BAE79F", true);
                    String danmaku_switch = UcParamService.getInstance().getUcParam("enable_danmaku");
                    if (global_switch && StringUtils.equals(danmaku_switch, "1")) {
                        // The loading view is detached from the card and added again at full size,
                        // so it becomes the card's last-drawn child.
                        if (card.loadingView.getParent() instanceof ViewGroup) {
                            card.removeView(card.loadingView);
                        }
                        card.loadingView.setVisibility(View.VISIBLE);
                        card.addView(card.loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    ret = observer.handleAction(actionId, args, values);
                    break;
                }
            default:
                ret = super.handleAction(actionId, args, values);
        }
        return ret;
    }

    /**
     * Only stops the loading animation; unlike unbind, it does not call turnOff.
     */
    public final void abortLoad() {
        if (imageView != null) {
            imageView.stopLoadingAnimation();
        }
    }
}
