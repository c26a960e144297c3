/*
 * Popup window tied to the pop manager's queue, so queued items are shown before the window may
 * close.
 */
package com.uc.base.push.innerpop;

import android.content.Context;

import com.uc.infoflow.base.params.IUiObserver;

final class QueuedPopup extends InnerPopWindow {
    final InnerPopManager owner;

    QueuedPopup(InnerPopManager innerPopManager, Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
        this.owner = innerPopManager;
    }

    @Override // com.uc.base.push.innerpop.InnerPopWindow
    public final boolean canDismiss() {
        if (this.owner.mQueue.peek() == null) {
            return super.canDismiss();
        }
        // A waiting item keeps the window open: the manager is asked to show it and the dismissal
        // is refused.
        this.owner.show();
        return false;
    }
}
