package com.uc.infoflow.business.novel;

/**
 * 主持人基类接口.
 */
public interface INovelBasePresenter {
    /**
     * 打开主持的window.
     */
    void openWindow();

    /**
     * 关闭主持的window.
     */
    void exitWindow();
}
