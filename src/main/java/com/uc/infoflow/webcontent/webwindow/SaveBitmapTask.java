/*
 * Runnable that writes a bitmap as a JPEG into the image save directory and then reports the
 * resulting path to an ImageSaver.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.graphics.Bitmap;

import com.uc.base.system.StorageLocator;
import com.uc.base.util.temp.ImageUtil;
import com.uc.util.base.string.StringUtils;

public final class SaveBitmapTask implements Runnable {
    final ImageSaver callback;
    final Bitmap bitmap;
    final String fileName;

    public SaveBitmapTask(ImageSaver imageSaver, Bitmap bitmap, String fileName) {
        callback = imageSaver;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        // Nothing is written and the callback is not called when the bitmap is null or recycled or
        // the name is empty.
        if (!(bitmap == null || bitmap.isRecycled() || StringUtils.isEmpty(fileName))) {
            // The name gets a .jpg suffix appended, so "cover" becomes the save directory string
            // followed by cover.jpg.
            String path = StorageLocator.getImageSaveDir() + fileName + ".jpg";
            ImageUtil.saveBitmap(path, bitmap, Bitmap.CompressFormat.JPEG);
            callback.onImageSaved(path);
        }
    }
}
