/*
 * Appends keyed records to a novel data file and parses a catalog back from one, using the
 * fileChannel, fileStream and filePath held by NovelSerializerBase. A written record is a size
 * word, the key length, the key bytes, the data length and the data, with all ints stored as four
 * bytes via NovelUtils; the caller gets the offsets of the data. The catalog reader expects a
 * leading word, the novel_data_v1.0 version string, a total length, and then entries each made of
 * a size word, a key string and two ints. readCatalog opens the file through skipHeader and closes
 * the channel and stream itself before returning.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.model.bean.NovelDataResult;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class NovelFileSerializer extends NovelSerializerBase {
    private final String versionKey;
    private final String TAG;

    public NovelFileSerializer(String filePath) {
        super(filePath);
        this.versionKey = "novel_data_v1.0";
        this.TAG = "NovelFileSerizlizer";
    }

    /**
     * Appends data under key. An IOException that escapes saveBytesToFile is reported and yields
     * null rather than a result.
     */
    final NovelDataResult readFromBytes(String key, byte[] data) {
        NovelDataResult result = null;
        try {
            result = saveBytesToFile(data, key);
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
        }
        return result;
    }


    /**
     * Returns null when the version string is not novel_data_v1.0 or dataLen fails canRead.
     * Otherwise it returns a catalog of every entry parsed before dataLen bytes were consumed or
     * an entry's size word disagreed with what was read.
     */
    public final CatalogInfo readCatalog() {
        NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer  NovelCatalogInfo unserialize");
        CatalogInfo catalog = null;
        try {
            // Order matters: without skipHeader the channel is null, and every read below returns
            // -1 or null.
            skipHeader();
            String string = readString();
            NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer   unserializeFileAndGenerateCatalog versionCode: " + string);
            if (string != null && string.equals("novel_data_v1.0")) {
                int dataLen = getInt();
                if (canRead(dataLen)) {
                    long head = position();
                    long delta = 0;
                    catalog = new CatalogInfo();
                    // After each entry, delta is reset to the bytes consumed since head. Each
                    // entry takes 4 bytes for its size word plus entrybyteSize, so dataLen 48 with
                    // two 20-byte entries stops after the second (delta 24, then 48).
                    while (delta < dataLen) {
                        int entrybyteSize = getInt();
                        long curposition = position();
                        CatalogChapter entry = new CatalogChapter();
                        entry.chapterKey = readString();
                        entry.indexStart = getInt();
                        entry.indexEnd = getInt();
                        // Each chapter stores this serializer's file path along with its index
                        // range.
                        entry.offlineFilePath = filePath;
                        delta = position() - curposition;
                        // The size word must equal the bytes the key string and two ints actually
                        // took. On a mismatch parsing stops, and the chapters added so far are
                        // kept.
                        if (delta != entrybyteSize) {
                            NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer NovelFileSerizlizer parser error");
                            break;
                        } else {
                            catalog.addItem(entry);
                            delta = position() - head;
                        }
                    }
                    // The success path closes the channel, then the stream, and each other branch
                    // repeats the same close.
                    try {
                        if (fileChannel != null) {
                            fileChannel.close();
                        }
                        if (fileStream != null) {
                            fileStream.close();
                        }
                    } catch (IOException e) {
                        NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer io error");
                        ExceptionHandler.processFatalException(e);
                    }
                } else {
                    NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer checksize error");
                    try {
                        if (fileChannel != null) {
                            fileChannel.close();
                        }
                        if (fileStream != null) {
                            fileStream.close();
                        }
                    } catch (IOException e2) {
                        NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer io error");
                        ExceptionHandler.processFatalException(e2);
                    }
                }
            } else {
                NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer versionCode is old");
                try {
                    if (fileChannel != null) {
                        fileChannel.close();
                    }
                    if (fileStream != null) {
                        fileStream.close();
                    }
                } catch (IOException e22) {
                    NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer io error");
                    ExceptionHandler.processFatalException(e22);
                }
            }
        } catch (OutOfMemoryError oom) {
            ExceptionHandler.processFatalException(oom);
            NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer outofMemoryError");
            try {
                if (fileChannel != null) {
                    fileChannel.close();
                }
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e222) {
                NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer io error");
                ExceptionHandler.processFatalException(e222);
            }
        } catch (Throwable th) {
            try {
                if (fileChannel != null) {
                    fileChannel.close();
                }
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e2222) {
                NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer io error");
                ExceptionHandler.processFatalException(e2222);
            }
            throw th;
        }
        NovelDebugLog.sdLogD("NovelFileSerizlizer", "NovelFileSerizlizer end");
        return catalog;
    }

    /**
     * Appends one record at the end of filePath, creating the file and its folders when missing.
     * It fills the result with the data's offsets and errorCode 0. Null data writes nothing and
     * returns a result whose fields this method never sets.
     */
    private NovelDataResult saveBytesToFile(byte[] value, String key) throws IOException {
        NovelDataResult result = new NovelDataResult();
        if (value != null) {
            String newKey = "";
            // A null or empty key is written as a zero-length key.
            if (!TextUtils.isEmpty(key)) {
                newKey = key;
            }
            File temp = new File(filePath);
            if (!temp.exists()) {
                if (!temp.getParentFile().exists()) {
                    new File(temp.getParent()).mkdirs();
                }
                temp.createNewFile();
            }
            long dataSize = (long) value.length;
            // The current length is where this record begins, because the stream below opens in
            // append mode.
            long startpostion = temp.length();
            FileChannel channel = null;
            FileOutputStream stream = null;
            ByteArrayInputStream bis = null;
            try {
                bis = new ByteArrayInputStream(value);
                stream = new FileOutputStream(temp, true);
                channel = stream.getChannel();
                // The size word counts the bytes that follow it. For key "c1" and 10 data bytes it
                // is 2+4+4+10-4+4 = 20, matching 4 (key length) + 2 (key) + 4 (data length) + 10
                // (data).
                byte[] sizebit = NovelUtils.intToByteArray((int) (((long) ((((newKey.length() + 4) + 4) + value.length) - 4)) + 4));
                byte[] keybit = NovelUtils.intToByteArray(newKey.getBytes().length);
                byte[] databit = NovelUtils.intToByteArray((int) dataSize);
                // Offset of the first data byte: old length + size word + key length word + key
                // bytes + data length word. For example, a 100-byte file with a 2-byte key gives
                // 100+4+4+2+4 = 114, and with 10 data bytes endPosition is 124, so
                // readFileRange(path, 114, 124) returns exactly the data.
                result.startPosition = (int) ((((((startpostion + 4) + 4) + ((long) newKey.getBytes().length)) + 4) + 0));
                // The write order must match the layout the offsets above assume.
                channel.write(ByteBuffer.wrap(sizebit));
                channel.write(ByteBuffer.wrap(keybit));
                channel.write(ByteBuffer.wrap(newKey.getBytes()));
                channel.write(ByteBuffer.wrap(databit));
                channel.write(ByteBuffer.wrap(value));
                channel.close();
                channel = null;
                // Measured after all writes, so it is the offset just past the data.
                result.endPosition = (int) temp.length();
                result.filePath = filePath;
                result.errorCode = 0;
            } catch (FileNotFoundException e) {
                ExceptionHandler.processFatalException(e);
                result.errorCode = 1;
                if (channel != null) {
                    channel.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (stream != null) {
                    stream.close();
                }
                return result;
            } catch (IOException e22) {
                ExceptionHandler.processFatalException(e22);
                result.errorCode = 1;
                if (channel != null) {
                    channel.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (stream != null) {
                    stream.close();
                }
                return result;
            } catch (Throwable th) {
                if (channel != null) {
                    channel.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (stream != null) {
                    stream.close();
                }
                throw th;
            }
            bis.close();
            stream.close();
        }
        return result;
    }

    /**
     * Opens the file and reads past its leading size word, leaving the channel at the version
     * string.
     */
    private void skipHeader() {
        if (open()) {
            getInt();
        }
    }

    /**
     * Reads the next four bytes at the channel's position and converts them with
     * NovelUtils.byteArrayToInt. It returns -1 when there is no channel, fewer than four bytes
     * come back, or the read throws.
     */
    @Override
    protected final int getInt() {
        int value = -1;
        if (fileChannel != null) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            try {
                if (4 == fileChannel.read(buffer)) {
                    return NovelUtils.byteArrayToInt(buffer.array());
                }
            } catch (IOException e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return value;
    }

    /**
     * Reads a length word, then that many bytes through getString, but only when canRead accepts
     * the length. Otherwise it returns null, which readCatalog treats as a wrong version.
     */
    @Override
    protected final String readString() {
        String result = null;
        if (fileChannel != null) {
            int size = getInt();
            if (canRead(size)) {
                result = getString(size);
            }
        }
        return result;
    }
}
