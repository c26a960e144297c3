/*
 * Callback for views that restyle themselves when the text size setting changes.
 */
package com.uc.framework.html;

public abstract interface IFontSizeChange
{
  public abstract void onFontSizeChange();
}
