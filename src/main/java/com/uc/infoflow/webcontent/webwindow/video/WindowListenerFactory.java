/*
 * Decides, for each article window, whether a VideoWindowHandler is attached. One is made only
 * when the config's bizType is exactly "iflow_video_hide" and the environment is a
 * ControllerContext; otherwise the caller gets null and must cope with having no listener.
 */
package com.uc.infoflow.webcontent.webwindow.video;

import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.CoreEnv;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;

/**
 * Picks the per-window listener an article window gets from its biz config: an
 * "iflow_video_hide" page (a video article whose page hides its own player) gets a
 * VideoWindowHandler that plays the video natively above the page; any other page gets none.
 */
public final class WindowListenerFactory {
    private WindowListenerFactory() {
    }

    public static WebWindowListener create(CoreEnv environment, BizCustomConfig bizConfig, IUiObserver observer) {
        // A null config, or a CoreEnv of another type, also yields null.
        if (bizConfig != null && "iflow_video_hide".equals(bizConfig.bizType) && environment instanceof ControllerContext) {
            return new VideoWindowHandler((ControllerContext) environment, observer);
        }
        return null;
    }
}
