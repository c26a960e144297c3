/*
 * Callbacks reporting whether a share was cancelled, completed or failed.
 */
package com.uc.infoflow.business.share;

public interface IShareResultListener {
    void onCancel();
    void onCompleted();
    void onFailed();
}
