/*
 * Holds three lookup tables that turn the ordinal of a constant from the tab state, channel method
 * type and response state code enums into a small case number starting at 1. Each table is sized
 * to its enum's number of values at run time, and any constant not listed stays at the default 0.
 * The tables are filled once, when the class is first loaded.
 */
package com.uc.infoflow.channel.widget.channel;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;

final class ChannelSwitchMap
{
	/**
	 * Indexed by ordinal: LOADING, NORMAL, RETRY and WEEX map to 1 through 4.
	 */
	static final int[] $SwitchMap$com$uc$infoflow$channel$widget$channel$InfoFlowChannelContentTab$States = new int[InfoFlowChannelContentTab.States.values().length];
	static final int[] $SwitchMap$com$uc$application$infoflow$model$network$framework$InfoFlowNetConstDef$ChannelMethodType;
	static final int[] $SwitchMap$com$uc$application$infoflow$model$articlemodel$Response$InfoFlowResponse$StateCode;

	static
	{
		// Each entry has its own try block. If a constant is absent at run time, the
		// NoSuchFieldError is swallowed, that slot stays 0, and the remaining entries are still
		// filled.
		try {
			$SwitchMap$com$uc$infoflow$channel$widget$channel$InfoFlowChannelContentTab$States[InfoFlowChannelContentTab.States.LOADING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$infoflow$channel$widget$channel$InfoFlowChannelContentTab$States[InfoFlowChannelContentTab.States.NORMAL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$infoflow$channel$widget$channel$InfoFlowChannelContentTab$States[InfoFlowChannelContentTab.States.RETRY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$infoflow$channel$widget$channel$InfoFlowChannelContentTab$States[InfoFlowChannelContentTab.States.WEEX.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// Indexed by ordinal: NEW, HISTORY and LOCAL map to 1 through 3.
		$SwitchMap$com$uc$application$infoflow$model$network$framework$InfoFlowNetConstDef$ChannelMethodType = new int[InfoFlowNetConstDef.ChannelMethodType.values().length];
		try {
			$SwitchMap$com$uc$application$infoflow$model$network$framework$InfoFlowNetConstDef$ChannelMethodType[InfoFlowNetConstDef.ChannelMethodType.NEW.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$application$infoflow$model$network$framework$InfoFlowNetConstDef$ChannelMethodType[InfoFlowNetConstDef.ChannelMethodType.HISTORY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$application$infoflow$model$network$framework$InfoFlowNetConstDef$ChannelMethodType[InfoFlowNetConstDef.ChannelMethodType.LOCAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// NET_ERROR maps to 1 and OK maps to 2; every other state code reads as 0.
		$SwitchMap$com$uc$application$infoflow$model$articlemodel$Response$InfoFlowResponse$StateCode = new int[InfoFlowResponse.StateCode.values().length];
		try {
			$SwitchMap$com$uc$application$infoflow$model$articlemodel$Response$InfoFlowResponse$StateCode[InfoFlowResponse.StateCode.NET_ERROR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$application$infoflow$model$articlemodel$Response$InfoFlowResponse$StateCode[InfoFlowResponse.StateCode.OK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
