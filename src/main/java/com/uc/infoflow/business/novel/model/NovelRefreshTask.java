/*
 * When run, saves the model's novel list through saveNovelInfos on the running thread.
 */
package com.uc.infoflow.business.novel.model;

final class NovelRefreshTask implements Runnable {
    final NovelModel novelModel;

    NovelRefreshTask(NovelModel novelModel) {
        this.novelModel = novelModel;
    }

    @Override
    public final void run() {
        this.novelModel.saveNovelInfos();
    }
}
