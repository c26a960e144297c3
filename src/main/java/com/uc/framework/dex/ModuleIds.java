/*
 * Holds module ids; WEEX_MODULE_ID, the only one, is 0.
 */
package com.uc.framework.dex;

public final class ModuleIds
{
  private static int initFlag = 0;
  public static final int WEEX_MODULE_ID;

  static
  {
    initFlag = 1;
    WEEX_MODULE_ID = 0;
  }
}
