/*
 * Picture tab in the pager that shows one zoomable PhotoImageView, with either a loading view or a
 * lazily built no-image tip above it. showImage installs a bitmap, copies the zoom limits from
 * BasePhotoScale into the view's attacher, and works out how far a wide image shifts up while the
 * header is shown. setHeaderShown then applies or removes that shift. While loading, or while the
 * tip is visible, determineTouchEventPriority answers false instead of asking the image view. A
 * click on the tip reaches clickListener with this tab's index through PicViewErrorClickListener.
 */
package com.uc.infoflow.business.picview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

public final class PicViewPictureTab extends FrameLayout implements TabPager.ScrollableChildView, IPicViewTab {
    private View placeholderView = null;
    /**
     * Package-visible so that PicViewErrorClickListener can read it and pass it to clickListener.
     */
    int tabIndex;
    public PhotoImageView imageView = null;
    private PhotoViewAttacher.OnViewTapListener tapListener = null;
    public PicViewGuideTip guideTip = null;
    public PicViewLoading loadingView = null;
    public LinearLayout noImageLayout = null;
    private ImageView noImageIcon = null;
    private TextView noImageText = null;
    public IUiObserver uiObserver;
    
    public interface PictureTabClickListener {
        void onErrorClick(int picIndex);
    }
    public PictureTabClickListener clickListener;
    
