package com.uc.framework;

import com.uc.infoflow.base.params.Params;

/**
 * The content of one of the main window's bottom tabs, as the main window drives it.
 */
public interface TabContent {
    /**
     * The tab was tapped again while shown.
     */
    void onTabReselected();

    void onShow();

    void dispatchAction(int action, Params params, Params result);

    void dispatchWindowState(byte state, AbstractWindow topWindow, AbstractWindow rootWindow);
}
