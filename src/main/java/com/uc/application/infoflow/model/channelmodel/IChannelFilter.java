/*
 * Contract for trimming a channel list before display; its result is shown.
 */
package com.uc.application.infoflow.model.channelmodel;

import java.util.List;

/**
 * Takes channels out of a channel list (ChannelItem) before it is shown; returns the list.
 */
public interface IChannelFilter {
    List filter(List channels);
}
