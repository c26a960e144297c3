package com.uc.infoflow.business.novel.model;

final class NovelLoadTask implements Runnable {
    final NovelModel novelModel;

    NovelLoadTask(NovelModel novelModel) {
        this.novelModel = novelModel;
    }

    @Override
    public final void run() {
        this.novelModel.load();
        // When a backup file exists, this restores the shelf from it, marks the list dirty and
        // schedules a save.
        if (this.novelModel.hasBackupFile()) {
            this.novelModel.restoreFromBackup();
            this.novelModel.listDirty = true;
            this.novelModel.scheduleSave();
        }
    }
}
