package com.uc.infoflow.business.audios.download;

import java.util.List;

/**
 * 批量下载回调
 */
public interface IAudioBatchDownloadListener {
    
    /**
     * @param beanList 下载成功的音频列表。
     */
    void onComplete(List beanList);
}
