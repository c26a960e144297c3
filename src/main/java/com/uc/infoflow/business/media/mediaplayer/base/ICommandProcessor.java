package com.uc.infoflow.business.media.mediaplayer.base;

import com.uc.infoflow.base.params.Params;

/**
 * Returns false for command ids it does not handle. One command may be forwarded to several child
 * processors.
 */
public interface ICommandProcessor {
    /**
     * 处理各类命令
     * @param cmd 命令id
     * @param args 参数
     * @param result 结果
     * @return 命令是否被处理
     */
    boolean processCommand(int cmd, Params args, Params result);
}
