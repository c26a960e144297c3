/*
 * Runs after an image is saved. It asks the system helper to scan the file at imagePath, reports a
 * save-picture stat with the owner's stat code, and shows a success toast.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemHelper;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

/**
 * 图片保存完成后的处理任务
 */
final class SaveImageTask implements Runnable {

    final ImageSaver owner;

    final String imagePath;

    SaveImageTask(ImageSaver imageSaver, String imagePath) {
        owner = imageSaver;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        SystemHelper.getInstance();
        SystemHelper.scanMediaFile(SystemContextHolder.AppContext.getContext(), imagePath);
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportSavePic(1, owner.statCode);
        // The toast uses byte type 5, a duration argument of 1000 and the gray-blue colour.
        ToastManager.getInstance().showToast((byte) 5,
                ResTools.getUCString(R.string.image_save_success), 1000, ResTools.getColor("default_grayblue"));
    }
}
