/*
 * Watches touches on the playlist dialog and asks the observer to hide the panel when a press
 * lands outside both headerView and listView. It returns false every time, so the touch still goes
 * on to normal handling.
 */
package com.uc.infoflow.business.audios.playing;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class DialogTouchListener implements View.OnTouchListener {
    final PlaylistDialog panelView;

    DialogTouchListener(PlaylistDialog playingPanelView) {
        this.panelView = playingPanelView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean touchedOutside;
        Rect titleRect = new Rect();
        // getHitRect gives bounds in the parent's coordinates, so comparing them with the event's
        // x and y holds when this listener is attached to that parent.
        this.panelView.headerView.getHitRect(titleRect);
        Rect controlRect = new Rect();
        this.panelView.listView.getHitRect(controlRect);
        // A press outside both the title bar and the control bar sends
        // action 418 with SHOW_PANEL false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!titleRect.contains((int) event.getX(), (int) event.getY()) && !controlRect.contains((int) event.getX(), (int) event.getY())) {
                touchedOutside = true;
            } else {
                touchedOutside = false;
            }
            if (touchedOutside) {
                Params create = Params.obtain();
                create.put(ParamKeys.SHOW_PANEL, false);
                this.panelView.observer.handleAction(418, create, null);
                create.recycle();
            }
        }
        return false;
    }
}
