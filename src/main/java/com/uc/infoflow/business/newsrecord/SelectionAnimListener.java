/*
 * Waits for the last row's edit-mode animation to finish, then asks the controller through the
 * window's observer to delete the records copied when deletion began.
 */
package com.uc.infoflow.business.newsrecord;

import android.animation.Animator;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

import java.util.List;

final class SelectionAnimListener implements Animator.AnimatorListener {
    final List selectedItems;
    final NewsRecordWindow window;

    SelectionAnimListener(NewsRecordWindow recordWindow, List list) {
        super();
        window = recordWindow;
        selectedItems = list;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // 382: delete the selected records
        if (window.observer != null && selectedItems != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.ITEM_LIST, selectedItems);
            // This goes straight to the controller, skipping the window's own handleAction; the
            // params are recycled after it returns.
            window.observer.handleAction(382, params, null);
            params.recycle();
        }
    }

    /**
     * Cancelling sends the same delete as finishing, so the selected records are removed even when
     * the animation is cut short.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        if (window.observer != null && selectedItems != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.ITEM_LIST, selectedItems);
            window.observer.handleAction(382, params, null);
            params.recycle();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
