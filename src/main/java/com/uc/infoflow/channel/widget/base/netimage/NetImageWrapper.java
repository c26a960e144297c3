/*
 * Wraps an ImageView in a FrameLayout at full size with center crop, and hands loading to a
 * ThemedNetImageManager, registering itself as that manager's observer. Image changes come back
 * through onDrawableChange, which feeds the onSuccess hook, the ILoadImageStatus callback and a
 * second observer set by callers. The bitmapProxy field is the manager's own proxy, so callers can
 * read its state directly. onThemeChange with no argument supplies flat gray placeholders.
 */
package com.uc.infoflow.channel.widget.base.netimage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;

/**
 * Frame around one ImageView that shows a net image: the size set here is the size the image is
 * fetched at, the placeholders follow the theme.
 */
public class NetImageWrapper extends FrameLayout implements INetImageObserver {
    /**
     * Holds the manager. getImageView returns the view itself.
     */
    public ThemedNetImageManager imageView;
    public NetBitmapProxy bitmapProxy;
    public ILoadImageStatus callback;
    private INetImageObserver netImageObserver;
    public Article article;

    public NetImageWrapper(Context context) {
        // Loaded images fade in by default.
        this(context, new ImageView(context), true);
    }

    public NetImageWrapper(Context context, boolean fadeIn) {
        this(context, new ImageView(context), fadeIn);
    }

    /**
     * @param fadeIn whether a loaded image fades in over the placeholder
     */
    public NetImageWrapper(Context context, ImageView view, boolean fadeIn) {
        super(context);
        // The given view's scale type is replaced with CENTER_CROP, and the view is added with new
        // full-size params.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.imageView = new ThemedNetImageManager(view, fadeIn);
        this.imageView.setObserver(this);
        this.bitmapProxy = this.imageView.bitmapProxy;
    }

    /**
     * Ties the picture to the article it illustrates: the article's title becomes the picture's
     * description.
     */
    public void bindArticle(Article article) {
        this.article = article;
        // A null article clears the description.
        getImageView().setContentDescription(article == null ? null : article.getContentInfo().title);
    }

    public ImageView getImageView() {
        return this.imageView.getImageView();
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 1);
    }

    /**
     * @param loadType the InfoFlowImageLoader load type: 1 thumbnail for the network, 2 picture,
     *                 4 picture without face cutting
     */
    public void setImageUrl(String url, int loadType) {
        this.imageView.setImageUrl(url, loadType);
    }

    /**
     * Size the image is fetched at.
     */
    public void setImageSize(int width, int height) {
        this.imageView.setBitmapSize(width, height);
    }

    /**
     * Size of the inner image view, also the size the image is fetched at; a size of 0 wraps the
     * image.
     */
    public void setImageViewSize(int width, int height) {
        ImageView view = getImageView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without params gets new FrameLayout params before the size is applied.
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Zero or less becomes -2, WRAP_CONTENT, but the raw value still goes to setImageSize,
        // where the proxy turns it into 0. Example: (0, 200) wraps the width and fetches at 0 by
        // 200.
        params.width = width > 0 ? width : -2;
        params.height = height > 0 ? height : -2;
        view.setLayoutParams(params);
        // The new fetch size applies only from the next load, since the proxy reads it when a
        // request is built.
        setImageSize(width, height);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        getImageView().setScaleType(scaleType);
    }

    /**
     * Whether the placeholder stays behind the image view as its background.
     */
    public void setShowBackgroundDrawable(boolean show) {
        this.imageView.setShowBackground(show);
    }

    public void setNetImageObserver(INetImageObserver observer) {
        this.netImageObserver = observer;
    }

    public void onThemeChange() {
        INetImageViewManager.ThemeConfig config = new INetImageViewManager.ThemeConfig();
        // Three separate ColorDrawables of the same gray, one per state.
        config.defaultDrawable = new ColorDrawable(ResTools.getColor("default_gray10"));
        config.loadingDrawable = new ColorDrawable(ResTools.getColor("default_gray10"));
        config.errorDrawable = new ColorDrawable(ResTools.getColor("default_gray10"));
        onThemeChange(config);
    }

    public void onThemeChange(INetImageViewManager.ThemeConfig config) {
        // Also redraws the current state with the new placeholders.
        this.imageView.onThemeChange(config);
    }

    /**
     * Called with each image that finished loading.
     */
    public void onSuccess(Drawable drawable) {
    }

    @Override
    public final void onDrawableChange(Drawable drawable) {
        // Only a loaded image arrives non-null here, and onSuccess runs before the callback.
        if (drawable != null) {
            onSuccess(drawable);
            if (this.callback != null) {
                this.callback.onLoadSuccess(drawable);
            }
        }
        // The extra observer also gets null when a placeholder replaces the image.
        if (this.netImageObserver != null) {
            this.netImageObserver.onDrawableChange(drawable);
        }
    }

    /**
     * Set through the public callback field, and told only of successful loads.
     */
    public interface ILoadImageStatus {
        void onLoadSuccess(Drawable drawable);
    }
}
