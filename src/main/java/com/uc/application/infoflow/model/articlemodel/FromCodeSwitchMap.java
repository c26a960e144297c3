/*
 * Builds a table, indexed by FromCode ordinal, that maps TAG to 1 and SPECIALREQUEST to 2 and
 * leaves every other constant at 0, for switch statements over FromCode.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;

final class FromCodeSwitchMap {
    static final int[] $SwitchMap$com$uc$application$infoflow$model$articlemodel$params$ChannelArticleRequestParam$FromCode;

    static {
        $SwitchMap$com$uc$application$infoflow$model$articlemodel$params$ChannelArticleRequestParam$FromCode = new int[ChannelArticleRequestParam.FromCode.values().length];
        // A NoSuchFieldError, raised if the constant is absent at run time, is swallowed, so that
        // entry stays 0.
        try {
            $SwitchMap$com$uc$application$infoflow$model$articlemodel$params$ChannelArticleRequestParam$FromCode[ChannelArticleRequestParam.FromCode.TAG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$uc$application$infoflow$model$articlemodel$params$ChannelArticleRequestParam$FromCode[ChannelArticleRequestParam.FromCode.SPECIALREQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}
