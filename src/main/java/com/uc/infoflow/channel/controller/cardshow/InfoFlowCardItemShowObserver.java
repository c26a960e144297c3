/*
 * Callback that receives each card child found plus the visible card range, with an exclusive end.
 */
package com.uc.infoflow.channel.controller.cardshow;

import java.util.List;

/**
 * 频道卡片曝光监听接口
 */
public interface InfoFlowCardItemShowObserver {
    void onCardItemShow(List cards, int startIndex, int endIndex);
}
