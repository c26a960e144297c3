/*
 * Runs the tab's selection with a fixed load level of 4 and then stamps the tab's lastUpdateTime,
 * so every run updates both in that order on the same tab.
 */
package com.uc.infoflow.channel.widget.channel;

public final class TabSelectRunnable implements Runnable {
    /**
     * The tab to load and stamp when run is called.
     */
    final InfoFlowChannelContentTab contentTab;
    final int loadLevel;

    public TabSelectRunnable(InfoFlowChannelContentTab contentTab, int loadLevel) {
        this.contentTab = contentTab;
        // The passed level is ignored; the tab is always loaded with level 4.
        this.loadLevel = 4;
    }

    @Override
    public final void run() {
        // Loads the tab first, then stores the load time in wall-clock milliseconds.
        this.contentTab.onTabSelected(this.loadLevel);
        // The timestamp is taken after onTabSelected returns, so it marks the end of the load
        // call.
        this.contentTab.lastUpdateTime = System.currentTimeMillis();
    }
}
