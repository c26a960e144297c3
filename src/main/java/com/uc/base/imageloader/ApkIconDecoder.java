/*
 * Image decoder that yields an APK file's application icon as a Bitmap. decode strips the file
 * scheme from the image URI and checks the extension, then loadApkIcon parses the archive through
 * PackageManager. Any step that cannot produce a BitmapDrawable yields null.
 */
package com.uc.base.imageloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.uc.base.system.context.AppContext;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.Locale;

public final class ApkIconDecoder implements ImageDecoder {

    public final Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo decodingInfo) {
        String filePath = ImageDownloader.Scheme.FILE.crop(decodingInfo.getImageUri());
        // The extension is lowercased first, so both .apk and .APK are accepted.
        if (filePath.substring(filePath.lastIndexOf(".")).toLowerCase(Locale.getDefault()).equals(".apk")) {
            return loadApkIcon(filePath);
        }
        return null;
    }

    private static Bitmap loadApkIcon(String apkPath) {
        PackageInfo packageInfo;
        try {
            // Flag 1 is PackageManager.GET_ACTIVITIES; a parse failure is reported silently and
            // treated the same as no package info.
            packageInfo = AppContext.getApplicationContext().getPackageManager().getPackageArchiveInfo(apkPath, 1);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            packageInfo = null;
        }
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (Build.VERSION.SDK_INT >= 8) {
                // An uninstalled archive's ApplicationInfo needs both source paths pointing at the
                // file, or loadIcon has nowhere to read the icon resource from.
                applicationInfo.sourceDir = apkPath;
                applicationInfo.publicSourceDir = apkPath;
            }
            Drawable drawable = applicationInfo.loadIcon(AppContext.getApplicationContext().getPackageManager());
            // Icons that are not BitmapDrawables, such as adaptive or vector icons, give null.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }
}
