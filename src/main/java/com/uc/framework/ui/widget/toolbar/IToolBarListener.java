/*
 * Receives the ToolBarItem whose click a ToolBar passed on.
 */
package com.uc.framework.ui.widget.toolbar;

/**
 * Hears clicks on a tool bar's items.
 */
public interface IToolBarListener {
    void onToolBarItemClick(ToolBarItem item);
}
