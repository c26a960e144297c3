/*
 * Holds, for each InfoFlowListView.State ordinal, a case number: 1 to 4 for IDEL, NETWORK_ERROR,
 * NO_MORE_DATA and LOADING. Every other state's slot stays 0.
 */
package com.uc.infoflow.channel.widget.immersion;

import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

/**
 * 列表状态对应的 switch 下标
 */
final class StateSwitchMap {
    static final int[] LIST_STATE = new int[InfoFlowListView.State.values().length];

    static {
        // Each entry has its own try, so a missing enum constant skips only that entry.
        try {
            LIST_STATE[InfoFlowListView.State.IDEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LIST_STATE[InfoFlowListView.State.NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LIST_STATE[InfoFlowListView.State.NO_MORE_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            LIST_STATE[InfoFlowListView.State.LOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
