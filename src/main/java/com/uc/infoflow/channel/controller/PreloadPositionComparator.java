/*
 * Orders list positions for video preloading by closeness to an anchor position, with positions at
 * or below the anchor preferred over those above it.
 */
package com.uc.infoflow.channel.controller;

import java.util.Comparator;

final class PreloadPositionComparator implements Comparator {
    final int anchorPosition;
    final int preloadCount;

    PreloadPositionComparator(int anchorPosition, int preloadCount) {
        this.anchorPosition = anchorPosition;
        this.preloadCount = preloadCount;
    }

    // Scores each position by its distance to the anchor; positions above the anchor get an extra penalty.
    @Override
    public final int compare(Object first, Object second) {
        int penalty1;
        int penalty2;
        Integer firstPosition = (Integer) first;
        Integer secondPosition = (Integer) second;
        // Null positions sort before all others.
        if (firstPosition == null && secondPosition == null) {
            return 0;
        }
        if (secondPosition == null) {
            return 1;
        }
        if (firstPosition == null) {
            return -1;
        }
        if (firstPosition.intValue() >= this.anchorPosition) {
            penalty1 = 0;
        } else {
            // Rows above the anchor get a penalty of preloadCount times ten minus one, which is
            // less than the ten per row of distance.
            penalty1 = (this.preloadCount * 10) - 1;
        }
        // Example with anchor 5 and preloadCount 1: position 6 scores 10, position 4 scores 10 + 9
        // = 19, position 7 scores 20 and position 3 scores 29, giving the order 5, 6, 4, 7, 3.
        int distance1 = (Math.abs(this.anchorPosition - firstPosition.intValue()) * 10) + penalty1;
        if (secondPosition.intValue() >= this.anchorPosition) {
            penalty2 = 0;
        } else {
            penalty2 = (this.preloadCount * 10) - 1;
        }
        // Returns score one minus score two, so the lower score sorts first.
        return distance1 - (penalty2 + (Math.abs(this.anchorPosition - secondPosition.intValue()) * 10));
    }
}
