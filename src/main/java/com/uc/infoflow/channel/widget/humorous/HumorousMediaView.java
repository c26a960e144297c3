/*
 * Frame that stacks three layers for a humorous card's media: a center-cropped static image from
 * NetImageViewManager at the bottom, the GIF manager's container above it, and a transparent
 * placeholder ImageView on top. setImageUrl sends one URL to both managers according to loadMode.
 * turnOff, which also runs on detach, stops the GIF and reapplies the static image. The view is an
 * IUiObserver itself: it handles action 427 by blanking the static image and forwards every other
 * action to the observer given at construction.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.imagecodec.export.AnimationListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageViewManager;

public class HumorousMediaView extends FrameLayout implements IUiObserver {
    public INetImageViewManager imageManager;
    public IGifViewManager gifManager;
    public String imageUrl;
    private ImageView placeholderView;
    /**
     * Mode 0 or 1 loads the URL into both the image and the GIF manager. Mode 2 clears the static
     * image and feeds only the GIF manager. Any other value makes setImageUrl only store the URL.
     */
    public int loadMode = 0;
    public IUiObserver observer;

    public HumorousMediaView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        initViews(context);
    }

    /**
     * Children are added bottom to top, so the placeholder covers the GIF container, which covers
     * the static image.
     */
    protected void initViews(Context context) {
        this.imageManager = new NetImageViewManager(new ImageView(context));
        int dimension = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_width);
        int dimension2 = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        // The bitmap size defaults to the small-thumbnail dimensions until setImageSize changes
        // it.
        this.imageManager.setBitmapSize(dimension, dimension2);
        if (this.imageManager.getImageView() != null) {
            this.imageManager.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(this.imageManager.getImageView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
        // createGifManager is an overridable factory, and its container is added only when the
        // manager provides one.
        this.gifManager = createGifManager();
        if (this.gifManager.getGifContainerView() != null) {
            addView(this.gifManager.getGifContainerView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.placeholderView = new ImageView(context);
        addView(this.placeholderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    }

    /**
     * The loading, error and default states all use the same gray, which also backs the static
     * ImageView, so those states look alike. The placeholder is reset to a transparent color.
     */
    public void onThemeChange() {
        INetImageViewManager.ThemeConfig themeConfig = new INetImageViewManager.ThemeConfig();
        themeConfig.loadingDrawable = new ColorDrawable(ResTools.getColor("default_gray10"));
        themeConfig.errorDrawable = new ColorDrawable(ResTools.getColor("default_gray10"));
        themeConfig.defaultDrawable = new ColorDrawable(ResTools.getColor("default_gray10"));
        this.placeholderView.setImageDrawable(new ColorDrawable(ResTools.getColor("constant_white_transparent")));
        this.imageManager.onThemeChange(themeConfig);
        if (this.imageManager.getImageView() != null) {
            this.imageManager.getImageView().setBackgroundColor(ResTools.getColor("default_gray10"));
        }
        this.gifManager.onThemeChanged();
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        switch (this.loadMode) {
            case 0:
            case 1:
                this.imageManager.setImageUrl(imageUrl);
                this.gifManager.setGifViewUrl(imageUrl);
                return;
            case 2:
                // In mode 2, a non-empty URL that the image manager already holds returns early
                // and touches neither manager. Any other URL clears the static image and goes only
                // to the GIF manager.
                if (!TextUtils.isEmpty(this.imageUrl) && this.imageUrl.equals(this.imageManager.getImageUrl())) {
                    return;
                }
                this.imageManager.setImageUrl(null);
                this.gifManager.setGifViewUrl(imageUrl);
                return;
            default:
                return;
        }
    }

    /**
     * Passes the same bounds to both managers, so the static image and the GIF are sized alike.
     */
    public void setImageSize(int width, int height) {
        this.imageManager.setBitmapSize(width, height);
        this.gifManager.setGifViewSize(width, height);
    }

    public GifViewManager createGifManager() {
        return new GifViewManager(getContext(), this.observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops the GIF and puts the static image back, so the view is
        // reattached showing its still frame.
        turnOff();
    }

    public final void startLoad() {
        this.gifManager.startLoad();
    }

    /**
     * Re-sets the stored URL on the image manager, which in mode 2 restores the static image that
     * setImageUrl had cleared.
     */
    public void turnOff() {
        this.gifManager.turnOff();
        this.imageManager.setImageUrl(this.imageUrl);
    }

    public final void setGifLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (this.gifManager != null) {
            this.gifManager.getGifContainerView().setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * True only when the GIF manager reports LOADED; every other state counts as not loaded.
     */
    public final boolean isGifLoaded() {
        return this.gifManager.getState() == GifViewManager.GifState.LOADED;
    }

    public final void hideGifPlayButton() {
        this.gifManager.hideGifPlayButton();
    }

    @Override
    public boolean handleAction(int actionId, Params params, Params result) {
        switch (actionId) {
            // Action 427 blanks the static layer by clearing the image URL, the ImageView drawable
            // and this frame's background, then reports the action as handled.
            case 427:
                this.imageManager.setImageUrl(null);
                this.imageManager.getImageView().setImageDrawable(null);
                setBackgroundDrawable(null);
                return true;
            default:
                // Every other action is passed to the constructor's observer, and its result is
                // returned unchanged.
                return this.observer.handleAction(actionId, params, result);
        }
    }

    public final void setGifImageScaleType(ImageView.ScaleType scaleType) {
        this.gifManager.setGifImageScaleType(scaleType);
    }

    public final void setGifAnimationListener(AnimationListener animationListener) {
        this.gifManager.setGifAnimationListener(animationListener);
    }

    public final void hideLoadingView() {
        this.gifManager.enableLoadingView(false);
    }
}
