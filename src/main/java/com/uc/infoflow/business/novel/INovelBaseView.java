package com.uc.infoflow.business.novel;

/**
 * 视图基类接口.
 */
public interface INovelBaseView {
    /**
     * 设置页面主持者.
     *
     * @param presenter 主持者
     */
    void setPresenter(Object presenter);
}
