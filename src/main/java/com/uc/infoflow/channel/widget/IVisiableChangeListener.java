package com.uc.infoflow.channel.widget;

/**
 * visiable变化的listener
 */
public interface IVisiableChangeListener {
    /**
     * 当visiable改变时被调用
     */
    void onVisiableChange(boolean visiable);
}
