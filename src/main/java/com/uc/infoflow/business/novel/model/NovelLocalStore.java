/*
 * Reads and writes two persistent files, the reader settings and the offline download list, in a
 * fixed directory on external storage. Each file is an XML document built with XmlSerializer and
 * M8-encoded by writeEncodedFile. It is read back through readDecodedFile, which decodes it and
 * rewrites every '&' before XmlPullParser sees it. Loaders return null when the file is absent or
 * decodes to nothing, and keep whatever was parsed before an XML or I/O error. Savers return false
 * when any step throws.
 */
package com.uc.infoflow.business.novel.model;

import android.text.TextUtils;
import android.util.Xml;

import com.uc.base.system.config.SystemConfig;
import com.uc.infoflow.business.novel.model.bean.DownloadRecord;
import com.uc.infoflow.business.novel.model.bean.ReadingSettings;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class NovelLocalStore {
    /**
     * The directory holding both files: the external storage path from SystemConfig plus a fixed
     * app subfolder. It ends in '/', so the loaders append a file name directly.
     */
    private static final String storageDir = SystemConfig.externalStoragePath + "/UCNewsApp/app_external/";
    private static NovelLocalStore instance = null;

    /**
     * Synchronized so that concurrent first calls create one instance. Callers invoke it before
     * the static methods, which being static do not use the instance.
     */
    public static synchronized NovelLocalStore getInstance() {
        if (instance == null) {
            instance = new NovelLocalStore();
        }
        return instance;
    }

    private NovelLocalStore() {
    }

    /**
     * Returns the decoded text of the file at filePath, or null when the file does not exist,
     * decoding yields null, or any step throws. loadOfflineList turns 'amp;' back into '&' in the
     * download URL.
     */
    private static String readDecodedFile(String filePath) {
        String text = null;
        FileInputStream fileInputStream = null;
        File file = new File(filePath);
        try {
            if (file.exists()) {
                fileInputStream = new FileInputStream(filePath);
                byte[] m8Decode = M8EncryptionHandler.m8Decode(IoUtils.readByteArrayFromInputStream(fileInputStream), M8EncryptionHandler.COMMON_M8_KEY);
                if (m8Decode != null) {
                    // Every '&' becomes 'amp;', so the parser meets no entity references. For
                    // example, the decoded text 'x=1&y=2' reaches the parser as 'x=1amp;y=2'.
                    text = new String(m8Decode).replaceAll("&", "amp;");
                }
            }
        } catch (Exception e) {
            // Errors are reported to the fatal handler instead of being thrown. text is assigned
            // only after a successful decode, so the method then returns null.
            ExceptionHandler.processFatalException(e);
        } finally {
            IoUtils.safeClose(fileInputStream);
        }
        return text;
    }

    /**
     * Writes data, M8-encoded with the common key, to the file fileName in directory dir. This is the
     * counterpart of readDecodedFile.
     */
    private static void writeEncodedFile(String dir, String fileName, byte[] data) {
        FileUtils.writeBytes(dir, fileName, M8EncryptionHandler.m8Encode(data, M8EncryptionHandler.COMMON_M8_KEY));
    }

    /**
     * Serializes readingSettings as a NovelsSetting document with WifiOnlyDownload,
     * WifiAutoUpdate, Reader and Extra children, and writes it, encoded, to
     * storageDir/novel_setting. Returns true once the write call returns, and false if any step
     * throws, including a null downloadInfo or extras.
     */
    public static boolean saveSettings(ReadingSettings readingSettings) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            XmlSerializer newSerializer = Xml.newSerializer();
            newSerializer.setOutput(byteArrayOutputStream, "utf-8");
            newSerializer.startDocument("utf-8", true);
            newSerializer.startTag(null, "NovelsSetting");
            newSerializer.startTag(null, "WifiOnlyDownload");
            // The switch attribute is '1' or '0'. WifiOnlyDownload carries isAutoScroll and
            // WifiAutoUpdate carries isAnimationEnabled; loadSettings reads them back into the
            // same fields.
            newSerializer.attribute(null, "switch", readingSettings.isAutoScroll ? "1" : "0");
            newSerializer.endTag(null, "WifiOnlyDownload");
            newSerializer.startTag(null, "WifiAutoUpdate");
            newSerializer.attribute(null, "switch", readingSettings.isAnimationEnabled ? "1" : "0");
            newSerializer.endTag(null, "WifiAutoUpdate");
            newSerializer.startTag(null, "Reader");
            // The five Reader attributes are written as decimal strings. loadSettings parses them
            // in a different order, which matters only when one of them fails to parse.
            newSerializer.attribute(null, "back_ground", String.valueOf(readingSettings.downloadInfo.background));
            newSerializer.attribute(null, "preread_chapter_count", String.valueOf(readingSettings.downloadInfo.prereadChapterCount));
            newSerializer.attribute(null, "font_size", String.valueOf(readingSettings.downloadInfo.fontSize));
            newSerializer.attribute(null, "page_style", String.valueOf(readingSettings.downloadInfo.pageTurnStyle));
            newSerializer.attribute(null, "theme", String.valueOf(readingSettings.downloadInfo.theme));
            newSerializer.endTag(null, "Reader");
            newSerializer.startTag(null, "Extra");
            Map map = readingSettings.extras;
            // Each extras entry becomes one ExtraElement with key and value attributes. Values are
            // cast to String, so a non-String value throws and the whole save returns false.
            for (String key : (Set<String>) map.keySet()) {
                String value = (String) map.get(key);
                newSerializer.startTag(null, "ExtraElement");
                newSerializer.attribute(null, "key", key);
                newSerializer.attribute(null, "value", value);
                newSerializer.endTag(null, "ExtraElement");
            }
            newSerializer.endTag(null, "Extra");
            newSerializer.endTag(null, "NovelsSetting");
            newSerializer.endDocument();
            // The file is written only after the whole document is serialized, so a failure before
            // this point leaves the existing file untouched.
            writeEncodedFile(storageDir, "novel_setting", byteArrayOutputStream.toByteArray());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.safeClose(byteArrayOutputStream);
        }
    }

    /**
     * Rebuilds ReadingSettings from storageDir/novel_setting, or returns null when that file is
     * absent or decodes to nothing. Unknown tags are ignored, and fields without a tag keep their
     * ReadingSettings defaults.
     */
    public static ReadingSettings loadSettings() {
        ReadingSettings readingSettings = null;
        ByteArrayInputStream byteArrayInputStream = null;
        String readDecodedFile = readDecodedFile(storageDir + "novel_setting");
        if (!TextUtils.isEmpty(readDecodedFile)) {
            readingSettings = new ReadingSettings();
            XmlPullParser newPullParser = Xml.newPullParser();
            Map hashMap = new HashMap();
            try {
                byteArrayInputStream = new ByteArrayInputStream(readDecodedFile.getBytes());
                newPullParser.setInput(byteArrayInputStream, "UTF-8");
                // Walks parser events until END_DOCUMENT (1). Only START_TAG (2) events carry data
                // here, and they are matched by tag name.
                for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                    switch (eventType) {
                        case 2:
                            String tagName = newPullParser.getName();
                            if (StringUtils.equals(tagName, "WifiOnlyDownload")) {
                                String attributeValue = newPullParser.getAttributeValue(null, "switch");
                                // Reset to false first, so anything other than '1' (compared
                                // ignoring case) yields false.
                                readingSettings.isAutoScroll = false;
                                if (attributeValue.equalsIgnoreCase("1")) {
                                    readingSettings.isAutoScroll = true;
                                }
                            } else if (StringUtils.equals(tagName, "WifiAutoUpdate")) {
                                String attributeValue = newPullParser.getAttributeValue(null, "switch");
                                readingSettings.isAnimationEnabled = false;
                                if (attributeValue.equalsIgnoreCase("1")) {
                                    readingSettings.isAnimationEnabled = true;
                                }
                            } else if (StringUtils.equals(tagName, "Reader")) {
                                // Parsed in the order background, theme, preread_chapter_count,
                                // font_size, page_style inside one try. If one is missing or not a
                                // number, it and every later one keep their previous values. For
                                // example, a non-numeric preread_chapter_count leaves it,
                                // font_size and page_style unchanged, while background and theme
                                // are set.
                                try {
                                    readingSettings.downloadInfo.background = Integer.parseInt(newPullParser.getAttributeValue(null, "back_ground"));
                                    readingSettings.downloadInfo.theme = Integer.parseInt(newPullParser.getAttributeValue(null, "theme"));
                                    readingSettings.downloadInfo.prereadChapterCount = Integer.parseInt(newPullParser.getAttributeValue(null, "preread_chapter_count"));
                                    readingSettings.downloadInfo.fontSize = Integer.parseInt(newPullParser.getAttributeValue(null, "font_size"));
                                    readingSettings.downloadInfo.pageTurnStyle = Integer.parseInt(newPullParser.getAttributeValue(null, "page_style"));
                                } catch (Exception e) {
                                }
                            } else if (StringUtils.equals(tagName, "ExtraElement")) {
                                // A repeated key keeps the value of its last ExtraElement, since
                                // HashMap.put replaces the earlier one.
                                hashMap.put(newPullParser.getAttributeValue("", "key"), newPullParser.getAttributeValue("", "value"));
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (FileNotFoundException e2) {
            } catch (XmlPullParserException e3) {
            } catch (IOException e4) {
            } finally {
                IoUtils.safeClose(byteArrayInputStream);
            }
            // Assigned after the try, so extras collected before a caught parse error are kept and
            // the result may be only partly filled.
            readingSettings.extras = hashMap;
        }
        return readingSettings;
    }

    /**
     * Rebuilds the offline list from storageDir/novel_offline, one DownloadRecord per
     * OffLineInfoElement in document order. Returns null when the file is absent or decodes to
     * nothing, and an empty or partial list when parsing stops on an error.
     */
    public static List loadOfflineList() {
        ArrayList arrayList = null;
        ByteArrayInputStream byteArrayInputStream = null;
        String readDecodedFile = readDecodedFile(storageDir + "novel_offline");
        if (!TextUtils.isEmpty(readDecodedFile)) {
            XmlPullParser newPullParser = Xml.newPullParser();
            arrayList = new ArrayList();
            // Holds the novelId of the most recent NovelOfflineInfo start tag. Each following
            // OffLineInfoElement takes it as its novelId, and elements before any NovelOfflineInfo
            // get ''.
            String novelKey = "";
            try {
                byteArrayInputStream = new ByteArrayInputStream(readDecodedFile.getBytes());
                newPullParser.setInput(byteArrayInputStream, "UTF-8");
                for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                    switch (eventType) {
                        case 0:
                            break;
                        case 2:
                            if (TextUtils.equals(newPullParser.getName(), "NovelOfflineInfo")) {
                                novelKey = newPullParser.getAttributeValue("", "novelId");
                                break;
                            }
                            if (TextUtils.equals(newPullParser.getName(), "OffLineInfoElement")) {
                                DownloadRecord downloadRecord = new DownloadRecord();
                                downloadRecord.novelId = novelKey;
                                downloadRecord.offlineKey = newPullParser.getAttributeValue("", "offlineKey");
                                String downloadUrl = newPullParser.getAttributeValue("", "offlineDownloadUrl");
                                // Reverses the escaping done by saveOfflineList: a stored
                                // 'a?x=1amp;y=2' comes back as 'a?x=1&y=2'. Each replacement runs
                                // on the result of the one before it.
                                if (StringUtils.isEmpty(downloadUrl)) {
                                    downloadRecord.offlineDownloadUrl = "";
                                } else {
                                    // Entities are stored without their leading '&'
                                    downloadRecord.offlineDownloadUrl = downloadUrl.replaceAll("amp;", "&").replaceAll("lt;", "<").replaceAll("gt;", ">").replaceAll("apos;", "'").replaceAll("quot;", "\"");
                                }
                                // Read inside one try in the order size, task id, status, invalid
                                // flag, Wi-Fi waiting. The first attribute that is missing or not
                                // an integer stops the rest, which keep DownloadRecord's defaults.
                                // The Wi-Fi waiting flag is set only when its value equals 1.
                                try {
                                    downloadRecord.offlineDownloadSize = Integer.valueOf(newPullParser.getAttributeValue("", "offlineDownloadSize"));
                                    downloadRecord.offlineTaskId = Integer.valueOf(newPullParser.getAttributeValue("", "offlineTaskID"));
                                    downloadRecord.offlineStatus = Integer.valueOf(newPullParser.getAttributeValue("", "offlineStatus"));
                                    downloadRecord.offlineInvalid = Integer.valueOf(newPullParser.getAttributeValue("", "offlineInvalid"));
                                    downloadRecord.setWifiWaiting(Integer.valueOf(newPullParser.getAttributeValue("", "offlineWifiWaiting")).intValue() == 1);
                                } catch (Exception e) {
                                }
                                // This is outside that try, so the file path and the fields parsed
                                // earlier are kept even when a numeric attribute fails.
                                downloadRecord.offlineFilePath = newPullParser.getAttributeValue("", "offlineFileDownloadedFullPath");
                                arrayList.add(downloadRecord);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (FileNotFoundException e2) {
            } catch (XmlPullParserException e3) {
            } catch (IOException e4) {
            } finally {
                IoUtils.safeClose(byteArrayInputStream);
            }
        }
        return arrayList;
    }

    /**
     * Writes list to storageDir/novel_offline as a NovelOffline document. A null or empty list
     * writes a root with no children, which loadOfflineList reads back as an empty list. If any
     * step before the write throws, the old file stays and false is returned.
     */
    public static boolean saveOfflineList(List list) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            XmlSerializer newSerializer = Xml.newSerializer();
            newSerializer.setOutput(byteArrayOutputStream, "utf-8");
            newSerializer.startDocument("utf-8", true);
            newSerializer.startTag(null, "NovelOffline");
            if (list != null) {
                if (list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DownloadRecord downloadRecord = (DownloadRecord) it.next();
                        // Every record gets its own NovelOfflineInfo wrapping one OffLineInfoItems
                        // with one OffLineInfoElement. Two records with the same novelId therefore
                        // produce two wrappers.
                        newSerializer.startTag(null, "NovelOfflineInfo");
                        newSerializer.attribute(null, "novelId", downloadRecord.novelId);
                        newSerializer.startTag(null, "OffLineInfoItems");
                        newSerializer.startTag(null, "OffLineInfoElement");
                        newSerializer.attribute(null, "offlineKey", downloadRecord.offlineKey);
                        String downloadUrl = downloadRecord.offlineDownloadUrl;
                        if (StringUtils.isEmpty(downloadUrl)) {
                            newSerializer.attribute(null, "offlineDownloadUrl", "");
                        } else {
                            // Replaces the five XML-special characters with their entity names
                            // minus the leading '&'. For example, 'a?x=1&y=<2>' is stored as
                            // 'a?x=1amp;y=lt;2gt;'.
                            newSerializer.attribute(null, "offlineDownloadUrl", downloadUrl.replaceAll("&", "amp;").replaceAll("<", "lt;").replaceAll(">", "gt;").replaceAll("'", "apos;").replaceAll("\"", "quot;"));
                        }
                        newSerializer.attribute(null, "offlineDownloadSize", String.valueOf(downloadRecord.offlineDownloadSize));
                        newSerializer.attribute(null, "offlineTaskID", String.valueOf(downloadRecord.offlineTaskId));
                        newSerializer.attribute(null, "offlineStatus", String.valueOf(downloadRecord.offlineStatus));
                        newSerializer.attribute(null, "offlineInvalid", String.valueOf(downloadRecord.offlineInvalid));
                        newSerializer.attribute(null, "offlineWifiWaiting", String.valueOf(downloadRecord.isWifiWaiting() ? "1" : "0"));
                        newSerializer.attribute(null, "offlineFileDownloadedFullPath", downloadRecord.offlineFilePath);
                        newSerializer.endTag(null, "OffLineInfoElement");
                        newSerializer.endTag(null, "OffLineInfoItems");
                        newSerializer.endTag(null, "NovelOfflineInfo");
                    }
                }
            }
            newSerializer.endTag(null, "NovelOffline");
            newSerializer.endDocument();
            writeEncodedFile(storageDir, "novel_offline", byteArrayOutputStream.toByteArray());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.safeClose(byteArrayOutputStream);
        }
    }
}
