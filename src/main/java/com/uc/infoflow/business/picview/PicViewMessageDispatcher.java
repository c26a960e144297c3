/*
 * Sends picture-related framework messages to one of two handlers, each created the first time one
 * of its message ids arrives. Info-flow picture article ids go to a PicInfoFlowPresenter, and
 * viewer ids go to a PicViewController. Both get this dispatcher as their notifier. Notifications
 * reach only the handlers that already exist. Ids in neither list are ignored, and a synchronous
 * call then returns null.
 */
package com.uc.infoflow.business.picview;

import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.framework.BaseController;
import com.uc.framework.core.Environment;
import com.uc.framework.core.Notification2;
import com.uc.infoflow.business.picview.infoflow.PicInfoFlowPresenter;

public final class PicViewMessageDispatcher extends BaseController {
    private PicInfoFlowPresenter pictureMessageHandler;
    private PicViewController viewerController;
    int[] pictureMessageIds = new int[]{MsgIds.OPEN_PIC_ARTICLE, MsgIds.UPDATE_COMMENT_COUNT, MsgIds.PIC_ARTICLE_DATA, MsgIds.IS_GALLERY_SHOWING, MsgIds.GET_GALLERY_ARTICLE};
    int[] viewerMessageIds = new int[]{MsgIds.reservedId313, MsgIds.reservedId473};

    public PicViewMessageDispatcher(Environment environment) {
        super(environment);
    }

    @Override
    public final void handleMessage(Message message) {
        PicViewMessageHandler findHandler = findHandler(message.what);
        if (findHandler != null) {
            findHandler.handleMessage(message);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        PicViewMessageHandler findHandler = findHandler(message.what);
        return findHandler != null ? findHandler.handleMessageSync(message) : null;
    }

    @Override
    public final void notify(Notification2 notification2) {
        if (this.pictureMessageHandler != null) {
            this.pictureMessageHandler.notify(notification2);
        }
        if (this.viewerController != null) {
            this.viewerController.notify(notification2);
        }
    }

    /**
     * The picture list is searched first, so an id listed in both arrays would always go to the
     * presenter.
     */
    private PicViewMessageHandler findHandler(int messageId) {
        int index = 0;
        for (int id : this.pictureMessageIds) {
            if (id == messageId) {
                if (this.pictureMessageHandler == null) {
                    this.pictureMessageHandler = new PicInfoFlowPresenter(this.environment, this);
                }
                return this.pictureMessageHandler;
            }
        }
        int[] iArr = this.viewerMessageIds;
        int length = iArr.length;
        while (index < length) {
            if (iArr[index] == messageId) {
                if (this.viewerController == null) {
                    this.viewerController = new PicViewController(this.environment, this);
                }
                return this.viewerController;
            }
            index++;
        }
        return null;
    }
}
