package com.uc.infoflow.business.picview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Long press on a picture page sends action 293 with the touch point.
 */
final class PicViewLongPressListener extends GestureDetector.SimpleOnGestureListener {

    final PicViewPage owner;

    PicViewLongPressListener(PicViewPage page) {
        owner = page;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // Fires only with an observer and a usable bitmap. The page itself goes under the view key,
        // as the picture tab's long press puts its image view. args is recycled once handleAction
        // returns, so the handler must not keep it.
        if (owner.uiObserver != null && owner.getImageDrawableBitmap() != null) {
            Params args = Params.obtain();
            args.put(ParamKeys.KEY_PRIMARY_VALUE, (int) motionEvent.getX());
            args.put(ParamKeys.KEY_SECONDARY_VALUE, (int) motionEvent.getY());
            args.put(ParamKeys.KEY_VIEW, owner);
            owner.uiObserver.handleAction(293, args, null);
            args.recycle();
        }
    }
}
