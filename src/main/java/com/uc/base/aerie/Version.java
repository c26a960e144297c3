/*
 * Holds four int parts, compared left to right, with equals and hashCode derived from the same
 * parts.
 */
package com.uc.base.aerie;

/**
 * A module version of four numbers, major.minor.micro.build, compared in that order.
 */
public final class Version implements Comparable<Version> {
    private final int[] parts = new int[4];

    public Version(int major, int minor, int micro, int build) {
        parts[0] = major;
        parts[1] = minor;
        parts[2] = micro;
        parts[3] = build;
    }

    /** Parses "2.0.0.21"; missing parts are 0, and text that is no version throws. */
    public Version(String text) {
        // A null text gives no pieces, so the version is 0.0.0.0. "2.1" fills two parts and gives
        // 2.1.0.0.
        String[] pieces = text == null ? new String[0] : text.trim().split("\\.");
        // More than four pieces throws. For example, "1.2.3.4.5" is rejected.
        if (pieces.length > 4) {
            throw new IllegalArgumentException("invalid version: " + text);
        }
        for (int i = 0; i < pieces.length; i++) {
            // Integer.parseInt throws NumberFormatException on a non-numeric piece such as "2.x".
            // Blanks around each piece are trimmed first.
            parts[i] = Integer.parseInt(pieces[i].trim());
        }
    }

    @Override
    public int compareTo(Version other) {
        for (int i = 0; i < 4; i++) {
            if (parts[i] != other.parts[i]) {
                return parts[i] < other.parts[i] ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows compareTo, so versions with equal parts are equal.
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        // Built from the same four parts as equals, so equal versions hash alike.
        return ((parts[0] * 31 + parts[1]) * 31 + parts[2]) * 31 + parts[3];
    }

    @Override
    public String toString() {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
