package com.uc.infoflow.channel.controller.dislike;

import java.util.List;

/**
 * Runs the removal, then the report, then closes the menus, in that order.
 */
final class DislikeRemoveTask implements Runnable {
    final List items;
    final DialogDislikeHandler owner;

    DislikeRemoveTask(DialogDislikeHandler owner, List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public final void run() {
        DialogDislikeHandler.callSuperReportDislike(this.owner, this.items);
        // Reads itemInfo from the owner at run time, not when the task was built.
        DialogDislikeHandler.submitDislikeRequest(this.owner.itemInfo.article, this.items);
        this.owner.dismiss();
    }
}
