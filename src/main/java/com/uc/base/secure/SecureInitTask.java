package com.uc.base.secure;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

/**
 * 安全组件初始化任务
 */
public final class SecureInitTask implements Runnable {
    /**
     * app 上下文
     */
    final Context appContext;
    /**
     * 构造函数
     *
     * @param context app 上下文
     */
    public SecureInitTask(Context context) {
        appContext = context;
    }

    @Override
    public final void run() {
        long before = System.currentTimeMillis();
        try {
            // A SecException passes its own error code to onInitError and any other Throwable
            // passes code 2, so no failure escapes run(). onInitSuccess runs only when
            // initialization returns normally.
            EncryptHelper.getEncryptComponent().initializeSecurity(appContext);
            long expense = System.currentTimeMillis() - before;
            EncryptHelper.onInitSuccess();
        } catch (SecException e) {
            EncryptHelper.onInitError(e, e.getErrorCode());
        } catch (Throwable t) {
            EncryptHelper.onInitError(t, 2);
        }
    }
}
