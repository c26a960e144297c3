/*
 * Supplies the offline error page as a string. Each request reports an offline error, then reads a
 * packaged asset, decodes it with M8EncryptionHandler and turns the bytes into text. One instance
 * is shared through SingletonHolder, and it keeps the context taken when it was built.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;

import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public final class ErrorPageLoader {
    private Context mContext = SystemContextHolder.getContext();

    public static final class SingletonHolder {
        private static final ErrorPageLoader sInstance = new ErrorPageLoader((byte) 0);

        public static ErrorPageLoader getInstance() {
            return sInstance;
        }
    }

    /**
     * The byte argument is ignored; this constructor is the one SingletonHolder can reach.
     */
    ErrorPageLoader(byte b) {
        this();
    }

    private ErrorPageLoader() {
    }

    public final String getErrorPage() {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportOfflineError();
        byte[] data = readAsset("UCNewsApp/errorpage/error.lp");
        // Returns null when the context is missing or reading fails, after the report has already
        // been sent. The bytes become text in the platform's default charset.
        return data != null ? new String(data) : null;
    }

    private byte[] readAsset(String str) {
        byte[] bArr = null;
        if (this.mContext != null) {
            try {
                InputStream in = this.mContext.getAssets().open(str);
                if (in != null) {
                    try {
                        bArr = M8EncryptionHandler.m8Decode(IoUtils.toByteArray(in), M8EncryptionHandler.COMMON_M8_KEY);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                }
            } catch (IOException e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        return bArr;
    }
}
