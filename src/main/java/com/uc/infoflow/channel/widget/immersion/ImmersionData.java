/*
 * Holds one item's statistics state: an index, a count, reported, pending and clicked flags, a
 * source string and a load status. The constructor starts the index at -1, clears the count and
 * flags, and sets the source to "" and the load status to DEF.
 */
package com.uc.infoflow.channel.widget.immersion;

public final class ImmersionData {
    int statIndex;
    public int statCount;
    public boolean statReported;
    boolean statPending;
    boolean statClicked;
    public String statSource;
    public StatLoadStatus statLoadStatus;

    public enum StatLoadStatus {
        ANIMATION,
        ANIMATION_UP,
        ANIMATION_DOWN,
        AUTO_PLAY,
        CLICK,
        DEF;
    }

    public ImmersionData() {
        this.statIndex = -1;
        this.statCount = 0;
        this.statPending = false;
        this.statReported = false;
        this.statClicked = false;
        this.statSource = "";
        this.statLoadStatus = StatLoadStatus.DEF;
    }
}