    public PicViewPictureTab(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        imageView = new PhotoImageView(context, uiObserver);
        addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    
    public final void setTabIndex(int i) {
        tabIndex = i;
        PhotoImageView photoImageView = this.imageView;
        photoImageView.mIndex = i;
        // Only the tab at index 0 is marked as being at the left edge.
        photoImageView.atLeftEdge = i == 0;
    }

    @Override
    public final int getTabIndex() {
        return tabIndex;
    }
    
    public final void showImage(BasePhotoScale photoScale) {
        // Does nothing when the scale carries no bitmap or a placeholder view is set.
        if (placeholderView == null && photoScale.mBitmap != null) {
            hideLoadingView();
            PhotoImageView photoImageView = imageView;
            Drawable drawable = photoImageView.createDrawable(photoScale);
            ThemeManager.getInstance().theme.transformDrawable(drawable);
            photoImageView.setImageDrawable(drawable);
            // Without an attacher, the image is still shown, but the scales and the shift stay as
            // they were.
            if (imageView.attacher != null) {
                imageView.setMaximumScale(photoScale.getMaxScale());
                imageView.setMediumScale(photoScale.getFitWidthScale());
                imageView.setMinimumScale(photoScale.getMinScale());
                imageView.attacher.maxHeightScale = photoScale.getMaxHeightScale();
                imageView.attacher.fitHeightScale = photoScale.getFitHeightScale();
                imageView.attacher.minHeightScale = photoScale.getMinHeightScale();
                // update runs only after all six limits are written, so it sees every new value.
                imageView.attacher.update();
                float intrinsicWidth = (float) drawable.getIntrinsicWidth();
                float intrinsicHeight = (float) drawable.getIntrinsicHeight();
                // Only images wider than 80% of their height shift. Example: with a window height
                // of 1920, a 1000x500 image has ratio 2, so 0.1*1920/2 = 96 and translateRange is
                // -96. A 1000x1300 image has 1000 <= 1040 and gets 0, and zero or unknown sizes
                // also give 0.
                if (intrinsicWidth <= 0.0f || intrinsicHeight <= 0.0f || intrinsicWidth <= intrinsicHeight * 0.8f) {
                    imageView.translateRange = 0;
                } else {
                    imageView.translateRange = -((int) ((0.1f * ((float) HardwareUtil.windowHeight)) / (intrinsicWidth / intrinsicHeight)));
                }
                // touchEnabled holds the last setHeaderShown value. When the header is shown, the
                // new shift is applied at once, to both the view and its attacher.
                if (imageView.touchEnabled) {
                    imageView.translateY = imageView.translateRange;
                    imageView.attacher.translateY = imageView.translateY;
                    imageView.invalidate();
                }
            }
        }
    }
    
    public final void showNoImageTip(boolean downloadFailed) {
        Theme theme = ThemeManager.getInstance().theme;
        // The tip is built on the first call and added above the image view. Later calls only make
        // it visible again and refresh its text and icon.
        if (noImageLayout == null) {
            noImageLayout = new LinearLayout(getContext());
            noImageLayout.setOrientation(LinearLayout.VERTICAL);
            addView(noImageLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            noImageText = new TextView(getContext());
            noImageText.setTextColor(ResTools.getColor("default_white"));
            noImageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.infoflow_gallery_description_text_size));
            noImageIcon = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = (int) Theme.getDimen(R.dimen.picture_mode_no_image_text_margin);
            noImageLayout.addView(noImageIcon, layoutParams);
            noImageLayout.addView(noImageText, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            noImageLayout.setOnClickListener(new PicViewErrorClickListener(this));
            noImageLayout.setGravity(Gravity.CENTER);
        } else {
            noImageLayout.setVisibility(View.VISIBLE);
        }
        // downloadFailed picks the load-failed text and icon; otherwise the no-picture text and
        // icon are used.
        if (downloadFailed) {
            noImageText.setText(Theme.getString(
                    R.string.picview_load_failed_tip));
            noImageIcon.setImageDrawable(
                    theme.getDrawable("picture_viewer_no_pic_icon.png"));
        } else {
            noImageText.setText(Theme.getString(
                    R.string.picview_no_pic_tip));
            noImageIcon.setImageDrawable(
                    theme.getDrawable("picture_viewer_no_net_pic_icon.png"));
        }
        // INVISIBLE keeps the image view's layout while the tip covers the tab. hideLoadingView is
        // what makes the image view visible again.
        imageView.setVisibility(View.INVISIBLE);
    }
    
    public final void hideLoadingView() {
        if (loadingView != null) {
            PicViewLoading loading = loadingView;
            // The animation is stopped and the spinner hidden before the view is removed.
            // loadingView is then nulled so that determineTouchEventPriority stops treating the
            // tab as loading.
            if (loading.loadingAnimation != null) {
                loading.loadingImage.clearAnimation();
                loading.loadingImage.setVisibility(View.INVISIBLE);
                loading.loadingAnimation = null;
            }
            removeView(loadingView);
            loadingView = null;
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Bitmap getImageDrawableBitmap() {
        // Same rules as the page: the bitmap comes from a BitmapDrawable or from a
        // TiledBitmapDrawable's bitmap field. The result is null if that bitmap is missing or
        // recycled, or if the drawable is of any other type.
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            if (bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                return bitmapDrawable.getBitmap();
            }
            return null;
        } else if (!(imageView.getDrawable() instanceof TiledBitmapDrawable)) {
            return null;
        } else {
            TiledBitmapDrawable tiledBitmapDrawable = (TiledBitmapDrawable) imageView.getDrawable();
            if (tiledBitmapDrawable.bitmap != null && !tiledBitmapDrawable.bitmap.isRecycled()) {
                return tiledBitmapDrawable.bitmap;
            }
            return null;
        }
    }
    
    public final void recycleImage() {
        // Frees the pixels of whichever drawable kind is shown: a plain bitmap is recycled, and
        // tiles go through recycleTiles.
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            if (bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                bitmapDrawable.getBitmap().recycle();
            }
        } else if (imageView.getDrawable() instanceof TiledBitmapDrawable) {
            ((TiledBitmapDrawable) imageView.getDrawable()).recycleTiles();
        }
        // The drawable is cleared after recycling so the view never tries to draw a recycled
        // bitmap, which Android rejects with an exception.
        imageView.setImageDrawable(null);
    }
    
    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        // No priority while loading or while the tip is visible. Otherwise the image view decides,
        // and the answer is true if there is no image view.
        if (loadingView != null) {
            return false;
        }
        if (noImageLayout == null || noImageLayout.getVisibility() != View.VISIBLE) {
            return imageView != null ? imageView.determineTouchEventPriority(motionEvent) : true;
        }
        return false;
    }
    
    public final void setHeaderShown(boolean shown, boolean animate) {
        PhotoImageView photoImageView = imageView;
        // Stored even when nothing moves below, so a later showImage knows whether to apply its
        // shift.
        photoImageView.touchEnabled = shown;
        // Showing goes ahead only when the image is not already shifted up (translateY >= 0), and
        // hiding only when it is shifted (translateY != 0). So a repeated call with the same value
        // does nothing.
        if ((!shown || photoImageView.translateY >= 0)
                && (shown || photoImageView.translateY != 0)) {
            if (animate) {
                // The fraction runs from 0 to 1 when showing and from 1 to 0 when hiding. Each
                // value is handed to TranslateUpdateListener on the image view.
                ValueAnimator valueAnimator = shown
                        ? ValueAnimator.ofFloat(0.0f, 1.0f)
                        : ValueAnimator.ofFloat(1.0f, 0.0f);
                valueAnimator.addUpdateListener(new TranslateUpdateListener(photoImageView));
                valueAnimator.start();
                return;
            }
            // Without animation, the shift jumps straight to translateRange or to 0.
            photoImageView.translateY = shown ? photoImageView.translateRange : 0;
            photoImageView.invalidate();
        }
    }
}
