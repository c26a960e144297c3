// Stand-in for the web view core's setup task: the system core needs no setup, so no step runs and a task
// reports no failure and no value for any key (such as 10017, the download percent).
package com.uc.webview.export.utility;

import java.util.HashMap;
import java.util.Map;

public class SetupTask {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();
    private Throwable exception;
    private Throwable extraException;

    public Throwable getException() {
        return exception;
    }

    public Throwable getExtraException() {
        return extraException;
    }

    public Object invokeO(int key) {
        synchronized (values) {
            return values.get(key);
        }
    }
}
