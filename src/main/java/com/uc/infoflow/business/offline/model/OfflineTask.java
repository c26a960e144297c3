/*
 * Holds one offline_download row; its package-private fields are set by OfflineFileDao and mapped
 * by OfflineFileTable.
 */
package com.uc.infoflow.business.offline.model;

public final class OfflineTask
{
    int businessType;
    long contentLength;
    long addTime;
    String dir;
    String filename;
    String fileType;
    String taskId;
    int interruptType;
    int state;
    String taskUrl;

    public OfflineTask() {}
}
