// Stand-in for the device id SDK's string helper, under the short name its callers use.
package com.ta.utdid2.a.a;

public final class c {
    private c() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
