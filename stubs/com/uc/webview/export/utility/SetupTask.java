// Stand-in for the web view core's setup task: the system core needs no setup, so the task only carries
// what a setup step reports (its failures and the values asked for by key, such as 10017, the download
// percent).
package com.uc.webview.export.utility;

import java.util.HashMap;
import java.util.Map;

public class SetupTask {
    public static final int KEY_DOWNLOAD_PERCENT = 10017;
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();
    private Throwable exception;
    private Throwable extraException;

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getExtraException() {
        return extraException;
    }

    public void setExtraException(Throwable extraException) {
        this.extraException = extraException;
    }

    public Object invokeO(int key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    public void setValue(int key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
    }
}
