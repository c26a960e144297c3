/*
 * Finishes a share that ArticleActionMenu started for an item with a non-empty image tag.
 * startHandleImage shows the menu's shareDialog. Success and failure run the same steps with the
 * path as received: shareTo with the current shareData title and url, dismiss the dialog, and
 * record a share start for the platform when entrance is 1. If pendingFlowRestore is still set, it
 * is cleared and message reservedId460 is sent with true.
 */
package com.uc.infoflow.business.media;

import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.ShareStatsTracker;
import com.uc.infoflow.business.share.export.SharePlatformInfo;

final class ShareImageListener implements ShareImageHelper.ImageListener {
    /**
     * Used only to reach the outer menu through its menuController field.
     */
    final ArticleActionMenu.MenuItemClickListener menuItemListener;
    final SharePlatformInfo shareItem;

    ShareImageListener(ArticleActionMenu.MenuItemClickListener listener, SharePlatformInfo sharePlatform) {
        menuItemListener = listener;
        shareItem = sharePlatform;
    }

    @Override
    public final void startHandleImage() {
        ArticleActionMenu menuController = menuItemListener.menuController;
        if (menuController.shareDialog != null) {
            menuController.shareDialog.show();
        }
    }

    @Override
    public final void handleImageSuccess(String cachePath) {
        ArticleActionMenu menuController = menuItemListener.menuController;
        // shareData is read when the image is ready, so a showMenu call in between changes the
        // title and url that are shared.
        menuController.shareTo(menuController.shareData.title, menuController.shareData.url, cachePath, shareItem);
        if (menuController.shareDialog != null) {
            menuController.shareDialog.dismiss();
        }
        if (menuController.entrance == 1) {
            ShareStatsTracker.getInstance().recordShareStart(2, shareItem.id, 0);
        }
        // Clearing the flag before sending means the message goes out at most once for each time
        // the menu is opened.
        if (menuController.pendingFlowRestore) {
            menuController.pendingFlowRestore = false;

            Message message = Message.obtain();
            message.what = MsgIds.reservedId460;
            message.obj = true;
            MessageSender.getInstance().sendMessage(message);
        }
    }

    @Override
    public final void handleImageFail(String cachePath) {
        ArticleActionMenu menuController = menuItemListener.menuController;
        menuController.shareTo(menuController.shareData.title, menuController.shareData.url, cachePath, shareItem);
        if (menuController.shareDialog != null) {
            menuController.shareDialog.dismiss();
        }
        if (menuController.entrance == 1) {
            ShareStatsTracker.getInstance().recordShareStart(2, shareItem.id, 0);
        }
        if (menuController.pendingFlowRestore) {
            menuController.pendingFlowRestore = false;

            Message message = Message.obtain();
            message.what = MsgIds.reservedId460;
            message.obj = true;
            MessageSender.getInstance().sendMessage(message);
        }
    }
}
