/*
 * Completes a single-book delete on the shelf grid adapter. It clears the hidden slot, re-enables
 * notifications, calls the delete listener, then removes the clicked book from novels and redraws.
 */
package com.uc.infoflow.business.novel.shelf;

final class DeleteAnimationEndRunnable implements Runnable {
    final NovelShelfAnimationRunnable holder;

    DeleteAnimationEndRunnable( NovelShelfAnimationRunnable novelShelfAnimationRunnable ) {
        holder = novelShelfAnimationRunnable;
    }

    /**
     * The listener gets clickedItem before the removal, so clickedItem is still in novels when the
     * listener runs.
     */
    @Override
    public final void run() {
        holder.adapter.resetHiddenState();
        if ( holder.adapter.novels != null ) {
            holder.adapter.notifyBlocked = false;
            if ( holder.adapter.deleteAniListener != null ) {
                holder.adapter.deleteAniListener.onDeleteAnimationEnd(holder.adapter.clickedItem);
            }
            holder.adapter.novels.remove( holder.adapter.clickedItem );
            holder.adapter.notifyDataSetChanged();
        }
    }
}
