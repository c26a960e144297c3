/*
 * Holds reader preferences as public fields with defaults, plus static helpers that read and write
 * the reader's brightness settings in KeyValueStore under five keys. getSettings and saveSettings
 * use the same keys, so a saved ReaderDisplaySettings reads back unchanged. Keys never written
 * come back as -1 for the values and false for the flags.
 */
package com.uc.infoflow.business.novel.reader;

import com.uc.model.KeyValueStore;

public final class NovelReaderConfig
{
  /**
   * A shared table of twenty values in descending order, from 120 down to 3.
   */
  public static final float[] progressSteps = { 120.0F, 100.0F, 90.0F, 80.0F, 75.0F, 70.0F, 65.0F, 60.0F, 55.0F, 50.0F, 45.0F, 40.0F, 35.0F, 30.0F, 20.0F, 16.0F, 13.0F, 10.0F, 6.0F, 3.0F };
  /**
   * These defaults apply to each new instance; nothing in this class loads the fields from
   * storage.
   */
  public int brightness = 4;
  public boolean showPageNumber = true;
  public boolean autoBrightness = false;
  public boolean tapToTurnPage = true;
  public boolean volumeKeyTurn = false;
  public boolean keepScreenOn = false;
  public boolean showChapterTitle = false;
  public boolean fullScreen = false;
  public int pageTurnStyle = 1;
  public int lineSpacing = 8;
  public int paragraphSpacing = 2;
  public int fontSize = 9;
  public int fontSizeIndex = 5;
  public int textAlign = 0;
  public int marginIndex = 2;
  public int pageMode = 1;
  public int colorTheme = 0;
  // Kept by NovelLocalStore ("Reader" attributes) and NovelSettings (extras).
  public int background = 0;
  public int prereadChapterCount = 0;
  public int theme = 0;
  public boolean sysStatusbar = false;
  public boolean sysNavibar = false;
  public int screenSleep = 1;
  public boolean catalogPriority = false;
  public boolean catalogOrder = true;
  public int orientation = 1;
  public boolean autoAddBookshelf = false;

  public static ReaderDisplaySettings getSettings()
  {
    // The reader's own brightness for day and night mode: a value and whether it overrides the
    // system brightness.
    ReaderDisplaySettings settings = new ReaderDisplaySettings();
    // -1 is what comes back when the key has never been written.
    settings.dayValue = KeyValueStore.getIntValue("novel_reader_brightness_day", -1);
    settings.nightValue = KeyValueStore.getIntValue("novel_reader_brightness_night", -1);
    settings.dayEnabled = KeyValueStore.getBoolean("novel_reader_brightness_day_on", false);
    settings.nightEnabled = KeyValueStore.getBoolean("novel_reader_brightness_night_on", false);
    settings.currentValue = KeyValueStore.getIntValue("novel_reader_brightness_current", -1);
    return settings;
  }

  /**
   * Writes what getSettings reads back.
   */
  public static void saveSettings(ReaderDisplaySettings settings)
  {
    // Every field is written on each call, so a -1 read by getSettings and passed back is stored
    // as -1 rather than left unset.
    KeyValueStore.setIntValue("novel_reader_brightness_day", settings.dayValue);
    KeyValueStore.setIntValue("novel_reader_brightness_night", settings.nightValue);
    KeyValueStore.setBoolean("novel_reader_brightness_day_on", settings.dayEnabled);
    KeyValueStore.setBoolean("novel_reader_brightness_night_on", settings.nightEnabled);
    KeyValueStore.setIntValue("novel_reader_brightness_current", settings.currentValue);
  }
}
