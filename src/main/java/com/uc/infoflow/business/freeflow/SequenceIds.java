/*
 * Static fields initialize in textual order, giving ID_FIRST=1, ID_SECOND=2 and ID_THIRD=3. If
 * idCounter were declared after the constants, they would start from its default 0.
 */
package com.uc.infoflow.business.freeflow;

public final class SequenceIds {
    private static int idCounter = 1;
    public static final int ID_FIRST = nextId();
    public static final int ID_SECOND = nextId();
    public static final int ID_THIRD = nextId();

    private static int nextId() {
        int i = idCounter;
        idCounter = i + 1;
        return i;
    }
}
