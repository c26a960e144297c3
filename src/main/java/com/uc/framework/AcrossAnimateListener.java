/*
 * Callbacks for the start, end and cancel of an across animation.
 */
package com.uc.framework;

public interface AcrossAnimateListener {
    // 开始
    void onAnimationStart();

    // 结束
    void onAnimationEnd();

    // 取消
    void onAnimationCancel();
}
