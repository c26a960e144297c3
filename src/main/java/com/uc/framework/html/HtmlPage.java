/*
 * Holds a page's ordered lines, creating the list on first access so getLines never returns null.
 */
package com.uc.framework.html;

import java.util.ArrayList;
import java.util.List;

public final class HtmlPage
{
  List lines;

  public final List getLines()
  {
    if (this.lines == null)
      this.lines = new ArrayList();
    return this.lines;
  }
}
