// Stand-in for the link activation SDK: the channel the server matched an install to.
package com.uc.channelsdk.activation.export;

public class ChannelMatchResult {
    public String bid;
    public String channel;
    public String bizType;
    public String inActiveDay;
}
