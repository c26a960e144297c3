package com.uc.infoflow.business.media.mediaplayer.base;

import com.uc.infoflow.base.params.Params;

/**
 * Both args and result may be null, so implementations must check them before reading or writing.
 */
public interface IObserver {
    /**
     * 处理消息
     *
     * @param what 消息id
     * @param args 参数，可为null
     * @param result 结果，可为null
     * @return 消息是否被处理
     */
    boolean handleMessage(int what, Params args, Params result);
}
