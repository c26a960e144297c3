package com.uc.framework;

import com.uc.framework.ui.widget.panel.menupanel.IMenuListener;

/**
 * Window callbacks plus menu events, with one extra hook for a go-back click.
 */
public interface IDefaultWindowCallBacks extends UICallBacks, IMenuListener {
    void onGoBackClicked();
}
