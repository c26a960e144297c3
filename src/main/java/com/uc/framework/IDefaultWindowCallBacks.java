package com.uc.framework;

import com.uc.framework.ui.widget.panel.menupanel.IMenuListener;

/**
 * Window callbacks plus menu events, with one extra hook for a go-back click.
 */
public interface IDefaultWindowCallBacks extends UICallBacks, IMenuListener {
    void onGoBackClicked();

    /**
     * The message ids the callbacks take, and the messages themselves, for callbacks that also
     * stand in for a controller.
     */
    default java.util.ArrayList messages() {
        return null;
    }

    default void handleMessage(android.os.Message message) {
    }

    default Object handleMessageSync(android.os.Message message) {
        return null;
    }
}
