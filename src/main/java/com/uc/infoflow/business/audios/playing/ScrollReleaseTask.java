/*
 * Runnable run after the finger lifts. It asks the ScrollPicker how far it must move from its
 * current position, then smooth-scrolls by that distance so the picker settles.
 */
package com.uc.infoflow.business.audios.playing;

/**
 * 手指抬起后，平滑滚动回当前位置
 */
final class ScrollReleaseTask implements Runnable {
    final ScrollPicker scrollPicker;

    ScrollReleaseTask(ScrollPicker scrollPicker) {
        this.scrollPicker = scrollPicker;
    }

    @Override
    public final void run() {
        new StringBuilder("handleOnTouchRelease mCurrentPosition ").append(scrollPicker.mCurrentPosition);
        // 先计算出需要移动的距离
        int dY = scrollPicker.computeScrollDistance(scrollPicker.mCurrentPosition);
        // 执行平滑移动
        scrollPicker.smoothScrollBy(dY, 0);
    }
}
