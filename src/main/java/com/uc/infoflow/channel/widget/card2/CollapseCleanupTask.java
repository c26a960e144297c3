/*
 * Undoes what startAnimation set up once the collapse animation ends. It signals the end, shows
 * the target icon and title again, and detaches the mask, clip view, container and backdrop. It
 * also turns off the drawing caches of the source row. Every view is reached through the
 * listener's animWindow, so the task must run after startAnimation has built them.
 */
package com.uc.infoflow.channel.widget.card2;

import android.view.ViewGroup;

final class CollapseCleanupTask
implements Runnable
{
    final CollapseAnimatorListener listener;

    CollapseCleanupTask(CollapseAnimatorListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.animWindow.notifyAnimationEnd();
        WeMediaAcrossAnimWindow.setTargetViewsVisible(listener.animWindow, true);
        listener.animWindow.fromWindow.baseView.removeView(listener.animWindow.maskView);
        WeMediaAcrossAnimWindow weMediaAcrossAnimWindow = listener.animWindow;
        if ((weMediaAcrossAnimWindow.clipView != null) && (weMediaAcrossAnimWindow.clipView.getParent() != null))
        {
            ((ViewGroup)weMediaAcrossAnimWindow.clipView.getParent()).removeView(weMediaAcrossAnimWindow.clipView);
        }
        weMediaAcrossAnimWindow = listener.animWindow;
        if ((weMediaAcrossAnimWindow.container != null) && (weMediaAcrossAnimWindow.container.getParent() != null))
        {
            ((ViewGroup)weMediaAcrossAnimWindow.container.getParent()).removeView(weMediaAcrossAnimWindow.container);
        }
        // Drops the clip that ExpandAnimatorUpdateListener set on every frame.
        this.listener.animWindow.targetView.setClipBounds(null);
        // The container is detached but not yet null here, so getContainer returns it and this
        // drops its snapshots instead of building a new container.
        this.listener.animWindow.getContainer().removeAllViews();
        this.listener.animWindow.sourceItem.getCoverView().setDrawingCacheEnabled(false);
        this.listener.animWindow.sourceItem.getTitleView().setDrawingCacheEnabled(false);
        this.listener.animWindow.sourceItem.getFansView().setDrawingCacheEnabled(false);
        this.listener.animWindow.sourceItem.getExtraView1().setDrawingCacheEnabled(false);
        this.listener.animWindow.sourceItem.getExtraView2().setDrawingCacheEnabled(false);
        // With cardView cleared, findSourceCard skips this row until a card is set on it again.
        this.listener.animWindow.sourceItem.cardView = null;
        // The container was already detached above, so this check normally finds no parent.
        if (this.listener.animWindow.container.getParent() != null)
        {
            ((ViewGroup)this.listener.animWindow.container.getParent()).removeView(this.listener.animWindow.container);
        }
        // Nulling container and backdropView lets the next getContainer and getBackdropView calls
        // build fresh views.
        this.listener.animWindow.container = null;
        if (this.listener.animWindow.backdropView.getParent() != null)
        {
            ((ViewGroup)this.listener.animWindow.backdropView.getParent()).removeView(this.listener.animWindow.backdropView);
        }
        this.listener.animWindow.backdropView = null;
    }
}
