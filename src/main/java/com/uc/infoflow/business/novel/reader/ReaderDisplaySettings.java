/*
 * Brightness settings for day and night mode; both lookups return the day field for mode 1 and the
 * night field for any other mode, 0 included.
 */
package com.uc.infoflow.business.novel.reader;

public final class ReaderDisplaySettings
{
  public int nightValue;
  public int dayValue;
  public boolean nightEnabled;
  public boolean dayEnabled;
  public int currentValue;

  public final boolean isEnabledFor(int mode)
  {
    if (mode == 1)
      return this.dayEnabled;
    return this.nightEnabled;
  }

  public final int getValueFor(int mode)
  {
    if (mode == 1)
      return this.dayValue;
    return this.nightValue;
  }
}
