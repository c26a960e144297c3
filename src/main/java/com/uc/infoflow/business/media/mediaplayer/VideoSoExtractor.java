/*
 * Unpacks native player libraries from an archive and accepts them only if they match known md5
 * sums. extract marks the instance busy and queues SoExtractTask with the paths. doExtract runs
 * Apollo.extractLibs into a temporary directory, checks each file against md5Map, and on success
 * swaps the temporary directory in for the destination. parseMd5List has to fill md5Map first,
 * because an empty map lets every extraction pass.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.os.Handler;

import com.MelvaLor.Apollo.Apollo;
import com.MelvaLor.Apollo.util.ContextUtils;
import com.uc.base.system.SystemContextHolder;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.myvideo.MyVideoUtil;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.HashMap;

public final class VideoSoExtractor
{
  boolean isChecked;
  int extractAttempts;
  VideoSoExtractListener listener;
  HashMap md5Map;
  Handler mHandler;
  boolean isExtracting;
  boolean isExtracted;

  public VideoSoExtractor(VideoSoExtractListener listener)
  {
    this.isExtracted = false;
    this.isChecked = false;
    this.isExtracting = false;
    this.extractAttempts = 0;
    this.md5Map = new HashMap();
    this.listener = null;
    this.mHandler = new NovelHandler(getClass().getName());
    this.listener = listener;
  }

  public final void extract(String archivePath, String destPath, String tempPath, int level) {
    // Set before the task is queued, so it already reads true while the work waits to run.
    this.isExtracting = true;
    ThreadManager.execute(new SoExtractTask(this, archivePath, destPath, tempPath, level));
  }

  // Checks every file in the directory against its expected md5, if one is known.
  private boolean verifyMd5(String dirPath) {
    // Passes when the map is empty, the directory is missing or empty, or a file has no entry; the
    // first mismatching file fails the whole directory.
    boolean bool = true;
    if ((this.md5Map != null) && (this.md5Map.size() != 0)) {
      File localFile = new File(dirPath);
      if ((localFile != null) && (localFile.exists()) && (localFile.isDirectory())) {
        File[] files = localFile.listFiles();
        if ((files != null) && (files.length > 0)) {
          int i = 0; for (int j = files.length; i < j; i++) {
            localFile = files[i];
            if ((localFile != null) && (localFile.exists())) {
              String expectedMd5 = (String)this.md5Map.get(localFile.getName());
              if (!StringUtils.isEmpty(expectedMd5)) {
                long l = 5000L;
                boolean matched = FileUtils.checkFileMd5(localFile, expectedMd5, l);
                if (!matched)
                  return false;
              }
            }
          }
        }
      }
    }

    return bool;
  }

  final boolean doExtract(String archivePath, String destPath, String tempPath, String extractParam, int level)
  {
    boolean bool = false;
    int maxAttempts = 3;

    MyVideoUtil.getVideoViewTypeCode();
    MyVideoUtil.getPlayerVersion();
    MyVideoUtil.getPlayerChildVersion();
    VideoConstant.VideoViewType viewType = MyVideoUtil.videoViewTypeOf(MyVideoUtil.getBufferLevel(level));
    MyVideoUtil.getApolloVersion(viewType);
    MyVideoUtil.getApolloChildVersion(viewType);
    try
    {
      // Leftovers from an earlier run are removed so they are not checked as fresh output.
      File tempDir = new File(tempPath);
      if (tempDir.exists())
        FileUtils.delete(tempDir);
      // extractAttempts is a field that is reset only on success. Example: a call that fails three
      // times leaves it at 3, so every later call returns false without extracting.
      while (this.extractAttempts < maxAttempts)
      {
        boolean extracted = Apollo.extractLibs(archivePath, tempPath, extractParam);
        this.extractAttempts += 1;
        if (extracted && verifyMd5(tempPath))
        {
          // The old destination is deleted before the checked temporary directory is renamed onto
          // it, so old and new files are not mixed.
          if ((tempDir.exists()) && (tempDir.isDirectory()))
          {
            File destDir = new File(destPath);
            if (destDir.exists())
              FileUtils.delete(destDir);
            tempDir.renameTo(destDir);
          }
          this.extractAttempts = 0;
          return true;
        }
        FileUtils.delete(tempDir);
      }
      return bool;
    }
    catch (Exception e)
    {
      // Any exception ends all attempts and returns false; it is reported silently rather than
      // thrown.
      ExceptionHandler.processSilentException(e);
    }
    return bool;
  }

  // Parses "name:md5;name:md5;..." into the md5 map.
  final void parseMd5List(String md5List)
  {
    // Example: "a.so:111; b.so : 222;bad;x:y:z" yields a.so→111 and b.so→222, and entries without
    // exactly one colon are skipped. The map is never cleared here, so repeated calls add to it
    // and a repeated name keeps its last md5.
    if (!StringUtils.isEmpty(md5List)) {
      String[] entries = md5List.split(";");
      if ((entries != null) && (entries.length > 0)) {
        int i = 0; for (int j = entries.length; i < j; i++) {
          String entry = entries[i];
          if (!StringUtils.isEmpty(entry)) {
            String[] parts = entry.split(":");
            if ((parts != null) && (parts.length == 2)) {
              String fileName = parts[0];
              String md5 = parts[1];
              if ((!StringUtils.isEmpty(fileName)) && (!StringUtils.isEmpty(md5)))
                this.md5Map.put(fileName.trim(), md5.trim());
            }
          }
        }
      }
    }
  }

  static void deleteMd5File()
  {
    // Removes the VitamioMd5 file from the data dir if it is present.
    File md5File = new File(ContextUtils.getDataDir(SystemContextHolder.AppContext.getContext()) + "VitamioMd5");
    if (md5File != null)
      if (md5File.exists())
        md5File.delete();
  }

  public static abstract interface VideoSoExtractListener
  {
    public abstract void onSoExtractSuccess();

    public abstract void onSoExtractFail();
  }
}
