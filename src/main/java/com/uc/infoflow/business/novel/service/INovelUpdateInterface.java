/*
 * Interface for reporting novel update progress and requesting a novel update.
 */
package com.uc.infoflow.business.novel.service;

public interface INovelUpdateInterface {
    void notifyUpdateNovelProgress(int i);

    void updateNovel(String str, boolean z);
}
