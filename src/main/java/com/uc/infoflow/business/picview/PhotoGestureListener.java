/*
 * Turns a long press on the photo into two separate callbacks, both optional. First, the
 * attacher's long-click listener gets the image view. Then the UI observer gets action 293 with
 * the touch point in whole pixels and the referenced view.
 */
package com.uc.infoflow.business.picview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoViewAttacher photoViewAttacher;

    PhotoGestureListener(PhotoViewAttacher photoViewAttacher) {
        this.photoViewAttacher = photoViewAttacher;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        if (this.photoViewAttacher.longClickListener != null) {
            this.photoViewAttacher.longClickListener.onLongClick(this.photoViewAttacher.getImageView());
        }
        if (this.photoViewAttacher.uiObserver != null) {
            // The Params comes from obtain() and goes back with recycle() as soon as handleAction
            // returns, so the observer must not keep it.
            Params obtain = Params.obtain();
            obtain.put(ParamKeys.KEY_PRIMARY_VALUE, (int) motionEvent.getX());
            obtain.put(ParamKeys.KEY_SECONDARY_VALUE, (int) motionEvent.getY());
            obtain.put(ParamKeys.KEY_VIEW, this.photoViewAttacher.imageViewRef.get());
            this.photoViewAttacher.uiObserver.handleAction(293, obtain, null);
            obtain.recycle();
        }
    }
}
