/*
 * Orders strings naturally, places null before any non-null string, and treats two nulls as equal.
 * For example, [b, null, a] sorts to [null, a, b]. Any argument that is not a String throws
 * ClassCastException.
 */
package com.uc.infoflow.business.freeflow;

import java.util.Comparator;

final class NullSafeStringComparator implements Comparator {
    final ProxyRequestHelper helper;

    NullSafeStringComparator(ProxyRequestHelper proxyRequestHelper) {
        this.helper = proxyRequestHelper;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        String first = (String) obj;
        String second = (String) obj2;
        if (first == null && second == null) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
