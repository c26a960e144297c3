/*
 * Handles download-status callbacks for audio files and, for URLs registered in pendingUrls, puts
 * the finished file into the audio cache folder. If the task's response headers say gzip, the file
 * is inflated there; otherwise it is renamed. Each outcome goes to the listener, is recorded per
 * comment id in resultFlags, and is reported to StatsHelper with a status string. After each
 * success, the folder is trimmed by modification time using the comparator. Local names come from
 * the last URL path segment, so different URLs with the same base name share one cache file.
 */
package com.uc.infoflow.channel.widget.audio;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.stat.StatsHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public final class AudiosFileDownloader implements InfoFlowDownloadListener
{
    public interface AudiosDownloadListener
    {
        void onAudiosDownloadSuccess(String filePath);

        void onAudiosDownloadFail();
    }

    /**
     * Both buildLocalPath and trimOldFiles use this folder, so every file in it counts toward the
     * trim limit.
     */
    public static final String audioCacheDir = InfoFlowDownloader.downloadDir + "audios" + File.separator;
    /**
     * Maps a URL to a comment id string; it decides which callbacks are handled and supplies the
     * key for resultFlags.
     */
    private HashMap pendingUrls;
    /**
     * Comment id to Boolean outcome; written only when the id is non-empty.
     */
    private HashMap resultFlags;
    private AudiosDownloadListener listener;

    @Override
    public final void onUpdateDownloadStatus(String url, int downloadStatus, float progress)
    {
        // Events for URLs not registered here are dropped, so the listener and stats see only
        // these audio downloads.
        if (pendingUrls == null || !pendingUrls.containsKey(url))
        {
            return;
        }
        FileOutputStream fileOut = null;
        switch (downloadStatus)
        {
            case 1005:
                // If no task is found for the URL, nothing is reported at all, neither success nor
                // failure.
                DownloadTask task = InfoFlowDownloader.getInstance().findTask(url);
                if (task != null)
                {
                    // Plain concatenation, so filePath must already end with a separator.
                    String curFilePath = task.info.filePath + task.info.fileName;
                    File curFile = new File(curFilePath);
                    // A missing downloaded file is reported as a failure, but resultFlags is left
                    // unchanged on this path.
                    if (!curFile.exists())
                    {
                        listener.onAudiosDownloadFail();
                        StatsHelper.getInstance();
                        StatsHelper.statAudioDownload("2", url);
                        break;
                    }
                    String cmtId = (String) pendingUrls.get(url);
                    String contentEncoding = "";
                    HashMap headers = task.headers;
                    if (headers != null)
                    {
                        // The key lookup is exact, and a missing header gives null, which is why
                        // the gzip check tests for null first.
                        contentEncoding = (String) headers.get("Content-Encoding");
                    }
                    File destFile = new File(buildLocalPath(url));
                    if ((contentEncoding != null) && (contentEncoding.equalsIgnoreCase("gzip")))
                    {
                        InputStream gzipIn = null;
                        try
                        {
                            gzipIn = new GZIPInputStream(new FileInputStream(curFile));
                            if (!destFile.exists())
                            {
                                FileUtils.createNewFile(buildLocalPath(url));
                            }
                            fileOut = new FileOutputStream(destFile);
                            BufferedOutputStream bufOut = new BufferedOutputStream(fileOut);
                            // Inflates in 5 KB chunks through a buffered stream.
                            byte[] buffer = new byte[5120];
                            for (int n; (n = gzipIn.read(buffer)) != -1; )
                            {
                                bufOut.write(buffer, 0, n);
                            }
                            bufOut.flush();
                            // The buffer is flushed and then synced so the bytes reach storage
                            // before the path is handed to the listener.
                            FileDescriptor fd = fileOut.getFD();
                            if (fd != null)
                            {
                                fd.sync();
                            }
                            gzipIn.close();
                            fileOut.close();
                        }
                        catch (IOException e1)
                        {
                            // On a read or write error: close both streams, report failure, delete
                            // the compressed source and record false. The break leaves the switch
                            // after finally runs, skipping the success steps below.
                            ExceptionHandler.processSilentException(e1);
                            try
                            {
                                if (fileOut != null)
                                {
                                    fileOut.close();
                                }
                                if (gzipIn != null)
                                {
                                    gzipIn.close();
                                }
                                listener.onAudiosDownloadFail();
                                curFile.delete();
                                if (!StringUtils.isEmpty(cmtId))
                                {
                                    resultFlags.put(cmtId, false);
                                }
                                break;
                            }
                            catch (IOException e2)
                            {
                                ExceptionHandler.processSilentException(e2);
                            }
                        }
                        finally
                        {
                            // Runs after the normal close too; closing these streams a second time
                            // has no effect.
                            try
                            {
                                if (fileOut != null)
                                {
                                    fileOut.close();
                                }
                                if (gzipIn != null)
                                {
                                    gzipIn.close();
                                }
                            }
                            catch (IOException e)
                            {
                                ExceptionHandler.processSilentException(e);
                            }
                        }
                    }
                    else
                    {
                        // The rename result is not checked, so a failed rename still goes on to
                        // report success.
                        curFile.renameTo(destFile);
                    }
                    // After a rename the source no longer exists, so this only matters on the gzip
                    // path, where it removes the compressed file.
                    curFile.delete();
                    listener.onAudiosDownloadSuccess(destFile.getPath());
                    if (!StringUtils.isEmpty(cmtId))
                    {
                        resultFlags.put(cmtId, true);
                    }
                    // Runs only after a success, and the new file counts toward the limit.
                    trimOldFiles(audioCacheDir);
                    StatsHelper.getInstance();
                    StatsHelper.statAudioDownload("4", url);
                }
                break;
            case 1006:
                // On this status the id is marked false and a failure is reported, without looking
                // up the task.
                String strCmtId = (String) pendingUrls.get(url);
                if (!StringUtils.isEmpty(strCmtId))
                {
                    resultFlags.put(strCmtId, false);
                }
                listener.onAudiosDownloadFail();
                StatsHelper.getInstance();
                StatsHelper.statAudioDownload("3", url);
                break;
        }
    }

    // Keeps only the three most recently modified files in the folder.
    private void trimOldFiles(String fileFolderPath)
    {
        File audiosDir = new File(fileFolderPath);
        if (!audiosDir.exists())
        {
            return;
        }
        File[] files = audiosDir.listFiles();
        if (files.length > 3)
        {
            Arrays.sort(files, new ModifiedTimeComparator());
            // Files are sorted oldest first, so with 5 files indices 0 and 1 are deleted and the 3
            // newest stay.
            for (int i = 0; (i < files.length) && (i < files.length - 3); i++)
            {
                File file = files[i];
                file.delete();
            }
        }
    }

    private static String buildLocalPath(String url)
    {
        if (url == null)
        {
            return "";
        }
        Uri uri = Uri.parse(url);
        String uniqueSign = uri.getLastPathSegment();
        if (uniqueSign == null)
        {
            uniqueSign = "";
        }
        else
        {
            // For example, a URL ending in "/a/clip.mp3" gives "clip". A segment like ".mp3"
            // splits to an empty first part, so the full segment is kept.
            String[] signeParts = uniqueSign.split("\\.");
            if ((signeParts.length > 0) && (!TextUtils.isEmpty(signeParts[0])))
            {
                uniqueSign = signeParts[0];
            }
        }
        return audioCacheDir + uniqueSign;
    }

    private final class ModifiedTimeComparator implements Comparator
    {
        @Override
        public final int compare(Object lhs, Object rhs)
        {
            File file1 = (File) lhs;
            File file2 = (File) rhs;
            // Returns only the sign of the long difference, because casting it to int could
            // overflow and flip the order.
            long diff = file1.lastModified() - file2.lastModified();
            if (diff > 0L)
                return 1;
            if (diff == 0L)
            {
                return 0;
            }
            return -1;
        }
    }
}
