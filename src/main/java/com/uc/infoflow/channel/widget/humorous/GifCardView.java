/*
 * Feed card that shows a humorous image and can switch it to an animated GIF. bind stores the
 * article and calls updateImageLayout, which sizes the container to the screen width minus side
 * padding. It either scales the height by the image's aspect ratio or crops to a square with a
 * scrim-and-tips overlay (bottomLayer). switchToGif sets expanded and swaps in a GIF-capable
 * wrapper. onLoadSuccess then adds gifImageWrapper, resizes the container to the full aspect
 * ratio, and asks the observer (action 466) for an offset kept in resultValue. startCountdown
 * (467) and unbind (468) send that offset back, and unbind also restores the static layout.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.base.util.view.ScrimUtil;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.picview.TiledBitmapDrawable;
import com.uc.infoflow.channel.util.DeviceLevel;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.thread.ThreadManager;

public final class GifCardView extends BaseHumorousCard implements NetImageWrapper.ILoadImageStatus {
    FrameLayout container;
    NetImageWrapper gifImageWrapper;
    Article article;
    /**
     * True from switchToGif until unbind; it makes updateImageLayout keep the full aspect ratio
     * and enables onLoadSuccess and setImageLongClickListener.
     */
    protected boolean expanded;
    /**
     * switchToGif replaces this wrapper, so a reference taken earlier may point at a wrapper no
     * longer in the container.
     */
    protected NetImageWrapper imageWrapper;
    private CircleImageView maskImage;
    private FrameLayout bottomLayer;
    /**
     * Offset returned by the observer for action 466 in onLoadSuccess; stays 0 until then.
     */
    private int resultValue;
    TextView tipsText;
    int horizontalPadding;
    /**
     * Adapter position from bind, sent with the click, countdown and unbind actions.
     */
    int mPos;

    /**
     * Sends action 22 with article, card, position and lastUpdateTime; with an observer set it
     * reads card.article directly, so an article must already be bound.
     */
    static void notifyCardClick(GifCardView card) {
        if (card.observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.ARTICLE, card.article);
            params.put(ParamKeys.CARD_VIEW, card);
            params.put(ParamKeys.POSITION, card.mPos);
            params.put(ParamKeys.UPDATE_TIME, card.article.lastUpdateTime);
            card.observer.handleAction(22, params, null);
            params.recycle();
        }
    }

    public GifCardView(Context context) {
        super(context);
        // Full-width divider pinned to the bottom.
        setDividerLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btm_divider_height), Gravity.BOTTOM));
        setOnClickListener(new GifPlayClickListener(this));
        setOnLongClickListener(new ArticleLongClickListener(this));
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // maskImage is only created in initContent, and this guard covers a theme change that
        // arrives before that.
        if (this.maskImage != null) {
            // Black at alpha 100 of 255 (about 39% opaque) is the base colour of the scrim behind
            // the tips text.
            int colorA = Color.argb(100, 0, 0, 0);
            this.maskImage.setImageDrawable(ScrimUtil.makeCubicGradientScrimDrawable(colorA, 10, 80));
        }
        // tipsText, imageWrapper and bottomBar are used without null checks, so this requires
        // initContent to have run.
        this.tipsText.setTextColor(ResTools.getColor("constant_white"));
        this.imageWrapper.onThemeChange();
        this.bottomBar.onThemeChange();
        // Gives the wrapper a gray background whose 4dp corners match the image view's corner
        // radius.
        this.imageWrapper.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(4.0f), ResTools.getColor("default_gray10")));
    }

    @Override
    public final void initContent(Context context) {
        // The container is put into bottomBar at the end, giving the nesting bottomBar, then
        // container, then imageWrapper with bottomLayer above it.
        this.bottomBar = new HumorousCardContent(context, this);
        this.horizontalPadding = (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding);
        this.container = new FrameLayout(context);
        CircleImageView imageView = new CircleImageView(getContext());
        imageView.shapeType = CircleImageView.Type.ROUND_RECT;
        imageView.cornerRadius = ResTools.dpToPxI(4.0f);
        // RGB_565 stores 2 bytes per pixel instead of 4 and keeps no alpha channel.
        imageView.bitmapConfig = Bitmap.Config.RGB_565;
        this.imageWrapper = new NetImageWrapper(context, imageView, false);
        // imageWrapper is added first so that bottomLayer, added next, draws on top of it.
        this.container.addView(this.imageWrapper);

        this.bottomLayer = new FrameLayout(context);
        // Starts GONE; updateImageLayout shows it only for images cropped to a square.
        this.bottomLayer.setVisibility(View.GONE);
        // 180dp-high layer pinned to the bottom of the container, holding the scrim and the tips
        // text.
        FrameLayout.LayoutParams bottomLayerLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(180.0f));
        bottomLayerLP.gravity = Gravity.BOTTOM;
        this.container.addView(this.bottomLayer, bottomLayerLP);

        this.maskImage = new CircleImageView(getContext());
        this.maskImage.shapeType = CircleImageView.Type.ROUND_RECT;
        this.maskImage.cornerRadius = ResTools.dpToPxI(4.0f);
        this.bottomLayer.addView(this.maskImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams tipsTextLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsTextLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        tipsTextLP.bottomMargin = ResTools.dpToPxI(12.0f);
        this.tipsText = new TextView(context);
        this.tipsText.setText(ResTools.getUCString(R.string.infoflow_humorous_img_btm_tips));
        // The unit matches getDimen returning a pixel size.
        this.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_image_btm_text_size));
        this.bottomLayer.addView(this.tipsText, tipsTextLP);
        // Taps on the tips layer go to HumorousImageOwner, not to the card's own click listener.
        this.bottomLayer.setOnClickListener(new HumorousImageOwner(this));
        this.bottomBar.addContent(this.container);
        addView(this.bottomBar);
    }

    /**
     * Without an observer nothing happens; otherwise it sends action 467 and posts
     * ResetPictureRunnable on the UI thread 10 ms after the countdown, so countDownTime 3000 posts
     * it at 3010 ms.
     */
    public final void startCountdown(int countDownTime) {
        if (this.observer != null) {
            Params param = Params.obtain();
            param.put(ParamKeys.POSITION, this.mPos);
            // lastUpdateTime holds the showing tab's channel id (InfoFlowChannelContentTab sets it).
            param.put(ParamKeys.CHANNEL_ID, this.article.lastUpdateTime);
            param.put(ParamKeys.OFFSET, this.resultValue);
            param.put(ParamKeys.DURATION, countDownTime);
            this.observer.handleAction(467, param, null);
            param.recycle();
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ResetPictureRunnable(this), countDownTime + 10);
        }
    }

    @Override
    public final void bind(int position, ChannelArticle article) {
        this.mPos = position;
        // Only HUMOROUS_GIF data is accepted and anything else throws; a null article reaches the
        // throw and fails on article.getCardType() with a NullPointerException instead.
        if ((article != null && CardType.HUMOROUS_GIF == article.getCardType()) ? true : false) {
            this.article = (Article) article;
            updateImageLayout();
            this.bottomBar.bindArticle(this.article);
            return;
        }
        throw new RuntimeException("Invalid card data. DataType:" + article.getCardType() + " CardType:" + CardType.HUMOROUS_GIF);
    }

    final void updateImageLayout() {
        if (this.article != null) {
            this.imageWrapper.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = Article.getFirstImage(this.article.getContent());
            // An image with no first entry or a non-positive width or height skips sizing, which
            // also avoids dividing by a zero width.
            if (imageInfo != null && imageInfo.width > 0 && imageInfo.height > 0) {
                // For example, a 1080 px screen with 30 px padding gives imageWidth 1020.
                int imageWidth = HardwareUtil.screenWidth - (this.horizontalPadding * 2);
                int imageHeight;
                // Tall images (or low-end devices) are shown as a square with the tips layer unless already expanded
                if (((float) imageInfo.height) / ((float) imageInfo.width) < 2.5f && !DeviceLevel.isLowPerformanceDevice() || expanded) {
                    // With width 1020, a 400x600 image (ratio 1.5) gets height 600*1020/400 =
                    // 1530, while a 400x1200 image (ratio 3.0) is cropped to 1020x1020 unless
                    // expanded.
                    imageHeight = (int) (((float) (imageInfo.height * imageWidth)) / ((float) imageInfo.width));
                    bottomLayer.setVisibility(View.GONE);
                } else {
                    this.bottomLayer.setVisibility(View.VISIBLE);
                    imageHeight = imageWidth;
                }
                // Articles with more than one image never show the tips layer, even when cropped.
                if (Article.getImageCount(this.article.getContent()) > 1) {
                    this.bottomLayer.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                this.container.setLayoutParams(layoutParams);
                this.imageWrapper.getImageView().setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
                this.imageWrapper.setImageSize(imageWidth, imageHeight);
                // The second argument is 4 when the shown area is square, whether cropped or
                // naturally 1:1, and 2 otherwise.
                this.imageWrapper.setImageUrl(imageInfo.url, imageHeight == imageWidth ? 4 : 2);
                return;
            }
            // The URL is cleared, but the container keeps whatever size an earlier bind gave it.
            this.imageWrapper.setImageUrl(null);
        }
    }

    @Override
    public final void unbind() {
        // Only an expanded card needs restoring; a card that never switched to GIF unbinds with no
        // work.
        if (this.expanded && this.tipsText != null && this.container != null) {
            this.expanded = false;
            this.tipsText.setText(ResTools.getUCString(R.string.infoflow_humorous_img_btm_tips));
            this.container.removeView(this.gifImageWrapper);
            // expanded is cleared first so the tall-image crop applies again; this call also makes
            // imageWrapper visible after onLoadSuccess hid it.
            updateImageLayout();
            if (this.observer != null) {
                Params params = Params.obtain();
                params.put(ParamKeys.OFFSET, this.resultValue);
                params.put(ParamKeys.TARGET_OBJECT, this.article);
                params.put(ParamKeys.POSITION, this.mPos);
                this.observer.handleAction(468, params, null);
                params.recycle();
            }
        }
    }

    @Override
    public final int getCardType() {
        return CardType.HUMOROUS_GIF;
    }

    public final void setImageLongClickListener(View.OnLongClickListener listener) {
        // Before switchToGif the call does nothing; afterwards the listener goes on the
        // GIF-capable wrapper.
        if (this.expanded && this.imageWrapper != null) {
            this.imageWrapper.setOnLongClickListener(listener);
        }
    }

    /**
     * Replaces the static wrapper with one around a GifPlaceholderImageView. bottomLayer is removed and
     * re-added so it stays the last child, and FrameLayout draws the last child on top of the new
     * wrapper.
     */
    public final void switchToGif() {
        this.expanded = true;
        // The new wrapper gets its own theme pass because earlier onThemeChanged calls only styled
        // the wrapper it replaces.
        this.container.removeView(this.imageWrapper);
        GifPlaceholderImageView dynamicImageView = new GifPlaceholderImageView(this, getContext());
        this.imageWrapper = new NetImageWrapper(getContext(), dynamicImageView, false);
        this.imageWrapper.onThemeChange();
        this.container.addView(this.imageWrapper);
        this.container.removeView(this.bottomLayer);
        // Fresh params rebuild the same 180dp, bottom-gravity layout that initContent used.
        FrameLayout.LayoutParams bottomLayerLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(180.0f));
        bottomLayerLP.gravity = Gravity.BOTTOM;
        this.container.addView(this.bottomLayer, bottomLayerLP);
    }

    // Bitmaps larger than the GL texture limit are drawn tiled or with a software layer
    static Drawable createSafeDrawable(Bitmap bitmap, View view) {
        if (bitmap == null || view == null) {
            return null;
        }
        // The limit is the GL maximum texture size but never under 2048 px: a reported 1024 gives
        // 2048, and 4096 gives 4096.
        int max = Math.max(DeprecatedUtils.getGlMaxTextureSize(), 2048);
        if (bitmap.getWidth() > max) {
            // 1 is the value of View.LAYER_TYPE_SOFTWARE, so a bitmap wider than the limit is
            // drawn in software rather than as a GPU texture.
            HardwareUtil.setLayerType(view, 1);
            return new BitmapDrawable(bitmap);
        } else if (bitmap.getHeight() <= max) {
            return new BitmapDrawable(bitmap);
        } else {
            try {
                TiledBitmapDrawable tiledBitmapDrawable = new TiledBitmapDrawable(bitmap);
                tiledBitmapDrawable.bitmap = null;
                return tiledBitmapDrawable;
            } catch (Exception e) {
                // If tiling throws, the error is logged silently and the code falls back to the
                // software layer with a plain drawable.
                ExceptionHandler.processSilentException(e);
                HardwareUtil.setLayerType(view, 1);
                return new BitmapDrawable(bitmap);
            }
        }
    }

    @Override
    public final void onLoadSuccess(Drawable drawable) {
        if (this.expanded && this.article != null && Article.getFirstImage(this.article.getContent()) != null && this.bottomLayer != null) {
            NetImageWrapper netImageWrapper = this.gifImageWrapper;
            // The GIF wrapper is detached from any previous parent first, because addView throws
            // when a view already has one.
            if (netImageWrapper.getParent() instanceof ViewGroup) {
                ((ViewGroup) netImageWrapper.getParent()).removeView(netImageWrapper);
            }
            // Hides the static image so only the GIF wrapper is visible.
            this.imageWrapper.setVisibility(View.GONE);
            this.container.addView(this.gifImageWrapper);
            ImageInfo imageInfo = Article.getFirstImage(this.article.getContent());
            int imageWidth = HardwareUtil.screenWidth - (this.horizontalPadding * 2);
            // Here the height always follows the aspect ratio, undoing any square crop: width 1020
            // for a 400x1200 GIF gives 3060.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, (int) (((float) (imageInfo.height * imageWidth)) / ((float) imageInfo.width)));
            this.container.setLayoutParams(layoutParams);
            this.bottomLayer.setVisibility(View.GONE);
            if (this.observer != null) {
                Params createParam = Params.obtain();
                createParam.put(ParamKeys.TARGET_OBJECT, this.article);
                Params outParams = Params.obtain();
                // outParams is a second pooled Params that carries the observer's reply; both go
                // back to the pool once the offset has been read.
                this.observer.handleAction(466, createParam, outParams);
                // The observer fills outParams with the card's offset; a missing OFFSET becomes 0.
                // The value is later sent by startCountdown and unbind.
                this.resultValue = (Integer) outParams.get(ParamKeys.OFFSET, Integer.valueOf(0));
                createParam.recycle();
                outParams.recycle();
            }
        }
    }
}
