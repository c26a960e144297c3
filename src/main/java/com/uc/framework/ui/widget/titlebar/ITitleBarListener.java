package com.uc.framework.ui.widget.titlebar;

/**
 * 标题栏按钮点击的监听
 */
public interface ITitleBarListener {

    /**
     * 事件点击
     *
     * @param actionId
     */
    void onTitleBarActionItemClick(int actionId);
}
