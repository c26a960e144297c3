/*
 * Null-tolerant lookups that fall back to null or a given default instead of failing on null,
 * empty or short input.
 */
package com.uc.infoflow.business.wemedia.util;

import java.util.List;

public final class ObjectUtils {

  public static Object getVarArg(int index, Object... args) {
    // Only the upper bound is checked, so a negative index still throws
    // ArrayIndexOutOfBoundsException.
    return null != args && index < args.length ? args[index] : null;
  }

  public static Object firstOrDefault(List list, Object defaultValue) {
    return null != list && list.size() > 0 ? list.get(0) : defaultValue;
  }

}
