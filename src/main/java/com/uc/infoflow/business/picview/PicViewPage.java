/*
 * Full-screen picture page that wraps a swipeable, GIF-capable content view and layers gesture
 * handling over it. Once a GIF is loaded, touches also feed a gesture detector. Its long-press and
 * tap listeners report to the page's package-visible uiObserver. loadPicture hands the URL to the
 * content view and starts loading, the tab index is mirrored into the content view, and the
 * current bitmap is read back from the image view only after the GIF has loaded.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.picview.infoflow.PicItem;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;

/**
 * Main PicView view
 */
public final class PicViewPage extends FrameLayout implements TabPager.ScrollableChildView, IPicViewTab {

    private PicViewSwipeableTab contentView = null;
    private int tabIndex;

    IUiObserver uiObserver;
    private GestureDetector mGestureDetector;

    public PicViewPage(Context context, IUiObserver observer) {
        super(context);
        this.uiObserver = observer;
        contentView = new PicViewSwipeableTab(context, observer);
        addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new PicViewLongPressListener(this));
        mGestureDetector.setOnDoubleTapListener(new PicViewGestureListener(this));
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // While a GIF is loaded, each event also goes to the detector. ACTION_DOWN is then claimed
        // here without calling super, so the children never see the down, while later events still
        // pass to super. Before loading, dispatch works as usual.
        if (contentView.isGifLoaded()) {
            mGestureDetector.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    public final void setTabIndex(int i) {
        tabIndex = i;
        // The content view keeps its own copy of the index, so both are updated together.
        contentView.mIndex = i;
    }

    @Override
    public final int getTabIndex() {
        return tabIndex;
    }
    
    public final void loadPicture(PicItem picItem) {
        // picItem must be non-null. Its URL goes to the content view before loading starts.
        this.contentView.setImageUrl(picItem.getUrl());
        this.contentView.startLoad();
    }

    public static void doNothing() {
    }
    
    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        // Defers to the content view, and answers true only when there is none.
        return contentView != null ? contentView.determineTouchEventPriority(motionEvent) : true;
    }

    @Override
    public final Bitmap getImageDrawableBitmap() {
        if (contentView != null) {
            HumorousMediaView humBaseGifView = contentView;
            // A bitmap comes back only when the GIF is loaded and an image view exists. It is
            // either a BitmapDrawable's bitmap or a TiledBitmapDrawable's bitmap field. The result
            // is null if that bitmap is missing or recycled, or if the drawable is of any other
            // type.
            if (humBaseGifView.isGifLoaded() && humBaseGifView.imageManager != null &&
                    humBaseGifView.imageManager.getImageView() != null) {
                ImageView imageView = humBaseGifView.imageManager.getImageView();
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
        }
        return null;
    }
}
