package com.uc.infoflow.channel.controller.dislike;

import java.util.List;

/**
 * Runs the removal, then the report, then closes the menus, in that order.
 */
final class DislikeRemoveTask implements Runnable {
    final List items;
    final DefaultDislikeHandler owner;

    DislikeRemoveTask(DefaultDislikeHandler owner, List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public final void run() {
        DefaultDislikeHandler.removeDislikedItems(this.owner, this.items);
        // Reads dislikeTarget from the owner at run time, not when the task was built.
        DefaultDislikeHandler.sendDislikeReport(this.owner.dislikeTarget.article, this.items);
        this.owner.dismissAll();
    }
}
