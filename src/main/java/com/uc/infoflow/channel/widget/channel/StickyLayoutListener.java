/*
 * StickyLayout calls onScroll only when the clamped offset actually changes, during drags and
 * slides alike.
 */
package com.uc.infoflow.channel.widget.channel;

/**
 * Told how far a StickyLayout has scrolled its header away, 0 when the header is fully shown.
 */
public interface StickyLayoutListener {
    void onScroll(int scrollY);
}
