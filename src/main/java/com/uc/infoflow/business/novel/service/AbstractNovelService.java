/*
 * Base for novel services: keeps the dispatcher callback that subclasses use to reach other
 * services, and one main-looper handler shared by all subclasses for posting results to the UI
 * thread.
 */
package com.uc.infoflow.business.novel.service;

import android.os.Handler;
import android.os.Looper;

import com.uc.framework.NovelHandler;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;

public abstract class AbstractNovelService {
    public static final String LOG_TAG = AbstractNovelService.class.getSimpleName();
    public INovelDispatcherServiceCallback callback;
    public static Handler mainHandler = new NovelHandler(NovelCatalogService.class.getSimpleName(), Looper.getMainLooper());

    public AbstractNovelService(INovelDispatcherServiceCallback iNovelDispatcherServiceCallback) {
        this.callback = iNovelDispatcherServiceCallback;
        // A null callback fails construction at once, so subclasses can use callback without
        // checking it.
        if (this.callback == null) {
            throw new NullPointerException("AbstractNovelService is null");
        }
    }
}
