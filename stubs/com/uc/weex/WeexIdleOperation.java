// Stand-in for the weex renderer: work the renderer may do when the host is idle.
package com.uc.weex;

public final class WeexIdleOperation {
    public static final int NOTIFY_CONTEXT_DISPOSE = 1;

    private WeexIdleOperation() {
    }
}
