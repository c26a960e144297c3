/*
 * Holds only constants and two small data holders; nothing here runs code, and callers fill
 * ReadingInfo and ReaderSize field by field.
 */
package com.uc.infoflow.business.novel.reader;

/**
 * Results of the reader's page turns and chapter jumps, and what the reader view hands back to
 * its presenter: the reading position to save and the new size after a resize.
 */
public final class ReaderState {
    /**
     * Plain int codes; STATE_INVALID equals 0, the value an unset int field holds.
     */
    public static final int STATE_INVALID = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_OUT_OF_RANGE = 3;
    public static final int STATE_FINISHED = 4;

    public static final class ReadingInfo {
        public String novelId;
        /** The chapter index (Integer) or chapter the reader shows. */
        public Object position;
        /** Character offset of the page start in the chapter. */
        public int offset;
        public String readingText;
    }

    public static final class ReaderSize {
        public int width;
        public int height;
    }
}
