package com.uc.infoflow.business.favorite.model;

import android.text.TextUtils;

import com.uc.util.base.thread.ThreadManager;

final class SaveThumbnailTask implements Runnable {
    final CoverImageLoadingListener holder;

    SaveThumbnailTask(CoverImageLoadingListener coverImageLoadingListener) {
        this.holder = coverImageLoadingListener;
    }

    @Override
    public final void run() {
        // The icon path is stored under originalUrl, or under url when originalUrl is empty.
        String url = this.holder.coverTask.favorite.data.article.originalUrl;
        if (TextUtils.isEmpty(url)) {
            url = this.holder.coverTask.favorite.data.article.url;
        }
        // Must run on the work looper because getDatabase asserts it. The UI notification is
        // posted to the UI thread afterwards.
        this.holder.coverTask.manager.storage.getDatabase().updateIconPath(url, this.holder.coverTask.favorite.iconPath);
        ThreadManager.post(ThreadManager.THREAD_UI, new ImageUpdateTask(this));
    }
}
