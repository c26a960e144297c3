// Stand-in for the app performance probe: marks the start and end of a click handler; it keeps only the
// click being traced.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSEventTraceEngine {
    private static final ThreadLocal<Long> clickStart = new ThreadLocal<Long>();

    private NBSEventTraceEngine() {
    }

    public static void onClickEventEnter(View view, Object handler) {
        clickStart.set(System.currentTimeMillis());
    }

    public static void onClickEventExit() {
        clickStart.remove();
    }
}
