/*
 * Controls the interest card window. A UI action 224 that carries the selected interests starts
 * the upload. The InterestUploadWindowListener created here later closes this window and then
 * either notifies observer or shows the failure toast. That listener needs to reach these members.
 */
package com.uc.infoflow.channel.controller;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.interest.InterestWindow;

import java.util.ArrayList;

/* 兴趣卡片窗口 */
public final class InterestCardWindow extends BaseController implements IUiObserver {
    /**
     * Supplied by the creator; the upload listener checks it for null before notifying it.
     */
    IUiObserver observer;  // UI事件监听器
    InterestWindow interestCard;

    public InterestCardWindow(ControllerContext controllerContext, IUiObserver iUiObserver) {
        super(controllerContext);
        observer = iUiObserver;
    }

    // 处理兴趣标签上传的监听
    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // 用户操作上传
        if (224 == actionId && params != null) {
            ArrayList selectedInserests = (ArrayList) params.get(ParamKeys.INTEREST_LIST);
            InterestCardManager.getInstance().uploadInterests(selectedInserests, new InterestUploadWindowListener(this));
        }
        // Always returns false, even after an upload has started.
        return false;
    }

    protected static void showUploadFailTip() {
        String tips = ResTools.getUCString(R.string.infoflow_interest_upload_fail_tip);
        ToastManager.getInstance().showToast(tips, 0);
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        // Pops the window through the window manager and passes the animation flag on.
        super.windowManager.popWindow(animated);
    }
}
