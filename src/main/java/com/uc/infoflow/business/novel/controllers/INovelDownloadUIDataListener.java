/*
 * Receives download status updates as two strings, an int and a float.
 */
package com.uc.infoflow.business.novel.controllers;

public abstract interface INovelDownloadUIDataListener
{
  public abstract void onNotifyDownloadStatus(String paramString1, String paramString2, int paramInt, float paramFloat);
}
