/*
 * Gives each card kind a distinct int view type from one static counter, so TYPE_ALBUM is 0 and
 * TYPE_SPECIAL_HEAD is 4. getIdCount returns how many ids were handed out, 5 here.
 */
package com.uc.infoflow.business.audios.card2;

/** View type ids, assigned sequentially in declaration order. */
public final class AudioCardType {
    /**
     * Static initializers run in textual order, so the counter must be declared above the
     * constants. Declared below them, its "= 0" would run last, and getIdCount would return 0.
     */
    private static int sIdCounter = 0;
    public static final int TYPE_ALBUM = generateID();
    public static final int TYPE_EXTRA = generateID();
    public static final int TYPE_AUDIO_CARD = generateID();
    public static final int TYPE_RECO_CARD = generateID();
    public static final int TYPE_SPECIAL_HEAD = generateID();

    private static int generateID() {
        // This is a post-increment: the first call returns 0 and leaves the counter at 1.
        int i = sIdCounter;
        sIdCounter = i + 1;
        return i;
    }

    public static int getIdCount() {
        return sIdCounter;
    }
}
