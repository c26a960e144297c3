/*
 * Contract for a view that reports its height and window location, with recycle and reuse hooks.
 */
package com.uc.framework.html;

public abstract interface IRecycleView
{
  public abstract int getHeight();

  public abstract int[] getLocationInWindow();

  public abstract void recycle();

  public abstract void reuse();
}
