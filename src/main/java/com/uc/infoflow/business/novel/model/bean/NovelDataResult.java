/*
 * Plain result holder with no behaviour.
 */
package com.uc.infoflow.business.novel.model.bean;

/**
 * Where NovelFileSerializer wrote one chapter: the file and the data's start and end offsets in it.
 * errorCode 0 is success, 1 a write failure.
 */
public final class NovelDataResult {
    /**
     * Starts at -1, which is neither 0 nor 1, until the writer sets it.
     */
    public int errorCode = -1;
    public int startPosition;
    public int endPosition;
    public String filePath;
}
