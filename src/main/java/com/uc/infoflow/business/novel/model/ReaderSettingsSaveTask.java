/*
 * Save job posted by NovelSettings.save. It writes the owner's current settings to the encoded
 * settings file and ignores the boolean result.
 */
package com.uc.infoflow.business.novel.model;

import com.uc.util.base.thread.ThreadManager;

final class ReaderSettingsSaveTask extends ThreadManager.RunnableEx {
    final NovelSettings settingsOwner;

    ReaderSettingsSaveTask(NovelSettings novelSettings) {
        this.settingsOwner = novelSettings;
    }

    @Override
    public final void run() {
        NovelLocalStore.getInstance();
        NovelLocalStore.saveSettings(this.settingsOwner.settings);
    }
}
