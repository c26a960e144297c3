package com.uc.infoflow.business.novel.model.data;

/**
 * Where one record went when it was appended to a novel data file: its data runs from
 * startPosition to endPosition in filePath. errorCode is 0 on success and 1 when the write failed
 * (-1 until written). checksum is the record's checksum when the writer supplies one.
 */
public final class NovelDataResult {
    public int startPosition;
    public int endPosition;
    public String filePath;
    public int errorCode = -1;
    public String checksum;
}
