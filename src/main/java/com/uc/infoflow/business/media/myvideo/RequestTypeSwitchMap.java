/*
 * Maps each VideoRequestInfo.RequestInfo.RequestType ordinal to a case number: FLV 1, EPISODES 2,
 * ADD_FAV 3, UPDATE_FAV 4, SWITCH_SOURCE 5, DANMAKU_CONTENT 6, DANMAKU_HOT 7, DANMAKU_SUBMIT 8.
 * Ordinals not listed keep 0.
 */
package com.uc.infoflow.business.media.myvideo;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;

final class RequestTypeSwitchMap {
  static final int[] requestTypeMap;
  static {
    // The array is sized by the constants the enum has at run time, so every ordinal indexes
    // inside it.
    int[] iArr = new int[VideoRequestInfo.RequestInfo.RequestType.values().length];
    requestTypeMap = iArr;
    // Each assignment catches its own NoSuchFieldError, so a constant absent from the loaded enum
    // leaves only its own slot at 0 and the rest still fill.
    try {
      iArr[VideoRequestInfo.RequestInfo.RequestType.FLV.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      requestTypeMap[VideoRequestInfo.RequestInfo.RequestType.EPISODES.ordinal()] = 2;
    } catch (NoSuchFieldError unused2) {
    }
    try {
      requestTypeMap[VideoRequestInfo.RequestInfo.RequestType.ADD_FAV.ordinal()] = 3;
    } catch (NoSuchFieldError unused3) {
    }
    try {
      requestTypeMap[VideoRequestInfo.RequestInfo.RequestType.UPDATE_FAV.ordinal()] = 4;
    } catch (NoSuchFieldError unused4) {
    }
    try {
      requestTypeMap[VideoRequestInfo.RequestInfo.RequestType.SWITCH_SOURCE.ordinal()] = 5;
    } catch (NoSuchFieldError unused5) {
    }
    try {
      requestTypeMap[VideoRequestInfo.RequestInfo.RequestType.DANMAKU_CONTENT.ordinal()] = 6;
    } catch (NoSuchFieldError unused6) {
    }
    try {
      requestTypeMap[VideoRequestInfo.RequestInfo.RequestType.DANMAKU_HOT.ordinal()] = 7;
    } catch (NoSuchFieldError unused7) {
    }
    try {
      requestTypeMap[VideoRequestInfo.RequestInfo.RequestType.DANMAKU_SUBMIT.ordinal()] = 8;
    } catch (NoSuchFieldError unused8) {
    }
  }
}
