/*
 * Maps VideoConstant.VideoViewType ordinals to case numbers. Only APOLLO gets 1 and every other
 * slot stays 0. If APOLLO is missing at runtime, the error is swallowed and every slot stays 0.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.infoflow.business.media.constant.VideoConstant;

// VideoConstant.VideoViewType 的序号映射表
final class VideoViewTypeSwitchMap {
    static final int[] $SwitchMap$com$uc$infoflow$business$media$constant$VideoConstant$VideoViewType = new int[VideoConstant.VideoViewType.values().length];

    static {
        try {
            $SwitchMap$com$uc$infoflow$business$media$constant$VideoConstant$VideoViewType[VideoConstant.VideoViewType.APOLLO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
