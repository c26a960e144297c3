/*
 * Loads stored emotion packages from a folder under the app data directory and reports results to
 * one listener. collectEmotions walks the sub-directories that EmotionDirFilter accepts, parses
 * each directory's single descriptor with EmotionParser, and keeps the results that are not null.
 * notifyLoadFinish ends a load by clearing the loading flag, then passes the collected list to the
 * listener if one is set.
 */
package com.uc.infoflow.business.share.doodle.emotion;

import com.uc.app.AppPaths;
import com.uc.util.base.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ShareEmotionLoader {
    IEmotionLoadListener listener;
    boolean loading = false;
    private HashMap emotionCache = new HashMap();
    String emotionDir = (AppPaths.getDataDir() + ".emotions/");

    public interface IEmotionLoadListener extends IEmotionDownloadListener {
        void onEmotionLoadFinish(ArrayList arrayList);
    }

    // Parses the single matching descriptor file of each sub-directory of dir and adds the results to emotions.
    static void collectEmotions(ShareEmotionLoader loader, File dir, ArrayList emotions) {
        if (dir != null && emotions != null) {
            File[] subDirs = dir.listFiles(new EmotionDirFilter(loader));
            if (subDirs != null && subDirs.length != 0) {
                for (int i = 0; i < subDirs.length; i++) {
                    File[] descriptorFiles = subDirs[i].listFiles(new EmotionFileFilter(loader));
                    File descriptorFile;
                    // Zero matches and several matches both count as no descriptor, so such a
                    // directory adds nothing.
                    if (descriptorFiles != null && descriptorFiles.length == 1) {
                        descriptorFile = descriptorFiles[0];
                    } else {
                        descriptorFile = null;
                    }
                    EmotionPackage emotion;
                    if (descriptorFile != null && descriptorFile.exists()) {
                        emotion = EmotionParser.parse(descriptorFile);
                    } else {
                        emotion = null;
                    }
                    if (emotion != null) {
                        emotions.add(emotion);
                    }
                }
            }
        }
    }

    public ShareEmotionLoader() {
        FileUtils.isFileExists(this.emotionDir);
    }

    final void notifyLoadFinish(ArrayList emotions) {
        // loading is already false when the listener runs.
        this.loading = false;
        if (this.listener != null) {
            this.listener.onEmotionLoadFinish(emotions);
        }
    }
}
