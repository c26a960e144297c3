/*
 * Gives out consecutive ints from a static counter during class initialization, in declaration
 * order. ID_FIRST to ID_FOURTH therefore get 0 to 3, and getIdCount returns 4.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

public final class PrivateMessageIds {
    private static int nextId = 0;

    private static int generateID() {
        return nextId++;
    }

    public static int getIdCount() {
        return nextId;
    }

    public static final int ID_FIRST = generateID();
    public static final int ID_SECOND = generateID();
    public static final int ID_THIRD = generateID();
    public static final int ID_FOURTH = generateID();
}
