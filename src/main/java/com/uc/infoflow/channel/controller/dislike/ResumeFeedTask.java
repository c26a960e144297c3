/*
 * Posted on the UI thread 50 ms after a removal; turns feed animation and text wrapping back on
 * after removeArticles switched them off.
 */
package com.uc.infoflow.channel.controller.dislike;

import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.generalcard.textwrapper.TextWrapperConfig;

final class ResumeFeedTask implements Runnable {
    final AbsDislikeHandler handler;

    ResumeFeedTask(AbsDislikeHandler absDislikeHandler) {
        this.handler = absDislikeHandler;
    }

    @Override
    public final void run() {
        ChannelUtils.setAnimEnabled(true);
        TextWrapperConfig.getInstance().enabled = true;
    }
}
